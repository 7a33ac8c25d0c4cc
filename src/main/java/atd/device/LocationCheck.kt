/*
 * Reports a boolean from the location service on API 28 and above, and falls back to a string
 * system property on older versions. Both branches produce a nullable result, and a single
 * fallback turns a missing value into NULL_OR_BLANK.
 */
package atd.device

import android.app.Application
import android.location.LocationManager
import android.os.Build
import atd.result.CheckResult
import atd.base.SystemPropertyBase
import atd.strings.StringDecoder

/** Uses LocationManager.isLocationEnabled() on API 28+, otherwise reads a string system property. */
class LocationCheck(private val application: Application) : SystemPropertyBase(application) {
    override fun check(): CheckResult {
        // Build.VERSION_CODES.P is API 28, the level where LocationManager.isLocationEnabled
        // exists. For example, SDK_INT 27 takes the property branch and 28 takes the service
        // branch.
        val result: CheckResult? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28+: query the location service.
            val lm = application.getSystemService(StringDecoder.decode(-915903125650532)) as? LocationManager
            // If the system service is absent or is not a LocationManager, lm is null. In that
            // case this let yields null, and the elvis below reports NULL_OR_BLANK.
            lm?.let {
                CheckResult.Companion.BooleanConverter.toResult(
                    CheckResult.Companion.BooleanConverter.parse(it.isLocationEnabled)
                )
            }
        } else {
            // Before API 28: read the property as a string.
            val raw = readSystemProperty(StringDecoder.decode(-915842996108388))
            // A null raw value stops the chain before either converter runs, which leaves result
            // null.
            raw?.let { CheckResult.Companion.StringConverter.parse(it) }
                ?.let { CheckResult.Companion.StringConverter.toResult(it) }
        }
        // The elvis covers both branches, so a missing service and a missing property both produce
        // the same NULL_OR_BLANK failure.
        return result
            ?: CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-915941780356196)
    }
}
