package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.fragments.LiveSaleComingSoonFragment
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.LiveSaleItem
import com.bralavia.ecommerce.model.LiveSaleVO
import com.bralavia.ecommerce.network.responses.LiveSaleDetailResponse
import com.bralavia.ecommerce.utils.CountDownHelper
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.LiveSaleDetailViewModel
import kotlinx.android.synthetic.main.activity_coming_soon_live_sale.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A live sale that has not started (extra "data", Parcelable LiveSaleVO): banner, description and
 * count-down; "view products" opens the coming-soon product sheet with the sale's items.
 */
class ComingSoonLiveSaleActivity : BaseActivity() {

    companion object {
        const val KEY_DATA = "data"

        fun newIntent(context: Context, data: LiveSaleVO): Intent =
            Intent(context, ComingSoonLiveSaleActivity::class.java).putExtra(KEY_DATA, data)
    }

    private val viewModel: LiveSaleDetailViewModel by viewModel()
    private val countDownHelper: CountDownHelper by inject()
    private var liveSaleItems = mutableListOf<LiveSaleItem>()
    private var countDownTimer: CountDownTimer? = null

    override fun getDefaultProgressBar(): View? = pbComingSoonLiveSale

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coming_soon_live_sale)
        setSupportActionBar(comingSoonToolBar)
        comingSoonToolBar.setNavigationOnClickListener { onBackPressed() }

        val data = intent.getParcelableExtra<LiveSaleVO>(KEY_DATA) ?: return finish()
        supportActionBar?.title = data.title ?: ""
        tvComingSoonDesc.text = data.description ?: ""
        tvComingSoonCountDown.text = data.countDownTime ?: ""
        countDownTimer = object : CountDownTimer(countDownHelper.getDurationInMilliSecond(data.countDownTime), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val (hour, minute, second) = countDownHelper.getHourMinuteSecond(millisUntilFinished)
                tvComingSoonCountDown.text = "$hour:$minute:$second"
            }

            override fun onFinish() {
            }
        }.start()
        ivComingSoonBanner.loadRemoteImage(data.bannerImagePath)

        viewModel.liveSaleDetail.observe(this) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? LiveSaleDetailResponse)?.let { detail ->
                liveSaleItems = detail.liveSaleItems?.toMutableList() ?: mutableListOf()
            }
        }
        btnComingSoonProducts.setOnClickListener {
            LiveSaleComingSoonFragment.newInstance(data.title ?: "", liveSaleItems)
                .show(supportFragmentManager, "comingSoon")
        }
        viewModel.getLiceSaleDetail(data.id)
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
