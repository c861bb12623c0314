/*
 * Shows a full-screen loading dialog whose image is loaded with Glide and swapped on a timer.
 * onViewCreated draws the image for mPosition and starts a main-looper Handler loop that first
 * fires after 3 seconds and then every 4 seconds, raising mPosition and redrawing each time.
 * onStart stretches the window to the whole screen. onStop and onDestroy clear all pending
 * callbacks and drop the handler.
 */
package com.bralavia.ecommerce.dialogs

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bralavia.ecommerce.R

class VideoLoadingFullScreenDialog() : DialogFragment() {

    // The system recreates the dialog without arguments; the activity is the one it is attached to.
    constructor(activity: Activity) : this()

    /**
     * Only the value 1 selects the first drawable, and any other value selects the second. The
     * timer only ever increases this, so the image changes once and then stays the same.
     */
    var mPosition = 1
    val mActivity: Activity get() = requireActivity()
    var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setStyle(STYLE_NO_TITLE, R.style.FullScreenTheme)
        } catch (e: Exception) { }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.dialog_video_full_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImage(mPosition)
        startLoading()
    }

    fun setImage(position: Int) {
        // Example: position 1 gives loading_video_1, while positions 2 and 3 both give
        // loading_video_3.
        val image = if (position == 1) {
            R.drawable.loading_video_1
        } else {
            R.drawable.loading_video_3
        }
        try {
            // The same drawable serves as placeholder and error image, so the view shows it even
            // when loading fails. Any exception, such as no view yet or a detached activity, is
            // swallowed and the image stays as it was.
            Glide.with(mActivity.applicationContext)
                    .load(image)
                    .placeholder(image)
                    .error(image)
                    .into(requireView().findViewById<AppCompatImageView>(R.id.iv_video_loading_animation))
        } catch (e: Exception) { }
    }

    fun startLoading() {
        // The calling thread must have a Looper or the !! throws. Called from onViewCreated, this
        // is the main thread, so run executes where views may be touched.
        handler = Handler(Looper.myLooper()!!)
        handler?.postDelayed(object : Runnable {
            override fun run() {
                mPosition ++
                setImage(mPosition)
                // The runnable posts itself again, so the loop runs until its callbacks are
                // removed in onStop or onDestroy.
                handler?.postDelayed(this, 4000)
            }
        }, 3000)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && context != null) {
            // The window exists only once the dialog is shown, which is why MATCH_PARENT is
            // applied here and not in onCreate.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onStop() {
        super.onStop()
        // Removing with a null token clears every pending post of this handler, which ends the
        // self-reposting loop while the dialog is hidden.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }
}
