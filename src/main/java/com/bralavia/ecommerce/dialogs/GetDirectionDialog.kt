/*
 * Asks the user to confirm opening Google Maps for a shop. Confirming passes the shop to the
 * delegate and dismisses; closing only dismisses. The shop is a Parcelable argument, so a
 * recreated dialog still has it.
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
import com.bralavia.ecommerce.delegates.GetDirectionDelegate
import com.bralavia.ecommerce.model.ShopLocationVO

class GetDirectionDialog() : BaseDialogFragment() {

    /**
     * This is set only by the secondary constructor; after recreation it is null.
     */
    private var mDelegate: GetDirectionDelegate? = null

    // The shop is kept in the arguments, which the system hands back when it recreates the dialog;
    // a recreated dialog's delegate is its activity.
    constructor(delegate: GetDirectionDelegate, data: ShopLocationVO) : this() {
        mDelegate = delegate
        arguments = bundleOf("data" to data)
    }

    /**
     * The fallback cast to the activity is evaluated when OK is tapped.
     */
    private val delegate: GetDirectionDelegate get() = mDelegate ?: activity as GetDirectionDelegate
    /**
     * This is read from the arguments on every access. The secondary constructor always stores it,
     * so the !! holds for dialogs built that way.
     */
    private val data: ShopLocationVO get() = requireArguments().getParcelable("data")!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflater = inflater.inflate(R.layout.dialog_get_direction, container, false)
        inflater.findViewById<TextView>(R.id.tvDescription).text = "Are you sure want to go google map application?"
        inflater.findViewById<MaterialButton>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        inflater.findViewById<MaterialButton>(R.id.btn_ok).setOnClickListener {
            // The delegate runs before dismiss, while the fragment is still attached, so the
            // activity fallback can still be resolved.
            delegate.onTapGetDirectionWithGoogleMap(data)
            dismiss()
        }
        return inflater
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
