/*
 * Base activity for the app's screens. It applies the app locale to each screen's context and
 * shows or hides a progress view while blocking touches. It turns DataWrapper statuses into
 * dialogs or a move to AuthenticationActivity, and registers with EventBus only between onStart
 * and onStop. Subclasses supply the progress view and may supply a layout to hide while loading.
 */
package com.bralavia.ecommerce.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.maps.model.LatLng
import com.bralavia.ecommerce.App
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.dialogs.SessionExpiredDialog
import com.bralavia.ecommerce.dialogs.UpdateRequiredDialog
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.Status
import com.bralavia.ecommerce.utils.MyEventLogger

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Resolved by Koin on first access with the parameters false and null; showDialog reuses this
     * one instance, so only one confirmation dialog is open at a time.
     */
    val confirmationDialog: ConfirmationDialog by inject { parametersOf(false, null) }
    /**
     * Built on first use with this activity as its context, then reused.
     */
    val updateRequiredDialog: UpdateRequiredDialog by lazy { UpdateRequiredDialog(this) }
    val sessionExpiredDialog: SessionExpiredDialog by inject()
    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var logger: MyEventLogger

    public override fun attachBaseContext(newBase: Context?) {
        // Wraps the incoming context with the locale from App.localeManager, so resources loaded
        // through this activity follow that locale.
        super.attachBaseContext(App.localeManager.setLocale(newBase!!))
    }


    abstract fun getDefaultProgressBar(): View?
    open val layoutToHideWhenLoading: View? = null


    /**
     * Repeated loading calls return early while the bar is visible. The reverse step runs only
     * when a bar exists and is visible. With no bar, the layout is still hidden but touches are
     * not blocked.
     */
    fun toggleProgress(wrapper: DataWrapper<*>) {
        val bar = getDefaultProgressBar()
        if (wrapper.isLoading) {
            if (bar != null && bar.visibility == View.VISIBLE)
                return
            bar?.visibility = View.VISIBLE
            layoutToHideWhenLoading?.visibility = View.INVISIBLE
            // FLAG_NOT_TOUCHABLE makes the window ignore touches until clearFlags runs in the
            // non-loading branch.
            bar?.let { window.setFlags(LayoutParams.FLAG_NOT_TOUCHABLE, LayoutParams.FLAG_NOT_TOUCHABLE) }
        } else {
            if (bar == null || bar.visibility != View.VISIBLE)
                return
            layoutToHideWhenLoading?.visibility = View.VISIBLE
            window.clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE)
            bar.visibility = View.GONE
        }
    }
    /**
     * Runs the same show and hide steps as toggleProgress, driven by a plain Boolean instead of a
     * DataWrapper.
     */
    fun toggleProgressluckyWheel(isLoading: Boolean) {
        val bar = getDefaultProgressBar()
        if (isLoading) {
            if (bar != null && bar.visibility == View.VISIBLE)
                return
            bar?.visibility = View.VISIBLE
            layoutToHideWhenLoading?.visibility = View.INVISIBLE
            bar?.let { window.setFlags(LayoutParams.FLAG_NOT_TOUCHABLE, LayoutParams.FLAG_NOT_TOUCHABLE) }
        } else {
            if (bar == null || bar.visibility != View.VISIBLE)
                return
            layoutToHideWhenLoading?.visibility = View.VISIBLE
            window.clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE)
            bar.visibility = View.GONE
        }
    }

    /**
     * A null status shows nothing. Statuses without their own branch show the message of the first
     * API error, and nothing appears when that list is null or empty.
     */
    fun showErrors(wrapper: DataWrapper<*>) {
        when (wrapper.status) {
            null -> {
            }
            Status.UNAUTHORIZED -> startAuthenticationProcess(this)
            Status.NO_CONNECTION -> {
                showDialog(getString(R.string.no_internet_connection))
            }
            Status.SERVER_DOWN -> {
                showDialog(getString(R.string.error_server_down))
            }
            Status.VERSION_UPDATE -> {
                showUpdated(wrapper)
            }
            Status.SESSION_EXPIRED ->{
                showSessionExpired(wrapper)
            }
            Status.ERROR_UNKNOWN -> {
                wrapper.error?.message?.let { showDialog(it) }
            }
            else -> {
                wrapper.apiErrors?.firstOrNull()?.let {
                    showDialog(it.message)
                }
            }
        }
    }

    fun showSessionExpired(wrapper: DataWrapper<*>) {
        // Only an API error with code 1001 opens the dialog. Without one, nothing is shown, and
        // the isShow check keeps a second copy from opening.
        wrapper.apiErrors?.firstOrNull { it.code == 1001 }?.let { error ->
            if (!sessionExpiredDialog.isShow())
                sessionExpiredDialog.show(error.message)
        }
    }
    fun showUpdated(wrapper: DataWrapper<*>) {
        // Reacts only to an API error with code 10, guarded the same way as showSessionExpired.
        wrapper.apiErrors?.firstOrNull { it.code == 10 }?.let { error ->
            if (!updateRequiredDialog.isShow())
                updateRequiredDialog.show(error.message)
        }
    }

     fun showToast(message: String, length: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(baseContext, message, length).show()
    }

     fun showDialog(message: String) {
        if (!confirmationDialog.isShow())
            confirmationDialog.show(message)
    }

     public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger = MyEventLogger(this)
    }

    /**
     * Lifecycle
     */
     public override fun onStart() {
        super.onStart()
        // EventBus throws if a subscriber registers twice, so this check keeps a repeated onStart
        // from failing; onStop checks the same way before unregistering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

     public override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

     @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: Any) {

    }


     open fun goToGoogleMapCurrentLocationWithRoute(destinationLocation: LatLng, destinationName: String) {
        try {
            // Locale.ENGLISH keeps a dot as the decimal separator, so a latitude of 30.5 becomes
            // "30.500000" rather than "30,500000" on devices whose locale uses commas.
            val destination= String.format(
                Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)",
                destinationLocation.latitude, destinationLocation.longitude, destinationName
            )
            val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(destination))
            // The intent first goes to the Google Maps package. If that is missing, any app that
            // handles the URI is tried, and if none exists, a toast asks for a maps app.
            mapIntent.setPackage("com.google.android.apps.maps")
            try {
                startActivity(mapIntent)
            } catch (ex: ActivityNotFoundException) {
                try {
                    val unrestrictedIntent = Intent(Intent.ACTION_VIEW, Uri.parse(destination))
                    startActivity(unrestrictedIntent)
                } catch (innerEx: ActivityNotFoundException) {
                    Toast.makeText(this, "Please install a maps application", Toast.LENGTH_LONG).show()
                }
            }

        } catch (e: Exception) {

        }
    }

    fun startAuthenticationProcess(content: Context) {
        val intent = Intent(content, AuthenticationActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the given context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        content.startActivity(intent)
    }


}
