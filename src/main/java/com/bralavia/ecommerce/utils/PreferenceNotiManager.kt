package com.bralavia.ecommerce.utils

import android.content.Context

/**
 * Second key-value store, for the saved notifications; it is kept apart so that logging out
 * (PreferenceManager.clear) leaves it alone.
 */
class PreferenceNotiManager(context: Context) : PreferenceManager(context, "bralavia_noti_pref")
