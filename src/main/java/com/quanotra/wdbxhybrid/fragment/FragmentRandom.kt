/*
 * Shows random items in a three-column grid, loading one page at a time from the view model: on
 * start, whenever the last item is fully visible, and from page one on pull-to-refresh. The scroll
 * listener, refresh listener and response callback share currentPage, lastPage and isLoading.
 * setupData sets isLoading, getData requests currentPage, and the callback stores last_page, fills
 * or appends the adapter, then advances currentPage.
 */
package com.quanotra.wdbxhybrid.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanotra.wdbxhybrid.adapter.AdapterLatest
import com.quanotra.wdbxhybrid.base.BaseFragment
import com.quanotra.wdbxhybrid.databinding.FragmentBaseBinding
import com.quanotra.wdbxhybrid.model.ModelLatest
import com.quanotra.wdbxhybrid.network.Status

class FragmentRandom : BaseFragment<FragmentBaseBinding>() {

    private val adapterLatest = AdapterLatest()

    private var currentPage = 1 // 当前页数
    /**
     * Starting at 0 keeps canLoad false until the first response sets it, so scrolling cannot
     * request a page before then.
     */
    private var lastPage = 0 // 最后一页
    internal var isLoading = false // 数据加载状态

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupRecyclerView()
        setupSwipe()
    }

    private fun setupSwipe() {
        binding.swipeRefresh.apply {
            // 加载数据
            setOnRefreshListener {
                currentPage = 1
                // Keeps canLoad true for page 1 until the refresh response replaces lastPage.
                lastPage = 1

                // 清空Adapter数据
                adapterLatest.clearData()
                setupData()
            }
        }
    }

    // 设置RecyclerView
    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            val manager = GridLayoutManager(requireContext(), 3)

            layoutManager = manager
            adapter = adapterLatest
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // With 30 items, position 29 must be completely visible, more pages must
                    // remain and no request may be running.
                    if (manager.itemCount - 1 == manager.findLastCompletelyVisibleItemPosition() && canLoad() && !isLoading) {
                        setupData(false)
                    }
                }
            })
        }

        setupData()
    }

    // 设置适配器及加载更多数据
    internal fun setupData(initial: Boolean = true) {
        isLoading = true
        getData {
            lastPage = it.last_page

            // With last_page 2, page 2 is shown and currentPage becomes 3, after which canLoad is
            // false and scrolling requests stop.
            if (canLoad()) {
                when (initial) {
                    true -> adapterLatest.setupData(it.data)
                    else -> adapterLatest.addMoreData(it.data)
                }

                currentPage++
                isLoading = false
            }
        }
    }


    private fun getData(callback: (ModelLatest) -> Unit) {
        // Each call adds a new observer, with the fragment as lifecycle owner, for the page
        // current at call time.
        viewModel.getRandom(hashMapOf("page" to "$currentPage")).observe(this) {
            when(it.status) {
                Status.SUCCESS -> {
                    callback(it.data!!)
                    loading.dismiss()
                    setLoading(false)
                }

                Status.LOADING -> setLoading(true)
                Status.ERROR -> {
                    // currentPage was not advanced, so the next qualifying scroll requests the
                    // same page again.
                    isLoading = false
                    setLoading(false)
                }
                else -> {}
            }
        }
    }

    // 下拉刷新的加载指示
    private fun setLoading(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
    }

    internal fun canLoad() = currentPage <= lastPage
}
