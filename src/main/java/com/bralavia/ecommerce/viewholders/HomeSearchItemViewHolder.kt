/*
 * Binds a search-result row that shows only the product name and reports a tap on the row to
 * HomeSearchItemDelegate.onTapItem with the bound Product.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.HomeSearchItemDelegate
import com.bralavia.ecommerce.model.Product

class HomeSearchItemViewHolder(val view: View, val delegate: HomeSearchItemDelegate) :
    BaseViewHolder<Product>(view) {

    override fun populateUi(data: Product) {
        with(view) {
            findViewById<AppCompatTextView>(R.id.tv_item_name).text = data.name
        }

    }

    override fun setListeners(data: Product) {
        view.setOnClickListener {
            delegate.onTapItem(data)
        }
    }
}
