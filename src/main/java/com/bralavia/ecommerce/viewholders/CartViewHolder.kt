/*
 * Shows one shopping-cart row and turns taps on it into calls on a CartListDelegate. bindData
 * keeps the row's item, fills the views through populateUi and then wires taps through
 * setListeners, so the listeners can rely on the kept item. Selection state is not held here: the
 * check icon is read from CartFragment's shared mRemoveFromCartIdList on each bind and flipped
 * locally on tap, while quantity changes go to the delegate with the adapter position at tap time.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.ItemSubSaleAdapter
import com.bralavia.ecommerce.delegates.CartListDelegate
import com.bralavia.ecommerce.fragments.CartFragment
import com.bralavia.ecommerce.model.ShoppingCartListVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class CartViewHolder(itemView: View, val delegate: CartListDelegate) : BaseViewHolder<ShoppingCartListVO>(itemView) {


    /**
     * Set only by bindData; the add and remove listeners pass this rather than their parameter, so
     * bindData must run before either button is tapped.
     */
    lateinit var mShoppingCartListVO: ShoppingCartListVO


    fun bindData(data: ShoppingCartListVO) {
        this.mShoppingCartListVO = data
        this.populateUi(data)
        this.setListeners(data)
    }


    override fun populateUi(data: ShoppingCartListVO) {
        itemView.findViewById<ImageView>(R.id.ivCart).loadRemoteImage(data.itemDto.imagePath)
        itemView.findViewById<TextView>(R.id.tvItemName).text = data.itemDto.name
        itemView.findViewById<TextView>(R.id.tvItemDesc).text = data.itemDto.productDesc
        itemView.findViewById<TextView>(R.id.tvItemPrice).text = data.itemDto.priceText
        itemView.findViewById<TextView>(R.id.tvItemCount).text = data.quantity.toString()

        // The icon reflects whether this cart id is in the fragment's list at bind time, so a
        // rebound row shows whatever that list holds now.
        if (CartFragment.mRemoveFromCartIdList.contains(data.id)) {
            itemView.findViewById<ImageView>(R.id.cbCart)
                .setImageResource(R.drawable.ic_check_tick)
        } else {
            itemView.findViewById<ImageView>(R.id.cbCart)
                .setImageResource(R.drawable.ic_uncheck_tick)
        }

        // A null package list hides the whole package section; an empty list is hidden in the else
        // branch below, and only a non-empty list shows it.
        if (data.itemDto.packageItemList == null) {
            itemView.findViewById<MaterialButton>(R.id.btnPackage).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvEqual).visibility = View.GONE
            itemView.findViewById<RecyclerView>(R.id.rvPackageItem).visibility = View.GONE
        }

        data.itemDto.packageItemList.let {
            if (it != null) {
                if (it.size > 0) {
                    itemView.findViewById<MaterialButton>(R.id.btnPackage).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvEqual).visibility = View.VISIBLE
                    itemView.findViewById<RecyclerView>(R.id.rvPackageItem).visibility = View.VISIBLE

                    // A fresh adapter and horizontal layout manager are attached on every bind, so
                    // a recycled row never keeps a previous item's package entries.
                    val adapter = ItemSubSaleAdapter()
                    val subSaleList = itemView.findViewById<RecyclerView>(R.id.rvPackageItem)
                    subSaleList.layoutManager =
                        LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    subSaleList.setHasFixedSize(true)
                    subSaleList.adapter = adapter
                    adapter.setNewData(it)

                } else {
                    itemView.findViewById<MaterialButton>(R.id.btnPackage).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvEqual).visibility = View.GONE
                    itemView.findViewById<RecyclerView>(R.id.rvPackageItem).visibility = View.GONE
                }
            }
        }

        // Only a non-empty label sets the cashback view visible. An empty label hides it.
        if (data.itemDto.cashBackLabel != "") {
            itemView.findViewById<TextView>(R.id.tv_cashBack).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_cashBack).text = data.itemDto.cashBackLabel
        } else {
            itemView.findViewById<TextView>(R.id.tv_cashBack).visibility = View.GONE
        }

    }

    override fun setListeners(data: ShoppingCartListVO) {
        itemView.findViewById<ImageView>(R.id.cbCart).setOnClickListener {
            // The icon is flipped from the list membership before the delegate runs: an id already
            // in the list shows unchecked, otherwise checked.
            if (CartFragment.mRemoveFromCartIdList.contains(data.id)) {
                itemView.findViewById<ImageView>(R.id.cbCart)
                    .setImageResource(R.drawable.ic_uncheck_tick)
            } else {
                itemView.findViewById<ImageView>(R.id.cbCart)
                    .setImageResource(R.drawable.ic_check_tick)
            }
            delegate.onSelectedCheckBox(data)
        }

        itemView.findViewById<ImageButton>(R.id.btnRemove).setOnClickListener {
            // The quantity is read back from the displayed text rather than from the item, so it
            // includes any decrement already made on this row.
            val count: String = itemView.findViewById<TextView>(R.id.tvItemCount).text.toString()
            // Only counts above one are decreased: 3 becomes 2 and is both shown and sent, while 1
            // stays 1 and nothing is sent.
            if (count.toInt() > 1) {
                val qty = count.toInt() - 1
                itemView.findViewById<TextView>(R.id.tvItemCount).text = qty.toString()
                delegate.onUpdateCart(qty, adapterPosition, mShoppingCartListVO)
            }

        }
        itemView.findViewById<ImageButton>(R.id.btnAdd).setOnClickListener {
            val count: String = itemView.findViewById<TextView>(R.id.tvItemCount).text.toString()
            // Unlike remove, the count text is not updated here; for a shown 2 the delegate
            // receives 3, and the row shows 3 only once it is rebound.
            val qty = count.toInt() + 1
            delegate.onUpdateCart(qty, adapterPosition, mShoppingCartListVO)

        }
    }

}
