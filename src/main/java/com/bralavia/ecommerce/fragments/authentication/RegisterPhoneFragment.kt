/*
 * Takes the phone number for registration and stores it in the AuthenticationViewModel shared with
 * the other steps, then moves on to account verification.
 */
package com.bralavia.ecommerce.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.viewmodels.authentication.AuthenticationViewModel
import kotlinx.android.synthetic.main.fragment_register_phone.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Registration step: the phone number to register (kept from a Facebook/Google sign-up when given).
 */
class RegisterPhoneFragment : BaseFragment() {

    private val viewModel: AuthenticationViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_register_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefilled from the shared temp data, so a number already stored there shows again.
        etRegisterPhone.setText(viewModel.tempUserData.phoneNo ?: "")
        btnRegisterPhoneNext.setOnClickListener {
            val phone = etRegisterPhone.text.toString().trim()
            // Input is trimmed first, so a field of only spaces counts as empty and keeps the user
            // on this step.
            if (phone.isEmpty()) {
                etRegisterPhone.error = "Enter your phone number"
                return@setOnClickListener
            }
            // Written before navigating, so the next steps read this number; isLogin is set to
            // false on this path.
            viewModel.tempUserData.apply {
                phoneNo = phone
                isLogin = false
            }
            findNavController().navigate(R.id.verifyAccountFragment)
        }
    }
}
