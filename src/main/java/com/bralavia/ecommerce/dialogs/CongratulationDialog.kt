package com.bralavia.ecommerce.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R

/**
 * Shows a title, a message and an image loaded from url. All three come from the constructor.
 */
open class CongratulationDialog(
    mtitle: String,
    mMessage: String,
    url: String

): BaseDialogFragment() {

    private var mTitle: String = mtitle
    private var message: String = mMessage
    private var mUrl: String = url

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.dialog_congratulation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTitle).text = mTitle
        requireView().findViewById<TextView>(R.id.tvDescription).text = this.message
        // If loading mUrl fails, umbrella_40 is shown instead.
        Glide.with(requireContext()).load(mUrl).error(R.drawable.umbrella_40).into(requireView().findViewById<AppCompatImageView>(R.id.iv_result))
        // The only action is closing the dialog.
        requireView().findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
