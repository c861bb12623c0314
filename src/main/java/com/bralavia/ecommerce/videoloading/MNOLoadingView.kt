/*
 * Custom view that draws a 270-degree white stroked arc and moves the arc's start angle on each
 * frame. While the view is visible, onDraw itself asks for the next frame, so the spin runs
 * without an animator.
 */
package com.bralavia.ecommerce.videoloading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The spinning arc shown over the live video while it buffers; it turns while visible.
 */
class MNOLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val oval = RectF()
    private var startAngle = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Sizing from the shorter side keeps the arc circular; for example, 200x100 gives size
        // 100, a stroke of 10, and an oval from x 60 to 140 and y 10 to 90.
        val size = minOf(width, height).toFloat()
        paint.strokeWidth = size / 10
        val inset = paint.strokeWidth
        val left = (width - size) / 2 + inset
        val top = (height - size) / 2 + inset
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset)
        canvas.drawArc(oval, startAngle, 270f, false, paint)
        // When visibility is anything else, no further frame is requested and the arc stops; any
        // later draw while visible starts it turning again.
        if (visibility == VISIBLE) {
            startAngle = (startAngle + STEP) % 360f
            postInvalidateOnAnimation()
        }
    }

    companion object {
        private const val STEP = 8f
    }
}
