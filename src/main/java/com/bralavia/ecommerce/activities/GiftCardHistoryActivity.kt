package com.bralavia.ecommerce.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.GiftCardItemAdapter
import com.bralavia.ecommerce.network.request.GiftCardHistoryRequest
import com.bralavia.ecommerce.network.responses.GiftCardHistoryResponse
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.viewmodels.GiftCardHistoryViewModel
import kotlinx.android.synthetic.main.activity_gift_card_history.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The gift cards the customer has claimed (no extras).
 */
class GiftCardHistoryActivity : BaseActivity() {

    private val viewModel: GiftCardHistoryViewModel by viewModel()
    private val giftCardItemAdapter: GiftCardItemAdapter by inject()

    override fun getDefaultProgressBar(): View? = pbGiftCardHistory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_card_history)
        setSupportActionBar(giftCardHistoryToolBar)
        giftCardHistoryToolBar.setNavigationOnClickListener { onBackPressed() }

        rvGiftCardHistory.layoutManager = LinearLayoutManager(this)
        rvGiftCardHistory.adapter = giftCardItemAdapter

        viewModel.giftCardHistoryResponse.observe(this) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? GiftCardHistoryResponse)?.let { response ->
                val list = response.giftCardList ?: emptyList()
                giftCardItemAdapter.setNewData(list.toMutableList())
                tvGiftCardHistoryEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        viewModel.getGiftCardHistory(GiftCardHistoryRequest())
    }
}
