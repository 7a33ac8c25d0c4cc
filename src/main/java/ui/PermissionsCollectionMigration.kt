/*
 * Turns a stored permissions_requested flag into data_collection_enabled and then removes the
 * flag, using two separate synchronous commits. Any exception makes migrate return false.
 */
package ui

import android.content.SharedPreferences
import androidx.core.content.edit
import com.miletec.apps.ui.utils.PermissionChecker

/**
 * Migrate 'permissions_requested' to 'data_collection_enabled' and remove 'permissions_requested'.
 */
class PermissionsCollectionMigration(
  private val permissionsHelper: PermissionChecker,
  private val sharedPreferences: SharedPreferences,
) : Migration {

  override fun migrate(): Boolean {
    return try {
      migratePermissions()
      true
    } catch (e: Exception) {
      false
    }
  }

  private fun migratePermissions() {
    // An absent or false flag writes nothing for data_collection_enabled. When the flag is true,
    // the new value is true only if every location permission is granted.
    if (sharedPreferences.getBoolean("permissions_requested", false)) {
      val hasLocationPermissions =
        permissionsHelper.hasAllPermissions(PermissionChecker.LOCATION_PERMISSIONS)
      sharedPreferences.edit(commit = true) { putBoolean("data_collection_enabled", hasLocationPermissions) }
    }
    sharedPreferences.edit(commit = true) {
      remove("permissions_requested")
    }
  }

  companion object
}
