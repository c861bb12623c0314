package com.bralavia.ecommerce.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf

import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.network.responses.GiftCardScanDetailResponse
import com.bralavia.ecommerce.viewmodels.GiftCardOTPViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Asks to top up the looked-up gift card. Confirming asks for the top-up OTP through the host
 * activity's GiftCardOTPViewModel, which then opens the OTP screen. Cancelling a scanned (not
 * typed) card closes the scanner screen.
 */
class TopUpConfirmGiftCardDialog() : BaseDialogFragment() {

    // The card's code and how it was entered are kept in the arguments, which the system hands
    // back when it recreates the dialog.
    constructor(detail: GiftCardScanDetailResponse, isManual: Boolean) : this() {
        arguments = bundleOf("code" to detail.code, "isManual" to isManual)
    }

    private val detail: GiftCardScanDetailResponse get() = GiftCardScanDetailResponse(requireArguments().getString("code"))
    private val isManual: Boolean get() = requireArguments().getBoolean("isManual")

    private val giftCardOTPViewModel: GiftCardOTPViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvDescription).text = "Top up with gift card ${detail.code ?: ""}?"
        view.findViewById<MaterialButton>(R.id.btnOk).setText(R.string.ok)
        view.findViewById<MaterialButton>(R.id.btnClose).setText(R.string.cancel)
        view.findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
            giftCardOTPViewModel.getGiftCardOTP()
            dismiss()
        }
        view.findViewById<MaterialButton>(R.id.btnClose).setOnClickListener {
            dismiss()
            if (!isManual) activity?.finish()
        }
    }
}
