/*
 * Lists phone numbers as plain strings in phone_item rows. A tap on a row, or on its cl_phone or
 * tv_phone children, calls PhoneCallDelegate.onTapPhone with that row's number. setData replaces
 * the whole list and refreshes every row, so there is no per-item update path.
 */
package com.bralavia.ecommerce.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PhoneCallDelegate

class PhoneListAdapter constructor(
    private val activity: Activity,
    private val delegate: PhoneCallDelegate,
    private val childFragmentManager: FragmentManager,
) : RecyclerView.Adapter<PhoneListAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 and no rows appear until setData is called.
     */
    private var mPhoneList: MutableList<String> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.phone_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The number is captured per bind, so a recycled holder's listeners always report the number
     * currently shown, not the one from an earlier position.
     */
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val phone = mPhoneList[i]
        holder.phoneNo.text = phone
        holder.itemView.setOnClickListener {
            delegate.onTapPhone(phone)
        }
        // The same handler is set on the child views as well, so a tap that one of these views
        // consumes still reaches onTapPhone.
        holder.itemView.findViewById<ConstraintLayout>(R.id.cl_phone).setOnClickListener {
            delegate.onTapPhone(phone)
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_phone).setOnClickListener {
            delegate.onTapPhone(phone)
        }
    }

    override fun getItemCount() = mPhoneList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once when the holder is created, so each bind reuses the reference instead of
         * searching the view tree again.
         */
        var phoneNo: TextView = view.findViewById<View>(R.id.tv_phone_no) as TextView
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * only show after another notification. notifyDataSetChanged rebinds every visible row.
     */
    fun setData(mPhoneList: MutableList<String>) {
        this.mPhoneList = mPhoneList
        notifyDataSetChanged()
    }
}
