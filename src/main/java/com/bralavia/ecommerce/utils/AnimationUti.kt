/*
 * Runs 200 ms view-property animations: an arrow turns to 180 degrees or back to 0, and a view
 * fades while sliding by half its height.
 */
package com.bralavia.ecommerce.utils

import android.view.View

/**
 * Small view animations of the expandable sections (arrow turn, slide down / up).
 */
object AnimationUti {

    private const val DURATION = 200L

    fun rotateClockwise(view: View) {
        view.animate().rotation(180f).setDuration(DURATION).start()
    }

    fun rotateAntiClockwise(view: View) {
        view.animate().rotation(0f).setDuration(DURATION).start()
    }

    fun showWithSlideDown(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
        // Starting half the height above makes the view slide down into place; before layout the
        // height is 0, so the first show only fades.
        view.translationY = -view.height.toFloat() / 2
        view.animate().alpha(1f).translationY(0f).setDuration(DURATION).withEndAction(null).start()
    }

    fun hideWithSlideUp(view: View) {
        // The view goes GONE only when the slide ends, and translationY is then reset so that the
        // next show starts from its laid-out place.
        view.animate().alpha(0f).translationY(-view.height.toFloat() / 2).setDuration(DURATION)
            .withEndAction {
                view.visibility = View.GONE
                view.translationY = 0f
            }.start()
    }
}
