package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.FlashSaleAdapter
import com.bralavia.ecommerce.delegates.FlashSaleItemDelegate
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.FlashSale
import com.bralavia.ecommerce.model.FlashSaleItem
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.utils.CountDownHelper
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.AddToCartHelper
import com.bralavia.ecommerce.viewmodels.FlashSaleViewModel
import kotlinx.android.synthetic.main.activity_flash_sale.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The items of a flash sale event (extra "flashSale", Parcelable FlashSale from the home screen),
 * reloaded from the server, with add to cart.
 */
class FlashSaleActivity : BaseActivity(), FlashSaleItemDelegate {

    companion object {
        const val KEY_FLASH_SALE = "flashSale"

        fun newIntent(context: Context, flashSale: FlashSale): Intent =
            Intent(context, FlashSaleActivity::class.java).putExtra(KEY_FLASH_SALE, flashSale)
    }

    private val viewModel: FlashSaleViewModel by viewModel()
    private val flashSaleAdapter: FlashSaleAdapter by inject { parametersOf(this) }
    private val countDownHelper: CountDownHelper by inject()
    private var countDownTimer: CountDownTimer? = null
    private val addToCartHelper by lazy { AddToCartHelper(this) }

    override fun getDefaultProgressBar(): View? = pbFlashSale

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_sale)
        setSupportActionBar(flashSaleToolBar)
        flashSaleToolBar.setNavigationOnClickListener { onBackPressed() }

        rvFlashSale.layoutManager = LinearLayoutManager(this)
        rvFlashSale.adapter = flashSaleAdapter

        val flashSale = intent.getParcelableExtra<FlashSale>(KEY_FLASH_SALE)
        flashSale?.let { populateUi(it) }

        viewModel.flashSale.observe(this) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? FlashSale)?.let { data -> populateUi(data) }
        }
        viewModel.shoppingCartVO.observe(this) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            addToCartHelper.offerCustomerService(wrapper)
            if (wrapper.data != null && wrapper.responseCode == "1") {
                showToast("Successfully added to cart")
                addToCartHelper.saveCartCount(wrapper)
            }
        }
        flashSale?.let { viewModel.loadFlashSaleEventDetail(it.id) }
    }

    private fun populateUi(data: FlashSale) {
        flashSaleToolBar.title = data.title ?: ""
        tvFlashSaleDesc.text = data.titleDesc ?: ""
        tvFlashSaleCountDown.text = data.countDownTime ?: ""
        // The sale is shown twice (as passed in, then reloaded): the first timer stops so only one ticks.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(countDownHelper.getDurationInMilliSecond(data.countDownTime), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val (hour, minute, second) = countDownHelper.getHourMinuteSecond(millisUntilFinished)
                tvFlashSaleCountDown.text = "$hour:$minute:$second"
            }

            override fun onFinish() {
            }
        }.also { it.start() }
        flashSaleAdapter.setNewData(data.flashSaleItemList.toMutableList())
    }

    override fun onFlashSaleItemClicked(data: FlashSaleItem) {
        NavigationUtil.toProductDetail(this, data.productId, data.itemId)
    }

    override fun onAddToCartClicked(data: FlashSaleItem) {
        viewModel.addToCart(AddToCartRequest(data.itemId, 1))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        addToCartHelper.onRequestPermissionsResult(requestCode)
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
