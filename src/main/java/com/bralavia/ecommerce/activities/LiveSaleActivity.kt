package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.firebasecomment.MNOInitFirebaseMessage
import com.bralavia.ecommerce.fragments.LiveSaleCommentFragment
import com.bralavia.ecommerce.fragments.LiveSaleProductFragment
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.LiveSaleVO
import com.bralavia.ecommerce.network.events.LiveNowItemsEvent
import com.bralavia.ecommerce.network.responses.LiveSaleDetailResponse
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewmodels.LiveSaleNowItemViewModel
import kotlinx.android.synthetic.main.activity_live_sale.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A sale that is live now (extra "data", Parcelable LiveSaleVO): its products above, the live
 * comments and likes below. The comment board signs in to the chat store as the logged-in customer.
 * When the store announces new "now" items (LiveNowItemsEvent), they are loaded and shown in the
 * product list.
 */
class LiveSaleActivity : BaseActivity() {

    companion object {
        const val KEY_DATA = "data"

        fun newIntent(context: Context, data: LiveSaleVO): Intent =
            Intent(context, LiveSaleActivity::class.java).putExtra(KEY_DATA, data)
    }

    private val userManager: UserManager by inject()
    private val nowItemViewModel: LiveSaleNowItemViewModel by viewModel()

    override fun getDefaultProgressBar(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_sale)
        setSupportActionBar(liveSaleToolBar)
        liveSaleToolBar.setNavigationOnClickListener { onBackPressed() }

        val data = intent.getParcelableExtra<LiveSaleVO>(KEY_DATA) ?: return finish()
        supportActionBar?.title = data.title ?: ""
        btnWatchLive.setOnClickListener {
            startActivity(Intent(this, LiveSaleActivityHLS::class.java).putExtra("LIVE_STREAM_URL", data.streamUrl))
        }
        MNOInitFirebaseMessage(this).startAuthentication(userManager.getAccount())
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.liveSaleProductContainer, LiveSaleProductFragment.newInstance(data.id))
                .replace(R.id.liveSaleCommentContainer, LiveSaleCommentFragment.newInstance(data.id, data.title ?: ""))
                .commit()
        }
        nowItemViewModel.liveSaleNowItems.observe(this) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            (wrapper.data as? LiveSaleDetailResponse)?.let { detail ->
                (supportFragmentManager.findFragmentById(R.id.liveSaleProductContainer) as? LiveSaleProductFragment)
                    ?.setLiveSaleData(detail.liveSaleItems)
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLiveNowItems(event: LiveNowItemsEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        // The signal only says the items changed; they are asked for by the sale's id.
        intent.getParcelableExtra<LiveSaleVO>(KEY_DATA)?.let { nowItemViewModel.getLiveSaleNowItems(it.id) }
    }
}
