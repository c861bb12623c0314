/*
 * Fills a service row with job id, amount, date and status, and opens the service details screen
 * for that job when tapped.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.ServiceVO
import com.bralavia.ecommerce.utils.NavigationUtil

class ServiceViewHolder(itemView: View) : BaseViewHolder<ServiceVO>(itemView) {

    override fun populateUi(data: ServiceVO) {
        with(itemView) {
            findViewById<TextView>(R.id.tvJobId).text = data.jobId
            findViewById<TextView>(R.id.tvPrice).text = data.serviceAmountText
            findViewById<TextView>(R.id.tvDate).text = data.date
            findViewById<TextView>(R.id.tvStatus).text = data.status
        }
    }

    override fun setListeners(data: ServiceVO) {
        itemView.setOnClickListener {
            // Navigation runs directly through NavigationUtil with the row's own context. No
            // delegate is involved, so the screen hosting the list can't intercept it.
            NavigationUtil.toServiceDetails(itemView.context, jobId = data.jobId)
        }
    }
}
