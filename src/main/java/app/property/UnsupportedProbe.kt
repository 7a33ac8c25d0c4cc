/*
 * Reads nothing and ignores device state. Every call to check returns the same Failure with
 * UNSUPPORTED_OR_DEPRECATED, so callers can rely on this outcome.
 */
package app.property

import android.app.Application
import atd.result.CheckResult
import atd.base.SystemPropertyBase
import atd.strings.StringDecoder

/** Always reports the value as unsupported or deprecated. */
class UnsupportedProbe(application: Application) : SystemPropertyBase(application) {
    override fun check(): CheckResult {
        return CheckResult.Failure(CheckResult.Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED)
    }

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-913772821871716)
    }
}
