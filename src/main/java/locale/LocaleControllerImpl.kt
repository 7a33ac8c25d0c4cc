package locale

import android.content.Context
import android.content.SharedPreferences
import app.dispatch.Dispatcher
import app.fixtures.AppContainer
import com.miletec.apps.domain.localization.LocaleChangedAction
import com.miletec.apps.domain.localization.LocaleInitializedAction
import java.util.Locale

/**
 * Keeps the user's language among [supportedLocales] in the app's preferences and applies it to
 * the process (default locale and the application's resources). Without a saved choice it follows
 * the system's language, or the first supported locale when the system's is not supported.
 * Each change is announced with [LocaleChangedAction]; the start-up one with [LocaleInitializedAction].
 */
class LocaleControllerImpl(
    private val supportedLocales: List<Locale>,
    private val dispatcher: Dispatcher,
) : LocaleController() {

    private val systemLocale: Locale = Locale.getDefault()

    @Volatile
    private var current: Locale = systemLocale.toSupported()

    init {
        LocaleController.setInstance(this)
    }

    private val context: Context get() = AppContainer.app

    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun init() {
        apply(savedLocale() ?: systemLocale.toSupported())
        dispatcher.dispatchIn(LocaleInitializedAction(current), AppContainer.dependencyContainer)
    }

    override fun getSupportedLocales(): List<Locale> = supportedLocales

    override fun getCurrentLocale(): Locale = current

    override fun selectLanguage(index: Int) {
        val locale = supportedLocales[index]
        preferences.edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply()
        change(locale)
    }

    override fun resolveLocale() {
        preferences.edit().remove(KEY_LANGUAGE).apply()
        change(systemLocale.toSupported())
    }

    override fun selectDefaultLocale() {
        change(savedLocale() ?: systemLocale.toSupported())
    }

    private fun change(locale: Locale) {
        if (locale == current && Locale.getDefault() == locale) return
        apply(locale)
        dispatcher.dispatchIn(LocaleChangedAction(locale), AppContainer.dependencyContainer)
    }

    @Suppress("DEPRECATION")
    private fun apply(locale: Locale) {
        current = locale
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun savedLocale(): Locale? =
        preferences.getString(KEY_LANGUAGE, null)
            ?.let { Locale.forLanguageTag(it) }
            ?.takeIf { saved -> supportedLocales.any { it.language == saved.language } }

    /** The supported locale of the same language, else the first supported one. */
    private fun Locale.toSupported(): Locale =
        supportedLocales.firstOrNull { it.language == language } ?: supportedLocales.firstOrNull() ?: this

    private companion object {
        const val PREFERENCES_NAME = "locale_preferences"
        const val KEY_LANGUAGE = "selected_language"
    }
}
