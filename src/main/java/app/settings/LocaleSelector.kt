package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface LocaleSelector {

    /**
     * Exposes the mutable holder from getLocaleLiveData as read-only to observers.
     */
    fun liveLocaleData(): LiveData<LocaleViewData> {
        return getLocaleLiveData()
    }

    fun getLocaleLiveData(): MutableLiveData<LocaleViewData>

    fun selectLanguage(index: Int)
}
