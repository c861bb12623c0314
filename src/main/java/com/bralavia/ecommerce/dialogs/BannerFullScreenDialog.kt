/*
 * Shows a full-screen banner image that closes itself after six seconds, or sooner when skip is
 * tapped. The image URL is kept in the fragment arguments, so it survives recreation. Once the
 * view exists, the image is loaded with Glide, the countdown starts and the skip listener is
 * attached. Both the skip tap and the timer's finish end by dismissing the dialog.
 */
package com.bralavia.ecommerce.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bralavia.ecommerce.R

open class BannerFullScreenDialog() :
    DialogFragment() {

    // The image URL is kept in the arguments, which the system hands back when it recreates the
    // dialog. The activity is the one the dialog is attached to.
    constructor(mActivity: Activity, imageUrl: String?) : this() {
        arguments = bundleOf("imageUrl" to imageUrl)
    }

    /**
     * Both getters throw if read before the fragment is attached or before arguments are set, so
     * they are usable only from lifecycle callbacks onward.
     */
    val mActivity: Activity get() = requireActivity()
    val imageUrl: String? get() = requireArguments().getString("imageUrl")

    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // If setting the style fails, the exception is swallowed and the default dialog style
            // stays.
            setStyle(STYLE_NO_TITLE, R.style.FullScreenTheme)
        } catch (_: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.dialog_banner_full_screen, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageUrl?.let { setImage(it) }
        startCountDownTimer()
        onClickEvents()
    }

    fun onClickEvents() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_skip).setOnClickListener {
            countDownTimer?.cancel()
            dismiss()
        }
    }

    fun setImage(image: String) {
        try {
            // Glide is bound to the application context, not this fragment. The banner logo shows
            // while the image loads and when it fails.
            Glide.with(mActivity.applicationContext)
                .load(image)
                .thumbnail(.5f)
                .placeholder(R.drawable.ic_launcher_full_banner_logo)
                .error(R.drawable.ic_launcher_full_banner_logo)
                .into(requireView().findViewById<AppCompatImageView>(R.id.iv_video_loading_animation))
        } catch (ex: Exception) {
        }
    }

    fun startCountDownTimer() {
        // Runs for 6000 ms with a tick every 1000 ms. Seconds are truncated, so a tick with about
        // 5999 ms left shows the skip label followed by 5.
        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    // requireView throws once the view is gone, so a late tick after the view is
                    // destroyed is dropped by the catch.
                    requireView().findViewById<AppCompatTextView>(R.id.tv_skip).text =
                        "" + getString(R.string.skip) + " ${millisUntilFinished / 1000}"
                } catch (_: Exception) {
                }
            }

            // Dismisses automatically when the six seconds run out, the same end the skip tap
            // reaches early.
            override fun onFinish() {
                countDownTimer?.cancel()
                dismiss()
            }
        }
        countDownTimer?.start()
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null && context != null) {
            // Stretches the dialog window to fill the screen both ways; by onStart the dialog and
            // its window exist.
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.setLayout(width, height)
        }
    }
}
