/*
 * Shows a paged grid of promotion items for one category, with pull-to-refresh, add-to-cart and a
 * customer service call flow. The category id is read back from the arguments written by
 * newInstance. loadData, loadMore and onRefresh all request data from PromotionItemViewModel, and
 * its promotionItems LiveData drives the progress indicators, errors, adapter contents and
 * empty-state text. isLoading and isLastResponseLoaded are the state exposed to
 * PagingScrollListener through its Delegate. Add-to-cart results arrive through shoppingCartVO.
 * Response code "3" opens a dialog of phone numbers, and tapping a number leads to onTapPhone,
 * which either requests the call permission or shows a call dialog.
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.PromotionShopMoreActivity
import com.bralavia.ecommerce.adapters.PromotionItemAdapter
import com.bralavia.ecommerce.delegates.PagingScrollListener
import com.bralavia.ecommerce.delegates.PhoneCallDelegate
import com.bralavia.ecommerce.dialogs.CustomerServicePhoneCallDialog
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.model.PromotionItem
import com.bralavia.ecommerce.model.PromotionItemListVO
import com.bralavia.ecommerce.network.events.AddedToCartEvent
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.viewholders.PromotionItemViewHolder
import com.bralavia.ecommerce.viewmodels.PromotionItemViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.LiveData
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.base.AddToCartResponse

class PromotionItemFragment : BaseFragment(), PromotionItemViewHolder.Delegate,
    SwipeRefreshLayout.OnRefreshListener, PagingScrollListener.Delegate, PhoneCallDelegate {

    val viewModel by lazy { getViewModel<PromotionItemViewModel>() }
    /**
     * The fragment itself is passed as the injection parameter, and it implements
     * PromotionItemViewHolder.Delegate for the cart and detail clicks.
     */
    val promotionItemAdapter by inject<PromotionItemAdapter>() { parametersOf(this) }

    /**
     * Updated from each page's isLastPageLoaded and starts false, so paging is allowed until the
     * view model reports the last page.
     */
    override var isLastResponseLoaded: Boolean = false
    override var isLoading: Boolean = false
    lateinit var onScrollListener: PagingScrollListener
    /**
     * These initial instances let isAdded be checked before any dialog has been shown, and each
     * later show replaces them with a new instance that carries the real message or number.
     */
    var mCustomerServicePhoneCallDialog = CustomerServicePhoneCallDialog("", this, arrayListOf())
    var phoneCallDialog = PhoneCallDialog("")

    override fun getDefaultProgressBar(): View? {
        return requireView().findViewById<ProgressBar>(R.id.default_progress_bar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, so the object added in setupUi is the same one
        // passed to removeOnScrollListener.
        onScrollListener = PagingScrollListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promotion_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<RecyclerView>(R.id.rvProducts)?.removeOnScrollListener(onScrollListener)
    }

    fun setupUi() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.rvProducts).apply {
            adapter = promotionItemAdapter
            layoutManager = get<GridLayoutManager>()

            addOnScrollListener(onScrollListener)
        }
        requireView().findViewById<TextView>(R.id.tvNoRecord).text = getString(R.string.error_no_promotion)
    }

    fun loadData() {
        // Set before the request so the scroll listener does not ask for another page while this
        // one is pending, and the observer later overwrites it from the wrapper's isLoading.
        isLoading = true
        viewModel.loadPromotionItems(categoryId)
    }

    /**
     * Uses the same key that newInstance writes, and -1 is sent to the view model when the
     * fragment has no arguments.
     */
    val categoryId: Long get() = arguments?.getLong("mainCateogry") ?: -1L

    fun setObservers() {
        (viewModel.promotionItems as LiveData<DataWrapper<PromotionItemListVO>>).observe(viewLifecycleOwner, Observer {
            isLoading = it.isLoading
            // While the swipe spinner is showing, the loading flag controls that spinner and turns
            // it off once loading ends, and otherwise BaseFragment's toggleProgress handles the
            // default progress bar.
            if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it.isLoading
            } else {
                toggleProgress(it)
            }
            showErrors(it)
            // A wrapper with null data leaves the list as it is, and its errors have already been
            // shown above.
            it.data?.let { promotionListVO ->
                isLastResponseLoaded = promotionListVO.isLastPageLoaded
                populateUi(it.isLoading, promotionListVO)
            }

        })

        (viewModel.shoppingCartVO as LiveData<DataWrapper<AddToCartResponse>>).observe(viewLifecycleOwner, Observer {
            showErrors(it)
            // Code "3" opens the customer service dialog only if none is currently added and the
            // response carries phone numbers, and the response message becomes the dialog text.
            if (it.responseCode.equals("3")) {
                if (!mCustomerServicePhoneCallDialog.isAdded && it.data != null && it.data!!.phoneNumbers != null) {
                    it.data!!.phoneNumbers?.let { phoneNumbersList ->
                        mCustomerServicePhoneCallDialog = CustomerServicePhoneCallDialog(
                            it.responseMessage.toString(),
                            this@PromotionItemFragment,
                            phoneNumbersList
                        )
                        mCustomerServicePhoneCallDialog.show(childFragmentManager, "Dialog")
                    }
                }
            }
            // The adapter is notified and the toast is shown only when a shopping cart item is
            // present and the code is not "3", so a code "3" response with cart data shows the
            // dialog and no toast.
            it.data?.let { cartItem ->
                cartItem.data?.shoppingCart?.let { addedToCartItem ->
                    if (!it.responseCode.equals("3")) {
                        promotionItemAdapter.notifyAddToCartSuccess(addedToCartItem.itemId)
                        showToast("Successfully added to cart")
                    }
                }
            }
        })
    }

    fun populateUi(loading: Boolean, vo: PromotionItemListVO) {
        promotionItemAdapter.setNewData(vo.itemList)
        // With loading true and 0 items, both the empty text and the list are hidden, and with 0
        // items after loading only the empty text shows; the list shows whenever it has at least
        // one item, even during a load.
        requireView().findViewById<TextView>(R.id.tvNoRecord).canShow(!loading && promotionItemAdapter.itemCount == 0)
        requireView().findViewById<RecyclerView>(R.id.rvProducts).canShow((promotionItemAdapter.itemCount > 0))

    }

    override fun onAddToCartClicked(data: PromotionItem) {
        // When logger is null no event is recorded, but the add-to-cart request below is still
        // sent.
        logger?.logAddToCartEvent(
            AddedToCartEvent(
                data.name,
                data.productId,
                data.category,
                "Promotion Item List",
                data.id,
                data.price
            )
        )
        viewModel.addToCart(data.id)
    }

    override fun onViewProductDetailClicked(productId: Long, view: View) {
        NavigationUtil.toProductDetail(requireContext(), productId)
    }

    /**
     * Uses the view model's refresh call instead of loadPromotionItems, and the observer clears
     * the swipe spinner when loading finishes.
     */
    override fun onRefresh() {
        isLoading = true
        viewModel.refreshPromotionItems(categoryId)
    }

    /**
     * Reuses loadData for the same category, which also sets isLoading before the next page is
     * requested.
     */
    override fun loadMore() {
        loadData()
    }

    override val isHasPagination: Boolean
        get() = isPagination

    /**
     * Only assigned here, so isHasPagination always reports true.
     */
    private var isPagination = true

    /**
     * The number is stored in the shared static PromotionShopMoreActivity.phoneNo on both paths,
     * so it is kept while the CALL_PHONE prompt with request code 334 is pending. With the
     * permission granted, a call dialog is shown unless one is already added. A null s makes the
     * !! throw.
     */
    override fun onTapPhone(s: String?) {
        if (mCustomerServicePhoneCallDialog.isAdded) {
            mCustomerServicePhoneCallDialog.dismiss()
        }
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            PromotionShopMoreActivity.phoneNo = s!!
            ActivityCompat.requestPermissions(
                requireActivity(), arrayOf(Manifest.permission.CALL_PHONE),
                334
            )
        } else {
            PromotionShopMoreActivity.phoneNo = s!!
            if (!phoneCallDialog.isAdded) {
                phoneCallDialog = PhoneCallDialog(PromotionShopMoreActivity.phoneNo)
                phoneCallDialog.show(childFragmentManager, "Dialog")
            }
        }
    }

    companion object {

        /**
         * Writes categoryId under the key that the categoryId getter reads back.
         */
        fun newInstance(categoryId: Long) = PromotionItemFragment().apply {
            arguments = Bundle().apply {
                putLong("mainCateogry", categoryId)
            }
        }

    }
}
