package com.bralavia.ecommerce.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bralavia.ecommerce.R

/**
 * Background and width/height sizing come from BaseDialogFragment.onStart.
 */
open class BannerSmallDialog() :
    BaseDialogFragment() {

    // The image URL is kept in the arguments, which the system hands back when it recreates the
    // dialog. The activity is the one the dialog is attached to.
    constructor(mActivity: Activity, imageUrl: String?) : this() {
        arguments = bundleOf("imageUrl" to imageUrl)
    }

    val mActivity: Activity get() = requireActivity()
    val imageUrl: String? get() = requireArguments().getString("imageUrl")


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.dialog_banner_small, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button listener is attached here, independent of the image URL.
        view.findViewById<AppCompatImageView>(R.id.ivClose)
            .setOnClickListener {
                dismiss()
            }
        imageUrl?.let { setImage(it) }
    }

    fun setImage(image: String) {
        // Any failure here is swallowed.
        try {
            Glide.with(mActivity.applicationContext)
                .load(image)
                .thumbnail(.5f)
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .into(requireView().findViewById<AppCompatImageView>(R.id.iv_video_loading_animation))
        } catch (ex: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
