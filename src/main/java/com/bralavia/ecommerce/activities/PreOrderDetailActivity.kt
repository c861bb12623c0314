/*
 * Shows one pre-order's details and lets the user cancel it. The order id comes from a
 * notification extra when present, otherwise from a plain id extra, and the view model loads the
 * details with it. Loaded details are bound into views and the cart item adapter. The cancel
 * button opens a confirmation dialog, and confirming asks the view model to cancel. `orderDetail`
 * is only set once details arrive, so cancelling needs a completed load first. In feedback mode,
 * back and verify both rebuild the task stack at the current order list.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.model.ActionVo
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.PreOrderCartItemAdapter
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.model.PreOrderCartItemVo
import com.bralavia.ecommerce.model.PreOrderDetailVO
import com.bralavia.ecommerce.model.notification.PreOrderNotificationVo
import com.bralavia.ecommerce.network.events.PreOrderListNeedRefreshEvent
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewholders.PreOrderCartItemViewHolder
import com.bralavia.ecommerce.viewmodels.PreOrderDetailViewModel
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PreOrderDetailActivity :
    BaseActivity(), ConfirmationDialog.Delegate, PreOrderCartItemViewHolder.Delegate {

    /**
     * Nullable cast, so a missing "notificationObject" extra yields null rather than throwing.
     */
    private val notificationVO by lazy {
        intent.getSerializableExtra("notificationObject") as PreOrderNotificationVo?
    }

    /**
     * The notification's id takes precedence; otherwise the "order number" extra is used,
     * defaulting to -1 when absent.
     */
    private val orderId by lazy {
        notificationVO?.preOrderId ?: intent.getLongExtra("order number", -1L)
    }

    /**
     * Feedback mode shows the verify button, reroutes back navigation and suppresses the list
     * refresh event after a cancel.
     */
    private val isFeedBack by lazy {
        intent.getBooleanExtra("isFeedBack", false)
    }
    private val viewModel by viewModel<PreOrderDetailViewModel>()
    private val cartItemAdapter by inject<PreOrderCartItemAdapter> { parametersOf(this) }
    /**
     * Assigned only in bindData; the cancel click and onTapConfirm read it, so they rely on
     * details having loaded.
     */
    private lateinit var orderDetail: PreOrderDetailVO
    private val confirmDialog by lazy {
        val dialog = ConfirmationDialog(this, true, this@PreOrderDetailActivity)
        return@lazy dialog
    }

    companion object {
        /**
         * Sets only the id and feedback flag, never "notificationObject", so orderId falls back to
         * the "order number" extra.
         */
        fun newIntent(
            context: Context,
            orderNumber: Long,
            isFeedBack: Boolean = false
        ) = Intent(context, PreOrderDetailActivity::class.java).apply {
            putExtra("order number", orderNumber)
            putExtra("isFeedBack", isFeedBack)
        }
    }

    override fun getDefaultProgressBar() = findViewById<ConstraintLayout>(R.id.default_progress_bar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_order_detail)
        setupActionBar()
        setUpUI()
        setListeners()
        setObservers()
        findViewById<Button>(R.id.btnVerify).canShow(isFeedBack)
        viewModel.loadOrderDetails(orderId)
    }

    /**
     * In feedback mode, back leads to the order list instead of the previous screen.
     */
    override fun onBackPressed() {
        if (isFeedBack) {
            goToOrderListing()
        } else {
            super.onBackPressed()
        }
    }

    private fun setUpUI() {
        findViewById<RecyclerView>(R.id.rvOrderDetails).apply {
            adapter = cartItemAdapter
            layoutManager = get<LinearLayoutManager>()
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        findViewById<Toolbar>(R.id.defaultToolBar).setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvAppBarTitle).text = getString(R.string.title_pre_order_detail)
    }

    private fun setListeners() {
        findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener {
            confirmDialog.show("Do you want to cancel the order (${orderDetail.orderNo})?")
        }

        findViewById<Button>(R.id.btnVerify).setOnClickListener {
            goToOrderListing()
        }
    }

    private fun goToOrderListing() {
        val intent = CurrentOrderListActivity.newIntent(this, true)
        // Starts the list with its declared parent stack, then finishAffinity closes this task's
        // activities so only the rebuilt stack remains.
        TaskStackBuilder.create(this)
            .addNextIntentWithParentStack(intent)
            .startActivities()
        finishAffinity()
    }

    private fun setObservers() {
        viewModel.orderDetails.observe(this) {
            toggleProgress(it)
            showErrors(it)
            it.data?.let { data->
                bindData(data)
            }
        }
        // The cancel button is hidden while the cancel request is loading and shown again once it
        // is not.
        viewModel.orderCancelAction.observe(this) {
            findViewById<MaterialButton>(R.id.btnCancel).canShow(!it.isLoading)
            toggleProgress(it)
            showErrors(it)
            (it.data as ActionVo?)?.let { data ->
                if (!data.message.isNullOrBlank()) showToast(data.message)
                // On success the status is updated locally without reloading details; INVISIBLE
                // keeps the button's layout space while disabling it.
                if (data.isSuccess) {
                    findViewById<TextView>(R.id.tvOrderType).text = "Cancel"
                    findViewById<TextView>(R.id.tvOrderType).changeTextColor(R.color.colorRed)
                    findViewById<MaterialButton>(R.id.btnCancel).visibility = View.INVISIBLE
                    findViewById<MaterialButton>(R.id.btnCancel).isEnabled = false
                    // A sticky event stays with EventBus, so a list screen that registers later
                    // still receives it; it is posted only outside feedback mode.
                    if (!isFeedBack)
                        EventBus.getDefault().postSticky(PreOrderListNeedRefreshEvent())

                }
            }
        }
    }

    private fun bindData(orderDetail: PreOrderDetailVO) {
        this.orderDetail = orderDetail
        findViewById<AppCompatImageView>(R.id.ivQr).loadRemoteImage(orderDetail.qrCode)
        findViewById<TextView>(R.id.tvOrderId).text = orderDetail.orderNo
        findViewById<TextView>(R.id.tvOrderType).text = orderDetail.orderStatusText
        findViewById<MaterialButton>(R.id.btnCancel).canShow(orderDetail.isOrderCancelable)
        cartItemAdapter.setNewData(orderDetail.itemList)
        // Shows just the first item's price; an empty list sets the text to null.
        findViewById<TextView>(R.id.tvItemCost).text = orderDetail.itemList.firstOrNull()?.priceText
        findViewById<TextView>(R.id.tvEstimatedCost).text = orderDetail.totalCostText
        findViewById<TextView>(R.id.tvRemark).text = orderDetail.remark
        // The remark group is hidden when the remark is null or blank.
        findViewById<Group>(R.id.gpRemark).canShow(!orderDetail.remark.isNullOrBlank())
        changeTextColor(orderDetail)
    }

    override fun onTapConfirm() {
        viewModel.cancelOrder(orderDetail.orderId)
    }

    private fun changeTextColor(vo: PreOrderDetailVO) {
        // Checks run in order, so a canceled order is red even if the other flags are also set; no
        // match gives null, leaving the current color.
        val color = when {
            vo.isOrderCanceled -> R.color.colorRed
            vo.isOrderFinish -> R.color.colorGreen
            vo.isOrderDeliveryInProgress -> R.color.blueText
            else -> null
        }

        findViewById<TextView>(R.id.tvOrderType).changeTextColor(color)

    }

    /**
     * Does nothing for a null view or a null color resource; otherwise resolves the color against
     * this activity.
     */
    private fun TextView?.changeTextColor(@ColorRes colorRes: Int?) {
        if (this != null && colorRes != null) {
            setTextColor(ContextCompat.getColor(this@PreOrderDetailActivity, colorRes))
        }
    }

    /**
     * Item taps have no effect here.
     */
    override fun onItemClicked(data: PreOrderCartItemVo, view: View) {
    }
}
