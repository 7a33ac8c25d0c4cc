package com.miletec.apps.network.converters

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.reflect.Type

/**
 * Reports each body that fails to convert to Crashlytics, with the expected type as a custom key.
 */
class CrashlyticsAppResponseConvertErrorListener(
    private val crashlytics: FirebaseCrashlytics,
) : AppResponseConvertErrorListener {

    override fun onConvertError(type: Type, exception: Exception) {
        crashlytics.setCustomKey("response_convert_type", type.typeName)
        crashlytics.recordException(exception)
    }
}
