/*
 * Adapts Huawei's fused location provider to the app's ApiLocationClient contract, tagging every
 * wrapped location with the "hms" client name. Updates go from requestLocationUpdates through one
 * shared LocationCallback, which forwards non-null results and availability changes to the most
 * recently stored ApiLocationCallback. removeLocationUpdates clears that field and unregisters the
 * shared callback, so the listener passed to it is never consulted. Last-location and availability
 * queries block on Tasks.await, either on the calling thread or inside doAsync with the result
 * handed over in uiThread. wrap turns a raw LocationResult into a readable result paired with the
 * settings that requested it.
 */
package com.zalrobex.utils.location.repository.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.repository.WrappedLocation
import com.huawei.hmf.tasks.Tasks
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult

/**
 * Location client backed by Huawei Location Services.
 * Location updates are delivered on the looper of the thread that requested them.
 */
@SuppressLint("MissingPermission")
class HuaweiApiLocationClient(context: Context): ApiLocationClient<LocationResult> {

    companion object {
        private const val CLIENT = "hms"
    }

    /**
     * Created on first use, from the application context rather than the context passed in.
     */
    private val client: FusedLocationProviderClient by lazy { FusedLocationProviderClient(context.applicationContext) }
    /**
     * Holds one listener at a time; a second requestLocationUpdates call replaces the first
     * without unregistering anything.
     */
    private var callback: ApiLocationCallback<LocationResult>? = null
    /**
     * A single lazily built instance is registered and later unregistered, so removal matches the
     * object the provider knows about.
     */
    private val clientLocationCallback: LocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability?) {
                availability?.let {
                    callback?.onLocationAvailabilityChange(it.isLocationAvailable)
                }
            }

            override fun onLocationResult(result: LocationResult?) {
                result?.let {
                    callback?.onLocationResult(it)
                }
            }
        }
    }


    /**
     * Copies each setting onto the matching request field, so maxEvents limits numUpdates and
     * minIntervalInMillis becomes the fastest interval.
     */
    private fun WeplanLocationSettings.toLocationRequest(): LocationRequest {
        return LocationRequest().apply {
            priority = this@toLocationRequest.priority.toLocationRequestPriority()
            interval = this@toLocationRequest.intervalInMillis
            maxWaitTime = this@toLocationRequest.maxIntervalInMillis
            fastestInterval = this@toLocationRequest.minIntervalInMillis
            numUpdates = this@toLocationRequest.maxEvents
            expirationDuration = this@toLocationRequest.expirationDurationInMillis
        }
    }

    /**
     * The when covers every LocationPriority value, so adding a new priority breaks compilation
     * here until it is mapped.
     */
    private fun WeplanLocationSettings.LocationPriority.toLocationRequestPriority(): Int {
        return when (this) {
            WeplanLocationSettings.LocationPriority.NoPower -> LocationRequest.PRIORITY_NO_POWER
            WeplanLocationSettings.LocationPriority.BalancedPowerAccuracy -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            WeplanLocationSettings.LocationPriority.LowPower -> LocationRequest.PRIORITY_LOW_POWER
            WeplanLocationSettings.LocationPriority.HighAccuracy -> LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }


    @SuppressLint("MissingPermission")
    override fun getLastLocation(): WeplanLocation? {
        // A null last location yields null instead of a wrapped object.
        val location = Tasks.await<Location>(client.lastLocation)
        return location?.let { WrappedLocation(it, CLIENT) }
    }

    override fun removeLocationUpdates(locationCallback: ApiLocationCallback<LocationResult>) {
        // The field is cleared before unregistering, so a result that arrives in between is
        // dropped rather than delivered.
        callback = null
        client.removeLocationUpdates(clientLocationCallback)
    }

    override fun requestLocationUpdates(weplanLocationSettings: WeplanLocationSettings, locationCallBack: ApiLocationCallback<LocationResult>) {
        this.callback = locationCallBack
        client.requestLocationUpdates(weplanLocationSettings.toLocationRequest(), clientLocationCallback, Looper.myLooper())
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation(callback: WeplanLocationCallback) {
        doAsync {
            // Awaited inside doAsync so the blocking wait stays off the caller's thread; the
            // listener receives null when no location is known.
            val location = Tasks.await<Location>(client.lastLocation)
            val wrappedLocation = location?.let { WrappedLocation(it, CLIENT) }
            uiThread {
                callback.onLatestLocationAvailable(wrappedLocation)
            }
        }
    }

    override fun wrap(result: LocationResult, weplanLocationSettings: WeplanLocationSettings): WeplanLocationResultReadable {
        return WrappedHuaweiLocationResult(result, weplanLocationSettings)
    }

    class WrappedHuaweiLocationResult(locationResult: LocationResult, override val settings: WeplanLocationSettings): WeplanLocationResultReadable {

        /**
         * Lazy wrapping builds each wrapper on first read only, then reuses it for the life of
         * this result.
         */
        private val location: WeplanLocation by lazy { WrappedLocation(locationResult.lastLocation, CLIENT) }
        private val locations: List<WeplanLocation> by lazy { locationResult.locations.map { WrappedLocation(it, CLIENT) } }

        override fun getLastLocation(): WeplanLocation = location
        override fun getLocationList(): List<WeplanLocation> = locations
    }

    /**
     * Same tag that every WrappedLocation built here receives.
     */
    override fun getClientTag(): String = CLIENT

    override fun isLocationAvailable(): Boolean {
        // Blocks until the availability task completes; a null availability counts as unavailable.
        val availability = Tasks.await<LocationAvailability>(client.locationAvailability) ?: return false
        return availability.isLocationAvailable
    }
}
