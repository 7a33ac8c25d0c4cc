package com.zalrobex.utils.location.repository.datasource

/** Tells whether the location clients may ask for the device's location. */
internal interface ClientPermissionChecker {
    fun hasLocationPermission(): Boolean
}
