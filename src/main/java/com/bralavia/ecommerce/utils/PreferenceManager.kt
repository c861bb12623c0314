/*
 * Typed wrapper over one private SharedPreferences file whose name comes from the constructor, so
 * subclasses can keep separate files; every put and clear uses commit, which writes synchronously
 * and returns whether the write succeeded.
 */
package com.bralavia.ecommerce.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value store of the user's data (SharedPreferences).
 */
open class PreferenceManager(context: Context, name: String = "bralavia_pref") {

    private val pref: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * def comes back when the key is absent; a value stored under the key with another type makes
     * the platform getter throw.
     */
    fun getString(key: String, def: String?): String? = pref.getString(key, def)

    fun putString(key: String, value: String?): Boolean = pref.edit().putString(key, value).commit()

    fun getInt(key: String, def: Int): Int = pref.getInt(key, def)

    fun putInt(key: String, value: Int): Boolean = pref.edit().putInt(key, value).commit()

    fun getLong(key: String, def: Long): Long = pref.getLong(key, def)

    fun putLong(key: String, value: Long): Boolean = pref.edit().putLong(key, value).commit()

    /**
     * Empties only this instance's file, so a store opened under another name keeps its data.
     */
    fun clear(): Boolean = pref.edit().clear().commit()
}
