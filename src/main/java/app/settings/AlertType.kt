package app.settings

import androidx.lifecycle.LiveData

/**
 * A view model that shows one-off alerts of type [T]: the screen observes [alertLiveData], and
 * [setAlert] shows the next one.
 */
interface AlertType<T> {
    val alertLiveData: LiveData<T>

    fun setAlert(alertType: T)
}
