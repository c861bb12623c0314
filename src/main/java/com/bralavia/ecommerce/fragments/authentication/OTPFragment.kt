/*
 * Runs the phone-verification step of sign-in: it shows the phone number held in the shared
 * authentication view model, asks for a six-digit code to be sent to it, and checks what the user
 * types into six single-box fields. onViewCreated calls setListeners, which builds the 30-second
 * resend countdown and wires the buttons and the focus chain between the boxes. onActivityCreated
 * then requests the code, starts the countdown and registers observers. Because otpTimer is
 * lateinit, setListeners must run before anything starts, pauses or cancels the timer. A
 * successful verification hands control to the shared view model's authenticate().
 */
package com.bralavia.ecommerce.fragments.authentication

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.viewmodels.authentication.AuthenticationViewModel
import com.bralavia.ecommerce.viewmodels.authentication.OtpViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OTPFragment : BaseFragment() {
    /**
     * Scoped to the host activity through Koin, so it is shared with the other authentication
     * screens. It supplies tempUserData.phoneNo and receives the typed code through setOTP.
     */
    val shareViewModel: AuthenticationViewModel by sharedViewModel()
    /**
     * Scoped to this fragment only; it runs the request and verify calls and exposes their results
     * as observable values.
     */
    val viewModel: OtpViewModel by viewModel()
    /**
     * Assigned in setListeners; any start or cancel before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var otpTimer: CountDownTimer
    /**
     * Set to true on every tick and to false when the countdown finishes or the code is verified;
     * onResume reads it to decide whether to restart.
     */
    private var otpTicking = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //setting phone number
        val phoneNo = shareViewModel.tempUserData.phoneNo!!
        requireView().findViewById<TextView>(R.id.tvPhone).text = phoneNo
        //requesting otp on phone number
        viewModel.requestOtp(phoneNo)
        otpTimer.start()

        // When this label resource is exactly "-", the alternative label lblPhone2 is shown in
        // place of lblPhone.
        if (getString(R.string.lbl_otp_sent_to) == "-") {
            requireView().findViewById<TextView>(R.id.lblPhone).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.lblPhone2).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.lblPhone).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.lblPhone2).visibility = View.GONE
        }

        // Observers are registered only after the first request has been made. Like the other view
        // lookups here, this relies on the view already existing.
        setObservers()
    }

    fun setListeners() {
        // Runs for 30 s and ticks every 1 s. onTick receives the milliseconds left, for example
        // 9500 → 9 → "09" → "Resend code in 0:09".
        otpTimer = object : CountDownTimer(30 * 1000, 1000) {
            override fun onTick(p0: Long) {
                otpTicking = true
                // The resend button stays INVISIBLE rather than GONE, so the layout does not shift
                // while the countdown runs.
                requireView().findViewById<TextView>(R.id.tvTimer).visibility = View.VISIBLE
                requireView().findViewById<MaterialButton>(R.id.btnResendCode).visibility = View.INVISIBLE
                val timer = "Resend code in 0:${checkDigit(p0 / 1000)}"
                requireView().findViewById<TextView>(R.id.tvTimer).text = timer
            }

            override fun onFinish() {
                otpTicking = false
                requireView().findViewById<TextView>(R.id.tvTimer).visibility = View.INVISIBLE
                requireView().findViewById<MaterialButton>(R.id.btnResendCode).visibility = View.VISIBLE
            }
        }

        // Each resend sends a new request and starts the 30-second countdown again from the
        // beginning.
        requireView().findViewById<MaterialButton>(R.id.btnResendCode).setOnClickListener {
            val phoneNo = shareViewModel.tempUserData.phoneNo!!
            viewModel.requestOtp(phoneNo)
            otpTimer.start()
        }

        requireView().findViewById<MaterialButton>(R.id.btnVerify).setOnClickListener {
            val p1 = requireView().findViewById<EditText>(R.id.etOtp1).text
            val p2 = requireView().findViewById<EditText>(R.id.etOtp2).text
            val p3 = requireView().findViewById<EditText>(R.id.etOtp3).text
            val p4 = requireView().findViewById<EditText>(R.id.etOtp4).text
            val p5 = requireView().findViewById<EditText>(R.id.etOtp5).text
            val p6 = requireView().findViewById<EditText>(R.id.etOtp6).text
            // The six boxes are joined through string templates. Only the combined length is
            // checked, so any split that adds up to six characters passes.
            val otp = "$p1$p2$p3$p4$p5$p6"
            if (otp.length == 6) {
                val phoneNo = shareViewModel.tempUserData.phoneNo!!
                // The code is stored in the shared view model before verification starts, so later
                // steps can read it.
                shareViewModel.setOTP(otp)
                viewModel.verifyOtp(phone = phoneNo, otp = otp)
            } else {
                showToast("Please enter valid otp")
            }
        }

        // Typing a character in a box moves focus forward, and emptying a box moves focus back.
        // The first box only moves forward.
        requireView().findViewById<EditText>(R.id.etOtp1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.etOtp2).requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        requireView().findViewById<EditText>(R.id.etOtp2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // An empty box, for example after a backspace, sends focus back to etOtp1. Any
                // text sends it on to etOtp3.
                if (p0.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.etOtp1).requestFocus()
                } else {
                    requireView().findViewById<EditText>(R.id.etOtp3).requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        requireView().findViewById<EditText>(R.id.etOtp3).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.etOtp2).requestFocus()
                } else {
                    requireView().findViewById<EditText>(R.id.etOtp4).requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        requireView().findViewById<EditText>(R.id.etOtp4).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.etOtp3).requestFocus()
                } else {
                    requireView().findViewById<EditText>(R.id.etOtp5).requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        requireView().findViewById<EditText>(R.id.etOtp5).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (p0.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.etOtp4).requestFocus()
                } else {
                    requireView().findViewById<EditText>(R.id.etOtp6).requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        requireView().findViewById<EditText>(R.id.etOtp6).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // The last box has no next field, so it only moves focus back to etOtp5 when it is
                // cleared.
                if (p0.isEmpty()) {
                    requireView().findViewById<EditText>(R.id.etOtp5).requestFocus()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
    }

    override fun onPause() {
        super.onPause()
        // Cancelling leaves otpTicking as it was, so onResume can tell that a countdown was
        // interrupted.
        otpTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Restarts a countdown that was still running when the fragment was paused.
        if (otpTicking) {
            // start() counts the full 30 seconds again, not the time that was left when the
            // fragment paused.
            otpTimer.start()
        }
    }

    fun setObservers() {
        viewModel.isOtpRequested.observe(viewLifecycleOwner, Observer {
            // A null data value is ignored, so no toast appears until a result arrives. True and
            // false each show their own message.
            val data = it.data as Boolean?
            data?.let {
                if (data) {
                    showToast("Otp Requested")
                } else {
                    showToast("Otp can't be requested")
                }
            }
        })

        viewModel.isOtpVerified.observe(viewLifecycleOwner, Observer {
            val data = it.data as Boolean?
            data?.let {
                if (data) {
                    // Stopping the countdown and clearing the flag keeps onResume from restarting
                    // it after a successful verification.
                    otpTimer.cancel()
                    otpTicking = false
                    showToast("Otp is correct")
                    // authenticate() is called only on a true result; a false result just shows a
                    // toast and leaves the boxes as they are for another try.
                    shareViewModel.authenticate()
                } else {
                    showToast("Otp is not correct")
                }
            }
        })
    }

    fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    fun checkDigit(number: Long): String {
        // Pads values from 0 to 9 to two digits, so 5 becomes "05" and 29 stays "29".
        return if (number <= 9) "0$number" else number.toString()
    }
}
