package com.miletec.apps.network.products

/**
 * The kind of a product's permanence; unknown values are read as UNKNOWN.
 */
enum class ProductPermanenceType {
    INSTALLATION,
    UNKNOWN,
}
