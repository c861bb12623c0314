/*
 * Declares one shared instance each of the preference, user, model and notification managers, with
 * androidContext() supplying the Context.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.utils.NotiManager
import com.bralavia.ecommerce.utils.PreferenceManager
import com.bralavia.ecommerce.utils.PreferenceModelManager
import com.bralavia.ecommerce.utils.PreferenceNotiManager
import com.bralavia.ecommerce.utils.UserManager

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val prefModule = module {
    // Preferences
    single { PreferenceManager(context = androidContext()) }

    // get() resolves the prefManager argument by its declared type from the modules Koin has
    // loaded.
    single { UserManager(prefManager = get()) }

    single {
        PreferenceModelManager(pref = get())
    }

    single {
        PreferenceNotiManager(context = androidContext())
    }

    single {
        // Built once and then reused, so any state it keeps is shared by every injection site.
        NotiManager(prefManager = get())
    }
}
