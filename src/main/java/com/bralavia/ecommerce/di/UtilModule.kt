/*
 * Koin module that builds UI objects and helpers on demand. Activity-bound objects such as dialogs
 * get their activity from the activity provider at the moment they are requested. Most bindings
 * are factories, so each injection gets a new instance, while the provider and the network helper
 * are shared.
 */
package com.bralavia.ecommerce.di

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralavia.ecommerce.dialogs.ConfirmRedeemProductDialog
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.dialogs.CustomDatePickerDialog
import com.bralavia.ecommerce.dialogs.LogOutDialog
import com.bralavia.ecommerce.dialogs.SessionExpiredDialog
import com.bralavia.ecommerce.utils.ActivityProvider
import com.bralavia.ecommerce.utils.CountDownHelper
import com.bralavia.ecommerce.utils.ListMutator
import com.bralavia.ecommerce.utils.LocationHelper
import com.bralavia.ecommerce.utils.NetworkConnectionHelper
import com.bralavia.ecommerce.utils.NotificationHelper
import com.bralavia.ecommerce.utils.PermissionHelper
import org.koin.dsl.module

val uiModule = module {
    // One provider for the whole app, so every activity lookup goes through the same tracked
    // state. Created when Koin starts, so it already sees the first activity.
    single(createdAtStart = true) { ActivityProvider(get<Application>()) }
    // A factory rather than a single, so every lookup re-reads the currently active activity
    // instead of keeping one that may since have been replaced.
    factory<AppCompatActivity> { get<ActivityProvider>().activeActivity }
    factory<Activity> { get<ActivityProvider>().activeActivity }
    factory { LinearLayoutManager(get(), LinearLayoutManager.VERTICAL, false) }
    factory { GridLayoutManager(get(), 2) }
    // The caller must pass the listener with parametersOf; Koin matches parameters by position.
    factory { (listener: (Int, Int, Int) -> Unit) ->
        CustomDatePickerDialog(
            get<Activity>(),
            listener
        )
    }
    factory { LogOutDialog(get<AppCompatActivity>(), get()) }
    // Parameters arrive in order, Boolean first, and the delegate may be passed as null.
    factory { (confirmBtnEnable: Boolean, callback: ConfirmationDialog.Delegate?) ->
        ConfirmationDialog(
            get<AppCompatActivity>(),
            confirmBtnEnable,
            callback
        )
    }
    factory { SessionExpiredDialog(get<AppCompatActivity>(), get()) }
    factory { ConfirmRedeemProductDialog() }
    factory { ListMutator(get()) }
    factory { PermissionHelper(get()) }
    factory { NotificationHelper(get()) }
    factory { LocationHelper(get()) }
    // Unlike the neighbouring helpers, one instance is shared app-wide.
    single { NetworkConnectionHelper(get()) }
    factory { CountDownHelper() }
}
