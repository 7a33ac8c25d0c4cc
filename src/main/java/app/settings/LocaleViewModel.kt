/*
 * Keeps localeLiveData in step with the LocaleController: the default locale is selected once at
 * construction, and each selectLanguage call changes the controller and publishes a fresh
 * LocaleViewData.
 */
package app.settings

import androidx.lifecycle.MutableLiveData
import locale.LocaleController

class LocaleViewModel(
    private val localeController: LocaleController
) : LocaleSelector {

    override val localeLiveData = MutableLiveData<LocaleViewData>()

    init {
        localeController.selectDefaultLocale()
        localeLiveData.value = LocaleViewData.fromController(localeController)
    }

    override fun selectLanguage(index: Int) {
        localeController.selectLanguage(index)
        localeLiveData.value = LocaleViewData.fromController(localeController)
    }

    fun restartApp() {
        localeController.resolveLocale()
    }

    override fun followSystemLocale() = restartApp()
}
