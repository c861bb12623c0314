package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.CurrentOrderPagerAdapter
import com.bralavia.ecommerce.utils.addDividers
import kotlinx.android.synthetic.main.activity_current_order_list.*

class CurrentOrderListActivity : BaseActivity() {

    companion object {

        /**
         * open the current order list
         * @param context The calling context
         * @param showPreOrder set if the current selected tab is the first or second
         */
        fun newIntent(context: Context, showPreOrder: Boolean = false) =
            Intent(context, CurrentOrderListActivity::class.java)
                .putExtra("showPreOrder", showPreOrder)
    }

    /**
     * define if we should open the page on the first tab or the second
     */
    val showPreOrder: Boolean by lazy { intent.getBooleanExtra("showPreOrder", false) }

    /**
     * pager adapter which is responsible of handling the controller and view switching
     */
    lateinit var currentOrderPagerAdapter: CurrentOrderPagerAdapter

    /**
     * tab strings
     */
    val tabTitles by lazy {
        // The mediator looks up this list by page position, so its order must match the pages of
        // CurrentOrderPagerAdapter. A third page would have no title and fail the lookup.
        listOf(getString(R.string.title_active_order), getString(R.string.title_pre_order))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_current_order_list)
        setupActionBar()
        currentOrderPagerAdapter = CurrentOrderPagerAdapter(this)

        vpCurrentOrder.adapter = currentOrderPagerAdapter
        TabLayoutMediator(
            tlCurrentOrder,
            vpCurrentOrder
        ) { tab: TabLayout.Tab, position: Int -> tab.text = tabTitles[position] }.attach()

        // if we should show preOrder then select the second tab
        if (showPreOrder)
            // Runs after attach(), because the mediator only creates the tabs then; any earlier
            // and getTabAt(1) returns null and the safe call skips the selection. Index 1 is the
            // pre-order tab in tabTitles.
            tlCurrentOrder.getTabAt(1)?.select()

        tlCurrentOrder.addDividers()
    }

    /**
     * setup toolbar
     */
    fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        tvAppBarTitle.text = getString(R.string.title_my_orders)
    }

    override fun getDefaultProgressBar(): View? = null
}
