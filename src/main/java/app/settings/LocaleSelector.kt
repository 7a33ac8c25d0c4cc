package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface LocaleSelector {

    /**
     * Exposes the mutable holder localeLiveData as read-only to observers.
     */
    fun liveLocaleData(): LiveData<LocaleViewData> {
        return localeLiveData
    }

    val localeLiveData: MutableLiveData<LocaleViewData>

    fun selectLanguage(index: Int)

    /** Forgets the user's choice and follows the system's language again. */
    fun followSystemLocale()
}
