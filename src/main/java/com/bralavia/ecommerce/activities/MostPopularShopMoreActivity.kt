/*
 * Shows the cached most-popular shop categories as tabs over a view pager and opens on the tab
 * whose id was passed to newIntent. It also shows a phone call dialog once CALL_PHONE is granted.
 * selectedId and phoneNo live in the companion object, so callers set them before this screen
 * reads them. onCreate must load mPopularShopMoreList before setupUI, which reads the lateinit
 * list.
 */
package com.bralavia.ecommerce.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.MostPopularShopMorePagerAdapter
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.utils.PreferenceModelManager
import kotlinx.android.synthetic.main.activity_most_popular_shop_more.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MostPopularShopMoreActivity : BaseActivity() {

    override fun getDefaultProgressBar(): View {
        return default_progress_bar
    }

    val mPreferenceModelManager by inject<PreferenceModelManager>()
    lateinit var mPopularShopMoreList: MutableList<MainCategory>

    val mMostPopularShopMorePagerAdapter: MostPopularShopMorePagerAdapter by inject {
        parametersOf(
                supportFragmentManager
        )
    }

    var currentPosition = 0

    companion object {
        /**
         * Companion fields are shared by every instance. The id travels here, not in the intent,
         * and the last newIntent call wins.
         */
        var selectedId = -1L
        var phoneNo = ""
        fun newIntent(context: Context, id: Long): Intent {
            selectedId = id
            return Intent(context, MostPopularShopMoreActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_most_popular_shop_more)
        setupActionBar()
        // setupUI assumes the cached model exists with a non-null list. The !! throws when that
        // list is null.
        mPreferenceModelManager.getMostPopularShopMore()?.let {
            mPopularShopMoreList = it.homeMainCategoryModelList!!
        }
        setupUI()
    }

    fun setupUI() {

        // Links the tabs to the pager, so each adapter page gets a tab once the adapter is set on
        // the next lines.
        tbCategory.setupWithViewPager(vpProductCategory)
        mMostPopularShopMorePagerAdapter.setData(mPopularShopMoreList)
        vpProductCategory.adapter = mMostPopularShopMorePagerAdapter

        // Finds the first category whose id equals selectedId. For example, ids [5, 9, 12] with
        // selectedId 9 give position 1. If nothing matches, the position stays 0, the first tab.
        for (i in mPopularShopMoreList.indices) {
            if (mPopularShopMoreList[i].id == selectedId) {
                currentPosition = i
                break
            }
        }

        // getTabAt returns null for an index with no tab. An empty list gives no tab at 0, and the
        // !! throws.
        tbCategory.getTabAt(currentPosition)!!.select()

        vpProductCategory.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Re-measures the pager each time a page is selected, so its size is worked out
                // again for the new page.
                vpProductCategory.measure(-1, -2)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

    }


    fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        tvAppBarTitle.text = getString(R.string.most_popular)
    }

    /**
     * Starts with an empty number and is replaced with one built from phoneNo when permission is
     * granted.
     */
    private var phoneCallDialog = PhoneCallDialog("")

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when {
            // Only request code 334 is handled. Any other code passes through the when with no
            // action.
            requestCode == 334 -> {
                // Checks the live permission state instead of reading grantResults.
                if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The isAdded check stops a second dialog from opening while one is already
                    // attached.
                    if (!phoneCallDialog.isAdded) {
                        phoneCallDialog =
                                PhoneCallDialog(
                                        phoneNo
                                )
                        phoneCallDialog.show(supportFragmentManager, "Dialog")
                    }
                }
            }

        }
    }

}
