/*
 * Checks whether a set of permissions are all granted for the held context, with preset lists for
 * location and notifications.
 */
package com.miletec.apps.ui.utils

import android.Manifest
import android.content.Context
import app.util.hasPermission

class PermissionChecker (
    private val context: Context
) {
    fun hasAllPermissions(permissionsToCheck: List<String>): Boolean {
        // An empty list passes, and the check stops at the first missing permission.
        return permissionsToCheck.all { permission ->
            context.hasPermission(permission)
        }
    }

    companion object {
        val LOCATION_PERMISSIONS = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val NOTIFICATION_PERMISSIONS = listOf(
            Manifest.permission.POST_NOTIFICATIONS
        )
    }
}
