package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.PreOrderProductDetailPagerAdapter
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PreOrderPreloadVO
import com.bralavia.ecommerce.viewmodels.PreOrderProductDetailViewModel
import kotlinx.android.synthetic.main.activity_pre_order_product_detail.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A pre-order product (extra "productId"): description and specification tabs (the fragments share
 * this activity's PreOrderProductDetailViewModel) and a pre-order button that loads the preload data
 * and opens PreOrderConfirmActivity.
 */
class PreOrderProductDetailActivity : BaseActivity() {

    companion object {
        const val KEY_PRODUCT_ID = "productId"

        fun newIntent(context: Context, productId: Long): Intent =
            Intent(context, PreOrderProductDetailActivity::class.java).putExtra(KEY_PRODUCT_ID, productId)
    }

    private val viewModel: PreOrderProductDetailViewModel by viewModel()
    private val pagerAdapter: PreOrderProductDetailPagerAdapter by inject {
        parametersOf(this, supportFragmentManager)
    }

    private val productId by lazy { intent.getLongExtra(KEY_PRODUCT_ID, -1L) }

    override fun getDefaultProgressBar(): View? = pbPreOrderProductDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_order_product_detail)
        setSupportActionBar(preOrderProductDetailToolBar)
        preOrderProductDetailToolBar.setNavigationOnClickListener { onBackPressed() }

        vpPreOrderProductDetail.adapter = pagerAdapter
        tlPreOrderProductDetail.setupWithViewPager(vpPreOrderProductDetail)

        viewModel.productDetail.observe(this) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
        }
        viewModel.preOrderPreload.observe(this) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? PreOrderPreloadVO)?.let { data ->
                startActivity(PreOrderConfirmActivity.newIntent(this, data))
            }
        }
        btnPreOrder.setOnClickListener { viewModel.loadPreOrderPreLoad(productId, emptyList()) }

        viewModel.loadProductDetail(productId)
    }
}
