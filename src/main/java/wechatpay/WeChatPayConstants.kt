/*
 * Holds the one payment method type that WeChatPayActionComponentFactory.canHandle accepts.
 */
package wechatpay

internal object WeChatPayConstants {

    private val PAYMENT_METHOD_TYPES = listOf("wechatpaySDK")

    fun getPaymentMethodTypes(): List<String> = PAYMENT_METHOD_TYPES
}
