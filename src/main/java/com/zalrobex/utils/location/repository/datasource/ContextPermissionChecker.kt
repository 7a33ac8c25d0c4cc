/*
 * Reports whether the app process holds coarse or fine location permission, checked on the
 * application context with this process's pid and uid.
 */
package com.zalrobex.utils.location.repository.datasource

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

internal class ContextPermissionChecker(private val context: Context) : ClientPermissionChecker {

    /**
     * Either grant suffices; fine is only checked when coarse is denied.
     */
    override fun hasLocationPermission(): Boolean = hasNetworkLocationPermission() || hasFusedLocationPermission()

    private fun hasNetworkLocationPermission(): Boolean =
        context.applicationContext.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun hasFusedLocationPermission(): Boolean =
        context.applicationContext.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * A null permission throws IllegalArgumentException instead of reading as denied.
     */
    private fun Context.isPermissionGranted(permission: String?): Boolean =
        permission?.let { checkPermission(it, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED }
            ?: throw IllegalArgumentException("permission is null")

}
