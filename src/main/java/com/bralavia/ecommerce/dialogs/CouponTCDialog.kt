/*
 * Shows a block of description text with an OK button that closes the dialog. The text goes into
 * the arguments through the secondary constructor and is read back when the view is created.
 */
package com.bralavia.ecommerce.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf

import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R

class CouponTCDialog() : BaseDialogFragment() {

    // The text is kept in the arguments, which the system hands back when it recreates the dialog.
    constructor(mDesc: String) : this() {
        arguments = bundleOf("mDesc" to mDesc)
    }

    /**
     * Throws from requireArguments if no arguments were set, as when only the no-argument
     * constructor is used.
     */
    private val mDesc: String? get() = requireArguments().getString("mDesc")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_coupon_t_c, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
            dismiss()
        }
        // A null description shows an empty text view.
        view.findViewById<TextView>(R.id.tvDescription).text = mDesc

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
