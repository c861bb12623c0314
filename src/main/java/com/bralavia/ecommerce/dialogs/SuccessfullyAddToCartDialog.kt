/*
 * A confirmation-style dialog reporting that an item was added to the cart. It reuses the
 * dialog_confirmation layout, fills in the message and OK text, and hides the close button, so OK,
 * which dismisses the dialog, is the only button.
 */
package com.bralavia.ecommerce.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R

/**
 * Tells the user the item is in the cart; closed with its one button.
 */
class SuccessfullyAddToCartDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvDescription).text = "Successfully added to cart"
        view.findViewById<MaterialButton>(R.id.btnOk).setText(R.string.ok)
        view.findViewById<MaterialButton>(R.id.btnOk).setOnClickListener { dismiss() }
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        view.findViewById<MaterialButton>(R.id.btnClose).visibility = View.GONE
    }
}
