/*
 * Binds a super-sale package row. It shows the name and saving, a horizontal list of the package's
 * items, and their summed price, and it wires add-to-cart and buy-now taps to a
 * SuperSalePackageDelegate.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.SuperSaleSubItemAdapter
import com.bralavia.ecommerce.delegates.SuperSalePackageDelegate
import com.bralavia.ecommerce.model.SuperSalePackageListVO

class SuperSalePackageViewHolder(val view: View, val mDelegate: SuperSalePackageDelegate) : BaseViewHolder<SuperSalePackageListVO>(view) {

    override fun populateUi(data: SuperSalePackageListVO) {
        with(view) {
            findViewById<AppCompatTextView>(R.id.tvPackage).text = data.itemName
            findViewById<AppCompatTextView>(R.id.tvSaving).text = "Saving : ${data.savingPriceText}"

            // The buttons are wired in populateUi instead of setListeners, so they capture the
            // data of the current bind.
            findViewById<MaterialButton>(R.id.btnAddToCart).setOnClickListener {
                mDelegate.onTapAddtoCart(data)
            }
            findViewById<MaterialButton>(R.id.btnBuyNow).setOnClickListener {
                mDelegate.onTapBuyNow(data)
            }

            // The sub-item list and total are only set for a non-empty list. Otherwise both are
            // cleared.
            findViewById<RecyclerView>(R.id.rv_sub_item).adapter = null
            findViewById<AppCompatTextView>(R.id.tvTotalPrice).text = ""
            // When packageItemList is null or empty, the list and total stay in the cleared state
            // set just above.
            data.packageItemList?.let {
                if (it.size > 0) {
                    // Each bind creates a new adapter and layout manager, replacing whatever a
                    // recycled row held before.
                    val subItemAdapter = SuperSaleSubItemAdapter(mDelegate)

                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.rv_sub_item).apply {
                        setLayoutManager(layoutManager)
                        // The RecyclerView's own size is declared not to depend on its adapter's
                        // contents, which lets it skip re-measuring itself when items change.
                        setHasFixedSize(true)
                        adapter = subItemAdapter
                    }

                    subItemAdapter.setNewData(it)

                    // The total is the sum of salePrice over all items. With items priced 500 and
                    // 300, the label shows "800" followed by priceCurrencyCode.
                    var totalPrice = 0
                    it.forEach { item ->
                        totalPrice += item.salePrice
                    }

                    findViewById<AppCompatTextView>(R.id.tvTotalPrice).text = "$totalPrice ${data.priceCurrencyCode}"
                }
            }
        }
    }

    /**
     * Left empty on purpose: every listener this row needs is already set in populateUi.
     */
    override fun setListeners(data: SuperSalePackageListVO) {
    }
}
