/*
 * Shows one order's details and lets the user cancel it. The order number comes from the launching
 * intent, either as a plain string extra or through a serialized notification, and onCreate wires
 * the views before asking OrderListViewModel to load that order. Two observed streams drive the
 * screen: order details fill the views and keep the order for later use, and the cancel result
 * marks the status red, hides the cancel button and posts a sticky refresh event. Cancelling goes
 * through ConfirmationDialog, whose confirm callback comes back to onTapConfirm here.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.model.ActionVo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.CartListAdapter
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.model.OrderDetailsVO
import com.bralavia.ecommerce.model.notification.TopicNotificationVO
import com.bralavia.ecommerce.network.events.ActiveOrderNeedRefreshEvent
import com.bralavia.ecommerce.utils.AnimationUti
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.OrderListViewModel

import kotlinx.android.synthetic.main.activity_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderDetailActivity: BaseActivity(), ConfirmationDialog.Delegate {

    /**
     * Assigned only in bindData. The cancel-button click and onTapConfirm both read it, so they
     * need details to have been bound first.
     */
    private lateinit var orderDetail: OrderDetailsVO

    val notificationVO: TopicNotificationVO? by lazy { intent.getSerializableExtra("notificationObject") as TopicNotificationVO? }

    /**
     * The "order number" string extra wins. The notification's orderNo is used only when that
     * extra is absent.
     */
    val orderNumber: String? by lazy {
        intent.getStringExtra("order number") ?: notificationVO?.orderNo
    }

    val viewModel by viewModel<OrderListViewModel>()
    val cartItemAdapter by inject<CartListAdapter>()
    val userManager by inject<UserManager>()
    /**
     * Built on first use. Passing this as the delegate routes a confirmation to onTapConfirm.
     */
    val confirmDialog by lazy { ConfirmationDialog(this, true, this) }


    override fun getDefaultProgressBar(): View = default_progress_bar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        setupActionBar()
        setUpUI()
        setListeners()
        setObservers()
        // When neither intent source yields an order number, no request is made and the views keep
        // their layout defaults.
        orderNumber?.let {
            viewModel.loadOrderDetails(it)
        }
    }


    fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        tvAppBarTitle.text = getString(R.string.title_order_detail)
    }

    fun setUpUI() {
        rvOrderDetails.adapter = cartItemAdapter
        rvOrderDetails.layoutManager = get<LinearLayoutManager>()
    }

    fun setListeners() {
        lbl_customer_info.setOnClickListener {
            // Whether the section expands or collapses depends on its current visibility. The
            // arrow rotates in step with it.
            if (container_customer_info.visibility == View.VISIBLE) {
                AnimationUti.rotateAntiClockwise(iv_drop_down)
                AnimationUti.hideWithSlideUp(container_customer_info)
            } else {
                AnimationUti.rotateClockwise(iv_drop_down)
                AnimationUti.showWithSlideDown(container_customer_info)
            }
        }
        btnCancel.setOnClickListener { confirmDialog.show("Do you want to cancel the order (${orderDetail.orderNo})?") }

    }

    fun setObservers() {

        // Each emission passes through progress and error handling first. Views are bound only
        // when the data is a non-null OrderDetailsVO.
        viewModel.orderDetails.observe(this) {
            toggleProgress(it)
            showErrors(it)
            (it.data as OrderDetailsVO?)?.let { orderDetailsVO -> bindData(orderDetailsVO) }
        }

        viewModel.orderCancelAction.observe(this) {
            toggleProgress(it)
            showErrors(it)
            (it.data as ActionVo?)?.let { actionVO ->
                if (!actionVO.message.isNullOrBlank()) showToast(actionVO.message)
                // On success the screen updates in place instead of reloading details. The sticky
                // post stays available to subscribers that register later.
                if (actionVO.isSuccess) {
                    tvOrderType.text = "Cancel"
                    changeTextColor(tvOrderType, R.color.colorRed)
                    btnCancel.visibility = View.INVISIBLE
                    btnCancel.isEnabled = false
                    EventBus.getDefault().postSticky(ActiveOrderNeedRefreshEvent())
                }
            }
        }

    }

    fun bindData(orderDetail: OrderDetailsVO) {
        this.orderDetail = orderDetail
        ivQr.loadRemoteImage(orderDetail.orderQrCodeUrl)
        tvOrderId.text = orderDetail.orderNo
        tvPurchaseType.text = orderDetail.paymentType
        tvOrderType.text = orderDetail.orderStatusText
        tvItemCost.text = orderDetail.itemCostText
        tvDeliveryFees.text = orderDetail.deliveryFeeText
        tvTotalCost.text = orderDetail.totalCostText
        //coupon calculation
        gpCoupon.canShow((orderDetail.couponAmount ?: 0) > 0)
        tvCouponFee.text = orderDetail.couponAmountText
        lblCouponFee.text = orderDetail.couponTitle
        // Name and phone come from the signed-in account, while the address comes from the order.
        // Nothing here is filled when there is no account.
        userManager.account?.let {
            tv_user_name.text = it.name
            tv_user_phone.text = it.phone
            tv_city.text = orderDetail.cityName
            tv_township.text = orderDetail.tshipName
            tv_address.text = orderDetail.street
        }

        // GONE removes the button from the layout. The cancel path later uses INVISIBLE, which
        // keeps the button's space.
        btnCancel.visibility = if (isOrderCancelable(orderDetail)) View.VISIBLE else View.GONE
        cartItemAdapter.setNewData(orderDetail.itemList)
        changeTextColor(orderDetail)
    }


    fun isOrderCancelable(vo: OrderDetailsVO): Boolean {
        return vo.isOrderCancelable
    }


    fun changeTextColor(vo: OrderDetailsVO) {
        // The first true flag wins, in the order canceled, then finished, then in progress. With
        // no match the colour is null and the text colour stays unchanged.
        val color = when {
            vo.isOrderCanceled -> R.color.colorRed
            vo.isOrderFinish -> R.color.colorGreen
            vo.isOrderDeliveryInProgress -> R.color.blueText
            else -> null
        }
        changeTextColor(tvOrderType, color)
    }

    /**
     * Does nothing when either argument is null.
     */
    fun changeTextColor(view: TextView?, color: Int?) {
        if (view != null && color != null) {
            view.setTextColor(ContextCompat.getColor(this, color))
        }
    }

    override fun onTapConfirm() {
        // Sends orderId, while the dialog text showed orderNo.
        viewModel.cancelOrder(orderDetail.orderId)
    }

    companion object {
        /**
         * The extra key must match the one orderNumber reads.
         */
        fun newIntent(context: Context, orderNo: String) = Intent(context, OrderDetailActivity::class.java)
                .putExtra("order number", orderNo)
    }
}
