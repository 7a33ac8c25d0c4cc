/*
 * Moves a stored user_name string to the username key and removes the old key in the same
 * synchronous commit. migrate returns false if anything throws.
 */
package ui

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Rename 'user_name' to 'username'.
 */
class RenameUserNameMigration(private val sharedPreferences: SharedPreferences) : Migration {

  override fun migrate(): Boolean {
    return try {
      renameUserName()
      true
    } catch (e: Exception) {
      false
    }
  }

  private fun renameUserName() {
    if (sharedPreferences.contains("user_name")) {
      // A non-string value under user_name makes getString throw, and migrate turns that into
      // false.
      val userName = sharedPreferences.getString("user_name", null)
      userName?.let {
        sharedPreferences.edit(commit = true) {
          putString("username", it)
          remove("user_name")
        }
      }
    }
  }

  companion object
}
