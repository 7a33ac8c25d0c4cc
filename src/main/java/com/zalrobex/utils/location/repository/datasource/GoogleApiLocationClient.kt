/*
 * Adapts the Play services FusedLocationProviderClient to ApiLocationClient, tagging every
 * location it produces with "gms". requestLocationUpdates stores the caller's callback in a shared
 * field and hands one lazily built ClientLocationCallback to the provider client, which forwards
 * events back through that field; removeLocationUpdates clears the field and passes the same
 * object back. Location and availability queries block on Tasks.await, apart from the
 * WeplanLocationCallback variant, which reports on the UI thread.
 */
package com.zalrobex.utils.location.repository.datasource

import android.content.Context
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.repository.WrappedLocation
import com.zalrobex.utils.logger.Logger
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ExecutionException

internal class GoogleApiLocationClient(context: Context) : ApiLocationClient<LocationResult> {

    companion object {
        private const val CLIENT = "gms"
    }

    override val clientTag: String
        get() = CLIENT

    private val client: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }
    /**
     * A single instance, so the object given to the provider client on request is the same one
     * passed back on removal.
     */
    private val clientLocationCallback: LocationCallback by lazy {
        ClientLocationCallback(this)
    }

    /**
     * Shared with ClientLocationCallback; only one consumer is held, and a later request replaces
     * an earlier one.
     */
    internal var callback: ApiLocationCallback<LocationResult>? = null

    /**
     * Blocks until the task completes, which Tasks.await refuses on the main thread; a null result
     * yields null instead of a WrappedLocation.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getLastLocation(): WeplanLocation? = Tasks.await(client.b())?.let { WrappedLocation(it, CLIENT) }

    /**
     * The argument is not consulted; whichever callback is stored gets cleared.
     */
    override fun removeLocationUpdates(locationCallback: ApiLocationCallback<LocationResult>) {
        this.callback = null
        client.d(clientLocationCallback)
    }

    override fun requestLocationUpdates(weplanLocationSettings: WeplanLocationSettings, locationCallBack: ApiLocationCallback<LocationResult>) {
        Logger.Log.info("Request Location Updates -> ${weplanLocationSettings.toJsonString()}")
        // Set before registering so events delivered right after registration already find a
        // consumer.
        this.callback = locationCallBack
        client.e(weplanLocationSettings.toLocationRequest(), clientLocationCallback, null)
    }

    override fun isLocationAvailable(): Boolean {
        // Waits for the availability task to complete; a null availability reads as unavailable.
        val availability = Tasks.await(client.c()) as LocationAvailability?
        return availability?.d() ?: false
    }

    override fun getLastLocation(callback: WeplanLocationCallback) {
        // The blocking wait runs inside doAsync, and the result, possibly null, is handed over
        // inside uiThread.
        doAsync {
            val location = Tasks.await(client.b())?.let { WrappedLocation(it, CLIENT) }
            uiThread {
                callback.onLatestLocationAvailable(location)
            }
        }
    }

    override fun wrap(result: LocationResult, weplanLocationSettings: WeplanLocationSettings): WeplanLocationResultReadable {
        return WrappedGoogleLocationResult(result, weplanLocationSettings)
    }

    /**
     * Holds the raw LocationResult; each lazy property converts it at most once, on first read,
     * and then reuses the value.
     */
    class WrappedGoogleLocationResult(locationResult: LocationResult, override val settings: WeplanLocationSettings) : WeplanLocationResultReadable {

        private val location: WeplanLocation? by lazy {
            fun logNullLocation(): Nothing? {
                Logger.Log.info("Null Location, would crash here!")
                return null
            }
            // A missing location is logged and surfaces as a null lastLocation.
            locationResult.i()?.let { WrappedLocation(it, CLIENT) } ?: logNullLocation()
        }
        
        override val lastLocation: WeplanLocation?
            get() = location

        private val locations: List<WeplanLocation> by lazy {
            locationResult.o().map { WrappedLocation(it, CLIENT) }
        }

        override val locationList: List<WeplanLocation>
            get() = locations

    }

    /**
     * Copies each settings value onto a fresh LocationRequest in this order and returns that same
     * request.
     */
    private fun WeplanLocationSettings.toLocationRequest(): LocationRequest = LocationRequest.d().run {
        K(this@toLocationRequest.priority.toLocationRequestPriority())
        G(intervalInMillis)
        I(maxIntervalInMillis)
        q(minIntervalInMillis)
        J(maxEvents)
        o(expirationDurationInMillis)
        return this
    }

    private fun WeplanLocationSettings.LocationPriority.toLocationRequestPriority(): Int {
        // Exhaustive over the four priorities, so a new priority will not compile until it is
        // mapped here.
        return when(this) {
            WeplanLocationSettings.LocationPriority.HighAccuracy -> LocationRequest.PRIORITY_HIGH_ACCURACY
            WeplanLocationSettings.LocationPriority.BalancedPowerAccuracy -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            WeplanLocationSettings.LocationPriority.LowPower -> LocationRequest.PRIORITY_LOW_POWER
            WeplanLocationSettings.LocationPriority.NoPower -> LocationRequest.PRIORITY_NO_POWER
        }
    }
}
