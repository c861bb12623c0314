package com.bralavia.ecommerce.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.GetDirectionDelegate
import com.bralavia.ecommerce.model.ShopLocationVO

class GetDirectionDialog(
    private val delegate: GetDirectionDelegate,
    private val data: ShopLocationVO,
    ) : BaseDialogFragment() {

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
            // The delegate is called before dismiss. The close button dismisses without calling
            // it.
            delegate.onTapGetDirectionWithGoogleMap(data)
            dismiss()
        }
        return inflater
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
