/*
 * Lets the user switch the app between the "en" and "my" locales through LocaleManager and then
 * relaunches the app so the new locale takes effect. Tapping the language already in use does
 * nothing.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.localization.LocaleManager
import kotlinx.android.synthetic.main.activity_language.*

class LanguageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        setupActionBar()
        val tvEng = findViewById<TextView>(R.id.tvEng)
        val tvUni = findViewById<TextView>(R.id.tvUnicode)

        tvEng.setOnClickListener {
            onTapLanguage("en")
        }

        tvUni.setOnClickListener {
            onTapLanguage("my")
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        val title = findViewById<TextView>(R.id.tvAppBarTitle)
        title.text = getString(R.string.language_title)

    }

    override fun getDefaultProgressBar(): View? = null

    // Read from the application context, while setNewLocale below is given this activity.
    private fun getCurrentLanguage(): String = LocaleManager(this.applicationContext).getLanguage()


    private fun onTapLanguage(language: String) {
        // Returning early avoids a needless relaunch when the chosen language is already active.
        if (getCurrentLanguage() == language) return

        // Only "en" and "my" are handled; any other code falls through without changing the
        // locale.
        if (language == "en") {
            val localeManager = LocaleManager(this)
            localeManager.setNewLocale(this, "en")
            reOpenApp()
        } else if (language == "my") {
            val localeManager = LocaleManager(this)
            localeManager.setNewLocale(this, "my")
            reOpenApp()
        }
    }

    // Restarts from the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP, so the launch
    // activity comes back on top of the task under the new locale.
    private fun reOpenApp() {
        val i = baseContext.packageManager
            .getLaunchIntentForPackage(baseContext.packageName)
        i?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
    }

    companion object {
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, LanguageActivity::class.java)
            return intent
        }
    }
}
