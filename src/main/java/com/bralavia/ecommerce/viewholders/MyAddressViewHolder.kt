/*
 * Binds a saved-address row: township and address text, a default badge for the primary address,
 * and a select button. The isSelect flag, fixed at construction, decides whether that button
 * shows. Edit and select taps go to the Delegate along with the bound address.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.MyAddressVO

class MyAddressViewHolder(itemView: View, val isSelect: Boolean, val delegate: Delegate) :
        BaseViewHolder<MyAddressVO>(itemView) {
    override fun populateUi(data: MyAddressVO) {
        itemView.findViewById<TextView>(R.id.tvTownshipName).text = data.townshipName
        itemView.findViewById<TextView>(R.id.tvAddress).text = data.address ?: data.address

        // The badge shows only when primaryAddress is non-null and equals 1; null or any other
        // value hides it.
        if (data.primaryAddress != null && data.primaryAddress == 1) {
            itemView.findViewById<TextView>(R.id.lblDefault).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.lblDefault).visibility = View.GONE
        }

        // When selection is off, INVISIBLE rather than GONE keeps the select button's space in the
        // row.
        if (isSelect)
            itemView.findViewById<MaterialButton>(R.id.btnSelectAddress).visibility = View.VISIBLE
        else
            itemView.findViewById<MaterialButton>(R.id.btnSelectAddress).visibility = View.INVISIBLE

    }

    override fun setListeners(data: MyAddressVO) {
        itemView.findViewById<MaterialButton>(R.id.btnEditAddress).setOnClickListener {
            delegate.onTapEditAddress(data)
        }
        itemView.findViewById<MaterialButton>(R.id.btnSelectAddress).setOnClickListener {
            delegate.onTapSelectAddress(data)
        }
    }

    interface Delegate {
        fun onTapEditAddress(data: MyAddressVO)
        fun onTapSelectAddress(data: MyAddressVO)
    }
}
