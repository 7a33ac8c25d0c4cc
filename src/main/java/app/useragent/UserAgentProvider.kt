/*
 * Reads the platform's default WebView user agent for the application and returns it as a
 * CheckResult by passing the string through StringConverter.toValue and then
 * StringConverter.toResult; no permission or API-level check is made first.
 */
package app.useragent

import android.app.Application
import android.webkit.WebSettings
import atd.checks.CheckBase
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.StringConverter
import atd.strings.StringDecoder

class UserAgentProvider(private val application: Application) : CheckBase() {
    override fun fetch(): CheckResult {
        val userAgent = WebSettings.getDefaultUserAgent(application)
        return when (val value = StringConverter.toValue(userAgent)) {
            else -> value
        }.let(StringConverter::toResult)
    }

    companion object {
        @JvmField
        val KEY = StringDecoder.decode(-924454405536868L)
    }
}
