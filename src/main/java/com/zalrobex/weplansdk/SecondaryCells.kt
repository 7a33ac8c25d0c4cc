package com.zalrobex.weplansdk

/** Identity of a neighbouring GSM cell; Int.MAX_VALUE marks an unknown value. */
interface GsmIdentity {
    val bsic: Int
    val arfcn: Int
}

/** Signal of a neighbouring GSM cell. */
interface GsmSignal {
    val rssi: Int
}

/** Identity of a neighbouring LTE cell. */
interface LteCellIdentity {
    val pci: Int
    val earfcn: Int
}

/** Signal of a neighbouring LTE cell. */
interface LteCellSignal {
    val rssi: Int
    val rsrp: Int
    val rsrq: Int
}
