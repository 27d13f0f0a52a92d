// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), which no registry here
// serves: the builder's options are handed on to flexbox's FlexboxLayoutManager, which lays out
// the chips in wrapping rows.
package com.beloo.widget.chipslayoutmanager

import android.content.Context
import android.view.Gravity
import android.view.View
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

/** Gives the gravity of the item at a position inside its row. */
fun interface IChildGravityResolver {
    fun getItemGravity(position: Int): Int
}

class ChipsLayoutManager private constructor(
    context: Context,
    private val scrollingEnabled: Boolean,
    private val gravityResolver: IChildGravityResolver?
) : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {

    companion object {
        private const val HORIZONTAL = 1
        private const val STRATEGY_CENTER = 6

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** The vertical part of an android Gravity as a flexbox cross-axis alignment. */
        private fun align(gravity: Int) = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.BOTTOM -> AlignItems.FLEX_END
            Gravity.CENTER_VERTICAL -> AlignItems.CENTER
            else -> AlignItems.FLEX_START
        }
    }

    override fun canScrollVertically() = scrollingEnabled && super.canScrollVertically()

    override fun canScrollHorizontally() = scrollingEnabled && super.canScrollHorizontally()

    /** Flexbox asks for each item here while it builds the rows; the resolver sets its alignment. */
    override fun getFlexItemAt(index: Int): View? {
        val view = super.getFlexItemAt(index)
        val params = view?.layoutParams as? LayoutParams
        if (params != null && gravityResolver != null) {
            params.alignSelf = align(gravityResolver.getItemGravity(index))
        }
        return view
    }

    class Builder(private val context: Context) {
        private var childGravity = Gravity.TOP
        private var scrollingEnabled = true
        private var gravityResolver: IChildGravityResolver? = null
        private var orientation = HORIZONTAL
        private var rowStrategy = STRATEGY_CENTER

        fun setChildGravity(gravity: Int) = apply { childGravity = gravity }

        fun setScrollingEnabled(enabled: Boolean) = apply { scrollingEnabled = enabled }

        fun setGravityResolver(resolver: IChildGravityResolver) = apply { gravityResolver = resolver }

        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }

        fun setRowStrategy(strategy: Int) = apply { rowStrategy = strategy }

        /** Flexbox always spreads the last row like the others, which is what true asks for. */
        fun withLastRow(withLastRow: Boolean) = this

        fun build() = ChipsLayoutManager(context, scrollingEnabled, gravityResolver).apply {
            flexDirection = if (orientation == HORIZONTAL) FlexDirection.ROW else FlexDirection.COLUMN
            justifyContent =
                if (rowStrategy == STRATEGY_CENTER) JustifyContent.CENTER else JustifyContent.FLEX_START
            alignItems = align(childGravity)
        }
    }
}
