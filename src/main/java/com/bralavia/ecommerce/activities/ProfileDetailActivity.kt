package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.network.request.EditProfileRequest
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.AccountViewModel
import kotlinx.android.synthetic.main.activity_profile_detail.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The customer's profile (no extras): loads it, lets the name be edited and saved.
 */
class ProfileDetailActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ProfileDetailActivity::class.java)
    }

    private val viewModel: AccountViewModel by viewModel()
    private val userManager: UserManager by inject()

    override fun getDefaultProgressBar(): View? = pbProfileDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_detail)
        setSupportActionBar(profileDetailToolBar)
        profileDetailToolBar.setNavigationOnClickListener { onBackPressed() }

        viewModel.account.observe(this) { result ->
            toggleProgress(result)
            showErrors(result)
            result.data?.let { account ->
                userManager.saveAccount(account)
                etProfileName.setText(account.name)
                tvProfilePhone.text = account.phone
                ivProfileImage.loadRemoteImage(account.image)
            }
        }
        viewModel.baseResponse.observe(this) { result ->
            toggleProgress(result)
            showErrors(result)
            result.data?.let { response ->
                if (response.isResponseSuccess) {
                    showToast(response.message ?: "")
                    viewModel.loadProfile()
                }
            }
        }
        btnProfileSave.setOnClickListener {
            viewModel.updateProfile(EditProfileRequest(name = etProfileName.text.toString().trim()))
        }
        viewModel.loadProfile()
    }
}
