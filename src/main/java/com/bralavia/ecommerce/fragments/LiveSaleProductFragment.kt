/*
 * Shows the items of one live sale in a list and lets a logged-in user add an item to the cart or
 * open its product detail, while anonymous users are sent to authentication. The flow starts in
 * onActivityCreated, which wires the list and registers two observers. onResume then fetches the
 * sale whose id sits in the companion field. The live sale observer fills the adapter and switches
 * between the list and the empty label. The add-to-cart observer either opens the customer service
 * dialog or shows a toast and updates the cart badge. Phone taps store the number on MainActivity,
 * then either request the CALL_PHONE permission or show the call dialog.
 */
package com.bralavia.ecommerce.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.adapters.LiveSaleProductAdapter
import com.bralavia.ecommerce.delegates.LiveSaleProductItemDelegate
import com.bralavia.ecommerce.delegates.PhoneCallDelegate
import com.bralavia.ecommerce.dialogs.CustomerServicePhoneCallDialog
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.model.LiveSaleItem
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.network.responses.LiveSaleDetailResponse
import com.bralavia.ecommerce.network.responses.base.AddToCartResponse
import com.bralavia.ecommerce.model.DataWrapper
import androidx.lifecycle.LiveData
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewmodels.LiveSaleDetailViewModel
import com.bralavia.ecommerce.viewmodels.ProductDetailViewModel

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LiveSaleProductFragment : BaseFragment(), LiveSaleProductItemDelegate, PhoneCallDelegate {

    /**
     * The sale id is kept in a static field, not in the fragment arguments, so every instance
     * reads whichever id newInstance set last.
     */
    companion object {
        @JvmField
        var mSaleId = 0L

        fun newInstance(saleId: Long):BaseFragment{
            mSaleId = saleId
            return LiveSaleProductFragment()
        }
    }

    /**
     * parametersOf passes this fragment twice to the adapter definition.
     */
    val mLiveSaleProductAdapter: LiveSaleProductAdapter by inject { parametersOf(this,this) }
    val mProductDetailViewModel: ProductDetailViewModel by viewModel()
    val mLiveSaleDetailViewModel: LiveSaleDetailViewModel by viewModel()

    val userManager: UserManager by inject()
    /**
     * Both dialogs start as placeholder instances so the isAdded checks work before any response
     * arrives. They are replaced by fresh instances when shown.
     */
    var mCustomerServicePhoneCallDialog =
        CustomerServicePhoneCallDialog("", this, ArrayList())

    var phoneCallDialog = PhoneCallDialog(invoicePhoneNo = "")

    /**
     * Looks the bar up on every call, so it needs the view to exist.
     */
    override fun getDefaultProgressBar() = requireView().findViewById<ProgressBar>(R.id.default_progress_bar)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_live_sale_product, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setProductData()
    }

    /**
     * Runs after the view exists. It attaches the adapter and a LinearLayoutManager from the Koin
     * root scope, sets the empty-state text, then registers the observers.
     */
    fun setProductData() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_live_sale_product)
        recyclerView.adapter = mLiveSaleProductAdapter
        recyclerView.layoutManager = getKoin().rootScope.get<LinearLayoutManager>()
        requireView().findViewById<TextView>(R.id.tvNoRecord).text = getString(R.string.lbl_no_live_sale_items)
        setDataResponse()
    }

    override fun onLiveSaleProductClicked(data: LiveSaleItem) {
        checkUserLoginStatus(false,data)
    }

    override fun onAddToCartClicked(data: LiveSaleItem) {
        checkUserLoginStatus(true,data)
    }

    /**
     * The login check comes first for both taps. addToCart picks between posting a cart request
     * and opening product detail.
     */
    fun checkUserLoginStatus(addToCart: Boolean, data: LiveSaleItem) {
        if (userManager.isLogged()) {
            if (addToCart) {
                // Always adds a quantity of one, passing the item's itemId as productId.
                val request = AddToCartRequest(
                        productId = data.itemId,
                        quantity = 1,
                )
                mProductDetailViewModel.addToCart(request)
            }else{
                NavigationUtil.toProductDetail(requireContext(), data.productId, data.itemId)
            }
        } else {
            NavigationUtil.toAuthentication(requireContext())
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop delivering when the view is
     * destroyed.
     */
    fun setDataResponse() {
        (mProductDetailViewModel.shoppingCartVO as LiveData<DataWrapper<AddToCartResponse>>).observe(viewLifecycleOwner) { viewWrapper ->
            toggleProgress(viewWrapper)
            showErrors(viewWrapper)
            // Response code "3" opens the customer service dialog with the returned phone numbers.
            // It only does so when that dialog isn't already added and phoneNumbers is non-null.
            if (viewWrapper.responseCode == "3" && !mCustomerServicePhoneCallDialog.isAdded) {
                if (viewWrapper.data != null && viewWrapper.data.phoneNumbers != null) {
                    mCustomerServicePhoneCallDialog =
                        CustomerServicePhoneCallDialog(viewWrapper.responseMessage.toString(), this, viewWrapper.data.phoneNumbers)
                    mCustomerServicePhoneCallDialog.show(childFragmentManager, "Dialog")
                }
            }
            // Runs only when a cart is returned and the code isn't "3". Code "1" shows a fixed
            // toast, and any other code shows the server message if it isn't blank. For example,
            // code "2" with message "Stock low" and cartTotalItem 5 toasts "Stock low" and sets
            // the badge to 5.
            if (viewWrapper.data?.data?.shoppingCart != null && viewWrapper.responseCode != "3") {
                if(viewWrapper.responseCode == "1"){
                    Toast.makeText(requireContext(),"Successfully added to cart",Toast.LENGTH_SHORT).show()
                }else if(!viewWrapper.responseMessage.isNullOrBlank()){
                    Toast.makeText(requireContext(),viewWrapper.responseMessage.toString(),Toast.LENGTH_SHORT).show()
                }
                setCartBadgeCount(viewWrapper.data.data.shoppingCart!!.cartTotalItem)
            }
        }

        // The data is cast to LiveSaleDetailResponse before its items are handed on.
        mLiveSaleDetailViewModel.liveSaleDetail.observe(viewLifecycleOwner) { viewWrapper ->
            toggleProgress(viewWrapper)
            showErrors(viewWrapper)
            viewWrapper.data?.let { data ->
                setLiveSaleData((data as LiveSaleDetailResponse).liveSaleItems)
            }
        }
    }

    /**
     * The count is saved before calling setBadgeCount, which takes no argument.
     */
    fun setCartBadgeCount(cartTotalItem: Int) {
        userManager.saveCartCount(cartTotalItem)
        MainActivity.setBadgeCount()
    }

    /**
     * Dismisses the customer service dialog first so the call dialog doesn't stack on it.
     * invoicePhoneNo must be non-null because both branches apply !!.
     */
    override fun onTapPhone(invoicePhoneNo: String?) {
        if (mCustomerServicePhoneCallDialog.isAdded) {
            mCustomerServicePhoneCallDialog.dismiss()
        }
        if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            MainActivity.phoneNo = invoicePhoneNo!!
            // The request goes through the activity, so request code 334 comes back to the
            // activity's permission callback and not to this fragment.
            ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.CALL_PHONE),
                    334
            )
        } else {
            MainActivity.phoneNo = invoicePhoneNo!!
            if (!phoneCallDialog.isAdded) {
                phoneCallDialog = PhoneCallDialog(invoicePhoneNo = MainActivity.phoneNo)
                phoneCallDialog.show(childFragmentManager, "Dialog")
            }
        }
    }

    /**
     * A null or empty list only shows the empty label and leaves the adapter's earlier items in
     * place, hidden.
     */
    fun setLiveSaleData(liveSaleItems: List<LiveSaleItem>?) {
        if (liveSaleItems.isNullOrEmpty()) {
            showHideLoading(false)
        } else {
            showHideLoading(true)
            mLiveSaleProductAdapter.setNewData(liveSaleItems)
        }
    }

    /**
     * true shows the list and hides the empty label, false does the reverse. Any exception, such
     * as requireView failing once the view is gone, is swallowed.
     */
    fun showHideLoading(result: Boolean) {
        try {
            if (result) {
                requireView().findViewById<RecyclerView>(R.id.rv_live_sale_product).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvNoRecord).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_live_sale_product).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvNoRecord).visibility = View.VISIBLE
            }
        }catch (ex:Exception){

        }
    }

    /**
     * Fetches only for a logged-in user; otherwise it opens authentication.
     */
    fun callLiveSaleDetailApi(saleId: Long) {
        if (userManager.isLogged()) {
            mLiveSaleDetailViewModel.getLiceSaleDetail(saleId)
        } else {
            NavigationUtil.toAuthentication(requireContext())
        }
    }

    /**
     * Refetches on every resume. An id of 0L means no sale was set and skips the call.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (mSaleId != 0L) {
                callLiveSaleDetailApi(mSaleId)
            }
        }catch (_:Exception){

        }
    }
}
