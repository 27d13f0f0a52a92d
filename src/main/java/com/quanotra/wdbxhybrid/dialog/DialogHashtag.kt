/*
 * Shows a cancelable dialog that lists hashtags as wrapping chips in a RecyclerView. Tapping a
 * chip closes the dialog and opens ActivityWallpaperHashtag for that hashtag. The adapter is an
 * inner class because its click handler uses the enclosing dialog's context and dismiss.
 */
package com.quanotra.wdbxhybrid.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.activity.ActivityWallpaperHashtag
import com.quanotra.wdbxhybrid.base.BaseRVAdapter
import com.quanotra.wdbxhybrid.base.BaseViewHolder
import com.quanotra.wdbxhybrid.databinding.DialogHashtagBinding
import com.quanotra.wdbxhybrid.databinding.ItemHashtagBinding

class DialogHashtag(
    context: Context,
    hashtags: ArrayList<String>
) : Dialog(context, R.style.AlertDialog) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        DialogHashtagBinding.inflate(LayoutInflater.from(context)).run {
            setContentView(root)
            setCancelable(true)

            // orientation 1 and row strategy 6 are ChipsLayoutManager option values
            recyclerView.layoutManager = ChipsLayoutManager.newBuilder(context)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setGravityResolver { Gravity.CENTER }
                .setOrientation(1)
                .setRowStrategy(6)
                .withLastRow(true)
                .build()
            // Adds a gap of 40 on both axes between neighbouring chips.
            recyclerView.addItemDecoration(SpacingItemDecoration(40, 40))
            // Each dialog gets its own adapter, filled with the hashtags given to the constructor.
            recyclerView.adapter = AdapterHashtag().apply { setupData(hashtags) }
        }
    }

    inner class AdapterHashtag : BaseRVAdapter<String, ItemHashtagBinding>() {
        override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemHashtagBinding> {
            // attachToParent is false, because the RecyclerView attaches the row view itself.
            val binding = ItemHashtagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolder(binding)
        }

        override fun convert(binding: ItemHashtagBinding, item: String, position: Int) {
            // Only the first character is uppercased, so "sunset night" shows as "#Sunset night",
            // while the raw item is what is sent on.
            binding.hashtag.text = "#${item.replaceFirstChar { it.uppercase() }}"
            binding.root.setOnClickListener {
                // The dialog is dismissed before the activity starts, so it is not left showing
                // behind the new screen.
                dismiss()
                val bundle = Bundle()
                // The receiving activity gets the tag under the key "hashtag", without the #
                // prefix or capitalisation.
                bundle.putString("hashtag", item)
                context.startActivity(Intent(context, ActivityWallpaperHashtag::class.java).apply {
                    // Setting flags to 0 sets no launch flags, so the activity starts on the
                    // calling context's task.
                    flags = 0
                    putExtras(bundle)
                })
            }
        }
    }
}
