/*
 * Shows a two-column, paged grid of most-popular items for one main category and lets the user add
 * them to the cart. loadData asks the category view model for page pageNo + 1, and the list
 * observer updates the loading flags, commits that page number once loading ends and passes the
 * items to the adapter. Scrolling calls loadMore and swipe-to-refresh resets paging to page 1.
 * Add-to-cart requests go through a second view model, whose observer shows a toast and updates
 * the cart badge, or for response code "3" opens a customer-service dialog. Tapping a number in
 * that dialog leads to a call-permission request or a call dialog.
 */
package com.bralavia.ecommerce.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.activities.MostPopularShopMoreActivity
import com.bralavia.ecommerce.adapters.MostPopularItemAdapter
import com.bralavia.ecommerce.delegates.PagingScrollListener
import com.bralavia.ecommerce.delegates.PhoneCallDelegate
import com.bralavia.ecommerce.dialogs.CustomerServicePhoneCallDialog
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.model.MostPopularItemVO
import com.bralavia.ecommerce.network.events.AddedToCartEvent
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.network.request.GetItemsByMostPopularCategoryRequest
import com.bralavia.ecommerce.network.responses.MostPopularItemListVo
import com.bralavia.ecommerce.network.responses.base.AddToCartResponse
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewholders.MostPopularItemViewHolder
import com.bralavia.ecommerce.viewmodels.MostPopularByCategoryViewModel
import com.bralavia.ecommerce.viewmodels.ProductDetailViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MostPopularItemFragment : BaseFragment(),
        MostPopularItemViewHolder.Delegate,
        SwipeRefreshLayout.OnRefreshListener,
        PagingScrollListener.Delegate,
        PhoneCallDelegate {
    /**
     * Read from the fragment arguments in onCreate, and 0 when the key is missing.
     */
    private var mainCategoryId: Long = 0
    /**
     * The last page whose response has finished loading, where 0 means none yet. requestedPageNo
     * is the page currently being fetched.
     */
    private var pageNo: Int = 0
    private var requestedPageNo: Int = 0
    private val mostPopularByCategoryViewModel: MostPopularByCategoryViewModel by viewModel()
    private val mMostPopularItemAdapter: MostPopularItemAdapter = MostPopularItemAdapter(this)
    /**
     * These override the paging delegate's properties and are set by the list observer from each
     * emitted wrapper.
     */
    override var isLoading: Boolean = false
    override var isLastResponseLoaded: Boolean = false
    /**
     * Used only for add-to-cart, separately from the list view model.
     */
    private val viewModel: ProductDetailViewModel by viewModel()
    private lateinit var onScrollListener: PagingScrollListener
    private val userManager: UserManager by inject()

    /**
     * An initial instance with an empty message and no numbers, so the isAdded checks in the
     * observer and onTapPhone have an instance before any code "3" response replaces it.
     */
    private var mCustomerServicePhoneCallDialog = CustomerServicePhoneCallDialog("", this, ArrayList())


    /**
     * Uses requireView, so it is only valid while the fragment's view exists.
     */
    override fun getDefaultProgressBar(): View? = requireView().findViewById<ProgressBar>(R.id.default_progress_bar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainCategoryId = requireArguments().getLong("mainCategoryId", 0)
        // Created in onCreate because onCreateView attaches this same lateinit instance and
        // onDestroyView detaches it.
        onScrollListener = PagingScrollListener(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_most_popular_item, container, false)
        val rv = view.findViewById<RecyclerView>(R.id.rvItem)
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        rv.layoutManager = gridLayoutManager
        rv.adapter = mMostPopularItemAdapter
        rv.addOnScrollListener(onScrollListener)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<RecyclerView>(R.id.rvItem)?.removeOnScrollListener(onScrollListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered before the first request is sent.
        setObserver()
        loadData()
    }

    private fun setObserver() {
        mostPopularByCategoryViewModel.mostPopularItemVOList.observe(
                viewLifecycleOwner,
                Observer { dataWrapper ->
                    isLoading = dataWrapper.isLoading

                    // While the pull-to-refresh spinner is showing, it follows isLoading and hides
                    // when loading ends; otherwise the default progress bar is toggled instead.
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                isLoading
                    } else {
                        toggleProgress(dataWrapper)
                    }

                    showErrors(dataWrapper)

                    // When data is null, the emission only updates the loading flags and errors,
                    // and the list is left untouched.
                    val responseWrapper: MostPopularItemListVo? = dataWrapper.data as MostPopularItemListVo?

                    responseWrapper?.let {
                        isLastResponseLoaded = it.isLastPageLoaded
                        // The page number is committed only after loading finishes. For example,
                        // with pageNo 2, loadMore requests 3; pageNo stays 2 until the response
                        // arrives, so another loadData in the meantime would request 3 again.
                        if (!dataWrapper.isLoading) pageNo = requestedPageNo
                        mMostPopularItemAdapter.setNewData(it.itemList)
                    }
                })
        viewModel.shoppingCartVO.observe(viewLifecycleOwner, Observer { responseDataWrapper ->
            toggleProgress(responseDataWrapper)
            showErrors(responseDataWrapper)

            // Response code "3" asks the user to contact customer service
            if (responseDataWrapper?.responseCode == "3" && !mCustomerServicePhoneCallDialog.isAdded) {
                val cartResponseWrapper: AddToCartResponse? = responseDataWrapper?.data as AddToCartResponse?
                if (cartResponseWrapper != null) {
                    if (cartResponseWrapper.phoneNumbers != null) {
                        val customServicePhoneNumberList = cartResponseWrapper.phoneNumbers
                        mCustomerServicePhoneCallDialog = CustomerServicePhoneCallDialog(
                                responseDataWrapper.responseMessage.toString(),
                                this,
                                customServicePhoneNumberList
                        )

                        mCustomerServicePhoneCallDialog.show(childFragmentManager, "Dialog")
                    }
                }
            }

            // For any code other than "3", a present AddToCartResponse gives a success toast for
            // "1", shows the server message for other codes when it is not blank, and updates the
            // badge in both cases.
            responseDataWrapper?.let {
                if (it.responseCode != "3") {
                    val addToCartResponse: AddToCartResponse? =
                            responseDataWrapper.data as AddToCartResponse?
                    if (addToCartResponse != null) {
                        if (responseDataWrapper.responseCode == "1") {
                            Toast.makeText(
                                    requireContext(),
                                    "Successfully added to cart",
                                    Toast.LENGTH_SHORT
                            )
                                    .show()
                        } else if (responseDataWrapper.responseMessage != null && !responseDataWrapper.responseMessage.isNullOrBlank()) {
                            Toast.makeText(
                                    requireContext(),
                                    responseDataWrapper.responseMessage.toString(),
                                    Toast.LENGTH_SHORT
                            )
                                    .show()
                        }
                        // A missing cart or total falls back to 0, which is then saved as the
                        // count.
                        setCartBadgeCount(addToCartResponse.data?.shoppingCart?.cartTotalItem ?: 0)
                    }
                }

            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
    }

    private fun loadData() {
        isLoading = true
        // For example, after a refresh pageNo is 0, so page 1 is requested.
        requestedPageNo = pageNo + 1
        val request = GetItemsByMostPopularCategoryRequest(
                mainCategoryId,
                requestedPageNo
        )
        mostPopularByCategoryViewModel.loadGetItemsByMostPopularCategory(request)
    }

    override fun onAddToCartClicked(data: MostPopularItemVO) {
        // Logging is skipped when no logger is set; the event source is always "Home Screen".
        logger?.apply {
            logAddToCartEvent(
                    AddedToCartEvent(
                            data.name,
                            data.productId,
                            data.category,
                            "Home Screen",
                            data.id,
                            data.price
                    )
            )
        }

        // Each tap adds a quantity of 1.
        val request = AddToCartRequest(
                data.id,
                1
        )
        viewModel.addToCart(request)

    }

    override fun onItemClicked(data: MostPopularItemVO, view: View) {
        NavigationUtil.toProductDetail(view.context, data.productId)
    }

    override fun onRefresh() {
        // Only pageNo is reset here. The list observer sets it back to 1 once the new response
        // finishes loading.
        pageNo = 0
        loadData()
    }


    /**
     * Always true, since nothing in this class changes isPagination.
     */
    override val isHasPagination: Boolean
        get() = isPagination

    private var isPagination: Boolean = true

    override fun loadMore() {
        loadData()
    }

    /**
     * An initial instance with an empty number, replaced with the chosen number before it is
     * shown.
     */
    private var phoneCallDialog = PhoneCallDialog("")

    /**
     * Closes the customer-service dialog first. phoneNumber must be non-null, because both
     * branches force-unwrap it into the shared MostPopularShopMoreActivity.phoneNo field. Without
     * CALL_PHONE, the permission request goes through the hosting activity with request code 334
     * and no dialog is shown here.
     */
    override fun onTapPhone(phoneNumber: String?) {
        if (mCustomerServicePhoneCallDialog.isAdded) {
            mCustomerServicePhoneCallDialog.dismiss()
        }
        val permissionState: Int = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE)
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            MostPopularShopMoreActivity.phoneNo = phoneNumber!!
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CALL_PHONE), 334)
        } else {
            MostPopularShopMoreActivity.phoneNo = phoneNumber!!

            // Only one call dialog is shown at a time, and it is rebuilt with the stored number
            // before showing.
            if (!phoneCallDialog.isAdded) {

                phoneCallDialog = PhoneCallDialog(MostPopularShopMoreActivity.phoneNo)
                phoneCallDialog.show(childFragmentManager, "Dialog")

            }

        }
    }

    private fun setCartBadgeCount(cartCount: Int) {
        // The count is saved first because setBadgeCount takes no count argument.
        userManager.saveCartCount(cartCount)
        MainActivity.setBadgeCount()
    }
}
