/*
 * Builds square account-service cells for a list of AccountServiceModel items; each cell's side is
 * a quarter of the screen width, and each cell is wired to the shared AccountServiceDelegate
 * through AccountServiceViewHolder.
 */
package com.bralavia.ecommerce.adapters

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.AccountServiceDelegate
import com.bralavia.ecommerce.viewholders.AccountServiceViewHolder
import com.bralavia.ecommerce.viewholders.BaseViewHolder

class AccountServiceAdapter(val mContext: Context, val mDelegate: AccountServiceDelegate) : BaseAdapter<com.bralavia.ecommerce.model.AccountServiceModel>() {

    var metrics = DisplayMetrics()

    /**
     * Reads the screen size once, at construction. mContext must be an Activity, or the cast
     * throws.
     */
    init {
        (mContext as Activity).windowManager.defaultDisplay.getMetrics(metrics)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_account_service, parent, false)
        // Width and height use the same value, so a 1080-pixel-wide screen gives 270 by 270 cells.
        layoutView.layoutParams.width = metrics.widthPixels / 4
        layoutView.layoutParams.height = metrics.widthPixels / 4

        return AccountServiceViewHolder(layoutView, mDelegate)
    }
}
