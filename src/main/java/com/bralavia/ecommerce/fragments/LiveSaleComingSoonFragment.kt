/*
 * Shows a bottom sheet listing upcoming live-sale items, with an optional title and a close
 * button, and lets the user open a product or add it to the cart. newInstance stores the title and
 * list in companion fields, which onCreateView reads through setData, which also binds the adapter
 * and starts observing cart responses. Item clicks come back through the delegate methods, and
 * both send a signed-out user to authentication. A successful add-to-cart response opens a
 * confirmation dialog, and onStart sets the sheet's height and expands it.
 */
package com.bralavia.ecommerce.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.LiveSaleComingSoonProductAdapter
import com.bralavia.ecommerce.delegates.LiveSaleProductItemDelegate
import com.bralavia.ecommerce.dialogs.SuccessfullyAddToCartDialog
import com.bralavia.ecommerce.model.LiveSaleItem
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.network.responses.base.AddToCartResponse
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewmodels.ProductDetailViewModel

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LiveSaleComingSoonFragment : BottomSheetDialogFragment(), LiveSaleProductItemDelegate {
    private var mSuccessfullyAddToCartDialog: SuccessfullyAddToCartDialog? = null
    /**
     * The adapter receives this fragment as its parameter, so its item clicks arrive at
     * onLiveSaleProductClicked and onAddToCartClicked.
     */
    val mLiveSaleComingSoonProductAdapter by inject<LiveSaleComingSoonProductAdapter>{ parametersOf(this) }
    lateinit var mContext: Context
    private lateinit var mView: View
    lateinit var mDialog: BottomSheetDialog
    val mProductDetailViewModel by viewModel<ProductDetailViewModel>()
    val userManager by inject<UserManager>()

    /**
     * Needs mView to be inflated already, so it runs from onCreateView; an empty title hides the
     * header instead of showing blank text.
     */
    fun setData() {
        if(mTitle=="")
            mView.findViewById<AppCompatTextView>(R.id.tv_coming_soon_products).visibility = View.GONE
        else{
            mView.findViewById<AppCompatTextView>(R.id.tv_coming_soon_products).text = mTitle
            mView.findViewById<AppCompatTextView>(R.id.tv_coming_soon_products).visibility = View.VISIBLE
        }

        mView.findViewById<RecyclerView>(R.id.rv_live_sale_coming_soon_products).apply {
            adapter = mLiveSaleComingSoonProductAdapter
            layoutManager = get<LinearLayoutManager>()
        }

        mLiveSaleComingSoonProductAdapter.setNewData(mLiveSaleItems)
        // Each call registers another observer on shoppingCartVO, tied to this fragment's
        // lifecycle.
        setDataResponse()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is kept in mDialog so setFullScreen can reach its behavior; setFullScreen
        // therefore relies on this having run first.
        mDialog = BottomSheetDialog(requireContext(),theme)
        return mDialog
    }

    fun setFullScreen() {
        (mDialog as? BottomSheetDialog)?.let {
            val behavior =  it.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onStart() {
        super.onStart()
        // 550dp converted to pixels
        val height = (550 * mView.context.resources.displayMetrics.density + 0.5f).toInt()
        val bottomSheet = dialog!!.findViewById<View>(com.karumi.dexter.R.id.design_bottom_sheet)!!
        val layoutParams = bottomSheet.layoutParams!!
        // The height is set on the sheet container before expanding, so STATE_EXPANDED opens to
        // this fixed height.
        layoutParams.height = height
        setFullScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.bottom_sheet_live_sale_dialog, container, false)
        setData()
        return mView
    }

    /**
     * These fields are shared by every instance, so the most recent newInstance call decides what
     * any instance of this sheet displays.
     */
    companion object{
        var mLiveSaleItems = mutableListOf<LiveSaleItem>()
        var mTitle = ""

        fun newInstance(title : String,dataList : MutableList<LiveSaleItem>): LiveSaleComingSoonFragment {
            mTitle = title
            // The caller's list is stored by reference, so later changes to it are seen here.
            mLiveSaleItems = dataList
            return LiveSaleComingSoonFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fabClose comes from the layout inflated into mView in onCreateView.
        mView.findViewById<FloatingActionButton>(R.id.fabClose).setOnClickListener {
            this.dismiss()
        }
    }

    override fun onLiveSaleProductClicked(data: LiveSaleItem) {
        if(userManager.isLogged())
            NavigationUtil.toProductDetail(mContext,data.productId,data.itemId)
        else
            NavigationUtil.toAuthentication(mContext)
    }

    override fun onAddToCartClicked(data: LiveSaleItem) {
        if(userManager.isLogged())
            // Adds a quantity of 1; the outcome is reported through shoppingCartVO, observed in
            // setDataResponse.
            mProductDetailViewModel.addToCart(AddToCartRequest(data.itemId,1))
        else
            NavigationUtil.toAuthentication(mContext)
    }

    fun setDataResponse(){
        // The confirmation opens only when the data is an AddToCartResponse with a non-null
        // shoppingCart and the response code is "1"; any other code shows nothing.
        mProductDetailViewModel.shoppingCartVO.observe(this, { response ->
            (response.data as AddToCartResponse?)?.let {
                if(it.data?.shoppingCart != null){
                    if(response.responseCode != "3"){
                        if (response.responseCode == "1")
                            showAddToCartDialog()
                    }
                }
            }
        })
    }

    fun showAddToCartDialog(){
        mSuccessfullyAddToCartDialog = SuccessfullyAddToCartDialog()
        mSuccessfullyAddToCartDialog!!.show(
            childFragmentManager, "SuccessfullyAddToCartDialog"
        )
        // Set after show, so the confirmation cannot be dismissed by back press or an outside
        // touch.
        mSuccessfullyAddToCartDialog!!.isCancelable = false
    }

    override fun getTheme(): Int {
        // Read by onCreateDialog when it builds the BottomSheetDialog.
        return R.style.BottomSheetDialogTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
