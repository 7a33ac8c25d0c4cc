package com.miletec.apps.network.products

/**
 * The kind of tariff a group of products makes up (see tariffType).
 */
enum class ProductTariffType {
    MOBILE,
    LANDLINE,
    TV,
    MOBILE_AND_LANDLINE,
    LANDLINE_AND_INTERNET,
    LANDLINE_AND_INTERNET_WITH_TV,
    CONVERGENT,
    CONVERGENT_WITH_TV,
}
