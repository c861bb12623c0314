/*
 * Lists super-sale packages and turns taps on them into cart or order requests. onCreate wires
 * three observers to the view model (package list, add-to-cart reply and order preload) and then
 * requests the list. The row holders call back through SuperSalePackageDelegate, and the add and
 * buy handlers send requests whose replies arrive at those observers. AddToCartHelper is shared by
 * the add-to-cart observer and the permission callback.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.SuperSalePackageDelegate
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.OrderPreloadVO
import com.bralavia.ecommerce.model.ProductVO
import com.bralavia.ecommerce.model.SuperSalePackageListVO
import com.bralavia.ecommerce.model.SuperSaleSubItemListVO
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.utils.AddToCartHelper
import com.bralavia.ecommerce.viewholders.SuperSalePackageViewHolder
import com.bralavia.ecommerce.viewmodels.SuperSalePackageViewModel
import kotlinx.android.synthetic.main.activity_super_sale_package.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The super-sale packages (no extras): each package's items and total, add to cart, and buy now,
 * which loads the order preload for the package and opens the order screen with its cart ids.
 */
class SuperSalePackageActivity : BaseActivity(), SuperSalePackageDelegate {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, SuperSalePackageActivity::class.java)
    }

    private val viewModel: SuperSalePackageViewModel by viewModel()
    /**
     * Rows are bound by this private adapter instead of BaseAdapter, so holders get only
     * populateUi; taps reach this activity through the delegate handed to each holder.
     */
    private val packageAdapter = PackageAdapter(this)
    /**
     * Built on first use and then kept, so the add-to-cart observer and the permission result work
     * with the same helper.
     */
    private val addToCartHelper by lazy { AddToCartHelper(this) }

    override fun getDefaultProgressBar(): View? = pbSuperSalePackage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_super_sale_package)
        setSupportActionBar(superSalePackageToolBar)
        superSalePackageToolBar.setNavigationOnClickListener { onBackPressed() }

        rvSuperSalePackage.layoutManager = LinearLayoutManager(this)
        rvSuperSalePackage.adapter = packageAdapter

        viewModel.response.observe(this) {
            // Values that are not a DataWrapper are ignored; only SuperSalePackageListVO elements
            // of the list are shown, so other element types are dropped before binding.
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? List<*>)?.let { packages ->
                packageAdapter.setNewData(packages.filterIsInstance<SuperSalePackageListVO>())
            }
        }
        viewModel.shoppingCartVO.observe(this) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            // The helper sees every add-to-cart reply, whether or not it passes the success check
            // below.
            addToCartHelper.offerCustomerService(wrapper)
            // Only a reply with data and response code "1" shows the toast and stores the cart
            // count; any other reply gets just the progress, error and helper handling above.
            if (wrapper.data != null && wrapper.responseCode == "1") {
                showToast("Successfully added to cart")
                addToCartHelper.saveCartCount(wrapper)
            }
        }
        // A preload with data opens the order screen with the ids of its cart lines, wrapped in an
        // ArrayList so they go in as a Serializable extra under "cart ids", the key the order
        // screen has to read.
        viewModel.orderPreloadData.observe(this) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? OrderPreloadVO)?.let { preload ->
                startActivity(
                    Intent(this, ProductOrderActivity::class.java)
                        .putExtra("cart ids", ArrayList(preload.cartList.map { item -> item.id }))
                )
            }
        }
        // Only the package list is requested at start; the other two observers fire only after a
        // tap.
        viewModel.loadSuperSale()
    }

    override fun onTapAddtoCart(data: SuperSalePackageListVO) {
        // Sends the package id to the view model; the reply arrives at the shoppingCartVO
        // observer.
        viewModel.addToCart(AddToCartRequest(data.id, 1))
    }

    override fun onTapBuyNow(data: SuperSalePackageListVO) {
        // The package is sent as a single ProductVO holding its id; the reply arrives at the
        // orderPreloadData observer, which opens the order screen.
        viewModel.buyNow(listOf(ProductVO(data.id)), -1L)
    }

    override fun onTapSubItem(data: SuperSaleSubItemListVO) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is forwarded after the default handling so the helper can act on the
        // permission reply.
        addToCartHelper.onRequestPermissionsResult(requestCode)
    }

    /**
     * Plain list adapter for the packages; it keeps no selection or other per-row state.
     */
    private class PackageAdapter(val delegate: SuperSalePackageDelegate) :
        RecyclerView.Adapter<SuperSalePackageViewHolder>() {

        private var packages = listOf<SuperSalePackageListVO>()

        /**
         * Replaces the list reference and rebinds every row; no diff is made, so rows are not
         * animated.
         */
        fun setNewData(data: List<SuperSalePackageListVO>) {
            packages = data
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SuperSalePackageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_super_sale_package_row, parent, false),
            delegate
        )

        /**
         * position is always inside packages, since getItemCount reports its size.
         */
        override fun onBindViewHolder(holder: SuperSalePackageViewHolder, position: Int) {
            holder.populateUi(packages[position])
        }

        override fun getItemCount() = packages.size
    }
}
