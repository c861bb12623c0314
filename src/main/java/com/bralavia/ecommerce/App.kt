package com.bralavia.ecommerce

import android.app.Application
import android.content.Context
import com.bralavia.ecommerce.di.UseCaseModuleFunction
import com.bralavia.ecommerce.di.adapterModule
import com.bralavia.ecommerce.di.networkModule
import com.bralavia.ecommerce.di.prefModule
import com.bralavia.ecommerce.di.uiModule
import com.bralavia.ecommerce.di.viewModelModule
import com.bralavia.ecommerce.localization.LocaleManager
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {

    companion object {
        var context: Context? = null
        lateinit var localeManager: LocaleManager
    }

    override fun attachBaseContext(base: Context) {
        localeManager = LocaleManager(base)
        super.attachBaseContext(localeManager.setLocale(base))
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        // Plain placeholder ids: messaging runs against no real project here.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("AIzaSyA00000000000000000000000000000000")
                    .setProjectId("shop-local")
                    .setGcmSenderId("000000000000")
                    .build()
            )
        }
        // On a device the SDK's FacebookInitProvider does this; Robolectric, the host here, starts no providers.
        FacebookSdk.sdkInitialize(this)
        // Each module is loaded once: Koin refuses a second declaration of a type. The use cases come
        // from UseCaseModuleFunction, the fuller list (useCaseModule is a subset of it).
        startKoin {
            androidContext(this@App)
            modules(
                listOf(
                    networkModule,
                    prefModule,
                    uiModule,
                    adapterModule,
                    module(moduleDeclaration = UseCaseModuleFunction),
                    viewModelModule
                )
            )
        }
    }
}
