package com.bralavia.ecommerce.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.viewmodels.authentication.AuthenticationViewModel
import kotlinx.android.synthetic.main.fragment_verify_account.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Registration step: name, e-mail, NRC number and the home location (picked on the map by
 * LocationFragment, which pops back here); "verify" goes on to the OTP step, which registers.
 */
class VerifyAccountFragment : BaseFragment() {

    private val viewModel: AuthenticationViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_verify_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = viewModel.tempUserData
        etVerifyName.setText(data.name ?: "")
        etVerifyEmail.setText(data.email ?: "")
        etVerifyNrc.setText(data.nrcNumber ?: "")
        tvVerifyLocation.text =
            if (data.lat != 0.0 || data.long != 0.0) "${data.lat}, ${data.long}" else "No location picked"

        btnVerifyLocation.setOnClickListener {
            saveTempData()
            findNavController().navigate(R.id.locationFragment)
        }
        btnVerifyAccount.setOnClickListener {
            if (etVerifyName.text.toString().isBlank()) {
                etVerifyName.error = "Enter your name"
                return@setOnClickListener
            }
            saveTempData()
            findNavController().navigate(R.id.loginOtpFragment)
        }
    }

    private fun saveTempData() {
        viewModel.tempUserData.apply {
            name = etVerifyName.text.toString().trim()
            email = etVerifyEmail.text.toString().trim()
            nrcNumber = etVerifyNrc.text.toString().trim().ifEmpty { null }
        }
    }
}
