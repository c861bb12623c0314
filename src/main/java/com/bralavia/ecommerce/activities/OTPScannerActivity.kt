/*
 * Verifies a six-digit OTP typed into six single-character fields and uses it to top up the gift
 * card whose code comes in the launching intent. newIntent stores that code under the "CODE"
 * extra, which the verify button and the top-up observer both read back. onCreate inflates the
 * layout and starts the resend countdown, wires the fields and buttons, attaches the two
 * view-model observers, and then creates the shared error dialog. A successful top-up swaps in
 * ScanSuccessFragment, and failed responses reach the user through showApiErrors or the dialog. A
 * 30-second CountDownTimer controls when the resend button shows; onStop cancels it and onStart
 * restarts it if it had not finished.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.network.responses.base.BaseResponse
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.dialogs.ConfirmationScanDialog
import com.bralavia.ecommerce.fragments.ScanSuccessFragment
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.Status
import com.bralavia.ecommerce.network.responses.GiftCardTopUpResponse
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewmodels.GiftCardOTPViewModel
import com.bralavia.ecommerce.viewmodels.GiftCardTopUpViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OTPScannerActivity : BaseActivity(), ConfirmationScanDialog.Delegate {
    val userManager: UserManager by inject()
    val mGiftCardOTPViewModel: GiftCardOTPViewModel by viewModel()
    val mGiftCardTopUpViewModel: GiftCardTopUpViewModel by viewModel()
    /**
     * Created in initLayout, which onCreate runs first; the resend button, onStop and onStart all
     * use this one instance.
     */
    private lateinit var otpTimer: CountDownTimer
    /**
     * Set true on every tick and false only in onFinish. Cancelling in onStop does not call
     * onFinish, so the flag stays true and onStart restarts the countdown.
     */
    private var otpTimerRunning = false
    /**
     * One dialog instance shared by both observers and showErrorDialog. It is lateinit, so it must
     * be assigned before any response is delivered.
     */
    private lateinit var showErrorDialog: ConfirmationScanDialog

    /**
     * Overrides BaseActivity's hook with the layout's default progress bar.
     */
    override fun getDefaultProgressBar(): View {
        return findViewById<ProgressBar>(R.id.default_progress_bar)
    }

    companion object {
        /**
         * A null code is stored as is; both readers of "CODE" turn a missing value into an empty
         * string.
         */
        fun newIntent(context: Context, code: String?): Intent {
            val intent = Intent(context, OTPScannerActivity::class.java)
            intent.putExtra("CODE", code)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_o_t_p_scanner)
        initLayout()
        onClickEvents()
        setObservers()

        try {

            showErrorDialog = ConfirmationScanDialog(this, false, this)
        } catch (e: Exception) {

        }
    }

    /**
     * Registers both observers with this activity as lifecycle owner, so results arrive only while
     * it is started.
     */
    fun setObservers() {
        mGiftCardOTPViewModel.giftCardOTPResponse.observe(this) { response ->
            toggleProgress(response)
            // The OTP-request response first goes through the generic status handling, then its
            // body decides between a toast and the dialog.
            showApiErrors(response)
            (response.data as BaseResponse?)?.let { result ->
                if (result.isResponseSuccess()) {
                    Toast.makeText(applicationContext, result.message, Toast.LENGTH_SHORT).show()
                } else {
                    // A failed body prefers its first entry in errors and falls back to the
                    // top-level message. This calls show directly, bypassing the already-showing
                    // check in showErrorDialog.
                    val isScanError = result.errors.isNotEmpty()
                    if (isScanError) {
                        showErrorDialog.show(result.errors[0].message)
                    } else {
                        showErrorDialog.show(result.message!!)
                    }
                }
            }
        }

        // Top-up results go through the same progress and error handling as the OTP request before
        // any success is shown.
        mGiftCardTopUpViewModel.giftCardScanTopUpResponse.observe(this) { response ->
            toggleProgress(response)
            showApiErrors(response)
            (response.data as GiftCardTopUpResponse?)?.let { result ->
                result.cardNumber = intent.getStringExtra("CODE") ?: ""
                // Before the success screen is shown, the card number is overwritten with the code
                // this activity was launched with, or "" if there was none.
                showSuccess(result)
            }
        }
    }

    fun showSuccess(response: GiftCardTopUpResponse) {
        // Replace rather than add, so a second success swaps out the first fragment under the same
        // "success" tag.
        supportFragmentManager.beginTransaction().replace(
            R.id.success_fragment_container,
            ScanSuccessFragment.newInstance(response),
            "success"
        ).commit()
    }

    /**
     * Chooses how a wrapped response's failure reaches the user based on its status.
     */
    fun showApiErrors(response: DataWrapper<*>) {
        when (response.status) {
            // A null status shows nothing.
            null -> {
            }
            Status.ERROR_UNKNOWN -> {
                response.error?.message?.let {
                    showErrorDialog(it)
                }
            }
            // These session and connectivity statuses go to showErrors rather than the dialog.
            Status.UNAUTHORIZED, Status.NO_CONNECTION,
            Status.SERVER_DOWN, Status.VERSION_UPDATE, Status.SESSION_EXPIRED -> {
                showErrors(response)
            }
            else -> {
                // Any other status shows only the first API error's message, and nothing if the
                // list is null or empty.
                val errorMessage = response.apiErrors?.firstOrNull()?.message
                errorMessage?.let {
                    showErrorDialog(it)
                }
            }
        }
    }

    /**
     * Does nothing while the dialog is already visible, so the first error message stays on
     * screen.
     */
    fun showErrorDialog(errorMessage: String) {
        if (!showErrorDialog.isShow()) {
            showErrorDialog.show(errorMessage)
        }
    }

    fun onClickEvents() {
        // Each field moves focus forward once it gets text, and fields 2 to 6 move focus back when
        // cleared. Field 1 only moves forward and field 6 only moves back.
        findViewById<EditText>(R.id.etOtp1).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0?.isNotEmpty()!!) {
                    findViewById<EditText>(R.id.etOtp2).requestFocus()
                }
            }
        })

        findViewById<EditText>(R.id.etOtp2).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0?.isEmpty()!!) {
                    findViewById<EditText>(R.id.etOtp1).requestFocus()
                } else {
                    findViewById<EditText>(R.id.etOtp3).requestFocus()
                }
            }
        })

        findViewById<EditText>(R.id.etOtp3).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0?.isEmpty()!!) {
                    findViewById<EditText>(R.id.etOtp2).requestFocus()
                } else {
                    findViewById<EditText>(R.id.etOtp4).requestFocus()
                }
            }
        })

        findViewById<EditText>(R.id.etOtp4).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0?.isEmpty()!!) {
                    findViewById<EditText>(R.id.etOtp3).requestFocus()
                } else {
                    findViewById<EditText>(R.id.etOtp5).requestFocus()
                }
            }
        })

        findViewById<EditText>(R.id.etOtp5).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0?.isEmpty()!!) {
                    findViewById<EditText>(R.id.etOtp4).requestFocus()
                } else {
                    findViewById<EditText>(R.id.etOtp6).requestFocus()
                }
            }
        })

        findViewById<EditText>(R.id.etOtp6).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0?.isEmpty()!!) {
                    findViewById<EditText>(R.id.etOtp5).requestFocus()
                }
            }
        })

        // Shows the account phone number, or blank when there is no account.
        findViewById<TextView>(R.id.tvPhone).text = userManager.getAccount()?.phone ?: ""

        findViewById<Toolbar>(R.id.defaultToolBar).setNavigationOnClickListener {
            onBackPressed()
        }

        // Asks for a new OTP and restarts the countdown from the full 30 seconds, which hides this
        // button again on the first tick.
        findViewById<MaterialButton>(R.id.btnResendCode).setOnClickListener {
            mGiftCardOTPViewModel.getGiftCardOTP()
            otpTimer.start()
        }

        findViewById<MaterialButton>(R.id.btnVerify).setOnClickListener {
            // The six fields are joined in order. For example, "1","2","3","4","5","6" gives
            // "123456", while one empty field gives length 5 and the toast below.
            val code: String = "" +
                    findViewById<EditText>(R.id.etOtp1).text.toString() +
                    findViewById<EditText>(R.id.etOtp2).text.toString() +
                    findViewById<EditText>(R.id.etOtp3).text.toString() +
                    findViewById<EditText>(R.id.etOtp4).text.toString() +
                    findViewById<EditText>(R.id.etOtp5).text.toString() +
                    findViewById<EditText>(R.id.etOtp6).text.toString()

            if (code.length == 6) {
                // The gift card code from the intent is sent together with the joined OTP.
                val giftCardCode = intent.getStringExtra("CODE") ?: ""
                val remark = 1
                mGiftCardTopUpViewModel.getGiftCardTopUp(giftCardCode, remark, code)
            } else {
                this@OTPScannerActivity.showToast("Please enter valid otp")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops ticks while the screen is not visible. otpTimerRunning is left unchanged.
        otpTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        // CountDownTimer.start begins again from the full duration, so returning to the screen
        // resets the countdown to 30 seconds instead of resuming it.
        if (otpTimerRunning) {
            otpTimer.start()
        }
    }


    fun initLayout() {
        findViewById<TextView>(R.id.tvAppBarTitle).text = getString(R.string.otp_verification)

        // Counts down 30000 ms and ticks every 1000 ms. Each tick hides the resend button and
        // shows the remaining time; finishing reverses both.
        this.otpTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                otpTimerRunning = true
                findViewById<TextView>(R.id.tvTimer).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.btnResendCode).visibility = View.INVISIBLE
                // Whole seconds come from integer division. For example, 29400 ms gives 29 and
                // "Resend code in 0:29", and 5000 ms gives "Resend code in 0:05".
                val timerText = "Resend code in 0:" + checkDigit(millisUntilFinished / 1000)
                findViewById<TextView>(R.id.tvTimer).text = timerText
            }

            override fun onFinish() {
                otpTimerRunning = false
                findViewById<TextView>(R.id.tvTimer).visibility = View.INVISIBLE
                findViewById<MaterialButton>(R.id.btnResendCode).visibility = View.VISIBLE
            }

        }
        otpTimer.start()
    }

    /**
     * Pads values up to 9 with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    fun checkDigit(number: Long): String {
        return if (number <= 9) {
            "0$number"
        } else {
            number.toString()
        }
    }

    /**
     * Required by ConfirmationScanDialog.Delegate; confirming the dialog triggers nothing here.
     */
    override fun onTapConfirm() {

    }
}
