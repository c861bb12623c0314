/*
 * Shows one promotion's detail and its item list, and lets the user favourite, add to cart or open
 * each item. onCreate reads the promotion id from the launch intent, using a notification payload
 * when one is present. It asks PromotionArticleViewModel to load that promotion and then observes
 * the view model's LiveData streams. Detail results fill the header, item lists go to the adapter,
 * and cart and favourite results show toasts. Adapter callbacks arrive through
 * PromotionItemDelegate and go back to the same view model, so the observers report their outcome.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.network.responses.base.AddToCartResponse
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.PromotionDetailItemAdapter
import com.bralavia.ecommerce.delegates.PromotionItemDelegate
import com.bralavia.ecommerce.model.PromotionDetailItem
import com.bralavia.ecommerce.model.PromotionDetailObj
import com.bralavia.ecommerce.model.notification.PreOrderNotificationVo
import com.bralavia.ecommerce.model.notification.PromotionDetailNotificationVo
import com.bralavia.ecommerce.network.events.AddToWishListEvent
import com.bralavia.ecommerce.network.events.AddedToCartEvent
import com.bralavia.ecommerce.network.request.AddToCartRequest
import com.bralavia.ecommerce.network.request.PromotionDetailRequest
import com.bralavia.ecommerce.utils.AddToCartHelper
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.PromotionViewEvent
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.PromotionArticleViewModel

import kotlinx.android.synthetic.main.activity_promotion_article_detail.*

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromotionArticleDetailActivity : BaseActivity(), View.OnClickListener,
    PromotionItemDelegate {


    /**
     * These hold the deserialized notification payloads. Which one is set depends on the
     * "notificationPromotionDetailType" extra.
     */
    private var notificationPreOrderNotificationVo: PreOrderNotificationVo? = null
    private var notificationPromotionDetailNotificationVo: PromotionDetailNotificationVo? = null

    private val promoDetailViewModel: PromotionArticleViewModel by viewModel()
    private val addToCartHelper by lazy { AddToCartHelper(this) }
    /**
     * The adapter gets this activity as its PromotionItemDelegate, so item taps come back to
     * onFavClicked, onAddToCartClicked and onItemClicked.
     */
    private val mPromotionDetailItemAdapter by lazy { PromotionDetailItemAdapter(applicationContext, this) }

    override fun getDefaultProgressBar(): View {
        return findViewById(R.id.default_progress_bar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion_article_detail)

        setupActionBar()

        // -1 stays as the id when no branch below assigns one.
        var promoId: Long = -1
        try {
            // A missing or wrongly typed "notificationObject" throws at the cast. The empty catch
            // then leaves promoId at its last assigned value.
            if (intent.hasExtra("notificationType")) {
                if (intent.hasExtra("notificationPromotionDetailType")) {
                    notificationPromotionDetailNotificationVo =
                        intent.getSerializableExtra("notificationObject") as PromotionDetailNotificationVo
                    // The payload's promotionId comes first. If it is null, the plain "promoId"
                    // extra is used, and -1 if that extra is absent too.
                    promoId=notificationPromotionDetailNotificationVo!!.promotionId?.toLong()?:intent.getLongExtra("promoId", -1)

                 } else {
                    notificationPreOrderNotificationVo =
                        intent.getSerializableExtra("notificationObject") as PreOrderNotificationVo

                    promoId = notificationPreOrderNotificationVo!!.id

                }



            } else {

                 // newIntent only sets "promoId", so activities launched through it always take
                 // this branch.
                 promoId = intent.getLongExtra("promoId", -1)
            }
        } catch (ex: Exception) {
        }

        promoDetailViewModel.loadPromotionDetail(PromotionDetailRequest(promoId))

        // The container stays hidden until bindData receives a loaded promotion.
        container_promotion_detail.visibility = View.GONE

        rv_promotion_detail.setHasFixedSize(true)
        rv_promotion_detail.apply {
            // Koin supplies the LinearLayoutManager instance for this list.
            layoutManager = getKoin().get<LinearLayoutManager>()
            adapter = mPromotionDetailItemAdapter
        }

        setupObservers()
        onViewsClick()
    }

    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        defaultToolBar.setNavigationOnClickListener {
            onBackPressed()
        }

        tvAppBarTitle.text = getString(R.string.title_promotion_detail)
    }

    private fun setupObservers() {

        // Each response is passed to progress and error handling first. Binding happens only when
        // its data is a non-null PromotionDetailObj.
        promoDetailViewModel.promotionDetail.observe(this) { response ->
            toggleProgress(response)
            showErrors(response)

            (response.data as PromotionDetailObj?)?.let {
                bindData(it)
            }
        }

        promoDetailViewModel.promotionItemList.observe(this) {
            mPromotionDetailItemAdapter.setNewData(it)
        }
        promoDetailViewModel.shoppingCartVO.observe(this) { response ->

            toggleProgress(response)
            showErrors(response)
            // The toast and the saved cart count depend on the inner data being non-null. A
            // response whose AddToCartResponse carries null data only goes through error handling.
            addToCartHelper.handleErrors(response)
            (response.data as AddToCartResponse?)?.let {
                if (it.data != null) {
                    showToast("Successfully added to cart")
                    addToCartHelper.saveCartCount(response)
                }
            }
        }
        promoDetailViewModel.favStatus.observe(this) { response ->

            toggleProgress(response)
            showErrors(response)
            (response.data as FavStatus?)?.let {
                // The message is shown only for an error-free response with a non-blank message.
                // This gives the same feedback for adding and removing a favourite.
                if (!it.message.isNullOrBlank() && response.error == null)
                    showToast(it.message)
            }
        }
    }

    private fun bindData(obj: PromotionDetailObj) {

        // A missing promoItem is logged with id 0 and an empty name, but the container is still
        // made visible.
        logger?.logPromotionViewEvent(
            PromotionViewEvent(
                promotionId = obj.promoItem?.id ?: 0,
                promotionName = obj.promoItem?.promoTitle ?: ""
            )
        )

        container_promotion_detail.visibility = View.VISIBLE
        obj.promoItem?.let { promotion ->

            ivPromotion.loadRemoteImage(promotion.promotionImage)
            tvPromotionTitle.text = promotion.promoTitle
            tvPromoLongDesc.text = promotion.promotionLongDescription
        }
    }

    override fun onClick(p0: View?) {

    }

    private fun onViewsClick() {
    }

    companion object {
        fun newIntent(context: Context, promoId: Long): Intent {

            val intent = Intent(context, PromotionArticleDetailActivity::class.java)
            intent.putExtra("promoId", promoId)

            return intent
        }
    }

    override fun onFavClicked(data: PromotionDetailItem) {

        val productId = data.productId?.toLong() ?: return
        // A statusFavourite of 1 removes the favourite. Any other value, null included, adds it.
        // Items with a null productId returned early above.
        if (data.statusFavourite != 1) {

            logger?.logAddToWishListEvent(
                AddToWishListEvent(
                    data.name ?: "",
                    data.id ?: -1,
                    "Promotion Item List"
                )
            )
            promoDetailViewModel.addToFavourite(data.productId)
        } else {
            promoDetailViewModel.removeFavourite(data.productId)
        }
    }

    override fun onAddToCartClicked(data: PromotionDetailItem) {
        // Returning here when id is null means the data.id!! in the request below cannot be null.
        val productVarientId = data.id?.toLong() ?: return
        logger?.logAddToCartEvent(
            AddedToCartEvent(
                data.name,
                data.productId,
                productName = "",
                listName = "Promotion Item",
                productVarientId = data.id,
                variantPrice = data.price?.toDoubleOrNull() ?: 0.0
            )
        )
        // Each tap adds exactly one unit of this variant.
        promoDetailViewModel.addToCart(AddToCartRequest(data.id!!, 1))
    }

    override fun onItemClicked(data: PromotionDetailItem) {
        // Items without a productId do nothing when tapped. Otherwise the product id and the
        // variant id go to the product detail screen.
        val productId = data.productId?.toLong() ?: return
        NavigationUtil.toProductDetail(this, data.productId, data.id)
    }

}
