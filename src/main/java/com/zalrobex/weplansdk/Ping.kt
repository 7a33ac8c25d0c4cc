package com.zalrobex.weplansdk

/**
 * One run of ping against a url: its settings, each reply and the summary.
 */
interface PingInfo {
    val url: String
    val ip: String
    val interval: Long
    val count: Int
    val stats: PingStats?
    val exitValue: PingExitValue
    val errorMessage: String?
    val pings: List<PingRecord>

    /** The last reply, when any came. */
    val response: PingRecord?
        get() = pings.lastOrNull()

    interface PingStats {
        val packet: Packet
        val latency: Latency
        val jitter: Jitter

        interface Packet {
            val transmitted: Int
            val received: Int
            val loss: Double
            val time: Int
        }

        interface Latency {
            val min: Double
            val max: Double
            val avg: Double
            val mDev: Double
        }

        interface Jitter {
            val min: Double
            val max: Double
            val avg: Double
        }
    }

    interface PingRecord {
        val packetSize: Int
        val url: String
        val ip: String
        val icmpSeq: Int
        val ttl: Int
        val time: Double
    }

    /** The same summary parts under the names their serializers read them by. */
    interface Summary {
        interface Packet : PingStats.Packet
        interface Rtt : PingStats.Latency
        interface Jitter : PingStats.Jitter
    }

    interface Record : PingRecord
}

/**
 * The exit code of the ping process: 0 replies came, 1 none came, 2 it failed.
 */
enum class PingExitValue(val value: Int?) {
    Success(0),
    NoReply(1),
    Error(2),
    Unknown(null);

    companion object {
        fun fromValue(value: Int): PingExitValue = entries.firstOrNull { it.value == value } ?: Unknown
    }
}
