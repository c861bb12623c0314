/*
 * Lists customer-service phone numbers and reports a tapped number to PhoneCallDelegate. setData
 * swaps in a new list and rebinds every row.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PhoneCallDelegate

class CustomerServicePhoneListAdapter(val delegate:PhoneCallDelegate) :RecyclerView.Adapter<CustomerServicePhoneListAdapter.ViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    var mPhoneList: List<String> = mutableListOf()

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val phoneNo:TextView = view.findViewById(R.id.tv_phone)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Listeners are set again on every bind, so a recycled holder reports the number at its
        // current position.
        val number = mPhoneList[position]
        holder.phoneNo.text = number
        // The same callback is set on the row, on its cl_phone container and on the number text,
        // so a tap on any of these views reports the number.
        holder.itemView.setOnClickListener {
            delegate.onTapPhone(number)
        }
        holder.itemView.findViewById<ConstraintLayout>(R.id.cl_phone).setOnClickListener {
            delegate.onTapPhone(number)
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_phone).setOnClickListener {
            delegate.onTapPhone(number)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.customer_service_phone_item, parent, false)
        return ViewHolder(layoutView)
    }

    override fun getItemCount(): Int {
       return mPhoneList.size
    }

    fun setData(mPhoneList: List<String>) {
        this.mPhoneList = mPhoneList
        notifyDataSetChanged()
    }

}
