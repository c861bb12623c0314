/*
 * Shows promotion categories as tabs over a view pager and re-opens a phone-call dialog once call
 * permission is granted. onCreate sets up the toolbar, binds the tab layout to the pager, attaches
 * the injected pager adapter and then fills it with categories read from PreferenceModelManager.
 * The permission callback reads the number from the companion's phoneNo, so that value must be set
 * before the permission result arrives.
 */
package com.bralavia.ecommerce.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.PromotionItemPagerAdapter
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.utils.PreferenceModelManager

import kotlinx.android.synthetic.main.activity_promotion.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PromotionShopMoreActivity : BaseActivity() {
    /**
     * The adapter is built with this activity's supportFragmentManager, so its pages are managed
     * by this activity.
     */
    private val promotionPagerAdapter: PromotionItemPagerAdapter by inject {
        parametersOf(supportFragmentManager)
    }
    private val mPreferenceModelManager: PreferenceModelManager by inject()
    /**
     * Starts as a dialog that is never shown, so the isAdded check below has an object to test
     * before any call; it is replaced on each grant.
     */
    private var phoneCallDialog = PhoneCallDialog("")
    override fun getDefaultProgressBar(): View? {
        return null
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, PromotionShopMoreActivity::class.java)
        }

        /**
         * Kept in the companion, so every instance of this activity shares one value.
         */
        var phoneNo: String = ""
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promotion)
        setupActionBar()
        setupUI()
        // Runs after setupUI so the adapter is already attached to the pager when data arrives.
        populateUi(getMainCategories())
    }

    private fun setupUI() {
        tbCategory.setupWithViewPager(vpProductCategory)
        vpProductCategory.adapter = promotionPagerAdapter
    }

    private fun populateUi(list: List<MainCategory>) {
        promotionPagerAdapter.setNewData(list)
    }

    /**
     * The double-bang throws a NullPointerException if either the stored model or its category
     * list is null.
     */
    private fun getMainCategories() = mPreferenceModelManager.getMostPopularShopMore()?.homeMainCategoryModelList!!

    private fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        tvAppBarTitle.text = (getString(R.string.title_promotions))
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        )

        when (requestCode) {
            // Only request code 334 is handled; any other code is ignored.
            334 -> {
                // Checks the current permission state instead of reading grantResults.
                if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Skips showing the dialog when one is already added, so repeated results do
                    // not stack dialogs.
                    if (!phoneCallDialog.isAdded) {
                        phoneCallDialog = PhoneCallDialog(phoneNo)
                        phoneCallDialog.show(
                                supportFragmentManager,
                                "Dialog"
                        )
                    }
                }
            }
        }
    }
}
