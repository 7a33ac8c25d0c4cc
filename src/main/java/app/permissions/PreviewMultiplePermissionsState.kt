/*
 * Fake multi-permission state for previews: launching a request reports every listed permission as
 * granted without changing its own fields.
 */
package app.permissions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
class PreviewMultiplePermissionsState(
    override val permissions: List<PermissionState>,
    allPermissionsGranted: Boolean,
    revokedPermissionsList: List<PermissionState>,
    shouldShowRationale: Boolean,
    private val onPermissionsResult: (Map<String, Boolean>) -> Unit
): MultiplePermissionsState {

    /**
     * Backed by Compose state, so composables that read these fields recompose when they change;
     * only revokedPermissions can be set from outside.
     */
    override var allPermissionsGranted: Boolean by mutableStateOf(allPermissionsGranted)
        private set
    override var shouldShowRationale: Boolean by mutableStateOf(shouldShowRationale)
        private set
    override var revokedPermissions: List<PermissionState> by mutableStateOf(revokedPermissionsList)

    override fun launchMultiplePermissionRequest() {
        // Maps each permission name to true; a duplicate name yields one entry.
        val newResults = permissions.associate { it.permission to true }
        onPermissionsResult(newResults)
    }
}
