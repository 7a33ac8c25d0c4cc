package com.zalrobex.sdk.core.domain.serializer.converter

/** A CDMA cell's identity; Int.MAX_VALUE marks a value the platform did not give. */
interface CdmaCellIdentity {
    val basestationId: Int
    val latitude: Int
    val longitude: Int
    val networkId: Int
    val systemId: Int
    val operatorNameShort: String?
    val operatorNameLong: String?
}
