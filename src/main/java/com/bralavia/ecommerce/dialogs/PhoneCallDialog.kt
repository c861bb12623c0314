package com.bralavia.ecommerce.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf

import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R

/**
 * Asks to call invoicePhoneNo and places the call on confirm (CALL_PHONE is granted before it is
 * shown).
 */
class PhoneCallDialog() : BaseDialogFragment() {

    // The number is kept in the arguments, which the system hands back when it recreates the dialog.
    constructor(invoicePhoneNo: String) : this() {
        arguments = bundleOf("invoicePhoneNo" to invoicePhoneNo)
    }

    private val invoicePhoneNo: String get() = requireArguments().getString("invoicePhoneNo", "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvDescription).text = invoicePhoneNo
        view.findViewById<MaterialButton>(R.id.btnOk).text = "Call"
        view.findViewById<MaterialButton>(R.id.btnClose).setText(R.string.cancel)
        view.findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$invoicePhoneNo")))
            dismiss()
        }
        view.findViewById<MaterialButton>(R.id.btnClose).setOnClickListener { dismiss() }
    }
}
