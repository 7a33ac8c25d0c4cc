package com.zalrobex.weplansdk

import android.net.ConnectivityManager

/** Whether the device may use 5G: NR itself, EN-DC with LTE, and whether DC-NR is restricted. */
interface NrInfo {
    val nrAvailable: Boolean
    val enDcAvailable: Boolean
    val dcNrRestricted: Boolean

    object Defaults : NrInfo {
        override val nrAvailable: Boolean = false
        override val enDcAvailable: Boolean = false
        override val dcNrRestricted: Boolean = false
    }
}

/** Figures of one throughput session's samples. */
interface SessionStats {
    fun getSum(): Long
    fun getAverage(): Double
    fun getMin(): Long
    fun getMax(): Long
    fun getStandardDeviation(): Double
    fun getMedian(): Double
    fun getCount(): Int
}

/** How throughput is sampled, and on which connections. */
interface ThroughputSamplingInfo {
    val sampleCounter: Int
    val sampleMillis: Long
    val connectionValues: List<ConnectionType>

    object Default : ThroughputSamplingInfo {
        override val sampleCounter: Int = 10
        override val sampleMillis: Long = 1_000L
        override val connectionValues: List<ConnectionType> = listOf(ConnectionType.MOBILE, ConnectionType.WIFI)
    }
}

/** The kind of data connection, with the platform's ConnectivityManager codes. */
enum class ConnectionType(val value: Int) {
    UNKNOWN(-1),
    MOBILE(ConnectivityManager.TYPE_MOBILE),
    WIFI(ConnectivityManager.TYPE_WIFI);

    companion object {
        fun get(value: Int): ConnectionType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}

/** The SIM and network operators of a subscription. */
interface ConnectionStatus {
    val subscriptionType: SubscriptionType
    val simOperatorName: String
    val simOperator: String
    val simCountryIso: String
    val networkOperatorName: String
    val networkOperator: String
    val networkCountryIso: String
    val latestNetworkCountryIso: String
}

/** SubscriptionManager's subscription types. */
enum class SubscriptionType(val value: Int) {
    Unknown(-1),
    LocalSim(0),
    RemoteSim(1);

    companion object {
        fun fromType(value: Int): SubscriptionType = entries.firstOrNull { it.value == value } ?: Unknown
    }
}
