/*
 * Shows the outcome of a gift card top-up. newInstance stores the response in a companion property
 * before creating the fragment. onViewCreated then copies the claim time, the balances and the
 * card number into text views. Because the response is stored in the companion object and not in
 * arguments, every instance reads whichever response was stored last. newInstance must run before
 * the view is created. The back button hands control to the activity's back handling.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.network.responses.GiftCardTopUpResponse

class ScanSuccessFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gift_scan_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no response was stored, these text views are set to null and show empty.
        requireView().findViewById<MaterialTextView>(R.id.tvTime).text = mGiftCardTopUpResponse?.claimTime
        requireView().findViewById<MaterialTextView>(R.id.tvAmount).text = mGiftCardTopUpResponse?.addedBalance
        // The added balance fills both tvAmount and tvTopUpAmount.
        requireView().findViewById<MaterialTextView>(R.id.tvTopUpAmount).text = mGiftCardTopUpResponse?.addedBalance
        requireView().findViewById<MaterialTextView>(R.id.tvCurrentAmount).text = mGiftCardTopUpResponse?.currentBalance
        requireView().findViewById<MaterialTextView>(R.id.tvBalanceAmount).text = mGiftCardTopUpResponse?.totalBalance
        // The card number follows the localized label and a single space.
        requireView().findViewById<MaterialTextView>(R.id.tvGiftCardNumber).text =
            "${getString(R.string.card_number)} ${mGiftCardTopUpResponse?.cardNumber}"
        requireView().findViewById<MaterialButton>(R.id.btnBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    companion object {
        // Top-up result shown by the next created instance
        var mGiftCardTopUpResponse: GiftCardTopUpResponse? = null
        fun newInstance(giftCardTopUpResponse: GiftCardTopUpResponse): ScanSuccessFragment {
            // Overwrites any earlier response, so creating a second instance changes what later
            // views display.
            mGiftCardTopUpResponse = giftCardTopUpResponse
            return ScanSuccessFragment()
        }
    }
}
