package com.zalrobex.sdk.core.domain.serializer.converter

/** Identity of a neighbouring NR cell; Int.MAX_VALUE marks an unknown value. */
interface NrCellIdentity {
    val nrArfcn: Int
    val pci: Int
}

/** Signal of a neighbouring NR cell. */
interface NrCellSignal {
    val ssRsrp: Int
    val ssRsrq: Int
    val ssSinr: Int
}

/** Identity of a neighbouring WCDMA cell. */
interface WcdmaCellIdentity {
    val psc: Int
    val uarfcn: Int
}

/** Signal of a neighbouring WCDMA cell. */
interface WcdmaCellSignal {
    val dbm: Int
}
