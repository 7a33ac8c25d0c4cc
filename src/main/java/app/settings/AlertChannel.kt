/*
 * Holds the latest alert of type T; showAlert sets it and getAlerts exposes it read-only.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class AlertChannel<T> {

    val alerts: MutableLiveData<T> = MutableLiveData()

    fun getAlerts(): LiveData<T> {
        return alerts
    }

    fun showAlert(alertType: T) {
        alerts.value = alertType
    }
}
