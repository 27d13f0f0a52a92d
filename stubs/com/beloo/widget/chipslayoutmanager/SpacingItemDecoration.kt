// Stand-in for ChipsLayoutManager's SpacingItemDecoration (com.beloo.widget.chipslayoutmanager),
// which no registry here serves: half the spacing on each side, so neighbours end up a full
// spacing apart.
package com.beloo.widget.chipslayoutmanager

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(
            horizontalSpacing / 2, verticalSpacing / 2,
            horizontalSpacing / 2, verticalSpacing / 2
        )
    }
}
