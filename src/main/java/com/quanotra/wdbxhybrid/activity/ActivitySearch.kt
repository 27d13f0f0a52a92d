package com.quanotra.wdbxhybrid.activity

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivitySearchBinding

/**
 * Opened by the home search button. The search action of the keyboard sends the typed words to
 * the server and lists the matches; later pages and refreshes use the words of that search.
 */
class ActivitySearch : BaseActivity<ActivitySearchBinding>() {

    /**
     * Empty until the first search. The paging reads it on every request, so a refresh or a later
     * page repeats the last submitted words, not what is in the field now.
     */
    private var search = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbarBack.setOnClickListener { finish() }
        // Nothing loads when the screen opens; the list stays empty until the first search action
        // calls reload.
        val paging = WallpaperPaging(this, binding.swipeRefresh, binding.recyclerView) { body ->
            viewModel.getSearch(body + ("search" to search))
        }
        binding.searchText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            search = view.text.toString().trim()
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
            // Starts again from page 1 with the new words and drops the earlier results.
            paging.reload()
            true
        }
    }
}
