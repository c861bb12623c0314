/*
 * Shows the user's active orders in a list and lets them cancel one after a confirmation dialog.
 * The view model's activeOrders stream drives the list and the empty-state label, while
 * orderCancelAction reports each cancel result back to the adapter. A cancel tap stores the order
 * id and opens the dialog, and the dialog's confirm callback passes that stored id to cancelOrder.
 * A sticky event on the event bus triggers a reload.
 */
package com.bralavia.ecommerce.fragments.productOrder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.OrderDetailActivity
import com.bralavia.ecommerce.adapters.OrderAdapter
import com.bralavia.ecommerce.delegates.OrderDelegate
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.model.Order
import com.bralavia.ecommerce.network.events.ActiveOrderNeedRefreshEvent
import com.bralavia.ecommerce.viewmodels.OrderListViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.bralavia.ecommerce.model.ActionVo

class OrderActiveFragment : BaseFragment(), OrderDelegate, ConfirmationDialog.Delegate {
    val viewmodel: OrderListViewModel by viewModel()
    val orderAdapter: OrderAdapter by inject { parametersOf(this) }
    val confirmDialog: ConfirmationDialog by lazy {
        ConfirmationDialog(activity as AppCompatActivity, true, this)
    }
    /**
     * Starts at -1 until onTapOrderCancel stores an id. onTapConfirm sends whatever value is held
     * here.
     */
    var orderToCancel: Long = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and layout manager are attached here because findViewById needs the view
        // already returned by onCreateView.
        with(requireView().findViewById<RecyclerView>(R.id.rvOrders)) {
            adapter = orderAdapter
            layoutManager = get<LinearLayoutManager>()
        }
        requireView().findViewById<TextView>(R.id.tvNoRecord).text =
            getString(R.string.lbl_no_active_order)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_order_active, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are registered before the first load so they receive its result. They are
        // bound to viewLifecycleOwner, which exists only once the view has been created.
        setObservers()
        viewmodel.loadActiveOrders()
    }

    fun setObservers() {
        viewmodel.activeOrders.observe(viewLifecycleOwner, Observer { wrapper ->
            toggleProgress(wrapper)
            showErrors(wrapper)

            (wrapper.data as List<Order>?)?.let {
                if (it.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvNoRecord).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rvOrders).visibility = View.GONE

                } else {
                    requireView().findViewById<TextView>(R.id.tvNoRecord).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rvOrders).visibility =
                        View.VISIBLE

                }
                orderAdapter.setNewData(it)
            }

        })

        viewmodel.orderCancelAction.observe(viewLifecycleOwner, Observer { wrapper ->
            toggleProgress(wrapper)
            showErrors(wrapper)

            (wrapper.data as ActionVo?)?.let {
                if (!it.message.isNullOrBlank()) {
                    showToast(it.message!!)
                }
                if (it.isSuccess) {
                    orderAdapter.notifyOrderCancel(it.id)
                }
            }
        })

    }

    // Reload only when the sticky refresh event was still pending
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun onDataNeedRefresh(event: ActiveOrderNeedRefreshEvent) {
        // This runs on a background thread. Removing the sticky event returns it only if it is
        // still stored, and it also stops later registrations from receiving the same event again.
        val stickyEvent: ActiveOrderNeedRefreshEvent? =
            EventBus.getDefault().removeStickyEvent(ActiveOrderNeedRefreshEvent::class.java)
        if (stickyEvent != null) {
            viewmodel.loadActiveOrders()
        }
    }

    override fun onTapOrderDetail(order: Order) {
        startActivity(OrderDetailActivity.newIntent(requireContext(), order.orderNo))
    }

    /**
     * The parameter shadows the field of the same name, so the field must be written through this.
     */
    override fun onTapOrderCancel(orderToCancel: Long, orderNo: String) {
        this.orderToCancel = orderToCancel
        confirmDialog.show("Do you want to cancel the order ($orderNo)?")
    }

    override fun onTapConfirm() {
        // Cancels the id stored by the most recent onTapOrderCancel call.
        viewmodel.cancelOrder(orderToCancel)

    }
}
