/*
 * Wipes every entry in the given preferences file, but only when a ratings key is present in it;
 * migrate turns any thrown exception into false.
 */
package ui

import android.content.SharedPreferences

/**
 * Remove ratings data.
 */
class ClearRatingsMigration(private val prefs: SharedPreferences) : Migration {
  override fun migrate(): Boolean {
    return try {
      clearRatings()
      true
    } catch (e: Exception) {
      false
    }
  }

  private fun clearRatings() {
    if (prefs.contains("ratings")) {
      prefs.edit().clear().apply()
    }
  }

  companion object
}
