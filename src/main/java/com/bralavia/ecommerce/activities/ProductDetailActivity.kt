package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.ProductDetailMultiImagePagerAdapter
import com.bralavia.ecommerce.adapters.ProductDetailPagerAdapter
import com.bralavia.ecommerce.model.CartItem
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.model.OrderPreloadVO
import com.bralavia.ecommerce.model.ProductDetail
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.utils.AddToCartHelper
import com.bralavia.ecommerce.viewmodels.ProductActionViewModel
import com.bralavia.ecommerce.viewmodels.ProductDetailViewModel
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_product_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A product (extras "productId", and "itemId" for one variant, -1 for the default): images per item
 * (MultiImageFragment pages), name and price, description and specification tabs (fragments sharing
 * this activity's ProductDetailViewModel), add to cart, buy now, compare and the favourite heart.
 */
class ProductDetailActivity : BaseActivity() {

    companion object {
        const val KEY_PRODUCT_ID = "productId"
        const val KEY_ITEM_ID = "itemId"

        fun newIntent(context: Context, productId: Long, itemId: Long = -1L): Intent =
            Intent(context, ProductDetailActivity::class.java)
                .putExtra(KEY_PRODUCT_ID, productId)
                .putExtra(KEY_ITEM_ID, itemId)
    }

    private val viewModel: ProductDetailViewModel by viewModel()
    private val productActionViewModel: ProductActionViewModel by viewModel()
    private val imagePagerAdapter by lazy { ProductDetailMultiImagePagerAdapter(supportFragmentManager) }
    private val productId by lazy { intent.getLongExtra(KEY_PRODUCT_ID, -1L) }
    private val itemId by lazy { intent.getLongExtra(KEY_ITEM_ID, -1L) }
    private var cartItemId = -1L
    private var isFavourite = false
    private val addToCartHelper by lazy { AddToCartHelper(this) }

    override fun getDefaultProgressBar(): View? = pbProductDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        setSupportActionBar(productDetailToolBar)
        productDetailToolBar.setNavigationOnClickListener { onBackPressed() }

        vpProductImages.adapter = imagePagerAdapter
        // Add to cart and buy now take the variant whose images are shown.
        vpProductImages.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (viewModel.productDetail.value?.data as? ProductDetail)?.let { cartItemId = it.itemList[position].id }
            }
        })
        vpProductDetail.adapter = ProductDetailPagerAdapter(this)
        val titles = listOf("Description", "Specification")
        TabLayoutMediator(tlProductDetail, vpProductDetail) { tab, position ->
            tab.text = titles[position]
        }.attach()

        viewModel.productDetail.observe(this) { wrapper ->
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? ProductDetail)?.let { populateUi(it) }
        }
        viewModel.shoppingCartVO.observe(this) { wrapper ->
            toggleProgress(wrapper)
            showErrors(wrapper)
            addToCartHelper.offerCustomerService(wrapper)
            if (wrapper.data != null && wrapper.responseCode == "1") {
                showToast("Successfully added to cart")
                addToCartHelper.saveCartCount(wrapper)
            }
        }
        btnProductAddToCart.setOnClickListener {
            viewModel.addToCart(AddToCartRequest(if (cartItemId != -1L) cartItemId else productId, 1))
        }
        viewModel.orderPreloadData.observe(this) { wrapper ->
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? OrderPreloadVO)?.let { preload ->
                startActivity(
                    Intent(this, ProductOrderActivity::class.java)
                        .putExtra("cart ids", ArrayList(preload.cartList.map { item -> item.id }))
                )
            }
        }
        btnProductBuyNow.setOnClickListener { viewModel.buyNow(listOf(CartItem(cartItemId)), -1L) }
        btnProductCompare.setOnClickListener { startActivity(ProductCompareActivity.newIntent(this, productId)) }
        productActionViewModel.favStatus.observe(this) { wrapper ->
            showErrors(wrapper)
            (wrapper.data as? FavStatus)?.let { showFavourite(it.isFavourite) }
        }
        ivProductFav.setOnClickListener {
            if (isFavourite) productActionViewModel.removeFavourite(productId)
            else productActionViewModel.addToFavourite(productId)
        }

        viewModel.loadProductDetail(productId, if (itemId != -1L) itemId.toString() else "")
    }

    private fun populateUi(data: ProductDetail) {
        productDetailToolBar.title = data.name ?: ""
        tvProductName.text = data.name
        tvProductPrice.text = data.priceText
        cartItemId = data.itemList.firstOrNull { it.id == itemId }?.id ?: data.itemList.firstOrNull()?.id ?: -1L
        imagePagerAdapter.setVideoId(data.videoId ?: "")
        imagePagerAdapter.setData(data.itemList)
        vpProductImages.currentItem = data.itemList.indexOfFirst { it.id == cartItemId }
        showFavourite(data.isFavourite == 1)
    }

    private fun showFavourite(favourite: Boolean) {
        isFavourite = favourite
        ivProductFav.setImageResource(if (favourite) R.drawable.ic_heart_fill else R.drawable.ic_heart)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        addToCartHelper.onRequestPermissionsResult(requestCode)
    }
}
