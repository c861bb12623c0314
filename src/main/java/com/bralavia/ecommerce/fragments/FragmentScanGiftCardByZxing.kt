package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.viewmodels.ScanGiftCardViewModel
import com.journeyapps.barcodescanner.BarcodeCallback
import kotlinx.android.synthetic.main.fragment_scan_gift_card_by_zxing.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Reads one gift-card barcode or QR code with the camera and hands it to the activity's
 * ScanGiftCardViewModel.
 */
class FragmentScanGiftCardByZxing : BaseFragment() {

    private val viewModel: ScanGiftCardViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_scan_gift_card_by_zxing, container, false)

    /**
     * One code per showing: decoding is armed again each time the scanner comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        barcode_scanner.resume()
        barcode_scanner.decodeSingle(BarcodeCallback { result ->
            viewModel.setScannedData(result.text)
        })
    }

    override fun onPause() {
        barcode_scanner.pause()
        super.onPause()
    }
}
