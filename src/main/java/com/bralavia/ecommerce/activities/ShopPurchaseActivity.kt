/*
 * Shows in-store purchase history filtered by a date range and an optional payment type. The From,
 * To and type buttons each change one filter field and then call load, which writes the dates onto
 * the buttons and asks the view model for the history. The result comes back through the
 * shopPurchaseHistory observer, which refills the injected adapter and shows or hides the empty
 * label. Payment types are fetched once at start and kept in paymentTypes for the type dialog.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.ShopPurchaseAdapter
import com.bralavia.ecommerce.delegates.ShopPurchaseDelegate
import com.bralavia.ecommerce.dialogs.CustomDatePickerDialog
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.PaymentType
import com.bralavia.ecommerce.model.ShopPurchaseHistory
import com.bralavia.ecommerce.model.ShopPurchaseHistoryObj
import com.bralavia.ecommerce.viewmodels.ShopPurchaseViewModel
import kotlinx.android.synthetic.main.activity_shop_purchase.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * In-store purchase history (no extras) between two dates (default: the last month); a row opens
 * PurchaseDetailActivity.
 */
class ShopPurchaseActivity : BaseActivity(), ShopPurchaseDelegate {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ShopPurchaseActivity::class.java)
    }

    private val viewModel: ShopPurchaseViewModel by viewModel()
    /**
     * Koin resolves the adapter lazily, on first access, and passes this activity, a
     * ShopPurchaseDelegate, to its definition as the parameter.
     */
    private val shopPurchaseAdapter: ShopPurchaseAdapter by inject { parametersOf(this) }
    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device language, so every date string
     * sent to loadShopPurchaseHistory has the yyyy-MM-dd form.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * One calendar month before now; when today's day number does not exist in the previous month,
     * Calendar clamps it to that month's last day, so the 31st becomes the 30th or the end of
     * February.
     */
    private var dateFrom = dateFormat.format(Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time)
    private var dateTo = dateFormat.format(Calendar.getInstance().time)
    /**
     * null means no payment-type filter, matching the first, "all" entry of the type dialog.
     */
    private var paymentType: Int? = null
    private var paymentTypes = listOf<PaymentType>()

    override fun getDefaultProgressBar(): View? = pbShopPurchase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_purchase)
        setSupportActionBar(shopPurchaseToolBar)
        shopPurchaseToolBar.setNavigationOnClickListener { onBackPressed() }

        rvShopPurchase.layoutManager = LinearLayoutManager(this)
        rvShopPurchase.adapter = shopPurchaseAdapter

        viewModel.shopPurchaseHistory.observe(this) {
            // Values that are not a DataWrapper are ignored; progress and errors are handled for
            // every wrapper before its data is checked.
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? ShopPurchaseHistoryObj)?.let { data ->
                shopPurchaseAdapter.setNewData(data.shopPurchaseHistoryList.toMutableList())
                // The empty label shows only when the returned list has no rows; a wrapper without
                // ShopPurchaseHistoryObj data leaves both the list and the label as they were.
                tvShopPurchaseEmpty.visibility =
                    if (data.shopPurchaseHistoryList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        // Keeps only the PaymentType elements; until this arrives paymentTypes is empty and the
        // dialog offers just the "all" entry.
        viewModel.purchaseTypes.observe(this) {
            ((it as? DataWrapper<*>)?.data as? List<*>)?.let { list -> paymentTypes = list.filterIsInstance<PaymentType>() }
        }
        btnShopPurchaseType.setOnClickListener {
            // Entry 0 is the "all" label and entry i is paymentTypes[i - 1], shown by its name, or
            // by its code when the name is null.
            val names = arrayOf(getString(R.string.lbl_all)) + paymentTypes.map { it.name ?: it.code }
            AlertDialog.Builder(this).setItems(names) { _, which ->
                paymentType = if (which == 0) null else paymentTypes[which - 1].id
                btnShopPurchaseType.text = names[which]
                load()
            }.show()
        }
        btnShopPurchaseFrom.setOnClickListener {
            // Each picker sets one end of the range and reloads at once with the other end
            // unchanged.
            CustomDatePickerDialog(this) { y, m, d -> dateFrom = format(y, m, d); load() }.show()
        }
        btnShopPurchaseTo.setOnClickListener {
            CustomDatePickerDialog(this) { y, m, d -> dateTo = format(y, m, d); load() }.show()
        }
        viewModel.loadPurchaseTypes()
        load()
    }

    /**
     * Sets the picked year, month and day on a calendar for now, so the time of day is kept, and
     * renders it in the same yyyy-MM-dd form as the defaults.
     */
    private fun format(year: Int, month: Int, day: Int): String =
        dateFormat.format(Calendar.getInstance().apply { set(year, month, day) }.time)

    /**
     * Every filter change goes through here, so the button labels always show the range that was
     * last requested.
     */
    private fun load() {
        btnShopPurchaseFrom.text = dateFrom
        btnShopPurchaseTo.text = dateTo
        viewModel.loadShopPurchaseHistory(dateFrom, dateTo, paymentType)
    }

    /**
     * Row taps from the adapter arrive here and open the detail screen for that purchase.
     */
    override fun onShopPurchaseClicked(data: ShopPurchaseHistory) {
        startActivity(PurchaseDetailActivity.newIntent(this, data))
    }
}
