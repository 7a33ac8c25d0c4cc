/*
 * Stands in for a single permission state whose status is fixed at construction and never changes.
 */
package app.permissions

import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

class PermissionRequest(
    override val permission: String,
    granted: Boolean,
    shouldShowRationale: Boolean,
    private val onPermissionResult : (Boolean) -> Unit
): PermissionState {

    /**
     * Denied keeps the rationale flag; granted ignores it.
     */
    override val status: PermissionStatus = if(granted) PermissionStatus.Granted
        else PermissionStatus.Denied(shouldShowRationale)

    override fun launchPermissionRequest() {
        onPermissionResult(true)
    }
}
