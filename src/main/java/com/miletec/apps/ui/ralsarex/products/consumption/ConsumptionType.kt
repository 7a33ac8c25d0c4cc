package com.miletec.apps.ui.ralsarex.products.consumption

/**
 * A consumption shown on a line card: the category it counts and the fraction of its allowance
 * left (-1f when it has no meter: no plan, an expired plan). [ConsumptionDetails] (the products
 * screen) and the home lines' items implement it.
 */
interface ConsumptionType {
    val type: Category
    val progress: Float

    /** What a consumption counts: mobile data, or calls (all, to mobiles, to landlines). */
    enum class Category {
        DATA,
        CALLS,
        CALLS_TO_MOBILE,
        CALLS_TO_LANDLINE
    }
}
