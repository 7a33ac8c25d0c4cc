/*
 * Reads one system property through SystemPropertyBase.getProperty, but only on Android 10 (Q) and
 * later. Older releases get an UNSUPPORTED_OR_DEPRECATED failure before any lookup happens.
 */
package app.property

import android.app.Application
import android.os.Build
import atd.check.CheckResult
import atd.check.CheckResult.Failure.ErrorCode
import atd.check.CheckResult.Success.StringValue
import atd.strings.StringDecoder
import atd.sysprop.SystemPropertyBase

/**
 * Retrieves a System property, available from Android Q on
 */
internal class SdkGatedPropertyProbe(application: Application) :
    SystemPropertyBase(application) {

    override fun detect(): CheckResult {
        // Not available
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Returning here skips the key decoding and the property read entirely, so on API 28
            // neither StringDecoder nor getProperty is called.
            return CheckResult.Failure(ErrorCode.UNSUPPORTED_OR_DEPRECATED)
        }
        val id = getProperty(StringDecoder.decode(-911586683518052L))
        // On supported releases, a null lookup maps to NULL_OR_BLANK; otherwise the value becomes
        // a StringValue.
        return if (id != null) {
            StringValue(id)
        } else {
            CheckResult.Failure(ErrorCode.NULL_OR_BLANK)
        }
    }

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-911676877831268L)
    }
}
