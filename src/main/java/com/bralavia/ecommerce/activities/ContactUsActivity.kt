/*
 * Shows the contact-us screen. A view model fetches support data, and its observer fills the
 * email, web and Facebook buttons and hands the phone numbers to the list adapter. Taps on those
 * buttons open a mail chooser, an in-app web view or outside apps by URI. Phone rows call back
 * into onTapPhone, which either shows a call dialog or first asks for CALL_PHONE and keeps the
 * number until onRequestPermissionsResult can show the dialog.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.network.responses.SupportResponse
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.PhoneListAdapter
import com.bralavia.ecommerce.delegates.PhoneCallDelegate
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.viewmodels.SupportViewModel

import kotlinx.android.synthetic.main.activity_contact_us.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactUsActivity : BaseActivity(),PhoneCallDelegate {
    /**
     * Supplies this layout's progress bar to BaseActivity.
     */
    override fun getDefaultProgressBar(): View? {
        return default_progress_bar
    }

     val supportViewModel by viewModel<SupportViewModel>()
    lateinit var recyclerViewAdapter: PhoneListAdapter
    var facebookPageId: String = ""
    /**
     * Keeps the tapped number across the permission request, because onRequestPermissionsResult is
     * not given it.
     */
    var phoneNo: String = ""
    /**
     * Backing list passed to the adapter on each response.
     */
    var mPhoneList = mutableListOf<String>()

    companion object {
        // Carries no extras; the screen loads its own data once created.
        fun newIntent(context: Context) = Intent(context, ContactUsActivity::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        setupActionBar()
        setObservers()
        // The observer is registered before this request, so the response it posts reaches the
        // views.
        supportViewModel.getSupportAPIs()

        val mLayoutManager = LinearLayoutManager(this)
        rv_Phone.layoutManager = mLayoutManager
        // Assigned before any response is delivered, because the observer writes to it through
        // setData.
        recyclerViewAdapter = PhoneListAdapter( this,this,supportFragmentManager )
        rv_Phone.adapter = recyclerViewAdapter

        btnWeb.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            // The button text is the URL written by the observer, so the web view opens whatever
            // the server sent.
            intent.putExtra("url", btnWeb.text.toString())
            startActivity(intent)
        }
        btnFacebook.setOnClickListener {
            onTapFacebook(btnFacebook.text.toString())
        }
        btnEmail.setOnClickListener {
            onTapEmail(btnEmail.text.toString())
        }
        btnMessage.setOnClickListener {
           openFacebookMessenger("123456789012345")
        }

    }
    private fun setObservers() {
        // Each emission updates progress and errors first; the views change only when data is
        // non-null.
        supportViewModel.support.observe(this, { response ->
            toggleProgress(response)
            showErrors(response)

            (response.data as SupportResponse?)?.let {
                btnEmail.text = it.contactUsResponse.email
                btnWeb.text = it.contactUsResponse.url
                btnFacebook.text = it.contactUsResponse.fbUrl
                // Refills a list kept for the life of the activity, so each response that
                // carries data replaces the phones already held.
                mPhoneList.clear()
                mPhoneList.addAll(it.contactUsResponse.phones)
                recyclerViewAdapter.setData(mPhoneList)


            }
        })

    }


    private fun setupActionBar() {
        setSupportActionBar(defaultToolBar);
        defaultToolBar.setNavigationOnClickListener{
            onBackPressed();
        }

        tvAppBarTitle.text = getString(R.string.lbl_contact_us)
    }

    fun onTapEmail(input: String?) {

        try {

            // A null or empty address does nothing.
            if (!input.isNullOrEmpty()) {

                val intent = Intent(Intent.ACTION_SEND)
                intent.data = Uri.parse("mailto:")
                intent.type = "text/plain"
                // EXTRA_EMAIL takes an array of recipients, so the one address is wrapped.
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(input))

                try {
                    // The chooser lets the user pick among installed mail apps; if none can handle
                    // it, the inner catch shows a toast.
                    startActivity(Intent.createChooser(intent, "Send mail...."))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        this,
                        "There is no email client installed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        } catch (e: Exception) {
            // Catches any other failure while building or starting the intent.
            Toast.makeText(
                this,
                "Please check email address  ",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    fun onTapFacebook(input: String?) {

        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // toString() turns a null input into the text "null" before it is parsed.
            intent.data = Uri.parse(getFacebookPageURL(this, input.toString()))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Please check url ",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // Falls back to the plain input when the Facebook app is not installed
    private fun getFacebookPageURL(context: Context, input: String?): String? {
        val PACKAGE_NAME = "com.facebook.katana"
        val pm = context.packageManager
        return try {
            val applicationInfo = pm.getPackageInfo(PACKAGE_NAME, 0)
            // Installed app builds at or above this code get a facewebmodal link wrapping the full
            // input URL; lower builds get a page link built from facebookPageId.
            if (applicationInfo.versionCode >= 3002850) {
                "fb://facewebmodal/f?href=" + input
            } else {
                "fb://page/$facebookPageId"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            input
        }
    }

    fun openFacebookMessenger(messengerId: String) {
        try {
            // Only an installed app that handles the fb scheme can open this; otherwise the catch
            // shows a toast.
            val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://messaging/$messengerId"))
            this.startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Oups!Can't open Facebook messenger right now. Please try again later.", Toast.LENGTH_SHORT).show()

        }

    }

    override fun onTapPhone(phoneNo: String?) {

        // Without CALL_PHONE, the number is stored and the permission is requested under code 334;
        // with it, the dialog opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {

            this.phoneNo = phoneNo!!
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 334)

        } else {

            this.phoneNo = phoneNo!!
            PhoneCallDialog(phoneNo).show(supportFragmentManager, "Dialog")
        }

    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission is checked again instead of reading grantResults, so the dialog opens
        // only for code 334 once it is actually granted.
        if (requestCode == 334 && ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED
        ) {
            PhoneCallDialog(phoneNo).show(supportFragmentManager, "Dialog")
        }
    }

}
