/*
 * Answers an availability query by calling back before returning. The result comes from
 * WeChatPayAvailability.isAvailable, and the same paymentMethod and data are passed back
 * unchanged, letting the caller match the reply to its request.
 */
package wechatpay

import android.app.Application
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import components.AvailabilityChecker
import components.CallAllowance
import config.DeviceBrand

internal class WeChatPayAvailabilityChecker : AvailabilityChecker<DeviceBrand> {
    override fun checkAvailability(
        applicationContext: Application,
        paymentMethod: PaymentMethod,
        data: DeviceBrand?,
        callback: CallAllowance<DeviceBrand>,
    ) {
        callback.onAvailabilityResult(
            WeChatPayAvailability.isAvailable(applicationContext),
            paymentMethod,
            data,
        )
    }
}
