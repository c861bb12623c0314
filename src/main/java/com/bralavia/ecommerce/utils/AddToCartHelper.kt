package com.bralavia.ecommerce.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bralavia.ecommerce.activities.MainActivity
import com.bralavia.ecommerce.delegates.PhoneCallDelegate
import com.bralavia.ecommerce.dialogs.AddToCartErrorDialog
import com.bralavia.ecommerce.dialogs.CustomerServicePhoneCallDialog
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.base.AddToCartResponse
import com.bralavia.ecommerce.network.responses.base.ApiError
import org.koin.android.ext.android.get

/**
 * Shows why an item could not be added to the cart, and offers the customer-service numbers of a
 * refusal (code "3"): a tapped number asks for the call permission first (request 334).
 */
class AddToCartHelper(private val activity: AppCompatActivity) : PhoneCallDelegate {

    private val errorDialog = AddToCartErrorDialog(activity) {}
    private var customerServiceDialog = CustomerServicePhoneCallDialog("", this, ArrayList())

    fun handleErrors(response: DataWrapper<*>) {
        // "1" means added and "3" offers the customer-service numbers; any other code carries the
        // reason in responseMessage.
        val code = response.responseCode ?: return
        val message = response.responseMessage
        if (code != "1" && code != "3" && !message.isNullOrBlank()) {
            errorDialog.show(listOf(ApiError(code.toIntOrNull() ?: 0, message)))
        }
        if (code == "3") offerCustomerService(response)
    }

    /** A successful add saves the cart's item count, which the badge shows. */
    fun saveCartCount(response: DataWrapper<*>) {
        (response.data as? AddToCartResponse)?.data?.shoppingCart?.let { cart ->
            activity.get<UserManager>().saveCartCount(cart.cartTotalItem)
            MainActivity.setBadgeCount()
        }
    }

    fun offerCustomerService(response: DataWrapper<*>) {
        if (response.responseCode == "3" && !customerServiceDialog.isAdded) {
            (response.data as? AddToCartResponse)?.phoneNumbers?.let { phones ->
                customerServiceDialog = CustomerServicePhoneCallDialog(response.responseMessage.toString(), this, phones)
                customerServiceDialog.show(activity.supportFragmentManager, "Dialog")
            }
        }
    }

    override fun onTapPhone(phone: String?) {
        if (customerServiceDialog.isAdded) customerServiceDialog.dismiss()
        MainActivity.phoneNo = phone ?: return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), 334)
        } else {
            PhoneCallDialog(phone).show(activity.supportFragmentManager, "Dialog")
        }
    }

    /** The activity hands on its permission result: a granted call permission opens the call. */
    fun onRequestPermissionsResult(requestCode: Int) {
        if (requestCode == 334 && ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            PhoneCallDialog(MainActivity.phoneNo).show(activity.supportFragmentManager, "Dialog")
        }
    }
}
