/*
 * Carries a stored language choice from a separate preferences store into LocaleController, then
 * deletes that store's backing file. migrate wraps the work so that any exception becomes false.
 * The file is deleted only after the locale has been applied.
 */
package ui

import android.content.SharedPreferences
import com.miletec.apps.domain.userpreferences.migrations.LingverLanguage
import com.miletec.apps.network.converters.JsonParsingException
import com.squareup.moshi.Moshi
import locale.LocaleController
import logging.AppLogger
import java.io.File

/**
 * Applies the language stored in the Lingver shared prefs to [LocaleController]
 * and deletes the Lingver shared prefs file.
 */
class LingverMigration(
  private val lingverSharedPreferences: SharedPreferences,
  private val lingverSharedPreferencesFile: File,
  private val moshi: Moshi,
  private val localeController: LocaleController,
) : Migration {
  override fun migrate(): Boolean {
    return try {
      migrateLanguage()
      true
    } catch (e: Exception) {
      false
    }
  }

  private fun migrateLanguage() {
    // A missing follow flag defaults to true, so the stored language is used only when the flag
    // was explicitly saved as false.
    val followSystemLocale = lingverSharedPreferences.getBoolean("follow_system_locale_key", true)
    val lastSelectedLanguageJson = lingverSharedPreferences.getString("language_key", null)
    val lastSelectedLingverLanguage = try {
      // A missing language_key makes the !! throw, and that is caught like a parse error. It is
      // logged and the default LingverLanguage() is used, as it also is when fromJson returns
      // null.
      moshi.adapter(LingverLanguage::class.java).fromJson(lastSelectedLanguageJson!!)
    } catch (e: Exception) {
      AppLogger.e(
        JsonParsingException(LingverLanguage::class.java, e),
        "Deserializing Error (${LingverLanguage::class.java})",
      )
      null
    } ?: LingverLanguage()

    val lastSelectedLanguage = lastSelectedLingverLanguage.toLocale()

    if (followSystemLocale) {
      localeController.resolveLocale()
    } else {
      val supportedLocales = localeController.getSupportedLocales()
      // indexOf gives -1 when the stored locale is not among the supported ones. That case falls
      // back to the same resolveLocale call used when following the system locale.
      val index = supportedLocales.indexOf(lastSelectedLanguage)
      if (index >= 0) {
        localeController.selectLanguage(index)
      } else {
        localeController.resolveLocale()
      }
    }
    if (lingverSharedPreferencesFile.exists() && lingverSharedPreferencesFile.isFile) {
      lingverSharedPreferencesFile.delete()
    }
  }

  companion object
}
