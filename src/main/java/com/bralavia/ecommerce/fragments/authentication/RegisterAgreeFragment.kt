package com.bralavia.ecommerce.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.WebViewActivity
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.viewmodels.authentication.AuthDataLoaderViewModel
import kotlinx.android.synthetic.main.fragment_register_agree.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * First registration step: the terms and privacy policy (pages from the register preload), which
 * must be accepted before the phone step.
 */
class RegisterAgreeFragment : BaseFragment() {

    private val dataLoaderViewModel: AuthDataLoaderViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_register_agree, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnRegisterAgree.isEnabled = cbRegisterAgree.isChecked
        cbRegisterAgree.setOnCheckedChangeListener { _, checked -> btnRegisterAgree.isEnabled = checked }
        // Taken now, so that the preload it starts has the pages' URLs by the first tap.
        val pages = dataLoaderViewModel
        tvRegisterTerms.setOnClickListener { openPage(pages.tcurl, tvRegisterTerms.text.toString()) }
        tvRegisterPrivacy.setOnClickListener { openPage(pages.ppurl, tvRegisterPrivacy.text.toString()) }
        btnRegisterAgree.setOnClickListener { findNavController().navigate(R.id.registerPhoneFragment) }
        btnRegisterBack.setOnClickListener { requireActivity().onBackPressed() }
    }

    private fun openPage(url: String?, title: String) {
        if (!url.isNullOrBlank()) startActivity(WebViewActivity.newIntent(requireContext(), url, title))
    }
}
