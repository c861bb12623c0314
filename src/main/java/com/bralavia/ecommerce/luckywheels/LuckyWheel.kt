/*
 * addWheelItems stores the items, and each onDraw paints them as equal arcs, with slice i starting
 * at -90° plus i sweeps. rotateWheelTo spins the whole view so the chosen slice ends at the top. A
 * spin first reduces the current rotation to one turn, then animates through five full turns plus
 * the slice offset. The listener's onReachTarget runs when that animation ends.
 */
package com.bralavia.ecommerce.luckywheels

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * A prize wheel: draws its items as equal slices, the first starting at the top and going
 * clockwise, and spins so that a chosen slice stops under the pointer at the top.
 */
class LuckyWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var items: List<WheelItem> = emptyList()
    private var listener: OnLuckyWheelReachTheTarget? = null

    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
        strokeWidth = 2f
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val oval = RectF()
    private val imageRect = RectF()

    // The wheel keeps the given list, so items changed later show after refreshWheelView().
    fun addWheelItems(wheelItems: List<WheelItem>) {
        items = wheelItems
        invalidate()
    }

    fun setLuckyWheelReachTheTarget(target: OnLuckyWheelReachTheTarget) {
        listener = target
    }

    fun refreshWheelView() {
        invalidate()
    }

    // number counts the slices from 1.
    fun rotateWheelTo(number: Int) {
        if (items.isEmpty()) return
        val sweep = 360f / items.size
        // Numbers outside the range are clamped to the first or last slice.
        val index = (number - 1).coerceIn(0, items.size - 1)
        // Dropping whole turns keeps every spin the same length; a rotation of 1890 becomes 90
        // before animating.
        val start = rotation % 360f
        rotation = start
        // The view turns clockwise, so a slice whose middle is (index+0.5)*sweep from the top must
        // end at 360 minus that angle. With 4 items and number 2, the sweep is 90, and the target
        // is 1800 + 360 - 135 = 2025.
        val target = FULL_TURNS * 360f + (360f - (index + 0.5f) * sweep)
        animate().rotation(target)
            .setDuration(SPIN_DURATION)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Clears the listener so later animations on this view do not call
                    // onReachTarget again.
                    animate().setListener(null)
                    listener?.onReachTarget()
                }
            })
            .start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        // The wheel fits the smaller padded side and is centred in the padded area.
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        val radius = size / 2
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        val sweep = 360f / items.size
        // Text and picture sizes scale with the radius: a radius of 300 gives 30 px text and 100
        // px pictures.
        textPaint.textSize = radius / 10
        val imageSize = radius / 3

        items.forEachIndexed { i, item ->
            slicePaint.color = item.backgroundColor
            // Drawing angles start at 3 o'clock, so -90 puts slice 0 at the top.
            canvas.drawArc(oval, -90f + i * sweep, sweep, true, slicePaint)
            canvas.drawArc(oval, -90f + i * sweep, sweep, true, borderPaint)

            // Turned so that the middle of slice i points up: picture near the rim, label below.
            canvas.save()
            canvas.rotate((i + 0.5f) * sweep, cx, cy)
            val imageCenterY = cy - radius * 0.68f
            imageRect.set(cx - imageSize / 2, imageCenterY - imageSize / 2, cx + imageSize / 2, imageCenterY + imageSize / 2)
            canvas.drawBitmap(item.bitmap, null, imageRect, null)
            textPaint.color = parseColor(item.labelColor)
            canvas.drawText(item.text, cx, cy - radius * 0.36f, textPaint)
            canvas.restore()
        }
    }

    /**
     * A colour string that cannot be parsed falls back to black instead of throwing during
     * drawing.
     */
    private fun parseColor(color: String): Int = try {
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        Color.BLACK
    }

    companion object {
        private const val FULL_TURNS = 5
        private const val SPIN_DURATION = 4000L
    }
}
