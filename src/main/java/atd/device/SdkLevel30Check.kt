/*
 * Reads a string system property only on API 30 and newer, converting it with
 * StringConverter.parse and toResult. Older versions return UNSUPPORTED_OR_DEPRECATED without
 * reading. A null read on a supported version returns NULL_OR_BLANK.
 */
package atd.device

import android.app.Application
import android.os.Build
import atd.result.CheckResult
import atd.base.SystemPropertyBase
import atd.strings.StringDecoder

/** Reads a string system property on API 30+; reports unsupported on older versions. */
class SdkLevel30Check(application: Application) : SystemPropertyBase(application) {
    override fun check(): CheckResult {
        // VERSION_CODES.R is 30. For example, SDK_INT 29 returns unsupported, while 30 reads the
        // property. Callers can therefore tell an old platform apart from an absent value.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val raw = readSystemProperty(StringDecoder.decode(-916160823688292))
            if (raw != null) {
                val trimmed = CheckResult.Companion.StringConverter.parse(raw)
                CheckResult.Companion.StringConverter.toResult(trimmed)
            } else {
                CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
            }
        } else {
            CheckResult.Failure(CheckResult.Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED)
        }
    }

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-916229543165028)
    }
}
