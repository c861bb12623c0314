/*
 * Hosts ServiceFragment under a toolbar titled with the service string, with the navigation icon
 * acting as back. onCreate sets the layout and toolbar, then places the fragment in fl_container
 * through swapFragment.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.fragments.ServiceFragment

import kotlinx.android.synthetic.main.activity_service.*

class ServiceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service)
        setUpToolbar()
        swapFragment(ServiceFragment())
    }

    private fun setUpToolbar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        tvAppBarTitle.text = getString(R.string.service)
    }

    // Replaces whatever fragment fl_container holds; the transaction is not added to the back
    // stack, so back leaves the activity instead of returning to an earlier fragment.
    fun swapFragment(fragment : Fragment){
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container,fragment)
            .commit()
    }

    // Returns null, so no default progress bar is supplied to BaseActivity.
    override fun getDefaultProgressBar(): View? = null

    companion object{
        fun newIntent(context: Context) = Intent(context, ServiceActivity::class.java)
    }
}
