package locale

import java.util.Locale

/**
 * The app's language: one of the [getSupportedLocales], chosen by the user or following the
 * system's language. The one instance built by the DI container is also reachable through
 * [getInstance] for code that has no container at hand (formatters).
 */
abstract class LocaleController {

    /** Applies the saved choice (or the system's language) at start-up. */
    abstract fun init()

    abstract fun getSupportedLocales(): List<Locale>

    abstract fun getCurrentLocale(): Locale

    @get:JvmName("currentLocale")
    val currentLocale: Locale get() = getCurrentLocale()

    /** True when the user can choose between more than one language. */
    fun isMultiLanguage(): Boolean = getSupportedLocales().size > 1

    /** Chooses the supported locale at [index] and keeps the choice. */
    abstract fun selectLanguage(index: Int)

    /** Follows the system's language again: forgets any choice and applies the system's locale. */
    abstract fun resolveLocale()

    /** Applies the saved choice, or the system's language when the user made none. */
    abstract fun selectDefaultLocale()

    companion object {
        @Volatile
        private var instance: LocaleController? = null

        fun isInitialized(): Boolean = instance != null

        fun getInstance(): LocaleController =
            instance ?: throw IllegalStateException("LocaleController is not initialized")

        internal fun setInstance(controller: LocaleController) {
            instance = controller
        }
    }
}
