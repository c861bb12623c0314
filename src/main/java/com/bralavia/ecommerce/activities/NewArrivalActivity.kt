/*
 * Shows new arrivals as tabs backed by a ViewPager, one page set per main category handed over in
 * the launching intent. newIntent serialises the category list to JSON under MAIN_CATEGORY_LIST,
 * and onCreate parses it back and feeds it to a pager adapter resolved from Koin with this
 * activity's fragment manager. The activity also reacts to the CALL_PHONE permission result by
 * showing a call dialog for the number held in the companion's shared phoneNo field.
 */
package com.bralavia.ecommerce.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.NewArrivalViewPagerAdapter
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.MainCategoryListModel

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class NewArrivalActivity : BaseActivity() {
    companion object {
        /**
         * Companion state is shared by every instance and starts empty. It is read only when a
         * permission result arrives, to build the dialog.
         */
        var phoneNo: String = ""

        fun newIntent(context: Context, categoryList: List<MainCategory>): Intent {
            // Wrapping the list in MainCategoryListModel lets onCreate parse it by plain class,
            // with no generic type token.
            val data = Gson().toJson(MainCategoryListModel(categoryList))
            return Intent(context, NewArrivalActivity::class.java).apply {
                putExtra(MAIN_CATEGORY_LIST, data)
            }
        }

        const val MAIN_CATEGORY_LIST = "MAIN_CATEGORY_LIST"
        /**
         * Only results carrying this code trigger the call dialog in onRequestPermissionsResult.
         */
        const val REQUEST_CODE_PHONE_CALL = 334
    }

    override fun getDefaultProgressBar(): View = findViewById<ProgressBar>(R.id.default_progress_bar)


    /**
     * Lazy, so supportFragmentManager is read only on first use in onCreate, after the activity is
     * attached. The adapter is taken from Koin's root scope with the fragment manager as its
     * parameter.
     */
    private val mNewArrivalViewPagerAdapter: NewArrivalViewPagerAdapter by lazy {
        getKoin().rootScope
            .get<NewArrivalViewPagerAdapter>(clazz = NewArrivalViewPagerAdapter::class.java,
                parameters = { parametersOf(supportFragmentManager) })
    }

    /**
     * Starts as an unshown dialog with an empty number, so isAdded can be checked before any real
     * dialog exists.
     */
    private var phoneCallDialog = PhoneCallDialog("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_arrival)
        setupActionBar()
        // The tabs are linked before the adapter is set. TabLayout rebuilds its tabs from the
        // pager's adapter when one is assigned.
        findViewById<TabLayout>(R.id.tlNewArrival).setupWithViewPager(findViewById<ViewPager>(R.id.vpNewArrival))
        findViewById<ViewPager>(R.id.vpNewArrival).adapter = mNewArrivalViewPagerAdapter
        val data = intent.getStringExtra(MAIN_CATEGORY_LIST)
        val list = Gson().fromJson(data, MainCategoryListModel::class.java).mainCategories
        mNewArrivalViewPagerAdapter.setData(list)
    }

    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        findViewById<Toolbar>(R.id.defaultToolBar).setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvAppBarTitle).text = getString(R.string.new_arrival)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Once the call permission is granted, show the call dialog unless one is already shown
        if (requestCode == REQUEST_CODE_PHONE_CALL
                && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (phoneCallDialog.isAdded.not()) {
                // A fresh dialog is built each time so it carries the current phoneNo rather than
                // the one from an earlier call.
                phoneCallDialog = PhoneCallDialog(phoneNo)
                phoneCallDialog.show(supportFragmentManager, "Dialog")
            }
        }
    }

}
