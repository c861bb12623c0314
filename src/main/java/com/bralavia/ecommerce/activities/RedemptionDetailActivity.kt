package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.RedemptionDetailVo
import com.bralavia.ecommerce.network.events.RedemptionListNeedRefreshEvent
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.RedemptionDetailViewModel
import kotlinx.android.synthetic.main.activity_redemption_detail.*
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One redeemed item (extra "redemptionId"): what it is, how many, the points and the QR code to show.
 * Opened right after a redemption too, so the redemption lists are told to reload.
 */
class RedemptionDetailActivity : BaseActivity() {

    companion object {
        const val KEY_REDEMPTION_ID = "redemptionId"

        fun newIntent(context: Context, redemptionId: Long): Intent =
            Intent(context, RedemptionDetailActivity::class.java).putExtra(KEY_REDEMPTION_ID, redemptionId)
    }

    private val viewModel: RedemptionDetailViewModel by viewModel()

    override fun getDefaultProgressBar(): View? = pbRedemptionDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redemption_detail)
        setSupportActionBar(redemptionDetailToolBar)
        redemptionDetailToolBar.setNavigationOnClickListener { onBackPressed() }

        viewModel.redemptionDetailDetail.observe(this) { wrapper ->
            wrapper ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? RedemptionDetailVo)?.let {
                populateUi(it)
                EventBus.getDefault().postSticky(RedemptionListNeedRefreshEvent())
            }
        }
        viewModel.loadRedemptionDetail(intent.getLongExtra(KEY_REDEMPTION_ID, -1L))
    }

    private fun populateUi(data: RedemptionDetailVo) {
        redemptionDetailToolBar.title = data.title ?: ""
        tvRedemptionTitle.text = data.title
        tvRedemptionQuantity.text = data.quantity.toString()
        tvRedemptionPoint.text = data.redeemPointText
        tvRedemptionDuration.text = data.duration
        ivRedemptionImage.loadRemoteImage(data.image)
        ivRedemptionQr.loadRemoteImage(data.qrImage)
    }
}
