/*
 * Lists the customer's pre-orders from OrderListViewModel and cancels one after a confirmation. A
 * cancel tap stores the order id and opens the dialog; confirming sends that id. The cancel answer
 * shows its message and reloads the list on success. The list also loads on each new view and
 * reloads once when a sticky PreOrderListNeedRefreshEvent is posted.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.PreOrderDetailActivity
import com.bralavia.ecommerce.adapters.PreOrderAdapter
import com.bralavia.ecommerce.delegates.PreOrderDelegate
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.model.ActionVo
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreOrder
import com.bralavia.ecommerce.model.PreOrderListVo
import com.bralavia.ecommerce.network.events.PreOrderListNeedRefreshEvent
import com.bralavia.ecommerce.viewmodels.OrderListViewModel
import kotlinx.android.synthetic.main.fragment_pre_order_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The pre-order tab of current orders: the customer's pre-orders, with cancel and detail.
 */
class PreOrderListFragment : BaseFragment(), PreOrderDelegate, ConfirmationDialog.Delegate {

    private val viewModel: OrderListViewModel by viewModel()
    /**
     * Koin builds the adapter with this fragment as its parameter.
     */
    private val preOrderAdapter: PreOrderAdapter by inject { parametersOf(this) }
    /**
     * Lazy, so the dialog is built only once the activity is attached; confirming it calls
     * onTapConfirm on this fragment.
     */
    private val confirmDialog by lazy { ConfirmationDialog(activity as AppCompatActivity, true, this) }
    /**
     * Holds -1 until a cancel tap stores an order id; onTapConfirm sends whatever value is stored.
     */
    private var preOrderToCancel: Long = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_pre_order_list, container, false)

    override fun getDefaultProgressBar(): View? = pbPreOrderList

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvPreOrderList.layoutManager = LinearLayoutManager(requireContext())
        rvPreOrderList.adapter = preOrderAdapter

        viewModel.preOrders.observe(viewLifecycleOwner) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? PreOrderListVo)?.let { data ->
                val list = data.itemList ?: emptyList()
                // A null itemList shows as empty, and the adapter receives a mutable copy of the
                // list.
                preOrderAdapter.setNewData(list.toMutableList())
                tvPreOrderListEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        viewModel.preOderCancelAction.observe(viewLifecycleOwner) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as ActionVo?)?.let {
                // A non-blank message is shown whether or not the cancel worked; only a success
                // reloads the list.
                if (!it.message.isNullOrBlank()) showToast(it.message!!)
                if (it.isSuccess) loadData()
            }
        }
        loadData()
    }

    private fun loadData() {
        // Always asks for the first page, with both string filters empty.
        viewModel.loadPreOrders(1, "", "")
    }

    override fun onCancelOrderClicked(data: PreOrder) {
        preOrderToCancel = data.id
        confirmDialog.show("Do you want to cancel the order (${data.orderNo})?")
    }

    override fun onTapConfirm() {
        viewModel.cancelPreOrder(preOrderToCancel)
    }

    override fun onViewDetailClicked(id: Long) {
        startActivity(PreOrderDetailActivity.newIntent(requireContext(), id))
    }

    /**
     * Because the event is sticky, one posted before this fragment subscribes still arrives.
     * Removing it first consumes it: only a subscriber that gets a non-null return reloads, and
     * any later one gets null and does nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPreOrderListNeedRefresh(event: PreOrderListNeedRefreshEvent) {
        EventBus.getDefault().removeStickyEvent(PreOrderListNeedRefreshEvent::class.java) ?: return
        loadData()
    }
}
