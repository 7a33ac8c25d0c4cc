/*
 * Deletes two permission-request keys from the given preferences in one synchronous commit.
 * migrate returns true on success and false if anything throws.
 */
package ui

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Remove 'permissions_requested' and 'permissions_requested_time' from Shared Preferences
 */
class ClearPermissionsMigration(private val sharedPreferences: SharedPreferences) : Migration {
  override fun migrate(): Boolean {
    return try {
      clearPermissionKeys()
      true
    } catch (e: Exception) {
      false
    }
  }

  private fun clearPermissionKeys() =
    sharedPreferences.edit(commit = true) {
      remove("permissions_requested")
      remove("permissions_requested_time")
    }

  companion object
}
