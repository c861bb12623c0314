/*
 * Shows one lucky wheel history record that arrives in the launching intent. newIntent stores the
 * record as a parcelable extra under "dataVO" and the lazy mDataVO reads it back. onCreate
 * inflates the layout, sets up the toolbar and then fills the views from that record.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.LuckyWheelHistoryVO
import com.bralavia.ecommerce.utils.loadRemoteImage
import kotlinx.android.synthetic.main.activity_lucky_wheel_history_detail.*

class LuckyWheelHistoryDetailActivity : BaseActivity() {

    override fun getDefaultProgressBar(): View {
        return default_progress_bar
    }

    companion object {
        /**
         * The "dataVO" key must match the one mDataVO reads, or the screen opens with every field
         * left empty.
         */
        fun newIntent(context: Context, dataVO: LuckyWheelHistoryVO): Intent {
            return Intent(context, LuckyWheelHistoryDetailActivity::class.java).putExtra("dataVO", dataVO)
        }
    }

    // Read from this screen's own intent, which the system keeps when it recreates the screen.
    private val mDataVO by lazy { intent.getParcelableExtra<LuckyWheelHistoryVO>("dataVO") }

    fun initToolbar() {
        tvAppBarTitle.text = "Lucky Wheel History Detail"
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lucky_wheel_history_detail)
        initToolbar()
        // Must run after setContentView, because the synthetic view references resolve against the
        // inflated layout.
        setUpData()
    }

    fun setUpData() {
        // When the extra is missing, the whole block is skipped and the layout keeps its default
        // contents.
        mDataVO?.let {
            tvLuckyWheelTitle.text = it.eventTitle
            ivQr.loadRemoteImage(it.qrImage)
            tvStatus.text = it.statusDesc
            tvEventName.text = it.eventName
            tvDateTime.text = it.spinDateTime
            tvClaimDateTime.text = it.claimDateTime

            // Status 1 hides the claim date-time value, label and view together. Any other status,
            // including 0, shows all three.
            if (it.status == 1) {
                tvClaimDateTime.visibility = View.GONE
                lblClaimDateTime.visibility = View.GONE
                vClaimDateTime.visibility = View.GONE
            } else {
                tvClaimDateTime.visibility = View.VISIBLE
                lblClaimDateTime.visibility = View.VISIBLE
                vClaimDateTime.visibility = View.VISIBLE
            }
        }
    }
}
