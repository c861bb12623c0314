/*
 * Shows the screen that follows a placed order. It fills in order details, costs, an optional
 * coupon row, the delivery address and the customer's name and phone, and lists the cart items in
 * a RecyclerView. onViewCreated binds the adapter and click handlers, and onActivityCreated then
 * attaches observers to two LiveData streams from a view model shared with the host activity. Each
 * stream's wrapper goes through progress and error handling, and any data it carries goes to the
 * matching populateUi overload. The verify button opens current orders and closes the activity;
 * the customer-info label expands or collapses that section with animations.
 */
package com.bralavia.ecommerce.fragments.productOrder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.CartListAdapter
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.model.OrderDetailsVO
import com.bralavia.ecommerce.model.OrderPreloadVO
import com.bralavia.ecommerce.network.events.PurchaseEvent
import com.bralavia.ecommerce.utils.AnimationUti
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.OrderConfirmViewModel

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import androidx.lifecycle.LiveData
import com.bralavia.ecommerce.model.DataWrapper

class OrderFeedbackFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the LiveData observed here is the same instance other
     * fragments of that activity get through sharedViewModel.
     */
    val viewModel: OrderConfirmViewModel by sharedViewModel()
    val cartItemAdapter: CartListAdapter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
    }

    fun setupUi() {
        requireView().findViewById<RecyclerView>(R.id.rvCart).apply {
            adapter = cartItemAdapter
            // The layout manager comes from Koin rather than being built here.
            layoutManager = get<LinearLayoutManager>()
        }
    }

    fun setListeners() {
        requireView().findViewById<Button>(R.id.btnVerify).setOnClickListener {
            // Finishing the activity after navigating means pressing back does not return to this
            // screen.
            NavigationUtil.toCurrentOrders(requireContext(), true)
            activity?.finish()
        }
        // Expands or collapses the customer info section
        requireView().findViewById<TextView>(R.id.lbl_customer_info).setOnClickListener {
            // The current visibility picks the direction: a visible section collapses and the
            // arrow turns anticlockwise, and any other state expands it.
            if (requireView().findViewById<ConstraintLayout>(R.id.container_customer_info).visibility == View.VISIBLE) {
                AnimationUti.rotateAntiClockwise(requireView().findViewById<ImageView>(R.id.iv_drop_down))
                AnimationUti.hideWithSlideUp(requireView().findViewById<ConstraintLayout>(R.id.container_customer_info))
            } else {
                AnimationUti.rotateClockwise(requireView().findViewById<ImageView>(R.id.iv_drop_down))
                AnimationUti.showWithSlideDown(requireView().findViewById<ConstraintLayout>(R.id.container_customer_info))
            }
        }
    }

    fun setObservers() {
        (viewModel.orderPreloadData as LiveData<DataWrapper<OrderPreloadVO>>).observe(viewLifecycleOwner) {
            toggleProgress(it)
            showErrors(it)
            // Progress and errors are handled even when data is null; rendering only happens once
            // data is present, and the method reference resolves to the OrderPreloadVO overload by
            // type.
            it.data?.let(::populateUi)
        }
        (viewModel.orderFeedback as LiveData<DataWrapper<OrderDetailsVO>>).observe(viewLifecycleOwner) {
            toggleProgress(it)
            showErrors(it)
            // Here the same reference resolves to the OrderDetailsVO overload.
            it.data?.let(::populateUi)
        }
    }

    fun populateUi(vo: OrderDetailsVO) {
        requireView().findViewById<AppCompatImageView>(R.id.ivQr).loadRemoteImage(vo.orderQrCodeUrl)
        requireView().findViewById<TextView>(R.id.tvOrderId).text = vo.orderNo
        requireView().findViewById<TextView>(R.id.tvPurchaseType).text = vo.paymentType
        requireView().findViewById<TextView>(R.id.tvItemCost).text = vo.itemCostText
        requireView().findViewById<TextView>(R.id.tvDeliveryFees).text = vo.deliveryFeeText
        requireView().findViewById<TextView>(R.id.tvTotalCost).text = vo.totalCostText

        requireView().findViewById<TextView>(R.id.tv_city).text = vo.cityName
        requireView().findViewById<TextView>(R.id.tv_township).text = vo.tshipName
        requireView().findViewById<TextView>(R.id.tv_address).text = vo.street
        cartItemAdapter.setNewData(vo.itemList)
        // A null coupon amount counts as 0 and hides the group, while an amount such as 500 shows
        // it.
        requireView().findViewById<Group>(R.id.gpCoupon).canShow((vo.couponAmount ?: 0) > 0)
        requireView().findViewById<TextView>(R.id.tvCouponFee).text = vo.couponAmountText
        requireView().findViewById<TextView>(R.id.lblCouponFee).text = vo.couponTitle
        // The safe call skips logging when logger is null. Otherwise an event made of item ids and
        // the total, item and delivery costs is logged every time this overload runs.
        logger?.logPurchaseEvent(
            PurchaseEvent(
                vo.itemList.map { it.id },
                vo.totalCost,
                vo.itemCost,
                vo.deliveryFee
            )
        )
    }

    /**
     * Only the customer's name and phone come from preload data; the address fields are filled
     * from OrderDetailsVO.
     */
    fun populateUi(vo: OrderPreloadVO) {
        val customer = vo.customer
        requireView().findViewById<TextView>(R.id.tv_user_name).text = customer.name
        requireView().findViewById<TextView>(R.id.tv_user_phone).text = customer.phone
    }
}
