package com.quanotra.wdbxhybrid.activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quanotra.wdbxhybrid.adapter.AdapterLatest
import com.quanotra.wdbxhybrid.model.ModelLatest
import com.quanotra.wdbxhybrid.network.Resource
import com.quanotra.wdbxhybrid.network.Status

/**
 * The paged three-column wallpaper grid of ActivityWallpaperList, ActivityWallpaperHashtag and
 * ActivitySearch. It pages like ActivityWallpaperList2: the next page loads once the last item is
 * fully visible, until last_page; pull to refresh loads page 1 again. [request] asks for one page;
 * the body it gets already holds "page", the screen adds its own field.
 */
class WallpaperPaging(
    private val owner: LifecycleOwner,
    private val swipeRefresh: SwipeRefreshLayout,
    recyclerView: RecyclerView,
    private val request: (Map<String, String>) -> LiveData<Resource<ModelLatest>>
) {
    val adapter = AdapterLatest()
    private var currentPage = 1
    /**
     * It stays 0 until the first reload, so canLoad is false and scrolling asks for nothing before
     * then.
     */
    private var lastPage = 0
    private var isLoading = false

    /**
     * Raised by every reload, so an answer to a request made before it is dropped.
     */
    private var generation = 0

    init {
        val layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With no items both sides are -1, so an empty grid also counts as scrolled to the
                // end.
                if (layoutManager.itemCount - 1 == layoutManager.findLastCompletelyVisibleItemPosition() && canLoad() && !isLoading) {
                    load(false)
                }
            }
        })
        swipeRefresh.setOnRefreshListener { reload() }
    }

    /**
     * Starts again from page 1: the first load, a pull to refresh or a new search.
     */
    fun reload() {
        generation++
        currentPage = 1
        // Set to 1 so canLoad holds for page 1 until the server's last_page replaces it.
        lastPage = 1
        // Cleared before the request, so items from an earlier search never show under the new
        // one.
        adapter.clearData()
        load(true)
    }

    private fun load(first: Boolean) {
        isLoading = true
        // Captured so that a later reload makes this observer ignore its own answers.
        val asked = generation
        request(hashMapOf("page" to currentPage.toString())).observe(owner) { state ->
            if (asked != generation) return@observe
            swipeRefresh.isRefreshing = state.status == Status.LOADING
            // currentPage is not advanced on an error, so the next scroll to the end asks for the
            // same page again.
            if (state.status == Status.ERROR) isLoading = false
            if (state.status == Status.SUCCESS) {
                // SUCCESS is taken to always carry data.
                val page = state.data!!
                lastPage = page.last_page
                // As in ActivityWallpaperList2, a page past last_page is dropped and leaves
                // isLoading set, so scrolling asks for nothing more until a refresh.
                if (canLoad()) {
                    // Example with last_page 3: pages 1, 2 and 3 load, currentPage reaches 4, and
                    // canLoad turns false.
                    if (first) adapter.setupData(page.data) else adapter.addMoreData(page.data)
                    currentPage++
                    isLoading = false
                }
            }
        }
    }

    /**
     * Example: currentPage 2 and lastPage 3 allow a load; currentPage 4 and lastPage 3 do not.
     */
    private fun canLoad() = currentPage <= lastPage
}
