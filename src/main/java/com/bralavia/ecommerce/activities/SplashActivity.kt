/*
 * Shows a splash screen while popup banner data loads, then moves on to the home screen after a
 * delay. onCreate reads an order number from the launching intent's link, asks the view model for
 * banner data and observes the reply. Either a banner list in the reply or most error statuses
 * schedules startHandler, which opens NavigationUtil.toHomeWithKBZ when an order number was
 * captured and the plain home screen otherwise. The same reply may carry an app icon code; that
 * switches which launcher activity alias is enabled and stores the code in UserManager, so later
 * launches with the same code skip the switch.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.model.PopupBannerListDataModel
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.LauncherIconVO
import com.bralavia.ecommerce.network.Status
import com.bralavia.ecommerce.network.request.HomeRequest
import com.bralavia.ecommerce.utils.Constants
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewmodels.PopupBannerListViewModel

import java.util.Locale

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {
    val popupBannerListViewModel: PopupBannerListViewModel by viewModel()
    val userManager: UserManager by inject()
    /**
     * Holds the merch_order_id query parameter, or null when the link lacks it; startHandler
     * treats null and empty alike as "no order".
     */
    var orderNo: String? = ""
    /**
     * Ends true after the observer switched the icon and false when the stored code already
     * matched, because the observer's assignment runs after changeLauncherIcon resets it.
     */
    var isNeedTopChange: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Called by hand so the deep link in the launching intent is parsed on a cold start, on
        // the same path used when a later intent reaches this activity.
        onNewIntent(intent)
        callPopUpListBannerApi()
        // The request is sent before observing; LiveData still hands its current value to the new
        // observer once the activity is active.
        setObservers()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            // With no data the previous orderNo stays, initially empty; a parse failure is
            // swallowed and also leaves it unchanged.
            if (intent?.data != null) {
                val appLinkData: Uri? = intent.data
                orderNo = appLinkData?.getQueryParameter("merch_order_id")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Delay is in milliseconds, 1000 by default. The handler runs on the calling thread's looper,
     * so this must be called from a looper thread such as the main thread. It can be scheduled
     * more than once per reply: if a wrapper has both an error status and a banner list, two
     * callbacks post, the first navigates and finishes, and the second sees isFinishing and only
     * calls finish again.
     */
    fun startHandler(count: Long = 1000) {
        Handler(Looper.myLooper()!!).postDelayed(
            {
                if (!isFinishing) {
                    if (orderNo == "" || orderNo == null) {
                        // The banner flag is raised only on the plain home route, not on the order
                        // route.
                        Constants.showBanner = true
                        NavigationUtil.toHome(this)
                    } else
                        NavigationUtil.toHomeWithKBZ(this, orderNo.toString())
                    finish()
                }
                finish()
            }, count.toLong()
        )
    }

    fun callPopUpListBannerApi() {
        val request = HomeRequest()
        popupBannerListViewModel.loadPopupBannerData(request)
    }

    fun setObservers() {
        popupBannerListViewModel.popupBannerList.observe(this) {
            // Runs before the data checks, so an error status can schedule navigation even when
            // data is also present.
            showErrors(it)
            (it.data as PopupBannerListDataModel?)?.let {
                it.appIconCode?.let { appIcon ->
                    try {
                        if (appIcon.isNotEmpty()) {
                            // A stored default id always leads to a switch; otherwise codes are
                            // compared in upper case, so a stored "LINN_APPICON_1111_001" and an
                            // incoming "linn_appicon_1111_001" match and yield false with no
                            // switch.
                            isNeedTopChange = if (userManager.currentAppIconId == "LINN_APPICON_DEFAULT") {
                                changeLauncherIcon(appIcon)
                                userManager.currentAppIconId = appIcon.uppercase(Locale.getDefault())
                                true
                            } else if (userManager.currentAppIconId != appIcon.uppercase(
                                    Locale.getDefault()
                                )
                            ) {
                                changeLauncherIcon(appIcon)
                                userManager.currentAppIconId = appIcon.uppercase(Locale.getDefault())
                                true
                            } else {
                                false
                            }
                        }
                    } catch (exception: Exception) {
                    }
                }
                // Any non-null list, even an empty one, is published and starts navigation; a null
                // list starts nothing from this branch.
                it.popupBannerImageList?.let {
                    Constants.popupBannerList = it
                    startHandler()
                }
            }
        }
    }

    /**
     * Every named status schedules navigation, so a failed request does not leave the splash
     * screen stuck. ERROR_UNKNOWN does so only when it carries a message, other statuses only when
     * apiErrors has a non-null first entry, and a null status does nothing.
     */
    fun showErrors(dataWrapper: DataWrapper<*>) {
        dataWrapper.status?.also { status ->
            when (status) {
                Status.ERROR_UNKNOWN -> {
                    if (dataWrapper.error?.message != null) {
                        startHandler()
                    }
                }
                Status.VERSION_UPDATE -> {
                    startHandler()
                }
                Status.SERVER_DOWN -> {
                    startHandler()
                }
                Status.NO_CONNECTION -> {
                    startHandler()
                }
                Status.UNAUTHORIZED -> {
                    startHandler()
                }
                Status.SESSION_EXPIRED -> {
                    startHandler()
                }
                else -> {
                    dataWrapper.apiErrors?.let {
                        if (it.firstOrNull() != null) {
                            startHandler()
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each server icon code to an activity alias class under packageName plus
     * ".launchericon."; every class name has to name a component of this package, because the
     * package manager rejects unknown components.
     */
    fun getAllComponentList(): List<LauncherIconVO> {
        val componentNameList = arrayListOf<LauncherIconVO>()
        componentNameList.add(LauncherIconVO("LINN_APPICON_DEFAULT", packageName + ".launchericon.DefaultLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_1010_001", packageName + ".launchericon.TenTenOneLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_1010_002", packageName + ".launchericon.TenTenTwoLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_1111_001", packageName + ".launchericon.ElevenElevenOneLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_1111_002", packageName + ".launchericon.ElevenElevenTwoLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_1111_003", packageName + ".launchericon.ElevenElevenThreeLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_1111_004", packageName + ".launchericon.ElevenElevenFourLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_1212_001", packageName + ".launchericon.TwelveTwelveOneLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_1212_002", packageName + ".launchericon.TwelveTwelveTwoLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_HNY_001", packageName + ".launchericon.NewYearOneLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_HNY_002", packageName + ".launchericon.NewYearTwoLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_CM_001", packageName + ".launchericon.CyberMondayOneLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_CM_002", packageName + ".launchericon.CyberMondayTwoLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_MCM_001", packageName + ".launchericon.ChristmasOneLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_MCM_002", packageName + ".launchericon.ChristmasTwoLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_MCM_003", packageName + ".launchericon.ChristmasThreeLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_MCM_004", packageName + ".launchericon.ChristmasFourLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_MCM_005", packageName + ".launchericon.ChristmasFiveLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_MCM_006", packageName + ".launchericon.ChristmasSixLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_BF_001", packageName + ".launchericon.BlackFridayOneLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_BF_002", packageName + ".launchericon.BlackFridayTwoLauncherAlias"))
        componentNameList.add(LauncherIconVO("LINN_APPICON_ANNI_001", packageName + ".launchericon.AnniversaryOneLauncherAlias"))
        return componentNameList
    }

    /**
     * Matches the code case-insensitively. An unknown code changes nothing, so the alias enabled
     * before stays enabled. DONT_KILL_APP keeps the running process alive while components change;
     * any failure is logged, not thrown.
     */
    fun changeLauncherIcon(launcherIconCode: String) {
        try {
            val launcherIconList = getAllComponentList()
            val found = launcherIconList.find { it?.code.equals(launcherIconCode, ignoreCase = true) }
            found?.let {
                // Enable the alias whose code matches and disable every other alias
                for (index in 0 until launcherIconList.size) {
                    if (launcherIconCode.equals(launcherIconList[index]?.code, ignoreCase = true))
                        packageManager.setComponentEnabledSetting(
                            ComponentName(this, "${launcherIconList[index]?.className}"),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    else
                        packageManager.setComponentEnabledSetting(
                            ComponentName(this, "${launcherIconList[index]?.className}"),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                }
            }
            // Also reached when no alias matched; the observer overwrites this value right after
            // the call.
            isNeedTopChange = false
        } catch (exception: java.lang.Exception) {
            Log.e("Icon_Error", exception.message.toString())
        }
    }
}
