// Stands in for Huawei Location Kit (com.huawei.hms:location), which no registry serves. It answers from
// the platform's LocationManager: the newest last-known fix of its providers, whether any provider is
// on, and updates from the best provider for the request's priority.
package com.huawei.hms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.huawei.hmf.tasks.Task

@SuppressLint("MissingPermission")
class FusedLocationProviderClient(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    val lastLocation: Task<Location>
        get() = Task.of { manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time } }

    val locationAvailability: Task<LocationAvailability>
        get() = Task.of { LocationAvailability(manager.getProviders(true).isNotEmpty()) }

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> = Task.of {
        removeLocationUpdates(callback)
        val provider = providerFor(request.priority)
        callback.onLocationAvailability(LocationAvailability(provider != null && manager.isProviderEnabled(provider)))
        if (provider != null) {
            val deadline = if (request.expirationDuration == Long.MAX_VALUE) Long.MAX_VALUE
            else SystemClock.elapsedRealtime() + request.expirationDuration
            var delivered = 0
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // An expired request is dropped only when its next fix arrives, whereas
                    // Huawei's client stops the updates once the expiration duration has passed.
                    if (SystemClock.elapsedRealtime() > deadline) { removeLocationUpdates(callback); return }
                    callback.onLocationResult(LocationResult(listOf(location)))
                    if (++delivered >= request.numUpdates) removeLocationUpdates(callback)
                }

                override fun onProviderEnabled(provider: String) = callback.onLocationAvailability(LocationAvailability(true))

                override fun onProviderDisabled(provider: String) = callback.onLocationAvailability(LocationAvailability(false))
            }
            synchronized(listeners) { listeners[callback] = listener }
            // Only the interval reaches the platform here, and the request's fastestInterval and
            // maxWaitTime are ignored, whereas Huawei's client applies both to how often results
            // arrive and how they are batched.
            manager.requestLocationUpdates(provider, request.interval, 0f, listener, looper ?: Looper.getMainLooper())
        }
        null
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> = Task.of {
        synchronized(listeners) { listeners.remove(callback) }?.let { manager.removeUpdates(it) }
        null
    }

    private fun providerFor(priority: Int): String? {
        val enabled = manager.getProviders(true)
        val order = when (priority) {
            LocationRequest.PRIORITY_HIGH_ACCURACY -> listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            LocationRequest.PRIORITY_NO_POWER -> listOf(LocationManager.PASSIVE_PROVIDER)
            else -> listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER)
        }
        return order.firstOrNull { it in enabled } ?: order.firstOrNull { it in manager.allProviders }
    }
}

open class LocationCallback {
    open fun onLocationResult(result: LocationResult?) {}

    open fun onLocationAvailability(availability: LocationAvailability?) {}
}

class LocationAvailability(val isLocationAvailable: Boolean)

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location get() = locations.last()
}

class LocationRequest {
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
    var interval: Long = 3_600_000L
    var fastestInterval: Long = 600_000L
    var maxWaitTime: Long = 0L
    var numUpdates: Int = Int.MAX_VALUE
    var expirationDuration: Long = Long.MAX_VALUE

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
        const val PRIORITY_LOW_POWER = 104
        const val PRIORITY_NO_POWER = 105
    }
}
