/*
 * Keeps the latest AppCompatActivity that was reported as created, started or resumed. It
 * registers for these lifecycle callbacks on the application as soon as it is constructed. Other
 * activity types leave the reference unchanged, and so do the pause, stop, save and destroy
 * events.
 */
package com.bralavia.ecommerce.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Follows the activities of the app and gives the one in front.
 */
class ActivityProvider(app: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * Reading this before any AppCompatActivity has been reported throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activeActivity: AppCompatActivity
        private set

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Plain Activity instances are skipped, so the last AppCompatActivity stays in place.
     */
    private fun setActive(activity: Activity) {
        if (activity is AppCompatActivity) activeActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = setActive(activity)

    override fun onActivityStarted(activity: Activity) = setActive(activity)

    override fun onActivityResumed(activity: Activity) = setActive(activity)

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
