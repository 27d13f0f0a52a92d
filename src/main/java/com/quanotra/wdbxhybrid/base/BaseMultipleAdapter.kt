package com.quanotra.wdbxhybrid.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter with several row types: viewHolder returns one holder per type, in view type order,
 * and setViewType picks the type of each position.
 */
abstract class BaseMultipleAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions index this list directly, so any change to it needs a matching notify call.
     */
    val data = ArrayList<T>()

    abstract fun viewHolder(parent: ViewGroup): ArrayList<RecyclerView.ViewHolder>

    abstract fun convert(viewHolder: RecyclerView.ViewHolder, item: T, position: Int, viewType: Int)

    abstract fun setViewType(position: Int): Int

    override fun getItemViewType(position: Int): Int = setViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        viewHolder(parent)[viewType]

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType is the type setViewType gave this position, so convert and the holder
        // agree.
        convert(holder, data[position], position, holder.itemViewType)
    }

    override fun getItemCount(): Int = data.size
}
