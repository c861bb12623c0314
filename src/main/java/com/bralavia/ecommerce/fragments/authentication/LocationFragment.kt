/*
 * Lets the user pick a location on a map and saves its coordinates into the authentication view
 * model's temporary user data before going back to the verify account screen. Setup waits on the
 * location permission: when it is granted, the fused location client is created and the map is
 * requested asynchronously. onMapReady then starts a location fetch, and the observer places a
 * marker for the fix. Map taps replace the marker, and each placement updates currentLocation,
 * which the Verify button reads. If location services are off, a dialog offers the settings
 * screen, and returning from it fetches the location again.
 */
package com.bralavia.ecommerce.fragments.authentication

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.utils.LocationHelper
import com.bralavia.ecommerce.utils.PermissionHelper
import com.bralavia.ecommerce.viewmodels.authentication.AuthenticationViewModel
import com.bralavia.ecommerce.viewmodels.authentication.LocationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationFragment : BaseFragment(), OnMapReadyCallback, ConfirmationDialog.Delegate {

    private val locationHelper: LocationHelper by inject();
    private val locationViewModel: LocationViewModel by viewModel();
    private val permissionHelper: PermissionHelper by inject();
    /**
     * Scoped to the activity rather than this fragment, so tempUserData written here is seen by
     * the other fragments that share that activity.
     */
    private val viewModel: AuthenticationViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner });
    private lateinit var mapFragment: SupportMapFragment;
    private lateinit var googleMap: GoogleMap;
    private lateinit var locationProvider: FusedLocationProviderClient;
    private val LOCATION_SETTING_REQUEST_CODE = 1101;
    private lateinit var locationUnavailableDialog: ConfirmationDialog;
    /**
     * The position of the most recently placed marker. It stays null until a location fix arrives
     * or the map is tapped.
     */
    private var currentLocation: LatLng? = null;


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_location, container, false);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        locationUnavailableDialog = ConfirmationDialog(activity as AppCompatActivity, false, this);
        // Nothing is set up when the permission is denied, so locationProvider and googleMap stay
        // uninitialized and the map never loads.
        permissionHelper.requestLocationPermission().observe(viewLifecycleOwner, { isGranted ->
            if (isGranted){
                locationProvider = LocationServices.getFusedLocationProviderClient(requireContext())
                mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment;
                mapFragment.getMapAsync(this);
            }
        });
        setListeners()
        setObservers()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any return from the settings screen fetches the location
        // again, once the location client has been set up.
        if (requestCode == LOCATION_SETTING_REQUEST_CODE && ::locationProvider.isInitialized) {
            locationViewModel.fetchCurrentLocation(locationProvider);
        }
    }

    private fun setListeners() {
        view!!.findViewById<MaterialButton>(R.id.btnVerify).setOnClickListener {
            if (locationHelper.isLocationEnabled()) {
                // While no marker has been placed, a tap on Verify does nothing.
                currentLocation?.let {
                    viewModel.tempUserData.apply {
                        lat = it.latitude;
                        long = it.longitude;
                    }
                    // With inclusive set to false, the verify account screen stays on the back
                    // stack and becomes the visible destination.
                    findNavController().popBackStack(R.id.verifyAccountFragment, false);
                }
            } else {
                locationUnavailableDialog.show("Please open GPS to get current location.");
            }
        }
        view!!.findViewById<FloatingActionButton>(R.id.fabBack).setOnClickListener {
            activity?.onBackPressed();
        }
    }

    private fun setObservers() {
        locationViewModel.currentLocation.observe(viewLifecycleOwner, { currentLocation ->
            val currentLatLong = LatLng(currentLocation.latitude, currentLocation.longitude);
            updateMarker(currentLatLong);
            // Stops location updates after the first fix is handled, so later fixes do not keep
            // adding markers. This runs only after a fetch has started, so locationProvider is
            // already set.
            locationViewModel.removeCallback(locationProvider);
        });
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        googleMap?.let {
            this.googleMap = googleMap;
            // With location services off, the camera starts at a default position, but a fetch is
            // still requested.
            if (!locationHelper.isLocationEnabled()){
                locationHelper.moveToDefaultLocation(googleMap);
            }
            locationViewModel.fetchCurrentLocation(locationProvider);
            googleMap.setOnMapClickListener {
                // Only tapped points clear the map. A marker from a location fix is added without
                // clearing, so it can sit beside an earlier tapped marker.
                googleMap.clear();
                updateMarker(it,"Address");
            }
        };
    }

    private fun updateMarker(currentLocation: LatLng, title: String = "Current Location") {
        this.currentLocation = currentLocation;
        val marker = MarkerOptions().position(currentLocation)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker)).title(title);
        googleMap.addMarker(marker);
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(currentLocation));
        // This call, with zoom 12, supersedes the plain pan started just above, so the camera ends
        // centred on the point at that zoom.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 12.0f));
    }

    override fun onTapConfirm() {
        // The request code lets onActivityResult recognise the return from the location settings
        // screen and fetch the location again.
        startActivityForResult(locationHelper.getIntentForLocationSetting(), LOCATION_SETTING_REQUEST_CODE);
    }

}
