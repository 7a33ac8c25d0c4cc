/*
 * ServicesEvent whose second argument depends on OtpType: PHONE gives "sms_sent" and EMAIL gives
 * "email_sent".
 */
package analytics

import app.analytics2.ServicesEvent
import com.miletec.apps.ui.ralsarex.home.otp.OtpType

data class NetflixServiceCodeSentAnalyticsEvent(
    val type: OtpType
) : ServicesEvent("NETFLIX", when(type) {
    OtpType.PHONE -> "sms_sent"
    OtpType.EMAIL -> "email_sent"
})
