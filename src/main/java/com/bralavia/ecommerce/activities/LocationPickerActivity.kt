/*
 * Lets the user pick a location on a map and returns it to the caller as "LAT" and "LNG" double
 * extras with RESULT_OK. Startup runs as a chain. It checks the GPS provider, may send the user to
 * the system location settings, asks for fine-location permission through Dexter, then creates the
 * location client and loads the map asynchronously. Once the map is ready, the view model is asked
 * for the current position, and its LiveData places a single marker that later map taps move. The
 * chosen point is kept in mPickupLocation, which the Verify button reads.
 */
package com.bralavia.ecommerce.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.viewmodels.authentication.LocationViewModel
import kotlinx.android.synthetic.main.activity_location_picker.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationPickerActivity : BaseActivity(), OnMapReadyCallback {
    private var mMap: GoogleMap? = null
    /**
     * The point sent back on Verify. It stays null until the first position is placed, and that is
     * what limits updateMarker to acting once.
     */
    private var mPickupLocation: LatLng? = null
    private var marker: Marker? = null
    private val locationViewModel by viewModel<LocationViewModel>()
    /**
     * Assigned only after permission is granted, in goToCurrentLocation, and before the map is
     * requested.
     */
    private lateinit var locationProvider: FusedLocationProviderClient
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_picker)
        // Starts the GPS and permission chain; the map is not loaded until permission is granted.
        checkLocationGPSPermission()
        setupActionBar()
        setListeners()
        setObservers()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, LocationPickerActivity::class.java)
        }
    }

    private fun checkLocationGPSPermission() {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // With the GPS provider off, the dialog is shown instead of the permission request. The
        // settings result re-enters the chain through resultLocationLauncher.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            buildAlertMessageNoGps()
        else
            requestLocationPermission()
    }

    private fun buildAlertMessageNoGps() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
            .setCancelable(false)
            .setPositiveButton("Yes") { dialog, id ->
                resultLocationLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton("No") { dialog, id ->
                dialog.cancel()
                // Closes the picker without setting a result, so the caller receives
                // RESULT_CANCELED.
                finish()
            }
        val alert = builder.create()
        alert.show()
    }

    private fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setObservers() {
        locationViewModel.currentLocation.observe(this, { location ->
            updateMarker(LatLng(location.latitude, location.longitude))
            // The provider is lateinit and set only after permission is granted, so this check
            // avoids an uninitialized access. Removing the callback stops further updates after
            // the first fix.
            if (::locationProvider.isInitialized)
                locationViewModel.removeCallback(locationProvider)
        })
    }

    private fun updateMarker(latLng: LatLng) {
        // Acts only for the first position and only once the map exists. A fix arriving before
        // onMapReady is dropped. A second fix never overrides a point the user has already tapped.
        if (mPickupLocation == null && mMap != null) {
            mPickupLocation = latLng
            val marketOptions = MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker))
            marker = mMap?.addMarker(marketOptions)
            // Zoom level 12 centres the camera on the new marker.
            mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
        }
    }

    private fun setListeners() {
        btnVerify.setOnClickListener {
            // Without a point, the user is told and the permission chain is restarted. If
            // permission is granted, that reloads the client and the map.
            if (mPickupLocation != null) {
                val intent = Intent().apply {
                    putExtra("LAT", mPickupLocation!!.latitude)
                    putExtra("LNG", mPickupLocation!!.longitude)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                Toast.makeText(
                    applicationContext,
                    "We can't access your location",
                    Toast.LENGTH_SHORT
                ).show()
                requestLocationPermission()
            }
        }
    }

    private fun goToCurrentLocation() {
        // Must be set before getMapAsync, because onMapReady passes this client to the view model.
        locationProvider = LocationServices.getFusedLocationProviderClient(applicationContext)
        // Tries the cached GPS fix, but updateMarker ignores it while mMap is still null.
        getGpsLocation()
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(
            this
        )
    }

    private fun requestLocationPermission() {
        Dexter.withContext(this)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    goToCurrentLocation()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    Toast.makeText(
                        this@LocationPickerActivity,
                        "You won't be able to get the location unless gps is enabled.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken
                ) {
                    // Continues straight to the system prompt without showing a custom rationale.
                    token.continuePermissionRequest()
                }

            }).check()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap
        // The my-location layer needs location permission. Permission has been granted by now,
        // because the map is only requested from goToCurrentLocation.
        mMap?.isMyLocationEnabled = true
        // The result arrives through currentLocation, which is observed in setObservers.
        locationViewModel.fetchCurrentLocation(locationProvider)
        mMap?.setOnMapClickListener { latLng ->
            // Only move the pick-up point once a marker has been placed
            if (marker != null) {
                marker!!.position = latLng
                mPickupLocation = latLng
            }
        }
    }

    private fun getGpsLocation() {
        try {
            val locationManager =
                applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Either fine or coarse permission is enough to read the cached location.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Returns null when the GPS provider has no cached fix, and then nothing is shown
                // here.
                val lastKnownLocation = locationManager.getLastKnownLocation(
                    LocationManager.GPS_PROVIDER
                )
                if (lastKnownLocation != null)
                    updateMarker(LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude))
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. It runs when the user returns from the location settings
     * screen.
     */
    private val resultLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                val manager = getSystemService(LOCATION_SERVICE) as LocationManager
                // Rechecks the provider, since the user may come back without turning GPS on.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Toast.makeText(
                        this,
                        "You won't be able to get the location unless gps is enabled.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    requestLocationPermission()
                }
            } catch (ex: java.lang.Exception) {
                Toast.makeText(this, ex.message.toString(), Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * This screen gives the base class no progress bar.
     */
    override fun getDefaultProgressBar(): View? {
        return null
    }
}
