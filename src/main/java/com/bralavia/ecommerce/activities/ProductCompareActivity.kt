/*
 * Compares two products side by side: the first id comes from the intent and the user picks the
 * second from a product list. onCreate requests a comparison with the first id and an empty second
 * id, builds the UI and registers the observer whose results bindData draws. Picking a second
 * product needs the last loaded model, whose category and sub-category data are sent to
 * ProductListActivity under request code 1009. onActivityResult stores the returned id and
 * requests the comparison again, so the same observer redraws both columns. setupUI must run
 * before any result is bound, because bindData uses the lateinit adapter it creates.
 */
package com.bralavia.ecommerce.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.ProductCompareAdapter
import com.bralavia.ecommerce.model.CompareProductModel
import com.bralavia.ecommerce.model.SubCategory
import com.bralavia.ecommerce.model.enum_.ChooserType
import com.bralavia.ecommerce.network.request.CompareProductRequest
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.CompareProductViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductCompareActivity : BaseActivity() {
    companion object {
        fun newIntent(context: Context, firstProductId: Long): Intent =
            Intent(
                context,
                ProductCompareActivity::class.java
            ).apply {
                putExtra(
                    "FIRST_PRODUCT_ID",
                    firstProductId
                )
            }
    }

    lateinit var mAdapter: ProductCompareAdapter
    /**
     * Last bound comparison result, or null until the first arrives; selectComparePhone shows
     * "Please wait!" while it is null.
     */
    private var mCompareProductViewModel: CompareProductModel? = null

    override fun getDefaultProgressBar(): View? = null

    val viewModel: CompareProductViewModel by viewModel()

    /**
     * Ids are kept as strings because CompareProductRequest takes them that way; an empty second
     * id means no second product has been chosen yet.
     */
    private var mFirstProductId: String = ""
    private var mSecondProductId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_compare)
        // A missing extra becomes the string "-1".
        mFirstProductId = intent.getLongExtra("FIRST_PRODUCT_ID", -1).toString()


        loadCompareProducts()
        setupActionBar()
        setupUI()
        setListeners()
        setObservers()
    }

    fun setObservers() {
        viewModel.compareProduct.observe(this, {
            it.run {
                toggleProgress(this)
                showErrors(this)
                (data as CompareProductModel?)?.run {
                    bindData(this)
                }
            }
        })
    }

    fun bindData(mCompareProductViewModel: CompareProductModel) {
        this.mCompareProductViewModel = mCompareProductViewModel
        findViewById<ImageView>(R.id.ivFirst).loadRemoteImage(mCompareProductViewModel.firstProductImgPath)
        findViewById<TextView>(R.id.tvFirstPhone).text =
            mCompareProductViewModel.firstProductName
        findViewById<TextView>(R.id.tvFirstPrice).text =
            mCompareProductViewModel.firstProductPrice
        // Before a pick, mSecondProductId is "", so the second column is hidden and the prompt is
        // shown; after a result such as "42" both columns show the returned data.
        if (mSecondProductId.isNotEmpty()) {
            findViewById<ImageView>(R.id.ivSecond).loadRemoteImage(mCompareProductViewModel.secondProductImgPath)
            findViewById<TextView>(R.id.tvSecondPhone).text =
                mCompareProductViewModel.secondProductName
            findViewById<TextView>(R.id.tvSecondPrice).text =
                mCompareProductViewModel.secondProductPrice
            findViewById<ConstraintLayout>(R.id.containerSecond).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSelectCompare).visibility = View.GONE
        } else {
            // INVISIBLE rather than GONE keeps the column's space, so the layout does not shift
            // when a product is later chosen.
            findViewById<ConstraintLayout>(R.id.containerSecond).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvSelectCompare).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSecondPrice).text = "-"

        }
        // The specification rows are refreshed on every result, whether or not a second product is
        // set.
        mAdapter.setNewData(mCompareProductViewModel.specification)
    }

    fun loadCompareProducts() {
        viewModel.compareProducts(
            CompareProductRequest(
                mFirstProductId,
                mSecondProductId
            )
        )
    }

    fun setListeners() {
        findViewById<MaterialButton>(R.id.btnChange).setOnClickListener {
            selectComparePhone()
        }

        findViewById<MaterialCardView>(R.id.cardSecondPhone).setOnClickListener {
            // The card only opens the picker while the slot is empty; once a product is chosen,
            // btnChange is the way to replace it.
            if (mSecondProductId.isEmpty()) {
                selectComparePhone()
            }
        }
    }

    fun selectComparePhone() {
        mCompareProductViewModel?.run {
            // Finds the first product's sub-category in the list so the picker opens on that
            // sub-category.
            val index =
                productSubCategoryList.indexOfFirst { it.id == mCompareProductViewModel!!.firstProductSubCategoryId }
            // Starts the list in compare mode filtered by sub-category; the code 1009 is what
            // onActivityResult checks to recognise the reply.
            startActivityForResult(Intent(
                applicationContext,
                ProductListActivity::class.java
            ).apply {
                putExtra(
                    "selected subCategory",
                    productSubCategoryList[index]
                )
                putExtra(
                    "mainCateogry",
                    mCompareProductViewModel!!.productCategory
                )
                putParcelableArrayListExtra(
                    "subCategories",
                    mCompareProductViewModel!!.productSubCategoryList as ArrayList<SubCategory>

                )
                putExtra("is_compare",true)
                putExtra("filter type", ChooserType.SUB_CATEGORY)
            }, 1009)
        } ?: run {
            // Reached only when no comparison result has been bound yet, since the picker's extras
            // come from that result.
            Toast.makeText(
                applicationContext,
                "Please wait!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun setupUI() {
        mAdapter = ProductCompareAdapter()
        findViewById<RecyclerView>(R.id.rvCompare).run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(
                applicationContext,
                LinearLayoutManager.VERTICAL,
                false
            )
            // Draws a divider between specification rows in the vertical list.
            addItemDecoration(
                DividerItemDecoration(
                    applicationContext,
                    LinearLayoutManager.VERTICAL
                )
            )
        }
    }

    fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        // Zero elevation removes the toolbar's shadow.
        supportActionBar?.elevation = 0F
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.defaultToolBar)
            .setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvAppBarTitle).text = getString(R.string.title_compare)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK && data != null) {
            // If the reply has no SECOND_PRODUCT_ID, the elvis return keeps the current second
            // product and skips the reload.
            mSecondProductId = data.getStringExtra("SECOND_PRODUCT_ID") ?: return
            loadCompareProducts()
        }
    }
}
