/*
 * Wraps one SharedPreferences file, opened in private mode from the application context, behind
 * typed getters and setters keyed by string. Every write goes through edit() and apply(), so it
 * changes the in-memory values at once and reaches disk asynchronously. The ...Preference methods
 * either forward to the plain ones or call the platform directly, and each getter returns the
 * caller's default for an absent key.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's key-value settings, kept in one private SharedPreferences file of the host app.
 */
class PreferencesManager(context: Context) {

    /**
     * Opened from applicationContext, so a manager built from an Activity does not keep that
     * Activity.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * The platform getter is typed nullable, so the elvis falls back to the default to keep the
     * result non-null.
     */
    fun getString(key: String, default: String): String = preferences.getString(key, default) ?: default

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    /**
     * The empty-string default lets callers treat an unset key as isEmpty(), as the repositories
     * here do.
     */
    fun getStringPreference(key: String, default: String = ""): String = getString(key, default)

    fun saveStringPreference(key: String, value: String) = putString(key, value)

    fun getLongPreference(key: String, default: Long): Long = preferences.getLong(key, default)

    fun saveLongPreference(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun getIntPreference(key: String, default: Int): Int = preferences.getInt(key, default)

    fun saveIntPreference(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getBooleanPreference(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    fun saveBooleanPreference(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun contains(key: String): Boolean = preferences.contains(key)

    fun remove(key: String) = preferences.edit().remove(key).apply()

    companion object {
        private const val FILE_NAME = "sdk_preferences"
    }
}
