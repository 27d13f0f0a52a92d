/*
 * Shows a single-column list of categories that loads one page at a time and starts over on
 * swipe-to-refresh. setupData asks the view model for the page in currentPage. On success, the
 * response's last_page updates lastPage, the rows are set or appended, and the page counter moves
 * on. The scroll listener, refresh handler and response callback share currentPage, lastPage and
 * isLoading, so a new page is requested only when none is in flight and currentPage has not passed
 * lastPage.
 */
package com.quanotra.wdbxhybrid.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanotra.wdbxhybrid.adapter.AdapterCategories
import com.quanotra.wdbxhybrid.base.BaseFragment
import com.quanotra.wdbxhybrid.databinding.FragmentBaseBinding
import com.quanotra.wdbxhybrid.model.ModelCategories
import com.quanotra.wdbxhybrid.network.Status
import java.util.HashMap

class FragmentCategories: BaseFragment<FragmentBaseBinding>() {

    private val adapterCategories = AdapterCategories()
    private var currentPage = 1
    /**
     * Starts at 0, so canLoad stays false until the first response supplies last_page.
     */
    private var lastPage = 0
    internal var isLoading = false


    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)

        setupRecyclerView()
        setupSwipe()
    }

    private fun setupSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            currentPage = 1
            lastPage = 1
            // Rows are cleared first so that page 1 replaces the old list instead of being added
            // to it.
            adapterCategories.clearData()
            setupData()
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            val mLayoutManager = GridLayoutManager(requireContext(), 1)
            layoutManager = mLayoutManager
            adapter = adapterCategories
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Load the next page once the last item is fully visible
                    if (mLayoutManager.itemCount - 1 == mLayoutManager.findLastCompletelyVisibleItemPosition() && canLoad() && !isLoading) {
                        setupData(false)
                    }
                }
            })
        }
        setupData()
    }

    internal fun setupData(isFirstLoad: Boolean = true){
        isLoading = true
        getData {
            lastPage = it.last_page
            // Example: with last_page 3, pages 1 to 3 are shown. After page 3, currentPage becomes
            // 4, canLoad turns false, and scrolling requests nothing more.
            if (canLoad()){
                if (isFirstLoad) adapterCategories.setupData(it.data)
                else adapterCategories.addMoreData(it.data)
                currentPage++
                isLoading = false
            }
        }
    }

    private fun getData(callback: (ModelCategories) -> Unit) {
        val params = HashMap<String, String>()
        params["page"] = currentPage.toString()

        val data = viewModel.getCategories(params)
        data.observe(this){resource ->
            when(resource.status){
                Status.SUCCESS -> {
                    // On success, data is asserted non-null and handed to setupData's callback.
                    callback(resource.data!!)
                    setLoading(false)
                }
                Status.LOADING -> { setLoading(true) }
                Status.ERROR -> {
                    // currentPage was not advanced, so the next scroll to the end retries the same
                    // page.
                    isLoading = false
                    setLoading(false)
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.swipeRefresh.isRefreshing = loading
    }

    internal fun canLoad(): Boolean {
        return currentPage <= lastPage
    }
}
