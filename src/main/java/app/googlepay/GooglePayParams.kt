/*
 * Builds the Google Pay parameters from a configuration plus values the server may supply. Most
 * properties copy the configuration, while the merchant account and card networks are resolved
 * once at construction, preferring server or configured values over fallbacks. Equality and
 * hashing use only the three constructor inputs, from which every other property follows.
 */
package app.googlepay

import app.cardnetworks.CardNetworks
import app.configuration.GooglePayConfiguration
import app.logging.Logger
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.core.exception.ComponentException
import com.adyen.checkout.googlepay.model.BillingAddressParameters
import com.adyen.checkout.googlepay.model.MerchantInfo
import com.adyen.checkout.googlepay.model.ShippingAddressParameters

class GooglePayParams(
    val googlePayConfiguration: GooglePayConfiguration,
    val serverGatewayMerchantId: String?,
    val availableCardNetworksFromApi: List<String>?
) {
    /**
     * Throws ComponentException during construction when neither the server nor the configuration
     * gives a merchant account.
     */
    val merchantAccount: String = resolveMerchantAccount()
    val minApiVersion: Int = googlePayConfiguration.minApiVersion
    val amount: Amount = googlePayConfiguration.amount
    val totalPriceStatus: String = googlePayConfiguration.totalPriceStatus
    val countryCode: String? = googlePayConfiguration.countryCode
    val merchantInfo: MerchantInfo? = googlePayConfiguration.merchantInfo
    val allowedCardNetworks: List<String>? = googlePayConfiguration.allowedCardNetworks
    /**
     * Properties initialize in declaration order, but this one depends only on constructor inputs,
     * so its place among them does not matter.
     */
    val resolvedCardNetworks: List<String> = resolveCardNetworks()
    val allowPrepaidCards: Boolean = googlePayConfiguration.allowPrepaidCards
    val allowCreditCards: Boolean = googlePayConfiguration.allowCreditCards
    val emailRequired: Boolean = googlePayConfiguration.emailRequired
    val existingPaymentMethodRequired: Boolean = googlePayConfiguration.existingPaymentMethodRequired
    val shippingAddressParameters: ShippingAddressParameters? =
        googlePayConfiguration.shippingAddressParameters
    val phoneNumberRequired: Boolean = googlePayConfiguration.phoneNumberRequired
    val billingAddressParameters: BillingAddressParameters? =
        googlePayConfiguration.billingAddressParameters

    // Configured networks first, then the ones reported by the API, then every allowed network.
    private fun resolveCardNetworks(): List<String> {
        // A non-null preferred list wins even when empty; only null falls through to the API list
        // and then to all allowed networks.
        return googlePayConfiguration.preferredCardNetworks
            ?: normalizeCardNetworks()
            ?: CardNetworks.getAllAllowedCardNetworks()
    }

    private fun normalizeCardNetworks(): List<String>? {
        // Only a missing API list falls back; an empty list, or one holding only unknown brands,
        // yields an empty result.
        availableCardNetworksFromApi ?: return null

        // Example: ["mc", "amex", "xyz"] gives MASTERCARD, then AMEX if it is allowed, while "xyz"
        // is logged and dropped when not allowed.
        return availableCardNetworksFromApi.mapNotNull { apiResponseBrand ->
            val clientBrand = CardBrandResolver.resolveBrand(apiResponseBrand)
            if (clientBrand == null) {
                Logger.w(LogTag.TAG, "skipping brand $apiResponseBrand, as it is not an allowed card network.")
            }
            clientBrand
        }
    }

    private fun resolveMerchantAccount(): String {
        // The server's id takes precedence over the configured merchant account.
        return serverGatewayMerchantId ?: googlePayConfiguration.merchantAccount
        ?: throw ComponentException("GooglePay merchantAccount not found. Update your API version or pass it manually inside your GooglePayConfiguration")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GooglePayParams) return false

        if (googlePayConfiguration != other.googlePayConfiguration) return false
        if (serverGatewayMerchantId != other.serverGatewayMerchantId) return false
        if (availableCardNetworksFromApi != other.availableCardNetworksFromApi) return false

        return true
    }

    /**
     * Hashes the same three inputs that equals compares, with 0 for null.
     */
    override fun hashCode(): Int {
        var result = googlePayConfiguration.hashCode()
        result = 31 * result + (serverGatewayMerchantId?.hashCode() ?: 0)
        result = 31 * result + (availableCardNetworksFromApi?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GooglePayParams(" +
            "googlePayConfiguration=$googlePayConfiguration, " +
            "serverGatewayMerchantId=$serverGatewayMerchantId, " +
            "availableCardNetworksFromApi=$availableCardNetworksFromApi" +
            ")"
    }
}
