/*
 * Shows a paged grid of new-arrival products for one category and lets the user add items to the
 * cart or call customer service. The category id comes from the fragment arguments, and
 * loadNewArrivalList advances pageNo before asking the view model for a page. The newArrivals
 * observer passes results to the adapter and updates loading and lastResponseLoaded, which
 * PagingScrollListener reads to decide when to call loadMore. A second observer handles
 * add-to-cart results, showing a phone dialog for response code "3" and otherwise updating the
 * cart badge. onCreate must run before onViewCreated, because it builds the scroll listener.
 */
package com.bralavia.ecommerce.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.NewArrivalActivity
import com.bralavia.ecommerce.adapters.NewArrivalListAdapter
import com.bralavia.ecommerce.delegates.PagingScrollListener
import com.bralavia.ecommerce.delegates.PhoneCallDelegate
import com.bralavia.ecommerce.dialogs.CustomerServicePhoneCallDialog
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.model.NewArrivalListVO
import com.bralavia.ecommerce.network.events.AddedToCartEvent
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.network.request.NewArrivalListRequest
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.viewholders.NewArrivalListViewHolder
import com.bralavia.ecommerce.viewmodels.NewArrivalListViewModel

import kotlinx.android.synthetic.main.fragment_new_arrival_list.view.*

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.LiveData
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.NewArrivalListResponse
import com.bralavia.ecommerce.network.responses.base.AddToCartResponse

/**
 * Bundle key written by newInstance and read back by loadNewArrivalList.
 */
private const val MAIN_CATEGORY_ID_KEY = "MAIN_CATEGORY_ID"

class NewArrivalListFragment : BaseFragment(), NewArrivalListViewHolder.Delegate,
    SwipeRefreshLayout.OnRefreshListener, PagingScrollListener.Delegate,
    PhoneCallDelegate {

    companion object {
        /**
         * Puts the category id in the arguments, which the framework restores when it recreates
         * the fragment.
         */
        fun newInstance(categoryId: Long): NewArrivalListFragment {
            val fragment = NewArrivalListFragment()
            val bundle = Bundle()
            bundle.putLong(MAIN_CATEGORY_ID_KEY, categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set before each request and then copied from each DataWrapper's isLoading; the scroll
     * listener reads it to avoid overlapping page requests.
     */
    private var loading = false
    private var lastResponseLoaded = false
    private lateinit var onScrollListener: PagingScrollListener
    /**
     * Last requested page; the pre-increment in loadNewArrivalList makes the first request ask for
     * page 1.
     */
    private var pageNo = 0
    /**
     * Koin builds the adapter with this fragment passed as its parameter.
     */
    private val mNewArrivalListAdapter: NewArrivalListAdapter by inject {
        parametersOf(this)
    }
    private val newArrivalViewModel: NewArrivalListViewModel by viewModel()
    private val userManager: UserManager by inject()
    /**
     * Nothing here changes it, so isHasPagination always reports true.
     */
    private var hasPagination: Boolean = true

    /**
     * The first instance only serves the isAdded checks; a new dialog holding the response's
     * message and numbers is built before anything is shown.
     */
    private var mCustomerServicePhoneCallDialog: CustomerServicePhoneCallDialog =
        CustomerServicePhoneCallDialog("", this, ArrayList())

    private var phoneCallDialog = PhoneCallDialog("")


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.swipeRefreshLayout.setOnRefreshListener(this)
        val rvCategories = view.rvNewArrivalList
        rvCategories.adapter = mNewArrivalListAdapter
        rvCategories.layoutManager = getKoin().rootScope.get<GridLayoutManager>()
        // The listener already exists here because onCreate runs before onViewCreated.
        rvCategories.addOnScrollListener(onScrollListener)
        view.tvNoRecord.text = getString(R.string.error_no_new_product)
        // The request starts before the observers attach; LiveData hands its latest value to a
        // newly active observer, so the result is still delivered.
        loadNewArrivalList()
        setObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onScrollListener = PagingScrollListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_arrival_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener lives as long as the fragment, not the view, so it is removed from the old
        // RecyclerView whenever the view is destroyed.
        requireView().rvNewArrivalList?.removeOnScrollListener(onScrollListener)
    }

    private fun loadNewArrivalList() {
        // getLong returns 0 when the key is missing, so only null arguments skip the request.
        val categoryId = arguments?.getLong(MAIN_CATEGORY_ID_KEY)
        categoryId?.let {
            val request = NewArrivalListRequest(
                categoryId = it,
                page = ++pageNo
            )
            loading = true
            newArrivalViewModel.loadNewArrivalList(request)
        }
    }

    private fun setObservers() {
        (newArrivalViewModel.newArrivals as LiveData<DataWrapper<NewArrivalListResponse>>).observe(viewLifecycleOwner) {
            loading = it.isLoading
            // During a swipe refresh, the refresh spinner follows loading and toggleProgress is
            // skipped; otherwise toggleProgress shows or hides progress.
            if (requireView().swipeRefreshLayout.isRefreshing)
                requireView().swipeRefreshLayout.isRefreshing = loading
            else
                toggleProgress(it)

            showErrors(it)
            it.data?.let { response ->
                lastResponseLoaded = response.isLastPageLoaded
                mNewArrivalListAdapter.setNewData(response.itemList)
                // The empty message appears only when loading has finished and the adapter holds
                // no items.
                requireView().tvNoRecord.canShow(
                    !it.isLoading && mNewArrivalListAdapter.itemCount == 0
                )
                requireView().rvNewArrivalList.canShow(
                    mNewArrivalListAdapter.itemCount > 0
                )
            }

        }

        (newArrivalViewModel.shoppingCartVO as LiveData<DataWrapper<AddToCartResponse>>).observe(viewLifecycleOwner, Observer {
            toggleProgress(it)
            showErrors(it)
            // For code "3" with phone numbers, open the customer-service dialog, unless one is
            // already added.
            if (it.responseCode == "3" && !mCustomerServicePhoneCallDialog.isAdded && it.data != null && it.data?.phoneNumbers != null) {
                val phoneNumbers = it.data?.phoneNumbers
                mCustomerServicePhoneCallDialog =
                    CustomerServicePhoneCallDialog(it.responseMessage.toString(), this, phoneNumbers)
                mCustomerServicePhoneCallDialog.show(childFragmentManager, "Dialog")
            }
            it.data?.data?.shoppingCart?.let { shoppingCart ->
                if (it.responseCode != "3") {
                    Toast.makeText(context, "Successfully added to cart", Toast.LENGTH_SHORT)
                        .show()
                    setCartBadgeCount(shoppingCart.cartTotalItem)
                }
            }
        })
    }

    override fun onAddToCartClicked(data: NewArrivalListVO) {
        // Logs the event with the source label "Home Screen" before the request is sent.
        logger?.logAddToCartEvent(
            AddedToCartEvent(
                data.name,
                data.productId,
                data.category,
                "Home Screen",
                data.id,
                data.price
            )
        )
        // Always adds one unit, using data.id; onItemClicked navigates with data.productId
        // instead.
        newArrivalViewModel.addToCart(
            AddToCartRequest(
                productId = data.id,
                quantity = 1
            )
        )
    }

    override fun onItemClicked(data: NewArrivalListVO, view: View) {
        NavigationUtil.toProductDetail(requireContext(), data.productId)
    }

    override fun onRefresh() {
        // Resetting to 0 makes the pre-increment request page 1 again.
        pageNo = 0
        loadNewArrivalList()
    }

    private fun setCartBadgeCount(count: Int) {
        // update badge count
        userManager.saveCartCount(count)
        // The count is saved before the badge refresh, which takes no argument.
        MainActivity.setBadgeCount()
    }

    /**
     * Read by PagingScrollListener together with the next two properties.
     */
    override val isLoading: Boolean get() = loading

    override val isLastResponseLoaded: Boolean get() = lastResponseLoaded

    override val isHasPagination: Boolean get() = hasPagination

    override fun loadMore() {
        loadNewArrivalList()
    }

    override fun onTapPhone(phoneNumber: String?) {
        // The customer-service dialog closes before the call flow starts.
        if (mCustomerServicePhoneCallDialog.isAdded) {
            mCustomerServicePhoneCallDialog.dismiss()
        }
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The number is stored on NewArrivalActivity before requesting permission;
            // phoneNumber!! throws on null. Because the request goes through requireActivity()
            // with code 334, the activity receives the result.
            NewArrivalActivity.phoneNo = phoneNumber!!
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CALL_PHONE),
                334
            )
        } else {
            NewArrivalActivity.phoneNo = phoneNumber!!
            // Shows the call dialog only if one is not already added, so repeated taps show it
            // once.
            if (!phoneCallDialog.isAdded) {
                phoneCallDialog = PhoneCallDialog(NewArrivalActivity.phoneNo)
                phoneCallDialog.show(childFragmentManager, "Dialog")
            }

        }
    }
}
