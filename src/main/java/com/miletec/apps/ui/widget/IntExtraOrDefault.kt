package com.miletec.apps.ui.widget

import android.app.Activity

/**
 * Reads an Int extra from the activity's intent, falling back to the default value
 * when the extra is missing or is not an Int.
 */
class IntExtraOrDefault(private val activity: Activity, private val key: String, private val defaultValue: Any?) : () -> Any? {

    /**
     * A null intent or extras casts null to Int, which throws and falls back too. The default is
     * untyped, so callers may get a non-Int back.
     */
    override fun invoke(): Any? = try {
        activity.intent?.extras?.get(key) as Int
    } catch (ex: Exception) { defaultValue }
}
