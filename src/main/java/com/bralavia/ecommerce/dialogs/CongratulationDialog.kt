/*
 * Shows a title, a message and an image loaded from a URL, with an OK button that closes the
 * dialog. The secondary constructor puts all three strings into the arguments, and the getters
 * read them back when the view is created.
 */
package com.bralavia.ecommerce.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R

open class CongratulationDialog(): BaseDialogFragment() {

    // The title, message and URL are kept in the arguments, which the system hands back when it
    // recreates the dialog.
    constructor(mtitle: String, mMessage: String, url: String) : this() {
        arguments = bundleOf("mTitle" to mtitle, "message" to mMessage, "mUrl" to url)
    }

    /**
     * requireArguments throws if the dialog was made with the no-argument constructor and given no
     * arguments.
     */
    private val mTitle: String? get() = requireArguments().getString("mTitle")
    private val message: String? get() = requireArguments().getString("message")
    private val mUrl: String? get() = requireArguments().getString("mUrl")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.dialog_congratulation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null title leaves the view empty.
        requireView().findViewById<TextView>(R.id.tvTitle).text = mTitle
        requireView().findViewById<TextView>(R.id.tvDescription).text = this.message
        // Glide shows umbrella_40 when the load fails, and also when the URL is null, since no
        // fallback drawable is set.
        Glide.with(requireContext()).load(mUrl).error(R.drawable.umbrella_40).into(requireView().findViewById<AppCompatImageView>(R.id.iv_result))
        requireView().findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
