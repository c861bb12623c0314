package com.bralavia.ecommerce.localization

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Keeps the app language chosen by the user ("en" or "my") and applies it to contexts.
 */
class LocaleManager(context: Context) {

    private val pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getLanguage(): String = pref.getString(KEY_LANGUAGE, LANGUAGE_ENGLISH) ?: LANGUAGE_ENGLISH

    // Same value as getLanguage(), for callers that read it as a property.
    val language: String
        @JvmName("language") get() = getLanguage()

    fun setLocale(context: Context): Context = updateResources(context, getLanguage())

    fun setNewLocale(context: Context, language: String): Context {
        pref.edit().putString(KEY_LANGUAGE, language).commit()
        return updateResources(context, language)
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    companion object {
        private const val PREF_NAME = "locale_pref"
        private const val KEY_LANGUAGE = "language"
        private const val LANGUAGE_ENGLISH = "en"
    }
}
