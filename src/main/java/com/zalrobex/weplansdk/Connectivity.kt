/*
 * Gives the default network's transport and capabilities as enums that wrap the platform's
 * NetworkCapabilities codes. Each enum's from() returns the first entry with an equal id and
 * otherwise Unknown. Unknown's -1 matches no platform constant, so unmapped codes collapse into
 * that one entry rather than failing. DataConnectivity pairs one transport with a Capabilities
 * block of link bandwidths and a capability list, and Capabilities.Default supplies an empty
 * block.
 */
package com.zalrobex.weplansdk

import android.net.NetworkCapabilities

/** The transport of the default network, with the platform's NetworkCapabilities codes. */
enum class ConnectionTransport(val id: Int) {
    Unknown(-1),
    Cellular(NetworkCapabilities.TRANSPORT_CELLULAR),
    Wifi(NetworkCapabilities.TRANSPORT_WIFI),
    Bluetooth(NetworkCapabilities.TRANSPORT_BLUETOOTH),
    Ethernet(NetworkCapabilities.TRANSPORT_ETHERNET),
    Vpn(NetworkCapabilities.TRANSPORT_VPN),
    WifiAware(NetworkCapabilities.TRANSPORT_WIFI_AWARE),
    LowPan(NetworkCapabilities.TRANSPORT_LOWPAN);

    companion object {
        /**
         * Only one transport is kept, and the lookup is by exact id, so a code such as 99 returns
         * Unknown.
         */
        fun from(id: Int): ConnectionTransport = entries.firstOrNull { it.id == id } ?: Unknown
    }
}

/** A capability of the default network, with the platform's NetworkCapabilities codes. */
enum class Capability(val id: Int) {
    Unknown(-1),
    Mms(NetworkCapabilities.NET_CAPABILITY_MMS),
    Supl(NetworkCapabilities.NET_CAPABILITY_SUPL),
    Dun(NetworkCapabilities.NET_CAPABILITY_DUN),
    Fota(NetworkCapabilities.NET_CAPABILITY_FOTA),
    Ims(NetworkCapabilities.NET_CAPABILITY_IMS),
    Cbs(NetworkCapabilities.NET_CAPABILITY_CBS),
    WifiP2p(NetworkCapabilities.NET_CAPABILITY_WIFI_P2P),
    Ia(NetworkCapabilities.NET_CAPABILITY_IA),
    Rcs(NetworkCapabilities.NET_CAPABILITY_RCS),
    Xcap(NetworkCapabilities.NET_CAPABILITY_XCAP),
    Eims(NetworkCapabilities.NET_CAPABILITY_EIMS),
    NotMetered(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
    Internet(NetworkCapabilities.NET_CAPABILITY_INTERNET),
    NotRestricted(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED),
    Trusted(NetworkCapabilities.NET_CAPABILITY_TRUSTED),
    NotVpn(NetworkCapabilities.NET_CAPABILITY_NOT_VPN),
    Validated(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
    CaptivePortal(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL),
    NotRoaming(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING),
    Foreground(NetworkCapabilities.NET_CAPABILITY_FOREGROUND),
    NotCongested(NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED),
    NotSuspended(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED),
    Mcx(NetworkCapabilities.NET_CAPABILITY_MCX),
    TemporarilyNotMetered(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED);

    companion object {
        /**
         * Lookup is by exact id, so a capability code not listed above becomes Unknown rather than
         * being dropped.
         */
        fun from(id: Int): Capability = entries.firstOrNull { it.id == id } ?: Unknown
    }
}

/** The default network's transport and capabilities. */
interface DataConnectivity {
    val transport: ConnectionTransport
    val capabilities: Capabilities

    /** The network's bandwidths (kbps) and capabilities. */
    interface Capabilities {
        val linkDownstreamBandwidth: Int
        val linkUpstreamBandwidth: Int
        /**
         * When this list is built through Capability.from, it can hold Unknown several times, once
         * for each unlisted code.
         */
        val capabilities: List<Capability>

        /**
         * Zero bandwidths and no capabilities, a complete block that needs nothing read from the
         * platform.
         */
        object Default : Capabilities {
            override val linkDownstreamBandwidth: Int = 0
            override val linkUpstreamBandwidth: Int = 0
            override val capabilities: List<Capability> = emptyList()
        }
    }
}
