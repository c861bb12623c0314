/*
 * Shows one purchase invoice and lets the user dial the branch or open its PDF slip. onCreate
 * reads a ShopPurchaseHistory from the intent and asks PurchaseDetailViewModel to load the detail.
 * The purchaseDetail observer caches each loaded detail and fills the views. The phone group and
 * PDF button act on that cached detail, so they do nothing until a load succeeds. A PDF request
 * goes back through the view model, and its observer opens the slip in WebViewActivity.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.model.PurchaseSlip
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.PurchaseItemAdapter
import com.bralavia.ecommerce.model.PurchaseDetail
import com.bralavia.ecommerce.model.ShopPurchaseHistory
import com.bralavia.ecommerce.utils.setOnGroupClickListener
import com.bralavia.ecommerce.viewmodels.PurchaseDetailViewModel

import kotlinx.android.synthetic.main.activity_purchase_detail.*

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Purchase Detail Activity
 */
class PurchaseDetailActivity : BaseActivity() {
    /**
     * Null until the first successful load; the click handlers read it with safe calls, so taps
     * before then are ignored.
     */
    private var purchaseDetail: PurchaseDetail? = null
    private val purchaseItemAdapter: PurchaseItemAdapter by inject()
    private val purchaseDetailViewModel: PurchaseDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_detail)
        setupActionBar()
        rvPurchaseItems.apply {
            adapter = purchaseItemAdapter
            layoutManager = get<LinearLayoutManager>()
        }
        // A null or blank branch number is ignored rather than opening an empty dialer.
        gpBranchPhone.setOnGroupClickListener {
            purchaseDetail?.branchPhoneNumber?.let {
                if (it.isNotBlank()) {
                    callPhone(it)
                }
            }
        }
        // Uses the invoice number and date from the loaded detail, not from the intent extra.
        btnGetPdf.setOnClickListener {
            purchaseDetail?.let { purchaseDetail ->
                purchaseDetailViewModel.loadPurchaseSlip(
                    purchaseDetail.invoiceNumber,
                    purchaseDetail.purchasedDate
                )
            }
        }
        loadData()
        setObservers()
    }

    /**
     * Re-reads the extra on each access; if it is missing the getter returns null and loadData
     * requests nothing.
     */
    private val purchaseHistory get() = intent.getParcelableExtra<ShopPurchaseHistory>(KEY_DATA)

    private fun loadData() {
        purchaseHistory?.let { data ->
            purchaseDetailViewModel.loadPurchaseDetail(data.invoiceNumber, data.date)
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        tvAppBarTitle.text = getString(R.string.title_purchase_detail)
    }

    private fun setObservers() {
        // Every emission updates the progress bar and errors; only emissions carrying data update
        // the cache and the views.
        purchaseDetailViewModel.purchaseDetail.observe(this, {
            toggleProgress(it)
            showErrors(it)
            (it.data as PurchaseDetail?)?.let { data ->
                purchaseDetail = data
                populateUi(data)
            }
        })
        // Uses the button's own progress indicator so the page-level progress bar is left alone.
        purchaseDetailViewModel.purchaseSlip.observe(this, {
            toggleGetPdfProgress(it.isLoading)
            showErrors(it)
            (it.data as PurchaseSlip?)?.let { data ->
                startActivity(
                    WebViewActivity.newIntent(
                        this,
                        "https://docs.google.com/gview?embedded=true&url=" + data.pdfSlip,
                        getString(R.string.app_name)
                    )
                )
            }
        })
    }

    private fun populateUi(detail: PurchaseDetail) {
        tvInvoiceNumber.text = detail.invoiceNumber
        tvPurchasedAt.text = detail.purchaseDateTime
        tvSalePerson.text = detail.salesPerson
        tvBranchName.text = detail.branchName
        tvBranchAddress.text = detail.branchAddress
        tvBranchPhone.text = detail.branchPhoneNumber
        // Missing discount, commission, tax and item-cost texts fall back to a fixed zero label;
        // the total has no fallback.
        tvTotalDiscount.text = detail.totalDiscountDesc ?: "0 Ks"
        tvTotalCommission.text = detail.totalCommissionDesc ?: "0 Ks"
        tvTotalTax.text = detail.totalTaxDesc ?: "0 Ks"
        tvItemCost.text = detail.totalItemCostDesc ?: "0 Ks"
        tvTotal.text = detail.totalAmountDesc
        // The PDF button is shown only when the detail's flag allows it, so the slip request
        // cannot be made otherwise.
        if (detail.isPdfSlipButtonVisible) {
            btnGetPdf.visibility = View.VISIBLE
        } else {
            btnGetPdf.visibility = View.GONE
        }

        // Replaces the item list with the items of this detail.
        purchaseItemAdapter.setNewData(detail.purchasedItemList)
    }

    override fun getDefaultProgressBar(): View? = default_progress_bar

    private fun toggleGetPdfProgress(isLoading: Boolean) {
        if (isLoading) {
            btnGetPdfProgress.visibility = View.VISIBLE
        } else {
            btnGetPdfProgress.visibility = View.GONE
        }
    }

    private fun callPhone(phoneNumber: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE permission
        // is needed.
        startActivity(
                Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${phoneNumber}")
                )
        )
    }

    companion object {
        /**
         * The same key is used by newIntent to write the extra and by purchaseHistory to read it.
         */
        private const val KEY_DATA = "data"
        fun newIntent(
                context: Context,
                data: ShopPurchaseHistory
        ): Intent {
            // The ShopPurchaseHistory is passed as a Parcelable extra.
            return Intent(context, PurchaseDetailActivity::class.java).putExtra(
                KEY_DATA,
                data
            )
        }
    }
}
