package app.devices.deals

import com.miletec.apps.network.devices.NetworkFeeType

/** How a fee is paid: in instalments (DEFERRED) or at once (UNIQUE). */
enum class DeferralType {
    DEFERRED,
    UNIQUE;

    companion object {
        /** The mapper drops deals of an UNKNOWN fee type before they reach here; one that slips through reads as a single payment. */
        fun fromNetworkDeferralType(networkFeeType: NetworkFeeType): DeferralType = when (networkFeeType) {
            NetworkFeeType.DEFERRED -> DEFERRED
            NetworkFeeType.UNIQUE, NetworkFeeType.UNKNOWN -> UNIQUE
        }
    }
}
