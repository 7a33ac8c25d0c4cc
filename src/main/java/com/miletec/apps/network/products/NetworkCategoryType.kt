package com.miletec.apps.network.products

/**
 * The category of a catalog plan, matched against the plan filter of the catalog screen.
 */
enum class NetworkCategoryType {
    COMBO,
    NATIONAL,
    INTERNATIONAL,
}
