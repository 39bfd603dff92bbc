/*
 * Lets the user pick the app language. A settings entry opens the language screen with a
 * comma-separated string of codes, toLanguages turns such codes into Locales, and the adapter
 * shows each locale named in its own language with the current one marked. Tapping a row records
 * an analytics event and passes the locale to localize on the activity. setLanguages has to run
 * before a click, since the preference forwards whatever string it holds at that moment.
 */
package com.vanniktech.feature.languages

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.vanniktech.analytics.Analytics
import com.vanniktech.analytics.TrackingEvent
import com.vanniktech.feature.R
import com.vanniktech.feature.analytics
import com.vanniktech.feature.databinding.ViewLanguagesLanguageEntryBinding
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.visibleElse
import java.util.Locale

/**
 * Opens the list of [setLanguages] to pick the app's language from.
 */
class LanguagesPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs) {
  /**
   * Holds the codes last given to setLanguages, passed unchanged to the language screen on each
   * click.
   */
  private var languages = ""

  init {
    // Nothing is stored for this entry; it only acts as a button.
    isPersistent = false
    title = context.getString(R.string.feature_languages_title)
    setOnPreferenceClickListener {
      context.analytics.on(TrackingEvent("Languages click"))
      // asActivity unwraps the preference's context until it reaches an Activity, and throws if
      // there is none.
      FeatureLanguagesActivity.open(context.asActivity(), -1, languages)
      // Returning true marks the click as handled.
      true
    }
  }

  /**
   * Comma separated language codes, e.g. "en,de,tr".
   */
  fun setLanguages(languages: String) {
    this.languages = languages
  }
}

/**
 * The locales of the comma separated language codes the app of [packageName] is translated into.
 */
@Suppress("UNUSED_PARAMETER")
fun String.toLanguages(packageName: String): List<Locale> = split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { Locale(it) }

internal fun languageContributeClick() = TrackingEvent("Languages contribute click")

/**
 * Names the language in itself and capitalises the first letter by that locale's rules, e.g.
 * Locale("de") gives "Deutsch".
 */
private fun Locale.displayLanguage() = getDisplayLanguage(this).replaceFirstChar { it.titlecase(this) }

/**
 * Lists the languages, each in itself; the one in use is checked. Picking one switches the app to it.
 */
internal class LanguagesAdapter(
  private val activity: Activity,
  private val analytics: Analytics,
  private val languages: List<Locale>,
) : RecyclerView.Adapter<LanguagesAdapter.ViewHolder>() {
  override fun getItemCount() = languages.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // Each row gets a new LinearLayout sized to the full list width, passed as the parent to the
    // binding's inflate.
    val layout = LinearLayout(parent.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    return ViewHolder(ViewLanguagesLanguageEntryBinding.inflate(LayoutInflater.from(parent.context), layout))
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val locale = languages[position]
    holder.binding.languagesViewLanguageEntryLanguage.text = locale.displayLanguage()
    // Other rows hide the check with INVISIBLE rather than GONE, so every row keeps the same
    // width. Only language codes are compared, so a default of de_AT marks the "de" row.
    holder.binding.languagesViewLanguageEntryIcon.visibleElse(locale.language == Locale.getDefault().language, android.view.View.INVISIBLE)
    // The listener is replaced on every bind, so a recycled row always acts on the locale it
    // currently shows.
    holder.itemView.setOnClickListener {
      analytics.on(TrackingEvent("Language click", mapOf("Language" to locale.language)))
      activity.localize(locale)
    }
  }

  internal class ViewHolder(val binding: ViewLanguagesLanguageEntryBinding) : RecyclerView.ViewHolder(binding.root)
}
