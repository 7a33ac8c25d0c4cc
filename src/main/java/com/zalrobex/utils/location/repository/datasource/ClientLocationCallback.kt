/*
 * Relays provider events to whatever ApiLocationCallback the owning GoogleApiLocationClient holds
 * at that moment, and drops them while none is set.
 */
package com.zalrobex.utils.location.repository.datasource

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationCallback

internal class ClientLocationCallback(private val client: GoogleApiLocationClient): LocationCallback() {

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        // The client's callback field is read on every event, so clearing it stops delivery even
        // if events keep arriving.
        client.callback?.onLocationAvailabilityChange(locationAvailability.d())
    }

    override fun onLocationResult(locationResult: LocationResult) {
        client.callback?.onLocationResult(locationResult)
    }
}
