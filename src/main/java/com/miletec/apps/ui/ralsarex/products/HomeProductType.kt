package com.miletec.apps.ui.ralsarex.products

/**
 * The product families shown as tabs of the products screen.
 */
enum class HomeProductType {
    LINE,
    INTERNET,
    ENTERTAINMENT,
    ENERGY,
    NONE,
}
