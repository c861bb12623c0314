/*
 * Each addHeart call adds a new heart view anchored at the bottom centre. It animates the heart
 * upward and sideways while it grows and turns transparent, and removes the view when the
 * animation ends so finished hearts do not stay in the layout.
 */
package com.bralavia.ecommerce.likeanimation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bralavia.ecommerce.R
import kotlin.random.Random

/**
 * Layer over the live video where each like sends a heart floating up from the bottom, drifting
 * sideways and fading out.
 */
class MNOLoveReactionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun addHeart() {
        // Converts 32 dp to pixels: at density 2.0 the heart is 64 px square.
        val size = (HEART_SIZE_DP * resources.displayMetrics.density).toInt()
        val heart = ImageView(context).apply {
            setImageResource(R.drawable.ic_heart_fill)
            layoutParams = LayoutParams(size, size, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }
        addView(heart)
        // Random offset from minus to plus a quarter of the width: on a 400 px layer it is between
        // -100 and 100 px.
        val drift = (Random.nextFloat() - 0.5f) * width / 2
        // Rises 80% of the layer's height over two seconds.
        heart.animate()
            .translationY(-height * 0.8f)
            .translationX(drift)
            .alpha(0f)
            .scaleX(1.4f)
            .scaleY(1.4f)
            .setDuration(DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(heart)
                }
            })
            .start()
    }

    companion object {
        private const val HEART_SIZE_DP = 32
        private const val DURATION = 2000L
    }
}
