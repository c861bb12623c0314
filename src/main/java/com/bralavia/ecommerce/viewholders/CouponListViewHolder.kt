/*
 * Shows one coupon as either a normal or a lucky-draw card and routes its buttons to a
 * CouponListDelegate. Both cards' views are filled on every bind, and luckyDrawCoupon decides
 * which layout is visible. showStatus, fixed for the holder's lifetime, decides whether the select
 * buttons appear at all, and both select buttons report the same onTapSelectCouponItem call with
 * the bound coupon.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.CouponListDelegate
import com.bralavia.ecommerce.model.CouponVO
import com.bralavia.ecommerce.utils.canShow

class CouponListViewHolder(itemView: View, val mDelegate: CouponListDelegate, val showStatus: Boolean) : BaseViewHolder<CouponVO>(itemView) {

    override fun populateUi(data: CouponVO) {
        itemView.findViewById<TextView>(R.id.tvCouponDescription).text = data.couponSummary
        // canShow is passed whether the description's string form is non-empty, so the label's
        // visibility follows that test.
        itemView.findViewById<TextView>(R.id.tvCouponLabel).canShow(data.description.toString().isNotEmpty())
        itemView.findViewById<TextView>(R.id.tvCouponLabel).text = data.description
        // The expiry line is the localized prefix resource followed directly by the raw endDate
        // string, with no separator or date formatting added here.
        itemView.findViewById<TextView>(R.id.tvCouponExpire).text = itemView.context.getString(R.string.str_expire_on) +data.endDate

        itemView.findViewById<TextView>(R.id.tvCode).text = data.couponSummary
        itemView.findViewById<TextView>(R.id.tvLuckyCode).text = data.description
        itemView.findViewById<MaterialButton>(R.id.btnSequence).text = data.couponSeqNo
        itemView.findViewById<TextView>(R.id.tvCouponExpire1).text =itemView.context.getString(R.string.str_expire_on) + data.endDate

        if (showStatus) {

            itemView.findViewById<MaterialButton>(R.id.btnSelectCoupon).visibility = View.VISIBLE
            itemView.findViewById<MaterialButton>(R.id.btnSelectLuckyCoupon).visibility = View.VISIBLE
        } else {
            itemView.findViewById<MaterialButton>(R.id.btnSelectCoupon).visibility = View.GONE
            itemView.findViewById<MaterialButton>(R.id.btnSelectLuckyCoupon).visibility = View.GONE
        }

        // The terms button is wired here rather than in setListeners, so it is reattached whenever
        // the UI is populated.
        itemView.findViewById<MaterialButton>(R.id.btnTandC).setOnClickListener {

            mDelegate.onTapSelectCouponTC(data)
        }

        // If the icon fails to load, Glide shows the app logo in its place.
        Glide.with(itemView.context).load(data.icon)
            .error(R.drawable.app_logo_with_white).into(itemView.findViewById<AppCompatImageView>(R.id.ivCoupon))


        if (data.luckyDrawCoupon) {
            itemView.findViewById<ConstraintLayout>(R.id.lyCoupon).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.lyLuckyCoupon).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.lyCoupon).visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.lyLuckyCoupon).visibility = View.GONE
        }

    }

    override fun setListeners(data: CouponVO) {
        // A no-op listener makes the row clickable while doing nothing on a tap.
        itemView.setOnClickListener {}

        itemView.findViewById<MaterialButton>(R.id.btnSelectCoupon).setOnClickListener {
            mDelegate.onTapSelectCouponItem(data)
        }

        itemView.findViewById<MaterialButton>(R.id.btnSelectLuckyCoupon).setOnClickListener {
            mDelegate.onTapSelectCouponItem(data)
        }




    }
}
