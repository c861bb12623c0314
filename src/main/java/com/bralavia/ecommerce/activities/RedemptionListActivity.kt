/*
 * Shows the user's redemptions as two tabbed pages, active and history, in a ViewPager2 filled by
 * RedemptionPagerAdapter. TabLayoutMediator labels each tab from tabTitles by its position. A
 * sticky EventBus handler runs on the main thread. When a RedemptionListNeedRefreshEvent is
 * pending, the handler removes it and asks the view model to reload both the current and the
 * previous redemption lists.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.RedemptionPagerAdapter
import com.bralavia.ecommerce.network.events.RedemptionListNeedRefreshEvent
import com.bralavia.ecommerce.viewmodels.RedemptionListViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class RedemptionListActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, RedemptionListActivity::class.java)
        }
    }

    private val redemptionListViewModel by viewModel<RedemptionListViewModel>()
    private lateinit var redemptionPagerAdapter: RedemptionPagerAdapter

    /**
     * This screen provides no default progress bar view.
     */
    override fun getDefaultProgressBar(): View? = null

    /**
     * The titles are resolved lazily, so getString runs only once the activity exists; index 0
     * labels the first page and index 1 the second.
     */
    private val tabTitles by lazy {
        listOf(getString(R.string.title_active), getString(R.string.title_history))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redemption_list)

        // The adapter is created with this activity as its host before it is attached to the
        // pager.
        redemptionPagerAdapter = RedemptionPagerAdapter(this)
        setupActionBar()
        val vpRedemption = findViewById<ViewPager2>(R.id.vpRedemption)
        vpRedemption.adapter = redemptionPagerAdapter
        // The mediator calls this lambda once per page position, and pos indexes tabTitles, so the
        // pager can have no more than two pages.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tlRedemptionType), vpRedemption) { tab, pos ->
            tab.text = tabTitles[pos]
        }.attach()
    }

    private fun setupActionBar() {
        val defaultToolBar = findViewById<Toolbar>(R.id.defaultToolBar)
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvAppBarTitle).text = getString(R.string.title_my_redemption)
    }

    /**
     * Because the subscription is sticky, an event posted before this subscriber was registered is
     * still delivered. MAIN mode runs the reload calls on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRedemptionListNeedRefresh(event: RedemptionListNeedRefreshEvent) {
        // Reload only if the sticky event was still pending, consuming it
        EventBus.getDefault()
            .removeStickyEvent(RedemptionListNeedRefreshEvent::class.java)
            ?: return
        // The active list and the history list are reloaded together, so both tabs reflect the
        // change.
        redemptionListViewModel.loadCurrentRedemptionList()
        redemptionListViewModel.loadPreviousRedemptionList()
    }
}
