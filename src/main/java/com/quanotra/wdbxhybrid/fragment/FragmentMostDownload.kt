/*
 * Shows the most-downloaded items in a three-column grid and loads them page by page. setupData
 * asks the view model for the page in currentPage. When that call succeeds, it stores last_page,
 * fills or extends the adapter and advances currentPage. The scroll listener asks for the next
 * page only while canLoad holds and no request is pending. Pull to refresh resets the counters,
 * clears the adapter and starts again from page 1.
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

class FragmentMostDownload : BaseFragment<FragmentBaseBinding>() {
    /**
     * True while a page request is pending, so repeated scroll events do not fire duplicate
     * requests.
     */
    internal var isLoading = false
    /**
     * Starts at 0, so canLoad is false until a response supplies last_page.
     */
    private var lastPage = 0
    private val adapterLatest = AdapterLatest()
    private var currentPage: Int = 1
    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupRecyclerView()
        setupSwipe()
    }


    private fun setupSwipe(){
        getBinding().swipeRefresh.setOnRefreshListener {
            currentPage = 1
            // Resetting both makes canLoad true again, since 1 <= 1, while the adapter is emptied
            // for a fresh first page.
            lastPage = 1
            adapterLatest.clearData()
            setupData()
        }
    }
    private fun setupRecyclerView() {
        getBinding().recyclerView.apply {
            val gridLayoutManager = GridLayoutManager(requireContext(), 3)
            layoutManager = gridLayoutManager
            adapter = adapterLatest
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Load the next page once the last item is fully visible
                    val totalItemCount = gridLayoutManager.itemCount
                    val lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition()
                    // With 30 items, this holds only once position 29 is fully visible.
                    if (totalItemCount - 1 == lastVisibleItem) {
                        if (canLoad() && !isLoading)
                            setupData(false)
                    }
                }
            })
        }
        setupData()
    }

    fun setupData(firstTime: Boolean = true){
        isLoading = true
        getData {
            lastPage = it.last_page
            if(canLoad()) {
                // true replaces the adapter's items and false appends them.
                if(firstTime)
                    adapterLatest.setupData(it.data)
                else
                    adapterLatest.addMoreData(it.data)
                // With last_page 3, pages 1 to 3 are accepted, after which currentPage is 4 and
                // canLoad is false.
                currentPage += 1
                // isLoading is cleared when a page is accepted or the request fails, so after an
                // out-of-range response scrolling requests nothing more.
                isLoading = false
            }
        }
    }
    private fun getData(callback: (ModelLatest) -> Unit){
        val parameters: MutableMap<String, String> = HashMap()
        parameters["page"] = currentPage.toString()
        viewModel.getMostDownloaded(parameters).observe(this@FragmentMostDownload){
            when (it.status) {
                Status.SUCCESS -> {
                    // On success, data is asserted non-null, and the callback runs before the
                    // spinner is hidden.
                    callback(it.data!!)
                    loading.dismiss()
                    setLoading(false)
                }
                Status.LOADING -> {
                    setLoading(true)
                }
                Status.ERROR -> {
                   isLoading = false
                   setLoading(false)
                }
            }
        }
    }

    private fun setLoading(loading: Boolean){
        getBinding().swipeRefresh.isRefreshing = loading
    }

    fun canLoad(): Boolean = currentPage <= lastPage
}
