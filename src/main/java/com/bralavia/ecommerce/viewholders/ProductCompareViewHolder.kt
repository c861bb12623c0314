/*
 * Shows one comparison row: the attribute name and the two products' values side by side, with the
 * views looked up by id on every bind; the row has nothing to tap.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.CompareSpecificationVO

/**
 * One compared attribute: its name, then the first and the second product's value.
 */
class ProductCompareViewHolder(itemView: View) : BaseViewHolder<CompareSpecificationVO>(itemView) {

    override fun populateUi(data: CompareSpecificationVO) {
        itemView.findViewById<TextView>(R.id.tvSpecName).text = data.name
        itemView.findViewById<TextView>(R.id.tvFirstValue).text = data.firstValue
        // Values are set exactly as given, so a null value leaves its field empty.
        itemView.findViewById<TextView>(R.id.tvSecondValue).text = data.secondValue
    }

    override fun setListeners(data: CompareSpecificationVO) {
    }
}
