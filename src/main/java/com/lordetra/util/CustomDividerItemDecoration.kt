/*
 * getItemOffsets reserves a band of height pixels under each row except the last, and onDraw
 * paints a rectangle into that same band. Both use the same cut-off of itemCount - 1, so reserved
 * and painted rows match. Margins are turned from dp into pixels once, at construction, while
 * height is used as pixels directly.
 */
package com.lordetra.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of the given height and colour below every row but the last, inset by marginStart
 * and marginEnd (in dp) from the list's edges.
 */
class CustomDividerItemDecoration(
    context: Context,
    private val height: Int,
    color: Int,
    marginStart: Int,
    marginEnd: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }
    private val density = context.resources.displayMetrics.density
    /**
     * toInt truncates: at density 2.5, a margin of 16 gives 40 px and a margin of 7 gives 17 px
     * (17.5 cut down).
     */
    private val startPx = (marginStart * density).toInt()
    private val endPx = (marginEnd * density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 5 items, positions 0 to 3 get the band; a view with no adapter position (-1) also
        // passes this check.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            outRect.bottom = height
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + startPx
        val right = parent.width - parent.paddingRight - endPx
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) continue
            // Starts below the child's bottom margin, which is where the band reserved by
            // getItemOffsets begins.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + height).toFloat(), paint)
        }
    }
}
