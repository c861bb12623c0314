/*
 * Shows a pre-order confirmation screen. It fills the contact fields, estimated cost and item
 * count from preload data passed in the launching Intent or pushed later by the view model, and
 * lets the user change the quantity of the first cart item. The quantity buttons and the verify
 * button call into the view model, whose LiveData results redraw the screen or, once an order is
 * placed, open the detail screen and close this one. Removing the last unit asks for confirmation,
 * and confirming finishes the activity. Phone taps go through a CALL_PHONE permission request, and
 * the tapped number is kept in phoneToCall so the permission callback can retry.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.model.PreOrderDetailVO
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.PreOrderCartItemAdapter
import com.bralavia.ecommerce.delegates.PhoneCallDelegate
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.dialogs.CustomerServicePhoneCallDialog
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.model.PreOrderCartItemVo
import com.bralavia.ecommerce.model.PreOrderPreloadVO
import com.bralavia.ecommerce.utils.setTextIfEmpty
import com.bralavia.ecommerce.viewholders.PreOrderCartItemViewHolder
import com.bralavia.ecommerce.viewmodels.PreOrderConfirmViewModel

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PreOrderConfirmActivity : BaseActivity(), PreOrderCartItemViewHolder.Delegate,
    ConfirmationDialog.Delegate,
    PhoneCallDelegate {
    override fun getDefaultProgressBar(): View = findViewById<ProgressBar>(R.id.default_progress_bar)

    /**
     * Read lazily from the Intent extra that newIntent writes; it is null when that extra is
     * missing, and then onCreate skips the first populateUi.
     */
    val preLoadedData: PreOrderPreloadVO? by lazy { intent.getParcelableExtra("preLoadedData") }

    val viewModel: PreOrderConfirmViewModel by viewModel()
    /**
     * Koin builds the adapter with this activity as a parameter, so item callbacks can come back
     * through PreOrderCartItemViewHolder.Delegate.
     */
    val preOrderCartItemAdapter: PreOrderCartItemAdapter by inject { parametersOf(this) }

    /**
     * Lazy, so the dialog is built only on first use; this activity is its delegate, and
     * confirming arrives at onTapConfirm.
     */
    private val cancelConfirmationDialog by lazy {
        ConfirmationDialog(
            activity = this, isYes = true,
            delegate = this
        )
    }
    /**
     * Created with an empty list; the servicePhones observer sets the phones and message before
     * each show.
     */
    var mCustomerServicePhoneCallDialog =
        CustomerServicePhoneCallDialog(
            "", this,
            arrayListOf()
        )
    private var phoneToCall: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pre_order_confirm)

        // These need the inflated layout, so they run after setContentView; preload data is
        // applied last so the adapter is already attached to the RecyclerView.
        setupActionBar()
        setupUi()
        setListeners()
        setObservers()

        preLoadedData?.run {
            populateUi(this)
        }
    }

    fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        findViewById<Toolbar>(R.id.defaultToolBar).setNavigationOnClickListener {
            onBackPressed()
        }

        val title = findViewById<TextView>(R.id.tvAppBarTitle)
        title.text = getString(R.string.title_pre_order_submit)

    }

    fun setupUi() {
        val rv = findViewById<RecyclerView>(R.id.rvCart)
        rv.adapter = preOrderCartItemAdapter
        rv.layoutManager = getKoin().get<LinearLayoutManager>()
    }

    fun setListeners() {
        findViewById<MaterialButton>(R.id.btnVerify).setOnClickListener {
            makeOrder()
        }

        findViewById<ImageButton>(R.id.btnAdd).setOnClickListener {
            // The current quantity is read back from the displayed count, and text that does not
            // parse counts as 0, so add then requests 1. Only the first cart item is targeted;
            // with no items the id sent is -1.
            val quantity = findViewById<TextView>(R.id.tvItemCount).text.toString().toIntOrNull() ?: 0
            viewModel.updateQuantity(preOrderCartItemAdapter.getItemAt(0)?.id ?: -1, quantity+1)
        }

        findViewById<ImageButton>(R.id.btnRemove).setOnClickListener {
            val quantity = findViewById<TextView>(R.id.tvItemCount).text.toString().toIntOrNull() ?: 0
            val newQuantity = quantity-1

            // Example: when the count shows 1, newQuantity is 0, so no update is sent; the user is
            // asked to cancel instead, and confirming finishes the screen.
            if (newQuantity < 1) {
                cancelConfirmationDialog.show("Are you sure to cancel the order?")
            } else {
                viewModel.updateQuantity(preOrderCartItemAdapter.getItemAt(0)?.id ?: -1, newQuantity)
            }

        }
    }

    fun makeOrder() {
        val name = findViewById<EditText>(R.id.etName).text.toString()
        val phone = findViewById<EditText>(R.id.etPhone).text.toString()
        val remark = findViewById<EditText>(R.id.etRemark).text.toString()

        // Name and phone are required and remark may be empty; on the first blank field a toast is
        // shown and nothing is sent.
        if (name.isBlank()) {
            showToast("Please enter contact name")
            return
        }
        if (phone.isBlank()) {
            showToast("Please enter contact phone number.")
            return
        }

        val cartItem = preOrderCartItemAdapter.getItemAt(0)

        // The view model's tempOrderData is filled before makeOrder is called; quantity falls back
        // to 1 and cartId to null when the adapter has no first item.
        viewModel.tempOrderData.apply {
            this.name = name
            this.phone = phone
            this.remark = remark
            this.quantity = cartItem?.quantity ?: 1
            this.cartId = cartItem?.id
        }

        viewModel.makeOrder()
    }

    fun setObservers() {
        viewModel.preOrderPreloadVO.observe(this) { result ->
            result ?: return@observe

            // Null results are skipped; for others, progress and errors are handled before any
            // data is shown.
            toggleProgress(result)
            showErrors(result)

            result.data?.run {
                populateUi(this)
            }
        }

        viewModel.orderDetail.observe(this) { result ->
            toggleProgress(result)
            showErrors(result)

            (result.data as PreOrderDetailVO?)?.run {
                startActivity(PreOrderDetailActivity.newIntent(this@PreOrderConfirmActivity, this.orderId, true))
                finish()
            }
        }


        viewModel.servicePhones.observe(this) { contactCustomerServiceVo ->
            if (!mCustomerServicePhoneCallDialog.isAdded && contactCustomerServiceVo != null) {
                mCustomerServicePhoneCallDialog.setPhoneList(
                    contactCustomerServiceVo.phones,
                    contactCustomerServiceVo.message
                )
                mCustomerServicePhoneCallDialog.show(supportFragmentManager, "Dialog")
            }
        }
    }

    fun populateUi(preLoadedData: PreOrderPreloadVO) {
        findViewById<EditText>(R.id.etName).setTextIfEmpty(preLoadedData.customerName)
        findViewById<EditText>(R.id.etPhone).setTextIfEmpty(preLoadedData.customerPhone)
        findViewById<TextView>(R.id.tvEstimatedCost).text = preLoadedData.totalCostText

        findViewById<TextView>(R.id.tvItemCount).text = preLoadedData.cartItemList.firstOrNull()?.quantity.toString()

        // Replaces the adapter's items; the quantity buttons and makeOrder use only the first of
        // them.
        preOrderCartItemAdapter.setNewData(preLoadedData.cartItemList)
    }

    override fun onTapConfirm() {
        finish()
    }

    override fun onItemClicked(data: PreOrderCartItemVo, view: View) {

    }

    /**
     * Any open customer service dialog is dismissed first. Without the permission, the number is
     * kept and a request is made, and a grant calls this method again. With the permission, a new
     * PhoneCallDialog for the number is shown, unless one is already attached or the number is
     * null.
     */
    override fun onTapPhone(phoneToCall: String?) {
        this.phoneToCall = phoneToCall
        if (mCustomerServicePhoneCallDialog.isAdded) {
            mCustomerServicePhoneCallDialog.dismiss()
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 334)
        } else if (!phoneCallDialog.isAdded && phoneToCall != null) {
            phoneCallDialog = PhoneCallDialog(phoneToCall)
            phoneCallDialog.show(supportFragmentManager, "Dialog")
        }
    }

    /**
     * Starts with an empty number and is replaced each time onTapPhone shows a call dialog.
     */
    var phoneCallDialog = PhoneCallDialog("")

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            334 -> {
                // The permission is checked again instead of reading grantResults; on grant the
                // stored phoneToCall is retried, and on denial nothing happens.
                if (ContextCompat
                        .checkSelfPermission(
                            this,
                            Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED
                ) {
                    onTapPhone(phoneToCall)
                }
            }
        }
    }

    companion object {
        /**
         * The extra key here must match the one preLoadedData reads, or the screen opens without
         * preload data.
         */
        fun newIntent(ctx: Context, preLoadedData: PreOrderPreloadVO): Intent {
            return Intent(ctx, PreOrderConfirmActivity::class.java).apply {
                putExtra("preLoadedData", preLoadedData)
            }
        }
    }
}
