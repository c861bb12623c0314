/*
 * Login screen offering phone-number login, Google and Facebook sign-in, and a switch between the
 * "en" and "my" languages. Phone login stores the typed number in the shared view model's
 * tempUserData and asks the view model to check it. An observer then routes on the result:
 * authenticate, go to the OTP screen, or show a dialog whose confirm opens registration. Social
 * sign-ins return through onActivityResult, are copied into tempUserData with a signUpType (2 for
 * Facebook, 3 for Google), and then start the matching view-model login.
 */
package com.bralavia.ecommerce.fragments.authentication

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.localization.LocaleManager
import com.bralavia.ecommerce.network.request.CheckValidPhoneNoRequest
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.viewmodels.authentication.AuthenticationViewModel

import kotlinx.android.synthetic.main.fragment_login.view.*

import org.json.JSONException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class LoginFragment : BaseFragment(), ConfirmationDialog.Delegate {

    /**
     * Scoped to the host activity through Koin's sharedViewModel, so tempUserData written here is
     * the same object other fragments of that activity read.
     */
    private val viewModel: AuthenticationViewModel by sharedViewModel()

    /**
     * Koin builds the dialog with this fragment passed as its delegate, which is how onTapConfirm
     * below receives the confirm tap.
     */
    private val alreadyRegisterDialog: ConfirmationDialog by inject {
        parametersOf(true, this)
    }

    /**
     * google login variable settings
     * */
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Request code for the Google sign-in activity; onActivityResult compares against it to pick
     * out the Google result.
     */
    private val mRcSignIn = 9001

    /**
     * facebook login variable settings
     * */
    private lateinit var callbackManager: CallbackManager
    /**
     * Profile fields kept between the Graph callback and the save into tempUserData; mName is also
     * reused by the Google path.
     */
    private var mName = ""
    private var mId = ""
    private var mImageUrl = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
        googleLoginInit()
    }

    private fun setupUi() {
        // Created here because onFacebook registers against it and onActivityResult forwards to
        // it; both need it initialised first.
        callbackManager = CallbackManager.Factory.create()
        // Highlights the current language button with a colorPrimaryDark stroke and clears the
        // other; any language other than "en" highlights btnMy.
        if (LocaleManager(requireContext()).getLanguage() == "en") {
            requireView().btnMy.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                android.R.color.transparent
            )

            requireView().btnEn.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.colorPrimaryDark
            )
        } else {
            requireView().btnEn.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                android.R.color.transparent
            )

            requireView().btnMy.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.colorPrimaryDark
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Puts focus back on the phone field each time the screen resumes.
        requireView().etPhone.requestFocus()
    }

    private fun setListeners() {
        requireView().btnSignUp.setOnClickListener {
            // The field is cleared before saveTempData, so the phoneNo stored for sign-up is
            // empty.
            requireView().etPhone.setText("")
            saveTempData()
            val navController = findNavController()
            // getBackStackEntry throws when the destination is not on the back stack. An existing
            // registerPhoneFragment is popped back to and kept, with inclusive false; otherwise a
            // new one is navigated to.
            try {
                navController.getBackStackEntry(R.id.registerPhoneFragment)
                findNavController().popBackStack(R.id.registerPhoneFragment, false)
            } catch (e: Throwable) {
                navController.navigate(R.id.registerPhoneFragment)
            }
        }

        requireView().btnLogin.setOnClickListener {
            // Only emptiness is checked here; a blank field just shows the phone_error message on
            // the field.
            if (requireView().etPhone.text.toString().isNotEmpty()) {
                saveTempData()
                val requestSendPhoneVerifyCode = CheckValidPhoneNoRequest(
                    phoneNo = requireView().etPhone.text.toString(),
                    type = 1
                )
                viewModel.checkValidPhoneNo(requestSendPhoneVerifyCode)
            } else {
                requireView().etPhone.error = getString(R.string.phone_error)
            }
        }

        requireView().btnEn.setOnClickListener {
            requireView().btnMy.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                android.R.color.transparent
            )

            requireView().btnEn.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.colorPrimaryDark
            )

            // The locale is changed and the app relaunched only when the language actually
            // differs, so tapping the current language only redraws the strokes.
            if (LocaleManager(requireContext()).getLanguage()
                != "en"
            ) {
                LocaleManager(requireContext()).setNewLocale(
                    requireContext(),
                    "en"
                )
                reOpenApp()
            }
        }

        requireView().btnMy.setOnClickListener {
            requireView().btnEn.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                android.R.color.transparent
            )

            requireView().btnMy.strokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.colorPrimaryDark
            )

            if (LocaleManager(requireContext()).getLanguage()
                != "my"
            ) {
                LocaleManager(requireContext()).setNewLocale(
                    requireContext(),
                    "my"
                )
                reOpenApp()
            }
        }

        //email login button click
        requireView().btnEmailLogin.setOnClickListener {
            signIn()
        }

        //facebook login button click
        requireView().btnFacebookLogin.setOnClickListener {
            onFacebook()
        }
    }

    /**
     * Restarts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP, so the UI is rebuilt
     * under the newly saved locale.
     */
    private fun reOpenApp(){
        val mStartActivity = requireContext().packageManager
            ?.getLaunchIntentForPackage(requireContext().packageName)
        mStartActivity?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        requireActivity().startActivity(mStartActivity)
    }

    private fun setObservers() {
        // Progress and error display run on every emission. Routing happens only when response
        // data exists and the field still matches the stored phoneNo. Example: "0912" is saved and
        // sent; if the user edits the field to "0913" before the reply, the reply is ignored.
        viewModel.checkValidPhoneNo.observe(viewLifecycleOwner, {
            toggleProgress(wrapper = it)
            showErrors(wrapper = it)
            val response: BaseObjectResponse<String>? = it.data
            response?.let { data ->
                if (requireView().etPhone.text.toString().isNotEmpty() &&
                    requireView().etPhone.text.toString() == viewModel.tempUserData.phoneNo)
                    // Response code "2083" is tested before success and leads straight to
                    // authenticate. A success goes to the OTP screen, and anything else shows the
                    // dialog with the response's data string.
                    when {
                        it.responseCode == "2083" -> {
                            viewModel.authenticate()
                        }
                        data.isResponseSuccess() -> {
                            findNavController().navigate(R.id.loginOtpFragment)
                        }
                        else -> {
                            alreadyRegisterDialog.show(data.data!!)
                        }
                    }
            }
        })
    }

    /**
     * Marks the flow as a login and clears any nrcNumber left from an earlier flow.
     */
    private fun saveTempData() {
        viewModel.tempUserData.apply {
            phoneNo = requireView().etPhone.text.toString()
            nrcNumber = null
            isLogin = true
        }
    }

    /**
     * Unlike the sign-up button, this navigates without checking whether registerPhoneFragment is
     * already on the back stack.
     */
    override fun onTapConfirm() {
        alreadyRegisterDialog.hide()
        findNavController().navigate(R.id.registerPhoneFragment)
    }

    /**
     * Facebook Login Start
     * */
    private fun onFacebook() {
        // Any existing Facebook session is logged out before new read permissions are requested.
        // The callback is registered on every click, and its result arrives via callbackManager in
        // onActivityResult.
        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut()
        }

        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    getUserProfile(AccessToken.getCurrentAccessToken())
                }

                override fun onCancel() {
                    Toast.makeText(requireContext(), "Cancel", Toast.LENGTH_SHORT).show()
                }

                // Authorization errors end the current token's session without a message; every
                // other Facebook error is shown as a toast.
                override fun onError(exception: FacebookException) {
                    if (exception is FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut()
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            exception.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * Requests the user's own Graph profile. If first_name, last_name or id is missing, getString
     * throws JSONException and the callback returns before saving anything. Example: id "123"
     * gives the picture URL .../123/picture?type=normal.
     */
    private fun getUserProfile(currentAccessToken: AccessToken) {
        val request =
            GraphRequest.newMeRequest(currentAccessToken) { jsonObject, _ ->
                try {
                    mName = jsonObject.getString("first_name") +
                            " " + jsonObject.getString("last_name")
                    mId = jsonObject.getString("id")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    return@newMeRequest
                }

                try {
                    mImageUrl = "https://graph.facebook.com/$mId/picture?type=normal"
                } catch (ignore: Exception) {
                }

                // tempUserData is filled first, then the view-model Facebook login is started.
                try {
                    saveFacebookLoginData(
                        facebookId = mId,
                        name = mName,
                        imageUrl = mImageUrl
                    )
                    facebookLoginApi()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        // The fields parameter limits which profile fields the request returns; executeAsync
        // returns at once and the callback above runs when the response arrives.
        val parameters = Bundle()
        parameters.putString("fields", "first_name,last_name,email,id")
        request.parameters = parameters
        request.executeAsync()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook callbackManager first; only the Google request code is
        // then handled here.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == mRcSignIn) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }
    /**
     * Facebook Login End
     * */

    /**
     * Google Login Start
     * */
    private fun googleLoginInit() {
        // Default sign-in options plus the email scope; the client is built in onActivityCreated,
        // after the click listeners are set.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
    }

    /**
     * Any exception while starting the sign-in activity is swallowed, so the button then does
     * nothing.
     */
    private fun signIn() {
        try {
            val signInIntent = mGoogleSignInClient.signInIntent
            startActivityForResult(signInIntent, mRcSignIn)
        } catch (ignore: Exception) {
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed; only its status code is logged
            // and nothing is saved. Missing id, names or email fall back to "".
            val account = completedTask.getResult(ApiException::class.java)
            var email = ""
            val googleId = account?.id ?: ""
            val givenName = account?.givenName ?: ""
            val familyName = account?.familyName ?: ""
            account?.email?.let { email = it }
            val googleProfileImagePath = account?.photoUrl.toString()
            account?.idToken

            // Joined with a space even when one part is empty, e.g. "Ann" and "" give "Ann ".
            mName = "$givenName $familyName"
            saveGoogleTempData(
                email = email,
                name = mName,
                imageUrl = googleProfileImagePath
            )
            googleLoginApi()
        } catch (e: ApiException) {
            Log.e("failed code=", e.statusCode.toString())
        }
    }
    /**
     * Google Login End
     * */

    /**
     * Facebook
     * */
    private fun saveFacebookLoginData(
        facebookId: String, name: String, imageUrl: String?
    ) {
        // Fills the Facebook fields, sets signUpType 2 and clears nrcNumber; phoneNo and email are
        // left unchanged.
        viewModel.tempUserData.apply {
            this.facebookId = facebookId
            this.name = name
            signUpType = 2
            fbProfileImagePath = imageUrl
            this.nrcNumber = null
        }
    }

    private fun facebookLoginApi() {
        viewModel.facebookLogin()
    }

    /**
     * Google
     * */
    private fun saveGoogleTempData(email: String, name: String, imageUrl: String?) {
        // Same pattern for Google: email, name and photo path are stored with signUpType 3, and
        // nrcNumber is cleared.
        viewModel.tempUserData.apply {
            this.email = email
            this.name = name
            signUpType = 3
            gmailProfileImagePath = imageUrl
            this.nrcNumber = null
        }
    }

    private fun googleLoginApi() {
        viewModel.googleLogin()
    }
}
