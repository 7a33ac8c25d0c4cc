package com.miletec.apps.network.products

/**
 * The kind of a value-added service's permanence; unknown values are read as UNKNOWN.
 */
enum class VasPermanenceType {
    TELEVISION,
    UNKNOWN,
}
