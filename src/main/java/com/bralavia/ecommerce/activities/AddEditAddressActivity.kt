/*
 * Runs a screen that adds a new address, or edits or deletes an existing one passed in the
 * launching intent. setUpUi requests the state list and fills the form from the old address. The
 * state observer fills the state spinner and selects a state, and the spinner's listener then
 * loads that state's townships into the second spinner. Save sends an edit request when an old
 * address exists and an add request otherwise. Each result observer toggles progress, shows errors
 * and leaves the screen once data arrives, while a picked map location returns through
 * onActivityResult into mLocation.
 */
package com.bralavia.ecommerce.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.SimpleSpinnerAdapter
import com.bralavia.ecommerce.delegates.SimpleOnItemClickListener
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.model.AddressStateVO
import com.bralavia.ecommerce.model.AddressTownshipVO
import com.bralavia.ecommerce.model.MyAddressVO
import com.bralavia.ecommerce.network.request.AddAddressRequest
import com.bralavia.ecommerce.network.request.DeleteAddressRequest
import com.bralavia.ecommerce.network.request.EditAddressRequest
import com.bralavia.ecommerce.viewmodels.AddressStateListViewModel
import com.bralavia.ecommerce.viewmodels.AddressViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddEditAddressActivity : BaseActivity(), ConfirmationDialog.Delegate {

    /**
     * Non-null only when an old address came in the intent; it switches save between edit and add
     * and is what delete acts on.
     */
    private var mData: MyAddressVO? = null
    /**
     * Seeded from the old address or set by the location picker; when neither happens it stays
     * null and the request carries null coordinates.
     */
    private var mLocation: LatLng? = null
    /**
     * Backs the state spinner; its findIndexOf turns a state id into a spinner position.
     */
    private val cityAdapter by inject<SimpleSpinnerAdapter>()
    private val townshipAdapter by inject<SimpleSpinnerAdapter>()

    private val addressViewModel by viewModel<AddressViewModel>()
    /**
     * This activity is passed as the dialog's delegate, so confirming the dialog calls
     * onTapConfirm.
     */
    private val addressDeleteDialog by inject<ConfirmationDialog> { parametersOf(false, this) }
    private val addressStateListViewModel: AddressStateListViewModel by viewModel()
    /**
     * Both lists start empty and are filled only by the observers; isCheckValidAddress refuses to
     * save until both hold items.
     */
    private var mAddressState: MutableList<AddressStateVO> = mutableListOf()
    private var mAddressTownships: MutableList<AddressTownshipVO> = mutableListOf()

    override fun getDefaultProgressBar(): View? {
        return findViewById<ProgressBar>(R.id.default_progress_bar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitivity_add_edit_address)

        // Listeners are attached before setUpUi gives the spinners their adapters, so the state
        // spinner's first selection already reaches the township loader.
        setupActionBar()
        setListeners()
        setUpUi()
        setObservers()
    }

    private fun setUpUi() {
        findViewById<AppCompatSpinner>(R.id.spState).adapter = cityAdapter
        addressStateListViewModel.loadAddressStateList()
        findViewById<AppCompatSpinner>(R.id.spState).adapter = cityAdapter
        findViewById<AppCompatSpinner>(R.id.spTownship).adapter = townshipAdapter

        // The extra is a Bundle holding the serialized address under the same key, matching what
        // newIntent writes.
        val bundle = intent.getBundleExtra("OLD_ADDRESS")
        bundle?.let {
            mData = it.getSerializable("OLD_ADDRESS") as MyAddressVO
            findViewById<TextInputEditText>(R.id.etAddress).setText(mData?.address)
            findViewById<AppCompatEditText>(R.id.etLat).setText(mData?.latitude.toString())
            findViewById<AppCompatEditText>(R.id.etLong).setText(mData?.longitude.toString())

            // Seeding the location here means an edit saved without opening the picker keeps the
            // old coordinates.
            mLocation = mData?.run {
                LatLng(latitude, longitude)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_address, menu)
        // Delete appears only in edit mode, that is when the intent carries an old address.
        val bundle = intent.getBundleExtra("OLD_ADDRESS")
        val deleteMenu = menu!!.findItem(R.id.menu_delete)
        deleteMenu.isVisible = bundle != null
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete -> {
                if (mData != null) {
                    addressDeleteDialog.show("Are you sure to delete?")
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setObservers() {
        addressStateListViewModel.addressStateList.observe(this, {

            it.data?.let { addressStateVos ->
                mAddressState = addressStateVos.toMutableList()
                cityAdapter.setData(addressStateVos)

                // Edit mode selects the stored state; add mode selects the first state flagged
                // default, and first throws NoSuchElementException when none is flagged.
                val myStateId = mData?.stateId ?: addressStateVos.first { vo -> vo.isDefault }.id

                // The new selection goes through the spinner listener from setListeners, which
                // requests the townships for that state.
                findViewById<AppCompatSpinner>(R.id.spState).setSelection(getCityPosition(myStateId))
            }

        })

        addressStateListViewModel.mAddressTownshipByStateIdVO.observe(this, {

            it.data?.let { vo ->
                mAddressTownships = vo.toMutableList()
                townshipAdapter.setData(vo)
                // Only edit mode preselects the stored township; in add mode the spinner keeps
                // whatever position the adapter gives it.
                mData?.run {
                    findViewById<AppCompatSpinner>(R.id.spTownship).setSelection(getTownshipPosition(townshipId))
                }
            }
        })

        addressViewModel.addAddress.observe(this, {

            toggleProgress(it)

            showErrors(it)

            it.data?.let {
                // Add succeeded once data is present, so the screen closes; errors keep it open.
                super.onBackPressed()
            }

        })

        addressViewModel.editAddress.observe(this, {

            toggleProgress(it)

            showErrors(it)

            it.data?.let {
                super.onBackPressed()
            }

        })

        addressViewModel.deleteAddress.observe(this, {

            toggleProgress( it)

            showErrors(it)

            it.data?.let {
                // Only response code "1" shows the message and finishes; any other code leaves the
                // screen open, and a null message would throw.
                if (it.code.equals("1")) {
                    showToast(it.message!!)
                    finish()
                }
            }
        })

    }

    private fun getCityPosition(id: Long): Int {
        return cityAdapter.findIndexOf(id)
    }

    private fun getTownshipPosition(id: Long): Int {
        return townshipAdapter.findIndexOf(id)
    }

    private fun setListeners() {

        // Every state selection reloads the township list for the selected id, replacing the
        // previous townships.
        findViewById<AppCompatSpinner>(R.id.spState).setOnItemSelectedListener(SimpleOnItemClickListener { id ->
            addressStateListViewModel.loadAddressTownshipByAddressStateId(id)
        })

        findViewById<ConstraintLayout>(R.id.containerMapMarker).setOnClickListener {
            // The picked location comes back in onActivityResult
            startActivityForResult(LocationPickerActivity.newIntent(applicationContext), 9001)
        }

        findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener {
            super.onBackPressed()
        }

        findViewById<MaterialButton>(R.id.btnSave).setOnClickListener {

            if (isCheckValidAddress()) {

                val address: String = findViewById<TextInputEditText>(R.id.etAddress).text.toString()
                // selectedItemId is the adapter's item id for the current row, and it is sent as
                // the state id; the township below is taken the same way.
                val state = findViewById<AppCompatSpinner>(R.id.spState).selectedItemId
                val township = findViewById<AppCompatSpinner>(R.id.spTownship).selectedItemId

                // An old address means this save edits that record by its customerAddressId;
                // otherwise a new address is added.
                if (mData != null) {
                    addressViewModel.editAddress(
                        EditAddressRequest(
                            customerAddressId = mData!!.customerAddressId,
                            address = address,
                            stateId = state,
                            townshipId = township,
                            latitude = mLocation?.latitude,
                            longitude = mLocation?.longitude
                        )
                    )
                } else {
                    addressViewModel.addAddress(
                        AddAddressRequest(
                            address = address,
                            stateId = state,
                            townshipId = township,
                            latitude = mLocation?.latitude,
                            longitude = mLocation?.longitude
                        )
                    )
                }

            } else {
                // Only an empty address gets an error; if states or townships are still empty with
                // text filled, save does nothing visible.
                if (findViewById<TextInputEditText>(R.id.etAddress).text.toString().isEmpty()) {
                    findViewById<TextInputEditText>(R.id.etAddress).error = "Please fill address"
                }
            }
        }
    }

    private fun isCheckValidAddress(): Boolean {

        // Coordinates are not part of validity, so an address can be saved without a location.
        return if (mAddressState.isNotEmpty() && mAddressTownships.isNotEmpty() && findViewById<TextInputEditText>(R.id.etAddress).text.toString()
                .isNotEmpty()
        ) {
            true
        } else false
    }

    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        findViewById<Toolbar>(R.id.defaultToolBar).setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvAppBarTitle).text = getString(R.string.save_new_address)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && 9001 == requestCode) {
            // A RESULT_OK without data would throw here; a missing LAT or LNG extra becomes 0.0.
            val lat = data!!.getDoubleExtra("LAT", 0.0)
            val lng = data.getDoubleExtra("LNG", 0.0)

            mLocation = LatLng(lat, lng)
            findViewById<AppCompatEditText>(R.id.etLat).setText(mLocation!!.latitude.toString())
            findViewById<AppCompatEditText>(R.id.etLong).setText(mLocation!!.longitude.toString())
        }
    }

    /**
     * Reached only after the dialog, which onOptionsItemSelected opens only when mData is set, so
     * the non-null assertion holds on that path.
     */
    override fun onTapConfirm() {

        addressViewModel.deleteAddress(
            DeleteAddressRequest(customerAddressId = mData!!.customerAddressId)
        )

    }

    companion object {
        /**
         * A null oldAddress gives an intent with no extra, which opens the screen in add mode with
         * delete hidden.
         */
        fun newIntent(context: Context, oldAddress: MyAddressVO?): Intent {
            return Intent(context, AddEditAddressActivity::class.java)
                .apply {
                    oldAddress?.let {
                        val bundle = Bundle()
                        bundle.putSerializable("OLD_ADDRESS", it)

                        putExtra("OLD_ADDRESS", bundle)
                    }
                }
        }
    }
}
