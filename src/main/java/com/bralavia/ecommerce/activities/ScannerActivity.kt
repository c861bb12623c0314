/*
 * Lets the user scan or type a gift card code, look it up, and move on to a top-up or OTP step. A
 * scanned code arrives through scanGiftCardViewModel.scannedData, and a typed one comes from
 * btn_confirm. Both go through callScanAPi, and the lookup result opens TopUpConfirmGiftCardDialog
 * and remembers the card number. Top-up and OTP responses then either swap in the success fragment
 * or open OTPScannerActivity. isManual records where the last code came from, and errors from
 * every response share one ConfirmationScanDialog.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.network.responses.GiftCardScanDetailResponse
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.RequestOptions
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.dialogs.ConfirmationScanDialog
import com.bralavia.ecommerce.dialogs.TopUpConfirmGiftCardDialog
import com.bralavia.ecommerce.fragments.FragmentScanGiftCardByZxing
import com.bralavia.ecommerce.fragments.ScanSuccessFragment
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.Status
import com.bralavia.ecommerce.network.responses.GiftCardTopUpResponse
import com.bralavia.ecommerce.utils.PlayServiceHelper
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.GiftCardOTPViewModel
import com.bralavia.ecommerce.viewmodels.GiftCardScanDetailViewModel
import com.bralavia.ecommerce.viewmodels.GiftCardTopUpViewModel
import com.bralavia.ecommerce.viewmodels.ScanGiftCardViewModel
import kotlinx.android.synthetic.main.activity_scanner.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScannerActivity : BaseActivity(), ConfirmationScanDialog.Delegate {

    val userManager: UserManager by inject()
    val scanGiftCardViewModel: ScanGiftCardViewModel by viewModel()
    val mGiftCardScanDetailViewModel: GiftCardScanDetailViewModel by viewModel()
    val mGiftCardTopUpViewModel: GiftCardTopUpViewModel by viewModel()
    val mGiftCardOTPViewModel: GiftCardOTPViewModel by viewModel()
    var mTopUpConfirmGiftCardDialog: TopUpConfirmGiftCardDialog? = null
    /**
     * True after a typed lookup and false after a scanned one; it is passed to the confirm dialog
     * and read by onTapConfirm.
     */
    var isManual = false
    /**
     * Single shared error dialog; showErrorDialog(message) shows it only when it is not already
     * visible, so repeated errors do not stack.
     */
    lateinit var showErrorDialog: ConfirmationScanDialog
    /**
     * Filled from the lookup response, then copied into the top-up response and passed to
     * OTPScannerActivity.
     */
    var cardNumber: String? = ""

    /**
     * Evaluated on first access, which is the showScanner call in onCreate.
     */
    val isPlayServiceAvailable by lazy {
        PlayServiceHelper.isGooglePlayServicesAvailable(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        setupActionBar()
        showScanner()
        populateUi()
        setObservers()
        onClickEvents()
        try {
            showErrorDialog = ConfirmationScanDialog(this, false, this)
        } catch (e: Exception) {
        }
    }

    fun populateUi() {
        val usr = userManager.getAccount()
        usr?.apply {
            ivProfilePic.loadRemoteImage(image, options = RequestOptions.circleCropTransform())
            tv_user_name.text = name
            tvNumber.text = phone
            tvCurrentAmount.text = cashBalanceText
        }
    }

    fun onClickEvents() {
        btn_confirm.setOnClickListener {
            isManual = true
            // Whitespace-only input counts as blank, so "  " shows the required message instead of
            // calling the API.
            if (ed_gift_card_number.text.isNullOrBlank()) showErrorDialog(getString(R.string.lbl_grift_card_number_is_required))
            else callScanAPi(ed_gift_card_number.text.toString())
        }
    }

    fun setObservers() {
        scanGiftCardViewModel.scannedData.observe(this, {
            // Null or blank scan results are ignored. A real code clears isManual so later dialogs
            // treat it as scanned.
            if (!it.isNullOrBlank()) {
                isManual = false
                callScanAPi(it)
            }
        })
        mGiftCardScanDetailViewModel.giftCardScanDetailResponse.observe(this, { response ->
            toggleProgress(response)
            showApiErrors(response)
            (response.data as GiftCardScanDetailResponse?)?.apply {
                // A fresh dialog is built for every lookup result and is told whether the code was
                // typed.
                mTopUpConfirmGiftCardDialog = TopUpConfirmGiftCardDialog(this, isManual)
                cardNumber = code
                if (mTopUpConfirmGiftCardDialog?.isAdded == false)
                    mTopUpConfirmGiftCardDialog?.show(supportFragmentManager, "confirm")
            }
        })

        mGiftCardTopUpViewModel.giftCardScanTopUpResponse.observe(this, { response ->
            toggleProgress(response)
            showApiErrors(response)
            (response.data as GiftCardTopUpResponse?)?.apply {
                // Copies the number saved from the lookup onto the top-up response so the success
                // fragment receives it.
                this.cardNumber = this@ScannerActivity.cardNumber
                showSuccess(this)
            }
        })
        mGiftCardOTPViewModel.giftCardOTPResponse.observe(this, { response ->
            toggleProgress(response)
            showApiErrors(response)
            response.data?.let {
                // Clears the typed number before leaving for the OTP screen.
                ed_gift_card_number.setText("")
                startActivity(OTPScannerActivity.newIntent(this, cardNumber))
            }
        })
    }

    override fun onBackPressed() {
        // Any exception thrown by the default back handling is caught and ignored.
        try {
            super.onBackPressed()
        } catch (e: Exception) {
        }
    }

    fun showSuccess(response: GiftCardTopUpResponse) {
        // Puts the success fragment into the same container as the scanner, replacing it under the
        // tag "success".
        supportFragmentManager?.beginTransaction()?.replace(R.id.container, ScanSuccessFragment.newInstance(response), "success")?.commit()
    }

    fun showScanner() {
        val fragment: Fragment = if (isPlayServiceAvailable) {
            FragmentScanGiftCardByZxing()
        } else {
            FragmentScanGiftCardByZxing()
        }
        supportFragmentManager?.beginTransaction()?.replace(R.id.container, fragment, "scan")?.commit()
    }

    fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener {
            finish()
        }
        tvAppBarTitle.text = this.getString(R.string.title_scan)
    }

    fun callScanAPi(code: String) {
        mGiftCardScanDetailViewModel.getGiftCardScanDetail(code)
    }

    fun showErrorDialog(message: String) {
        if (!showErrorDialog.isShow()) showErrorDialog.show(message)
    }

    /**
     * UNAUTHORIZED, NO_CONNECTION, SERVER_DOWN, VERSION_UPDATE and SESSION_EXPIRED go to the base
     * showErrors. ERROR_UNKNOWN shows the error's message if there is one. Any other status shows
     * only the first API error, so with two errors just the first appears. A null status shows
     * nothing.
     */
    fun showApiErrors(response: DataWrapper<*>) {
        response.status?.let {
            when (it) {
                Status.UNAUTHORIZED -> showErrors(response)
                Status.NO_CONNECTION -> showErrors(response)
                Status.SERVER_DOWN -> showErrors(response)
                Status.VERSION_UPDATE -> showErrors(response)
                Status.SESSION_EXPIRED -> showErrors(response)
                Status.ERROR_UNKNOWN -> response.error?.message?.let { msg ->
                    showErrorDialog(msg)
                }
                else -> {
                    response.apiErrors?.firstOrNull()?.let {
                        showErrorDialog(it.message)
                    }
                }
            }
        }
    }

    /**
     * Gives the base activity no default progress bar view.
     */
    override fun getDefaultProgressBar(): View? = null

    /**
     * Called when the error dialog is confirmed. After a scanned code the activity finishes, while
     * after a typed code it stays open for another try. Either way isManual then resets to false.
     */
    override fun onTapConfirm() {
        if (!isManual){
            finish()
        }
        isManual = false
    }

}
