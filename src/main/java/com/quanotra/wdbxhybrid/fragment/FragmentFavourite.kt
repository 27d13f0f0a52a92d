/*
 * Shows the entries of `App.database` in a 3-column grid through `AdapterLatest`, or an empty
 * layout when there are none. The grid and the refresh listener are set up on start and again on
 * every resume, so the database is re-read each time the fragment comes back. Pull-to-refresh
 * clears the grid, waits one second, then reloads.
 */
package com.quanotra.wdbxhybrid.fragment

import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.GridLayoutManager
import com.quanotra.wdbxhybrid.activity.App
import com.quanotra.wdbxhybrid.adapter.AdapterLatest
import com.quanotra.wdbxhybrid.base.BaseFragment
import com.quanotra.wdbxhybrid.base.handlerDelayed
import com.quanotra.wdbxhybrid.databinding.FragmentFavouriteBinding

class FragmentFavourite : BaseFragment<FragmentFavouriteBinding>() {
    /**
     * A single adapter is shared by the initial setup, the resume setup and refresh.
     */
    val adapterLatest = AdapterLatest()
    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupRecyclerView()
        setupSwipe()
    }

    override fun onResume() {
        super.onResume()
        setupRecyclerView()
        setupSwipe()
    }

    private fun setupSwipe() {
        // Setting the listener again on resume replaces the earlier one, so only one refresh
        // handler is active.
        binding.swipeRefresh.setOnRefreshListener {
            binding.layoutEmpty.visibility = GONE
            adapterLatest.clearData()
            // The one-second delay runs before the database is read. The refresh spinner is reset
            // in both branches.
            handlerDelayed(1000) {
                val result  = App.database.toList()
                if (result.isNotEmpty()){
                    adapterLatest.setupData(result)
                    binding.layoutEmpty.visibility = GONE
                }else{
                    binding.layoutEmpty.visibility = VISIBLE
                }
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = adapterLatest
        // When the database is empty, the grid is cleared and the empty layout is shown.
        val result  = App.database.toList()
        // An empty database empties the grid and shows the empty layout.
        if (result.isNotEmpty()){
            adapterLatest.setupData(result)
            binding.layoutEmpty.visibility = GONE
        }else{
            adapterLatest.clearData()
            binding.layoutEmpty.visibility = VISIBLE
        }
    }
}
