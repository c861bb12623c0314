/*
 * Base fragment that screens extend to share loading, error and session handling. Subscribers hand
 * each DataWrapper to toggleProgress, which shows a spinner and blocks touches while loading, and
 * to showErrors, which maps the wrapper's status to a dialog, a re-login screen or an update
 * prompt. The fragment stays registered with the default EventBus from onStart to onStop, and
 * logger exists only from onAttach to onDetach.
 */
package com.bralavia.ecommerce.fragments

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.AuthenticationActivity
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.dialogs.SessionExpiredDialog
import com.bralavia.ecommerce.dialogs.UpdateRequiredDialog
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.Status
import com.bralavia.ecommerce.utils.MyEventLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class BaseFragment : Fragment() {

    /**
     * Non-null only while the fragment is attached; callers must expect null before onAttach and
     * after onDetach.
     */
    var logger: MyEventLogger? = null
        private set

    open val confirmationDialog: ConfirmationDialog by inject { parametersOf(false, null) }
    /**
     * Built on first use from the host activity, so the first VERSION_UPDATE must arrive while the
     * fragment is attached to an AppCompatActivity.
     */
    private val updateRequiredDialog: UpdateRequiredDialog by lazy { UpdateRequiredDialog(activity as AppCompatActivity) }

    private val sessionExpiredDialog: SessionExpiredDialog by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logger = MyEventLogger(context)
    }

    override fun onDetach() {
        super.onDetach()
        logger = null
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    open fun getDefaultProgressBar(): View? = view?.findViewById<ProgressBar>(R.id.default_progress_bar)

    /**
     * Subclasses override this to name content that is hidden while the spinner shows; by default
     * nothing is hidden.
     */
    open fun getLayoutToHideWhenLoading(): View? = null

    fun toggleProgress(wrapper: DataWrapper<*>) {
        val defaultProg = getDefaultProgressBar()
        if (wrapper.isLoading) {
            // Both branches depend on the spinner's visibility, so the touch-blocking flag is set
            // and cleared in pairs. Without a default_progress_bar in the layout, neither branch
            // runs and touches are never blocked.
            if (defaultProg != null && defaultProg.visibility != View.VISIBLE) {
                defaultProg.visibility = View.VISIBLE
                getLayoutToHideWhenLoading()?.visibility = View.INVISIBLE

                // This will prevent user from press or do any interaction on UI while loading
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
        } else {
            if (defaultProg != null && defaultProg.visibility == View.VISIBLE) {
                getLayoutToHideWhenLoading()?.visibility = View.VISIBLE

                // Don't forget to stop this after loading finish. Otherwise your UI will respond any interactions.
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                defaultProg.visibility = View.GONE
            }
        }
    }

    /**
     * A null status means no error and shows nothing. ERROR_UNKNOWN shows the thrown error's
     * message, and any other status shows the first API error's message; in both cases nothing
     * appears when there is no message.
     */
    open fun showErrors(wrapper: DataWrapper<*>) {
        when (wrapper.status) {
            null -> {
            }
            Status.UNAUTHORIZED-> {
                startAuthenticationProcess(requireContext())
            }
            Status.NO_CONNECTION-> {
                showDialog(getString(R.string.no_internet_connection))
            }
            Status.SERVER_DOWN-> {
                showDialog(getString(R.string.error_server_down))
            }
            Status.VERSION_UPDATE-> {
                showUpdated(wrapper)
            }
            Status.SESSION_EXPIRED -> {
                showSessionExpired(wrapper)
            }

            Status.ERROR_UNKNOWN -> {
                wrapper.error?.message?.let {
                    showDialog(it)
                }
            }

            else-> {
                wrapper.apiErrors?.firstOrNull()?.let {
                    showDialog(it.message)
                }
            }
        }
    }

    private fun showUpdated(wrapper: DataWrapper<*>) {
        // 10: update required
        wrapper.apiErrors?.firstOrNull { it.code == 10 }?.let {
            // The isShow check keeps repeated VERSION_UPDATE wrappers from stacking dialogs.
            if (!updateRequiredDialog.isShow()) {
                updateRequiredDialog.show(it.message)
            }
        }
    }

    private fun showSessionExpired(wrapper: DataWrapper<*>) {
        // 1001: session expired
        wrapper.apiErrors?.firstOrNull { it.code == 1001 }?.let {
            if (!sessionExpiredDialog.isShow()) {
                sessionExpiredDialog.show(it.message)
            }
        }
    }

    fun showDialog(message: String) {
        confirmationDialog.show(message)
    }

    fun showToast(message: String, length: Int = Toast.LENGTH_LONG) {
        Toast.makeText(requireContext(), message, length).show()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: Any?) {

    }

    fun startAuthenticationProcess(content: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start the activity even when the given context is not
        // an Activity.
        content.startActivity(Intent(content, AuthenticationActivity::class.java).apply {
             addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}
