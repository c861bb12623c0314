package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Carries the code read by the scanner fragment to ScannerActivity (activity-scoped).
 */
class ScanGiftCardViewModel : ViewModel() {

    private val _scannedData = MutableLiveData<String?>()
    val scannedData: LiveData<String?> = _scannedData

    fun setScannedData(code: String?) {
        _scannedData.value = code
    }
}
