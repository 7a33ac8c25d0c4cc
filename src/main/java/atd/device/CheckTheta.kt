/*
 * Looks up a system property with readSystemProperty. Any non-null string is converted by
 * StringConverter.parse and then toResult. A null lookup short-circuits to a Failure with
 * NULL_OR_BLANK.
 */
package atd.device

import android.app.Application
import atd.result.CheckResult
import atd.base.SystemPropertyBase
import atd.strings.StringDecoder

/** Reads a string system property. */
class CheckTheta(application: Application) : SystemPropertyBase(application) {
    override fun check(): CheckResult {
        val raw = readSystemProperty(StringDecoder.decode(-915245995654244))
        return if (raw != null) {
            val trimmed = CheckResult.Companion.StringConverter.parse(raw)
            CheckResult.Companion.StringConverter.toResult(trimmed)
        } else {
            CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
        }
    }

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-915387729575012)
    }
}
