/*
 * Shows a paged, three-column grid of wallpapers for the category named by the DATA intent extra,
 * loads further pages as the user scrolls, and starts again from page one on pull-to-refresh.
 * setupData marks a load as running and passes a callback to getData. getData sends currentPage in
 * the request body and observes the view-model call that matches the category. The counters
 * currentPage, lastPage and isLoading are shared by the scroll listener, the refresh listener and
 * that callback, and canLoad compares the first two. onCreate calls setupRecyclerView before
 * setupSwipe, so the first page is requested before the refresh listener is attached.
 */
package com.quanotra.wdbxhybrid.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.adapter.AdapterLatest
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivityWallpaperListBinding
import com.quanotra.wdbxhybrid.model.ModelLatest
import com.quanotra.wdbxhybrid.network.Status
import com.quanotra.wdbxhybrid.utils.AdsUtils

class ActivityWallpaperList2 : BaseActivity<ActivityWallpaperListBinding>() {
    /**
     * Setting both counters to 1 lets the first response pass canLoad again. setupData then sets
     * isLoading to true itself and, with first left true, replaces the adapter list.
     */
    private fun setupSwipe() {
        binding.swipeRefresh.setOnRefreshListener {
            currentPage = 1
            lastPage = 1
            adapterLatest.clearData()
            setupData()
        }
    }

    /**
     * An unknown category key gives an empty toolbar title rather than an error.
     */
    private fun getTitle(data: String): String {
        return when (data) {
            "latest" -> getString(R.string.tab_latest2)
            "random" -> getString(R.string.tab_random2)
            "popular" -> getString(R.string.tab_popular2)
            "premium" -> getString(R.string.tab_premium2)
            "free" -> getString(R.string.tab_free2)
            "live" -> getString(R.string.tab_live2)
            "downloaded" -> getString(R.string.tab_most_download2)
            else -> ""
        }
    }

    /**
     * The home item finishes the activity but is still passed to super, so the return value is the
     * base implementation's.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Key of the intent extra that holds the category key, such as "latest" or "free";
         * onCreate dereferences it with !!, so starting without it throws.
         */
        const val DATA = "DATA"
    }

    /**
     * True from the start of setupData until a page is accepted or the request reports ERROR;
     * while true, scrolling starts no request.
     */
    private var isLoading = false
    /**
     * Holds last_page from the latest response. Its starting value of 0 makes canLoad false, which
     * blocks scroll loads until the first response arrives.
     */
    private var lastPage = 0
    private val adapterLatest = AdapterLatest()
    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.run {
            this.layoutManager = layoutManager
            adapter = adapterLatest
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Load the next page once the last item is fully visible
                    val itemCount = layoutManager.itemCount
                    val lastItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    // With 30 items loaded, a request starts only when position 29 is fully
                    // visible, canLoad holds, and no request is pending.
                    if ((itemCount - 1) == lastItem && canLoad() && !isLoading) {
                        setupData(false)
                    }
                }
            })
        }
        // The first load uses the default first=true, so the response replaces the adapter
        // contents.
        setupData()
    }

    private var currentPage = 1
    /**
     * first=true replaces the adapter list and false appends to it. Example: with currentPage 3
     * and last_page 3, canLoad passes, page 3 is appended and currentPage becomes 4. After that, 4
     * <= 3 fails, so scrolling requests nothing more.
     */
    fun setupData(first: Boolean = true) {
        isLoading = true
        getData {
            lastPage = it.last_page
            // currentPage still holds the page just fetched, so a response for a page past
            // last_page is dropped and isLoading stays true, which stops further scroll loads
            // until a refresh resets the counters. A failed request clears isLoading in getData,
            // so scrolling asks for the same page again.
            if (canLoad()) {
                if (first)
                    adapterLatest.setupData(it.data)
                else
                    adapterLatest.addMoreData(it.data)
                // Advancing only after a page is accepted makes the next request ask for the
                // following page.
                currentPage++
                isLoading = false
            }
        }
    }

    /**
     * The body always carries "page". premium and free also add "id". If the extra is missing or
     * unknown, no branch runs and no request is made, so isLoading stays true.
     */
    private fun getData(call: (modelLatest: ModelLatest) -> Unit) {
        val body = HashMap<String, String>()
        body["page"] = currentPage.toString()
        intent.getStringExtra(DATA)?.let {
            when (it) {
                "latest" -> {
                    viewModel.getLatest(body).observe(this) { state ->
                        when (state.status) {
                            Status.SUCCESS -> {
                                // A SUCCESS state is assumed to carry data; a null here throws.
                                call.invoke(state.data!!)
                                loading.dismiss()
                                setLoading(false)
                            }

                            // The swipe-refresh spinner serves as the progress indicator for both
                            // refreshes and scroll loads.
                            Status.LOADING -> setLoading(true)
                            Status.ERROR -> {
                                isLoading = false
                                setLoading(false)
                            }
                        }
                    }
                }

                "random" -> {
                    viewModel.getRandom(body).observe(this) { state ->
                        when (state.status) {
                            Status.SUCCESS -> {
                                call.invoke(state.data!!)
                                loading.dismiss()
                                setLoading(false)
                            }

                            Status.LOADING -> setLoading(true)
                            Status.ERROR -> {
                                isLoading = false
                                setLoading(false)
                            }
                        }
                    }
                }

                "popular" -> {
                    viewModel.getPopular(body).observe(this) { state ->
                        when (state.status) {
                            Status.SUCCESS -> {
                                call.invoke(state.data!!)
                                loading.dismiss()
                                setLoading(false)
                            }

                            Status.LOADING -> setLoading(true)
                            Status.ERROR -> {
                                isLoading = false
                                setLoading(false)
                            }
                        }
                    }
                }

                "premium" -> {
                    // premium and free call the same getPremiumOrFree and differ only in the id
                    // value sent, "1" here and "0" for free.
                    body["id"] = "1"
                    viewModel.getPremiumOrFree(body).observe(this) { state ->
                        when (state.status) {
                            Status.SUCCESS -> {
                                call.invoke(state.data!!)
                                loading.dismiss()
                                setLoading(false)
                            }

                            Status.LOADING -> setLoading(true)
                            Status.ERROR -> {
                                isLoading = false
                                setLoading(false)
                            }
                        }
                    }
                }

                "free" -> {
                    body["id"] = "0"
                    viewModel.getPremiumOrFree(body).observe(this) { state ->
                        when (state.status) {
                            Status.SUCCESS -> {
                                call.invoke(state.data!!)
                                loading.dismiss()
                                setLoading(false)
                            }

                            Status.LOADING -> setLoading(true)
                            Status.ERROR -> {
                                isLoading = false
                                setLoading(false)
                            }
                        }
                    }
                }

                "live" -> {
                    viewModel.getLive(body).observe(this) { state ->
                        when (state.status) {
                            Status.SUCCESS -> {
                                call.invoke(state.data!!)
                                loading.dismiss()
                                setLoading(false)
                            }

                            Status.LOADING -> setLoading(true)
                            Status.ERROR -> {
                                isLoading = false
                                setLoading(false)
                            }
                        }
                    }
                }

                "downloaded" -> {
                    viewModel.getMostDownloaded(body).observe(this) { state ->
                        when (state.status) {
                            Status.SUCCESS -> {
                                call.invoke(state.data!!)
                                loading.dismiss()
                                setLoading(false)
                            }

                            Status.LOADING -> setLoading(true)
                            Status.ERROR -> {
                                isLoading = false
                                setLoading(false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the spinner changes here; isLoading is handled separately by setupData and the ERROR
     * branches.
     */
    private fun setLoading(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
    }

    /**
     * Example: with currentPage 2 and lastPage 5 this is true; with currentPage 6 and lastPage 5
     * it is false.
     */
    private fun canLoad(): Boolean {
        return (currentPage <= lastPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsUtils.showBanner(this, binding.adsView)
        // The first request is already started here, before the toolbar title is read from the
        // extra below.
        setupRecyclerView()

        // Throws if the DATA extra is missing. By this point getData has already skipped its
        // request for the same reason.
        binding.toolbarTitle.text = getTitle(intent.getStringExtra(DATA)!!)
        binding.toolbarBack.setOnClickListener { onBackPressed() }
        setupSwipe()
    }
}
