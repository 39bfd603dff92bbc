/*
 * Shows the preferences screen: a toolbar with a close icon, and a SettingsFragment added to the
 * frame layout through addSettingsFragmentLazily. Home closes the screen through finish, which
 * adds the finish transition. The base context gets the same localized configuration override as
 * the main activity.
 */
package com.vanniktech.boardmoney

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceFragmentCompat
import com.vanniktech.feature.languages.LanguagesPreference
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.preferences.addSettingsFragmentLazily
import com.vanniktech.ui.finishTransition
import com.vanniktech.ui.setText
import io.reactivex.disposables.CompositeDisposable

class BoardMoneySettingsActivity : AppCompatActivity() {
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_preferences)
        setSupportActionBar(findViewById<Toolbar>(R.id.preferencesActivityToolbar))
        supportActionBar?.setText(R.string.preferences_title)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        addSettingsFragmentLazily(this, SettingsFragment(), R.id.preferencesActivityFrameLayout)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Any call to finish, including the home button, runs finishTransition after super.finish.
     */
    override fun finish() {
        super.finish()
        finishTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * An empty Configuration is routed through the override below, so it is localized with this
     * activity before it takes effect.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        applyOverrideConfiguration(Configuration())
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(overrideConfiguration.localized(this))
    }

    /**
     * Loads the preferences XML and gives the language picker the languages it can offer.
     */
    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.preferences)
            // The !! throws if the preferences XML has no preferenceLanguages entry. setLanguages
            // receives the language codes as one comma-separated string.
            val languagesPreference = findPreference<LanguagesPreference>("preferenceLanguages")!!
            languagesPreference.setLanguages("en,de,tr")
        }
    }
}
