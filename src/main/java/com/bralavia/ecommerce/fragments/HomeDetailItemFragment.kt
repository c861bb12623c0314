/*
 * Shows a paged grid of items for one main category and lets the user add items to the cart or
 * call customer service. loadData increments pageNo and asks MostPopularByCategoryViewModel for
 * that page. That view model's observer sets isLoading, isLastResponseLoaded and the adapter data,
 * and PagingScrollListener reads the first two before calling loadMore. Pull-to-refresh resets
 * pageNo so page 1 is fetched again. Add-to-cart taps go through ProductDetailViewModel, whose
 * observer shows a toast, updates the cart badge or opens a list of phone numbers; tapping a
 * number either asks for the call permission or opens a call dialog.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.adapters.HomeDetailItemAdapter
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
import com.bralavia.ecommerce.viewholders.HomeDetailItemViewHolder
import com.bralavia.ecommerce.viewmodels.MostPopularByCategoryViewModel
import com.bralavia.ecommerce.viewmodels.ProductDetailViewModel
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeDetailItemFragment : BaseFragment(), HomeDetailItemViewHolder.Delegate,
    SwipeRefreshLayout.OnRefreshListener, PagingScrollListener.Delegate ,PhoneCallDelegate{

    /**
     * Both flags are read by PagingScrollListener through its Delegate. They are updated from
     * every list response, and isLoading is also set by loadData.
     */
    override var isLastResponseLoaded: Boolean = false
    override var isLoading = false

    /**
     * Filled in onCreate from the "mainCategoryId" argument; getLong gives 0 when the key is
     * missing.
     */
    var mainCategoryId: Long = 0L
    /**
     * Created in onCreate, which runs before onCreateView, so it is initialized by the time it is
     * attached to the RecyclerView.
     */
    lateinit var onScrollListener: PagingScrollListener

    val mostPopularByCategoryViewModel: MostPopularByCategoryViewModel by viewModel()

    var isPagination: Boolean = true
    override val isHasPagination: Boolean
        get() = isPagination

    val viewModel: ProductDetailViewModel by viewModel()

    /**
     * Holds the last page requested. loadData pre-increments it, so the first request after 0 asks
     * for page 1.
     */
    var pageNo: Int = 0
    var mHomeDetailItemAdapter = HomeDetailItemAdapter(this)
    val userManager: UserManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_most_popular_item, container, false)
        // The grid layout manager is taken from the Koin root scope rather than built here.
        view.findViewById<RecyclerView>(R.id.rvItem).layoutManager = getKoin().rootScope.get<GridLayoutManager>()
        view.findViewById<RecyclerView>(R.id.rvItem).adapter = mHomeDetailItemAdapter
        // The same listener instance is removed in onDestroyView, which keeps the recreated view
        // from getting a second copy.
        view.findViewById<RecyclerView>(R.id.rvItem).addOnScrollListener(onScrollListener)
        return view
    }

    override fun getDefaultProgressBar(): View {
        return requireView().findViewById<ProgressBar>(R.id.default_progress_bar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainCategoryId = requireArguments().getLong("mainCategoryId")
        onScrollListener = PagingScrollListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener(this)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<RecyclerView>(R.id.rvItem)?.removeOnScrollListener(onScrollListener)
    }

    /**
     * Observers are bound to viewLifecycleOwner, which exists at this point, and they are set
     * before the first page request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObserver()
        loadData()
    }

    fun setObserver() {
        mostPopularByCategoryViewModel.mostPopularItemVOList
            .observe(viewLifecycleOwner, {
                it.let { itWrapper ->
                    isLoading = itWrapper.isLoading
                    // During a pull-to-refresh the swipe spinner follows isLoading and clears once
                    // loading ends. Other loads use the default progress bar instead.
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                            isLoading
                    } else {
                        toggleProgress(itWrapper)
                    }
                    showErrors(itWrapper)
                    (itWrapper.data as MostPopularItemListVo?).let { itResponse ->
                        itResponse?.let {
                            // isLastPageLoaded tells the scroll listener to stop asking for more
                            // pages.
                            isLastResponseLoaded = itResponse.isLastPageLoaded
                            mHomeDetailItemAdapter.setNewData(itResponse.itemList)
                        }
                    }
                }
            })

        viewModel.shoppingCartVO.observe(viewLifecycleOwner) {
            toggleProgress(it)
            showErrors(it)

            // Response code "3" offers customer service phone numbers to call instead
            if(it.responseCode == "3" && !mCustomerServicePhoneCallDialog.isAdded && it.data !=null && (it.data as AddToCartResponse).phoneNumbers!=null){
                // The check on isAdded keeps a repeated emission from opening a second number
                // dialog while one is showing.
                val customerServicePhoneNumbers = (it.data as AddToCartResponse).phoneNumbers
                mCustomerServicePhoneCallDialog =
                    CustomerServicePhoneCallDialog(it.responseMessage.toString(),this, customerServicePhoneNumbers!!)
                mCustomerServicePhoneCallDialog.show(childFragmentManager, "Dialog")
            }
            (it.data as AddToCartResponse?)?.data?.shoppingCart?.let { itShoppingCart ->
                if (it.responseCode == "3"){

                }else{
                    // Code "1" shows a fixed success toast. Any other code except "3" shows the
                    // server message if it is not blank. In both cases the badge is set from
                    // cartTotalItem.
                    if (it.responseCode == "1") {
                        Toast.makeText(
                            requireContext(),
                            "Successfully added to cart",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }else{
                        if (!it.responseMessage.isNullOrBlank()) {
                            Toast.makeText(
                                requireContext(),
                                it.responseMessage.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    setCartBadgeCount(itShoppingCart.cartTotalItem)
                }

            }
        }
    }

    fun loadData() {
        // Set before the request so the scroll listener does not fire another loadMore while this
        // page is still pending.
        isLoading = true
        mostPopularByCategoryViewModel.loadGetItemsByMostPopularCategory(
            GetItemsByMostPopularCategoryRequest(
                mainCategoryId,
                ++pageNo
            )
        )
    }

    override fun onAddToCartClicked(data: MostPopularItemVO) {
        logger?.logAddToCartEvent(
            AddedToCartEvent(
                categoryName = data.name,
                productId = data.productId,
                shimId = data.id,
                categoryId = data.category,
                itemPrice = data.price,
                sourceActivity = "Home Screen"
            )
        )
        // Each tap adds a quantity of 1. data.id must be non-null, or the !! throws.
        val addToCartRequest = AddToCartRequest(data.id!!,1)
        viewModel.addToCart(addToCartRequest)
    }

    override fun onItemClicked(data: MostPopularItemVO, view: View) {

        NavigationUtil.toProductDetail(view.context, data.productId)
    }

    override fun onRefresh() {
        // Reset to 0 so that ++pageNo in loadData requests page 1 again. Example: with page 4
        // loaded, a refresh asks for page 1 and then scrolling asks for page 2.
        pageNo = 0
        loadData()
    }

    fun setCartBadgeCount(badgeCount: Int) {
        // The count is saved through UserManager before MainActivity's static badge update is
        // triggered.
        userManager.saveCartCount(badgeCount)
        MainActivity.setBadgeCount()
    }

    override fun loadMore() {
        loadData()
    }

    override fun onTapPhone(phoneNo: String?) {
        // The number picker is closed first so it does not stay open behind the permission prompt
        // or call dialog.
        if(mCustomerServicePhoneCallDialog.isAdded){
            mCustomerServicePhoneCallDialog.dismiss()
        }
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The number is stored on MainActivity before the permission request with code 334. No
            // call or dialog is started in this branch. A null phoneNo throws here.
            MainActivity.phoneNo = phoneNo!!
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CALL_PHONE),
                334
            )
        } else {
            MainActivity.phoneNo = phoneNo!!
            // Only one call dialog is shown at a time. A new instance is built for each number.
            if(!phoneCallDialog.isAdded) {
                phoneCallDialog = PhoneCallDialog(MainActivity.phoneNo)
                phoneCallDialog.show(childFragmentManager, "Dialog")
            }


        }

    }

    /**
     * These initial empty dialogs let the isAdded checks run before any real dialog has been
     * created. Showing a dialog replaces the field with a new instance.
     */
    var phoneCallDialog = PhoneCallDialog("")

    var mCustomerServicePhoneCallDialog = CustomerServicePhoneCallDialog(""
        , this, ArrayList<String>())

}
