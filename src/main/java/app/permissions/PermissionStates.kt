/*
 * Picks the permission sets for the home and data-collection screens and returns a
 * multi-permission state for them. In Compose previews or inspection it builds fake states that
 * report everything granted. Otherwise it uses Accompanist's remembered state, which sends the
 * real system requests.
 */
package app.permissions

import android.Manifest
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * Posting notifications is a runtime permission only from API 33, so it is listed only on those
 * versions.
 */
private val HOME_PERMISSIONS =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.POST_NOTIFICATIONS
        )
    } else listOf(
        Manifest.permission.READ_CONTACTS
    )

private val DATA_COLLECTION_PERMISSIONS =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
    } else listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

@Composable
fun getMultiplePermissionsState(permissions: List<String>, onPermissionsResult: (Map<String, Boolean>) -> Unit = {}) =
    if(LocalInspectionMode.current) {
        val permissionStates = permissions.map { permission ->
            PermissionRequest(permission, true, false) {
                // This is a mock, assuming all permissions are granted for previewing
            }
        }
        // Every fake state is created granted, so this is true; an empty list also gives true.
        val allPermissionsGranted = permissionStates.all { it.status == PermissionStatus.Granted }

        PreviewMultiplePermissionsState(
            permissionStates,
            allPermissionsGranted,
            emptyList(),
            false,
            onPermissionsResult
        )
    } else rememberMultiplePermissionsState(permissions, onPermissionsResult)

/**
 * Asks for both coarse and fine location, plus notifications on API 33 and later.
 */
@Composable
fun rememberDataCollectionPermissionsState(onPermissionsResult: (Map<String, Boolean>) -> Unit = {}) =
    getMultiplePermissionsState(DATA_COLLECTION_PERMISSIONS, onPermissionsResult)

@Composable
fun rememberHomePermissionsState(onPermissionsResult: (Map<String, Boolean>) -> Unit = {}) =
    getMultiplePermissionsState(HOME_PERMISSIONS, onPermissionsResult)
