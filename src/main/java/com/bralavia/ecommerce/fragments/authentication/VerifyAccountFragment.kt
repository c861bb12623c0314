/*
 * Collects the account details for registration into the shared AuthenticationViewModel's
 * tempUserData. AuthDataLoaderViewModel feeds the five spinners. Picking an NRC state or an
 * address state asks it for that state's townships, which then arrive through the matching
 * LiveData. Both the location button and the verify button save the fields first. Because the view
 * rebuilds its text fields from tempUserData, typed values survive the trip to the map and back.
 */
package com.bralavia.ecommerce.fragments.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.SimpleSpinnerAdapter
import com.bralavia.ecommerce.delegates.SimpleOnItemClickListener
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.viewmodels.authentication.AuthDataLoaderViewModel
import com.bralavia.ecommerce.viewmodels.authentication.AuthenticationViewModel
import kotlinx.android.synthetic.main.fragment_verify_account.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Registration step: name, e-mail, the NRC (state → its townships, type, number) and the home
 * address state → its townships from the register preload, and the home location (picked on the
 * map by LocationFragment, which pops back here); "verify" goes on to the OTP step, which registers.
 */
class VerifyAccountFragment : BaseFragment() {

    private val viewModel: AuthenticationViewModel by sharedViewModel()
    private val dataLoaderViewModel: AuthDataLoaderViewModel by sharedViewModel()
    /**
     * Each spinner has its own adapter property, filled by its own LiveData below.
     */
    private val nrcStateAdapter by inject<SimpleSpinnerAdapter>()
    private val nrcTownshipAdapter by inject<SimpleSpinnerAdapter>()
    private val nrcTypeAdapter by inject<SimpleSpinnerAdapter>()
    private val stateAdapter by inject<SimpleSpinnerAdapter>()
    private val townshipAdapter by inject<SimpleSpinnerAdapter>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_verify_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = viewModel.tempUserData
        etVerifyName.setText(data.name ?: "")
        etVerifyEmail.setText(data.email ?: "")
        // A pair of 0.0, 0.0 counts as no pick; if either coordinate is non-zero, both are shown.
        tvVerifyLocation.text =
            if (data.lat != 0.0 || data.long != 0.0) "${data.lat}, ${data.long}" else "No location picked"

        spVerifyNrcState.adapter = nrcStateAdapter
        spVerifyNrcTownship.adapter = nrcTownshipAdapter
        spVerifyNrcType.adapter = nrcTypeAdapter
        spVerifyState.adapter = stateAdapter
        spVerifyTownship.adapter = townshipAdapter
        observe(dataLoaderViewModel.nrcStates, nrcStateAdapter)
        observe(dataLoaderViewModel.nrcTownships, nrcTownshipAdapter)
        observe(dataLoaderViewModel.nrcTypes, nrcTypeAdapter)
        observe(dataLoaderViewModel.states, stateAdapter)
        observe(dataLoaderViewModel.townships, townshipAdapter)
        // Only ids of zero or more ask for townships; the new list then reaches nrcTownshipAdapter
        // through nrcTownships.
        spVerifyNrcState.onItemSelectedListener = SimpleOnItemClickListener { id ->
            if (id > -1) dataLoaderViewModel.loadTownships(id)
        }
        spVerifyState.onItemSelectedListener = SimpleOnItemClickListener { id ->
            if (id > -1) dataLoaderViewModel.loadAddressTownships(id)
        }

        btnVerifyLocation.setOnClickListener {
            saveTempData()
            findNavController().navigate(R.id.locationFragment)
        }
        btnVerifyAccount.setOnClickListener {
            // Only the name is required; the other fields are saved as they stand.
            if (etVerifyName.text.toString().isBlank()) {
                etVerifyName.error = "Enter your name"
                return@setOnClickListener
            }
            saveTempData()
            findNavController().navigate(R.id.loginOtpFragment)
        }
    }

    private fun observe(list: LiveData<DataWrapper<*>>, adapter: SimpleSpinnerAdapter) {
        // Any data that is not a list becomes an empty list, and null entries are dropped.
        list.observe(viewLifecycleOwner, { adapter.setData((it.data as? List<*>)?.filterNotNull() ?: emptyList()) })
    }

    /** The NRC reads like "12/KAMANA(N)123456": state, township, type and number. */
    private fun saveTempData() {
        val number = etVerifyNrc.text.toString().trim()
        // Each part is the "name" entry of the selected item, or null when nothing is selected or
        // the item is not a Map.
        val parts = listOf(spVerifyNrcState, spVerifyNrcTownship, spVerifyNrcType).map { (it.selectedItem as? Map<*, *>)?.get("name") }
        viewModel.tempUserData.apply {
            name = etVerifyName.text.toString().trim()
            email = etVerifyEmail.text.toString().trim()
            // The parts join with no separators, with the type in parentheses: "A", "B", "C" and
            // "123" give "AB(C)123". A blank number or any missing part leaves the NRC null.
            nrcNumber = if (number.isEmpty() || null in parts) null else "${parts[0]}${parts[1]}(${parts[2]})$number"
            // With nothing selected, selectedItemId is AdapterView.INVALID_ROW_ID
            // (Long.MIN_VALUE), which this turns into 0.
            stateId = spVerifyState.selectedItemId.coerceAtLeast(0)
            townshipId = spVerifyTownship.selectedItemId.coerceAtLeast(0)
        }
    }
}
