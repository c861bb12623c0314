/*
 * Lists the customer's saved addresses and reloads them through the address view model on every
 * resume. Opened with IS_SELECT true, the screen is in selection mode: it shows a different title,
 * and tapping an address hands it back to the caller as the activity result. Tapping edit
 * remembers that address before the editor opens. When the list reloads on return, an edited
 * primary address is re-read from the fresh data. Every exit goes through onBackPressed, which
 * either returns the chosen address or does an ordinary back.
 */
package com.bralavia.ecommerce.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.MyAddressAdapter
import com.bralavia.ecommerce.model.MyAddressVO
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.viewholders.MyAddressViewHolder
import com.bralavia.ecommerce.viewmodels.AddressViewModel

import kotlinx.android.synthetic.main.activity_my_address.*

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class MyAddressActivity : BaseActivity(), View.OnClickListener,
    MyAddressViewHolder.Delegate {
    /**
     * Set only by onTapEditAddress and read by the list observer after each reload to decide
     * whether to refresh mAddressVO.
     */
    private var editedAddress: MyAddressVO? = null
    /**
     * Address that onBackPressed returns. It is set by a selection tap or by the reload after a
     * primary address was edited.
     */
    private var mAddressVO: MyAddressVO? = null
    private val myAddressAdapter by lazy { get<MyAddressAdapter> { parametersOf(this) } }
    private val addressViewModel by lazy { getViewModel<AddressViewModel>() }

    companion object {
        fun newIntent(context: Context, isSelect: Boolean): Intent {
            val intent = Intent(context, MyAddressActivity::class.java)
            intent.putExtra("IS_SELECT", isSelect)
            return intent
        }
    }

    override fun getDefaultProgressBar(): View {
        return default_progress_bar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_address)
        setupActionBar()
        setupUI()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume makes changes saved in the address editor show up after
        // returning from it.
        loadFavList()
    }

    private fun loadFavList() {
        addressViewModel.loadMyAddress()
    }

    private fun setupObservers() {
        // Every emission first updates the progress bar and errors, and only replaces the adapter
        // data when the emission carries a list.
        addressViewModel.myAddressList.observe(this, {
            toggleProgress(it)
            showErrors(it)
            it.data?.let { myAddress ->
                myAddressAdapter.setNewData(myAddress)
                // An edited primary address is picked up again from the reloaded list
                if (editedAddress?.primaryAddress == 1)
                    // The match is by customerAddressId, so the reloaded copy of the address
                    // replaces the stale one.
                    mAddressVO = myAddress.first { it.customerAddressId == editedAddress?.customerAddressId }
            }
        })
    }

    private fun setupUI() {
        rvMyAddress.adapter = myAddressAdapter
        rvMyAddress.layoutManager = get<LinearLayoutManager>()
        // Selection mode is read from the launch intent, and the same extra drives the title and
        // the back behaviour.
        if (intent.getBooleanExtra("IS_SELECT", false))
            myAddressAdapter.setIsSelection(true)
        btnAddNewLocation.setOnClickListener(this)
    }

    private fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        if (intent.getBooleanExtra("IS_SELECT", false))
            tvAppBarTitle.text = getString(R.string.select_address)
        else
            tvAppBarTitle.text = getString(R.string.my_address)
    }

    override fun onBackPressed() {
        // A result is returned only in selection mode with an address chosen. Otherwise, for
        // example pressing back in selection mode before choosing, the normal back runs and no
        // result is set.
        if (intent.getBooleanExtra("IS_SELECT", false) && mAddressVO != null) {
            val resultIntent = Intent()
            val bundle = Bundle()
            // The address is wrapped in a Bundle stored under the same key, so the caller must
            // first read the bundle extra and then the serializable inside it.
            bundle.putSerializable("SELECT_ADDRESS_DATA", mAddressVO)
            resultIntent.putExtra("SELECT_ADDRESS_DATA", bundle)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else
            super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAddNewLocation -> NavigationUtil.toEditAddress(this)
        }
    }

    override fun onTapSelectAddress(data: MyAddressVO) {
        mAddressVO = data
        // Reuses the back-press path, so a selection tap finishes the screen immediately with the
        // result.
        onBackPressed()
    }

    override fun onTapEditAddress(data: MyAddressVO) {
        editedAddress = data
        NavigationUtil.toEditAddress(this, data)
    }
}
