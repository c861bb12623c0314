/*
 * Shows the cart from MainViewModel and keeps it in step with the server. Every load, quantity
 * change and removal goes through the view model, and each answer arrives on one of three LiveData
 * observers; after a change, those observers reload the list. Ticked line ids live in the
 * companion list: the row checkboxes fill it, each new list prunes it, and a remove sends it
 * whole. Each shown list also stores the cart count and updates the main badge. Phone taps from
 * the customer service dialog go through the CALL_PHONE permission before a call dialog opens.
 */
package com.bralavia.ecommerce.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.ProductOrderActivity
import com.bralavia.ecommerce.delegates.CartListDelegate
import com.bralavia.ecommerce.delegates.PhoneCallDelegate
import com.bralavia.ecommerce.dialogs.CustomerServicePhoneCallDialog
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.ShoppingCartListVO
import com.bralavia.ecommerce.network.request.RemoveFromCartRequest
import com.bralavia.ecommerce.network.request.UpdateCartRequest
import com.bralavia.ecommerce.network.responses.ShoppingCartListModel
import com.bralavia.ecommerce.network.responses.base.CartBaseResponse
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewholders.CartViewHolder
import com.bralavia.ecommerce.viewmodels.MainViewModel
import kotlinx.android.synthetic.main.fragment_cart.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Checkout tab: the cart lines with quantity -/+, ticking lines and removing the ticked ones,
 * and checkout, which opens the order screen with the ids of all lines ("cart ids").
 */
class CartFragment : BaseFragment(), CartListDelegate, PhoneCallDelegate {

    /**
     * Lives in the companion, so every instance shares it and it outlives the view; onViewCreated
     * clears it so that a new view starts with nothing ticked.
     */
    companion object {
        /** Ids of the cart lines ticked for removal. */
        val mRemoveFromCartIdList = mutableListOf<Long>()
    }

    private val viewModel: MainViewModel by viewModel()
    private val userManager: UserManager by inject()
    private val cartAdapter = CartAdapter(this)
    /**
     * Starts with no message and no numbers; each time response code "3" brings phone numbers, a
     * filled dialog replaces it.
     */
    private var mCustomerServicePhoneCallDialog = CustomerServicePhoneCallDialog("", this, ArrayList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cart, container, false)

    override fun getDefaultProgressBar(): View? = pbCart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRemoveFromCartIdList.clear()
        rvCart.layoutManager = LinearLayoutManager(requireContext())
        rvCart.adapter = cartAdapter

        // A new cart list redraws the adapter, and a null cartList is shown as an empty cart.
        viewModel.carListData.observe(viewLifecycleOwner) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? ShoppingCartListModel)?.let { data -> showCart(data.cartList ?: emptyList()) }
        }
        viewModel.removeFromCartData.observe(viewLifecycleOwner) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            // After a removal with data, the ticks are dropped and the list is reloaded, so the
            // shown lines match the server.
            if (wrapper.data != null) {
                mRemoveFromCartIdList.clear()
                viewModel.loadShoppingCartList()
            }
        }
        viewModel.updateShoppingCartData.observe(viewLifecycleOwner) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            // Response code "3" offers customer service phone numbers to call instead
            if (wrapper.responseCode == "3" && !mCustomerServicePhoneCallDialog.isAdded) {
                (wrapper.data as? CartBaseResponse)?.phoneNumbers?.let { phones ->
                    mCustomerServicePhoneCallDialog = CustomerServicePhoneCallDialog(wrapper.responseMessage.toString(), this, phones)
                    mCustomerServicePhoneCallDialog.show(childFragmentManager, "Dialog")
                }
            }
            // Any answer with data reloads the cart, whether or not the phone dialog was shown.
            if (wrapper.data != null) viewModel.loadShoppingCartList()
        }
        btnCartRemove.setOnClickListener {
            // Nothing is sent when no line is ticked; toList sends a copy, so later ticks don't
            // change the request.
            if (mRemoveFromCartIdList.isNotEmpty()) {
                viewModel.removeFromCart(RemoveFromCartRequest(mRemoveFromCartIdList.toList()))
            }
        }
        btnCartCheckout.setOnClickListener {
            // Checkout takes every shown line, not only the ticked ones. The ids go in an
            // ArrayList so the intent can carry them as a Serializable.
            val ids = ArrayList(cartAdapter.items.map { item -> item.id })
            if (ids.isNotEmpty()) {
                startActivity(Intent(requireContext(), ProductOrderActivity::class.java).putExtra("cart ids", ids))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, not only when the view is first created.
        viewModel.loadShoppingCartList()
    }

    private fun showCart(list: List<ShoppingCartListVO>) {
        mRemoveFromCartIdList.retainAll(list.map { it.id })
        cartAdapter.setNewData(list)
        tvCartEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        btnCartCheckout.isEnabled = list.isNotEmpty()
        // The count is the sum of quantities, not the number of lines: lines with quantities 2 and
        // 3 store 5.
        userManager.saveCartCount(list.sumOf { it.quantity })
        MainActivity.setBadgeCount()
    }

    override fun onSelectedCheckBox(data: ShoppingCartListVO) {
        // Toggles the tick: remove returns true when the id was already ticked, so a second tap on
        // the same line unticks it.
        if (!mRemoveFromCartIdList.remove(data.id)) mRemoveFromCartIdList.add(data.id)
    }

    override fun onUpdateCart(qty: Int, position: Int, item: ShoppingCartListVO) {
        // Only sends the new quantity for the line's id; the redrawn list comes back through the
        // updateShoppingCartData observer.
        viewModel.updateShoppingCart(UpdateCartRequest(item.id, qty))
    }

    override fun onTapPhone(phone: String?) {
        // The customer service dialog is closed before the permission request or the call dialog;
        // MainActivity calls once the permission is granted (request 334).
        if (mCustomerServicePhoneCallDialog.isAdded) mCustomerServicePhoneCallDialog.dismiss()
        // MainActivity keeps the number so the call can be placed after the permission answer. A
        // null phone stops here, after the dialog has already closed.
        MainActivity.phoneNo = phone ?: return
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CALL_PHONE), 334)
        } else {
            PhoneCallDialog(phone).show(childFragmentManager, "Dialog")
        }
    }

    /**
     * A plain adapter that redraws everything on each new list. Outside code can read items for
     * checkout, but only setNewData can set it.
     */
    private class CartAdapter(val delegate: CartListDelegate) : RecyclerView.Adapter<CartViewHolder>() {

        var items = listOf<ShoppingCartListVO>()
            private set

        fun setNewData(data: List<ShoppingCartListVO>) {
            items = data
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CartViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_cart_row, parent, false),
            delegate
        )

        override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
            holder.bindData(items[position])
        }

        override fun getItemCount() = items.size
    }
}
