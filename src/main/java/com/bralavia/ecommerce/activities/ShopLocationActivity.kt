/*
 * Shows the shop locations both as markers on a map and as pages of a ViewPager2, and moves the
 * camera to whichever shop page is selected. onCreate asks for location permission, and only once
 * it is granted does it create the fused location client and load the map asynchronously; shop
 * loading starts at the same time. The map and the shop list can arrive in either order, and the
 * isMapReady flag lets the later one draw the markers. Taps on the map place one replaceable
 * marker, and the direction delegate callbacks open a dialog or a route.
 */
package com.bralavia.ecommerce.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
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
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.ShopLocationsPagerAdapter
import com.bralavia.ecommerce.delegates.GetDirectionDelegate
import com.bralavia.ecommerce.dialogs.GetDirectionDialog
import com.bralavia.ecommerce.model.ShopLocationVO
import com.bralavia.ecommerce.utils.PermissionHelper
import com.bralavia.ecommerce.viewmodels.ShopLocationsViewModel
import com.bralavia.ecommerce.viewmodels.authentication.LocationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopLocationActivity : BaseActivity(), OnMapReadyCallback, GetDirectionDelegate {

    companion object {
        /**
         * Returns a plain explicit intent with no extras.
         */
        fun newIntent(context: Context) = Intent(context, ShopLocationActivity::class.java)
    }

    private val permissionHelper: PermissionHelper by inject()
    private val locationViewModel: LocationViewModel by viewModel()
    private val shopLocationsViewModel: ShopLocationsViewModel by viewModel()
    private lateinit var shopLocationsPagerAdapter: ShopLocationsPagerAdapter

    /**
     * Assigned only when the permission LiveData emits true; onMapReady and the currentLocation
     * observer both read it, so they depend on that grant having happened first.
     */
    lateinit var locationProvider: FusedLocationProviderClient
    /**
     * At most one such marker exists, because updateMarker removes the previous one before adding
     * the next.
     */
    private var mCurrentMarker: Marker? = null
    var currentLocation: LatLng? = null
    /**
     * Set only in onMapReady after the permission check; addMarkers draws nothing while it is
     * false.
     */
    private var isMapReady: Boolean = false
    private var googleMap: GoogleMap? = null
    /**
     * Returns null, so no default progress view is supplied to the base class.
     */
    override fun getDefaultProgressBar(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_location)
        setupActionBar()
        // A false emission does nothing, so without permission the map is never requested.
        permissionHelper.requestLocationPermission().observe(this, {
            if (it) {
                locationProvider = LocationServices.getFusedLocationProviderClient(applicationContext)
                val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
                mapFragment.getMapAsync(this)
            }
        })
        shopLocationsViewModel.loadShopLocations()
        // The observers are registered before the adapter is created on the next line; LiveData
        // only dispatches to observers once the activity is started, so the adapter is already
        // assigned when the first shop list arrives.
        setObservers()
        shopLocationsPagerAdapter = ShopLocationsPagerAdapter(applicationContext, this)
        findViewById<ViewPager2>(R.id.pagerShopLocations)?.also {
            it.adapter = shopLocationsPagerAdapter
        }
    }

    private fun setObservers() {
        // The emitted location itself is not used here; any emission only passes locationProvider
        // to removeCallback.
        locationViewModel.currentLocation.observe(this, {
            locationViewModel.removeCallback(locationProvider)
        })
        shopLocationsViewModel.shopLocations.observe(this, {
            // Progress and errors are handled from the whole wrapper before its data is checked,
            // so a result with null data still updates them.
            toggleProgress(it)
            showErrors(it)
            (it.data as MutableList<ShopLocationVO>?)?.let { shopLocations ->
                shopLocationsPagerAdapter.setNewData(shopLocations)
                // While the map is not ready this draws nothing; onMapReady later reads the same
                // list back from the adapter.
                addMarkers(shopLocations)
            }
        })
    }

    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        findViewById<Toolbar>(R.id.defaultToolBar)?.also {
            // The toolbar's navigation icon acts as the back button.
            it.setNavigationOnClickListener {
                onBackPressed()
            }
        }
        findViewById<TextView>(R.id.tvAppBarTitle)?.also {
            it.text = getString(R.string.title_shop_location)
        }
    }

    /**
     * A null map is ignored, and the other map setup below also waits for the permission check.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        googleMap?.let {
            this.googleMap = it
            // Location features are only enabled once a location permission is granted
            if ((ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)
                ||
                (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)
            ) {
                // Turning on the my-location layer needs fine or coarse location permission, which
                // is why the check above guards this block.
                this.googleMap?.isMyLocationEnabled = true
                isMapReady = true
                // Draws the shops that finished loading before the map was ready.
                shopLocationsPagerAdapter.getDataList()?.let {
                    addMarkers(it)
                }
                locationViewModel.fetchCurrentLocation(locationProvider)
                // Each map tap moves the single current marker there, with the fixed title
                // "Address".
                it.setOnMapClickListener { latLong -> updateMarker(latLong, "Address") }
            }
        }
    }

    /**
     * The camera is moved only when no current marker exists yet. For example, the first tap zooms
     * to level 12 on that point, and later taps only move the marker. The second animateCamera
     * call replaces the first one.
     */
    fun updateMarker(currentLocation: LatLng, address: String) {
        this.currentLocation = currentLocation
        val markerOptions = MarkerOptions().position(currentLocation)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker))
            .title(address)
        if (mCurrentMarker == null) {
            googleMap?.animateCamera(CameraUpdateFactory.newLatLng(currentLocation))
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 12f))
        }
        mCurrentMarker?.remove()
        mCurrentMarker = googleMap?.addMarker(markerOptions)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop with the same callback instance, so
        // page changes move the camera only while the activity is visible.
        findViewById<ViewPager2>(R.id.pagerShopLocations)?.registerOnPageChangeCallback(
            onPageChangeCallback
        )
    }

    override fun onStop() {
        super.onStop()
        findViewById<ViewPager2>(R.id.pagerShopLocations)?.unregisterOnPageChangeCallback(
            onPageChangeCallback
        )
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // If the selected page has no item or no coordinates, the camera stays where it is.
            shopLocationsPagerAdapter.getItemAt(position)?.latLng?.let {
                moveCamera(it)
            }
        }
    }

    /**
     * Needs both a ready map and a non-empty list. The camera goes to the first shop, and every
     * shop gets a marker titled with its name.
     */
    private fun addMarkers(list: MutableList<ShopLocationVO>) {
        if (isMapReady && list.isNotEmpty()) {
            moveCamera(list[0].latLng)
            for (shopLocation in list) {
                val markerOptions = MarkerOptions().position(shopLocation.latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_shop_location))
                    .title(shopLocation.name)
                googleMap?.addMarker(markerOptions)
            }
        }
    }

    /**
     * Uses zoom level 16, closer than the level 12 used when the current marker is first placed.
     */
    private fun moveCamera(latLng: LatLng) {
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                16F
            )
        )
    }

    override fun onTapGetDirection(shopLocationVO: ShopLocationVO?) {
        val supportFragmentManager: FragmentManager = supportFragmentManager
        // A null shop throws at the !! here instead of opening the dialog.
        GetDirectionDialog(this, shopLocationVO!!).show(supportFragmentManager, "Dialog")
    }

    override fun onTapGetDirectionWithGoogleMap(shopLocationVO: ShopLocationVO?) {
        // Passes the shop's coordinates and name to the base class's route helper, and a null shop
        // throws at the !!.
        goToGoogleMapCurrentLocationWithRoute(shopLocationVO!!.latLng, shopLocationVO.name)
    }

}
