package com.quanotra.wdbxhybrid.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * One-row-type adapter over data: subclasses make the holder in viewHolder and fill a row in
 * convert. context is the RecyclerView's, set when the first holder is created.
 */
abstract class BaseRVAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseViewHolder<VB>>() {

    val data = ArrayList<T>()

    /**
     * Reading it before the first holder is created throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    abstract fun viewHolder(parent: ViewGroup): BaseViewHolder<VB>

    abstract fun convert(binding: VB, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> {
        // Overwritten with each new holder. Rows of one RecyclerView share the same context.
        context = parent.context
        return viewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB>, position: Int) {
        convert(holder.binding, data[position], position)
    }

    override fun getItemCount(): Int = data.size

    /**
     * Replaces the items. The list is copied first, so passing data itself is safe.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setupData(list: List<T>) {
        val items = ArrayList(list)
        // Clearing first means an empty list leaves the adapter empty.
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Appends the items after the current ones.
     */
    fun addMoreData(list: List<T>) {
        // Taken before adding. With 20 items and 10 more, positions 20 to 29 are notified; an
        // empty list notifies none.
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        data.clear()
        // After clearing, every position is gone, so a full refresh is announced rather than a
        // range.
        notifyDataSetChanged()
    }
}
