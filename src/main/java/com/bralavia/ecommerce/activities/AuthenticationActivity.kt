/*
 * Runs the sign-in and registration screens. It sets up the navigation host, the toolbar and the
 * locale, then fetches an FCM token into the view model's temp user data. It watches three login
 * results (plain, Facebook and Google). On success it saves the user, opens home and finishes. If
 * a social login returns "1020", it shows a profile dialog, and the later onTapSignUp copies that
 * account's details into tempUserData and moves on to the phone step. The two not-registered flags
 * carry the observer's result through to that later tap.
 */
package com.bralavia.ecommerce.activities

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.SignUpDelegate
import com.bralavia.ecommerce.dialogs.FacebookProfileDialog
import com.bralavia.ecommerce.localization.LocaleManager
import com.bralavia.ecommerce.model.User
import com.bralavia.ecommerce.utils.Constants
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewmodels.authentication.AuthenticationViewModel

import java.util.Locale

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthenticationActivity : BaseActivity(), SignUpDelegate {
    val viewModel: AuthenticationViewModel by viewModel()
    /**
     * Set by the observers from responseCode "1020". They are read and cleared in onTapSignUp to
     * decide which temp data to save.
     */
    private var mFacebookIsNotRegister = false
    private var mGoogleIsNotRegister = false

    /**
     * One instance serves both the Facebook and Google prompts. It is built in onCreate so the
     * isAdded check sees false instead of null; with null, that check would never pass.
     */
    private var mFacebookProfileDialog: FacebookProfileDialog? = null
    private var navigationController: NavController? = null
    val userManager: UserManager by inject()

    override fun getDefaultProgressBar(): View {
        return findViewById<ProgressBar>(R.id.default_progress_bar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        navigationController = findNavController(R.id.authentication_nav_host_fragment)
        // With no top-level destinations, every destination counts as nested and shows the Up
        // arrow.
        val appBarConfiguration = AppBarConfiguration(emptySet())
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        mFacebookProfileDialog = FacebookProfileDialog(this, "", "")

        val localeManager = LocaleManager(this)

        // Call to change language
        changeLocale(localeManager.getLanguage())

        NavigationUI.setupActionBarWithNavController(this, navigationController!!, appBarConfiguration)

        // Keeps the custom title in step with the destination label, and hides the whole app bar
        // only on registerAgreeFragment.
        navigationController?.addOnDestinationChangedListener { _, destination, _ ->
            findViewById<TextView>(R.id.tvAppBarTitle).text = destination.label
            if (destination.id == R.id.registerAgreeFragment) {
                supportActionBar!!.hide()
            } else {
                supportActionBar!!.show()
            }
        }

        setObservers()

        // Up taps go through onBackPressed, so they follow the same path as the system back key.
        findViewById<Toolbar>(R.id.defaultToolBar).setNavigationOnClickListener {
            onBackPressed()
        }

        getFirebaseToken()

        // When started for registration, the current entry is popped before navigating, so it is
        // not left under the register screen.
        if (intent.getBooleanExtra("isRegister", false)) {
            navigationController?.popBackStack()
            navigationController?.navigate(R.id.action_welcomeFragment_register)
        }
    }

    fun setObservers() {
        // Progress and errors are updated on every emission; leaving the screen happens only once
        // data is non-null.
        viewModel.user.observe(this, Observer {
            toggleProgress(it)
            showErrors(it)
            it.data?.let {
                onAuthenticate(it)
                NavigationUtil.toHome(this)
                finish()
            }
        })
        viewModel.facebookUser.observe(this, Observer {
            toggleProgress(it)
            showErrors(it)
            // "1" means success. An empty code is ignored. Any other code resets the flag, and
            // only "1020" sets it and shows the dialog; for example "1020" gives true plus the
            // dialog, while "500" gives false.
            if (it.responseCode == "1") {
                it.data?.let {
                    onAuthenticate(it)
                    NavigationUtil.toHome(this)
                    finish()
                }
            } else if (it.responseCode != ""){
                mFacebookIsNotRegister = it.responseCode == "1020"
                if(mFacebookIsNotRegister) showFacebookDialog()
            }
        })
        viewModel.googleUser.observe(this, Observer {
            toggleProgress(it)
            showErrors(it)

            if (it.responseCode == "1") {
                it.data?.let {
                    onAuthenticate(it)
                    NavigationUtil.toHome(this)
                    finish()
                }
            } else if (it.responseCode != "") {
                mGoogleIsNotRegister = it.responseCode == "1020"
                if(mGoogleIsNotRegister) showGoogleDialog()
            }
        })
    }

    fun onAuthenticate(user: User) {
        userManager.saveUser(user)
    }

    /**
     * Changes both the JVM default locale and the resources configuration, so later string lookups
     * in this activity use lang.
     */
    fun changeLocale(lang: String) {
        val myLocale = Locale(lang)
        Locale.setDefault(myLocale)
        val config = resources.configuration
        config.locale = myLocale
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    fun getFirebaseToken() {
        // On failure the listener returns early, so Constants.mToken and deviceToken keep whatever
        // values they held before.
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }
                // Get new FCM registration token
                val token = task.result
                Constants.mToken = token.toString()
                viewModel.tempUserData.deviceToken = token
            })
    }

    /**
     * If both flags were set, both blocks run. Each flag is cleared only after navigate returns,
     * so a thrown exception leaves it set.
     */
    override fun onTapSignUp(id: String, phoneNo: String, name: String, profile: String) {
        if(mFacebookIsNotRegister) {
            try {
                saveFacebookTempData(id, phoneNo, name, profile)
                navigationController?.navigate(R.id.action_registerAgreeFragment_to_registerPhoneFragment)
                mFacebookIsNotRegister = false
            } catch (e: Exception) {
            }
        }

        if(mGoogleIsNotRegister) {
            try {
                saveGoogleTempData(id, phoneNo, name, profile)
                navigationController?.navigate(R.id.action_registerAgreeFragment_to_registerPhoneFragment)
                mGoogleIsNotRegister = false
            } catch (e: Exception) {
            }
        }
    }


    /**
     * signUpType 2 marks a Facebook sign-up. The id goes into facebookId and any earlier nrcNumber
     * is cleared.
     */
    fun saveFacebookTempData(id: String, phoneNo: String, name: String, profile: String) {
        viewModel.tempUserData.apply {
            facebookId = id
            this.phoneNo = phoneNo
            this.name = name
            signUpType = 2
            isLogin = false
            fbProfileImagePath = profile
            this.nrcNumber = null
        }
    }

    /**
     * signUpType 3 marks a Google sign-up. Here the id is stored as email, and profile goes into
     * fbProfileImagePath.
     */
    fun saveGoogleTempData(id: String, phoneNo: String, name: String, profile: String) {
        viewModel.tempUserData.apply {
            email = id
            this.phoneNo = phoneNo
            this.name = name
            signUpType = 3
            isLogin = false
            fbProfileImagePath = profile
            this.nrcNumber = null
        }
    }

    fun showFacebookDialog() {
        // The isAdded check stops a second dialog from being stacked while one is showing. The new
        // instance is built from the current tempUserData, with true passed as the last argument.
        if (mFacebookProfileDialog?.isAdded == false) {
            mFacebookProfileDialog = FacebookProfileDialog(
                this,
                viewModel.tempUserData.facebookId,
                viewModel.tempUserData.name,
                viewModel.tempUserData.fbProfileImagePath, true
            )
            mFacebookProfileDialog?.show(this.supportFragmentManager, "FacebookDialog")
            // Only the Facebook prompt turns off cancelling; the Google one keeps its default.
            mFacebookProfileDialog!!.isCancelable = false
        }
    }

    fun showGoogleDialog() {
        // Shares the Facebook dialog field and its isAdded guard, but passes email,
        // gmailProfileImagePath and false.
        if (mFacebookProfileDialog?.isAdded == false) {
            mFacebookProfileDialog = FacebookProfileDialog(
                this,
                viewModel.tempUserData.email,
                viewModel.tempUserData.name,
                viewModel.tempUserData.gmailProfileImagePath, false
            )
            mFacebookProfileDialog?.show(this.supportFragmentManager, "GoogleDialog")
        }
    }
}
