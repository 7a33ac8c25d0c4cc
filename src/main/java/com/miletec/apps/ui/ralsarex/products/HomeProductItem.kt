/*
 * Models the entries of the home products list: single internet and entertainment entries, plus
 * per-line data entries, each tagged with its fixed HomeProductType.
 */
package com.miletec.apps.ui.ralsarex.products

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * A sealed class to represent an item in the list.
 */
sealed class HomeProductItem(val type: HomeProductType) {

    object InternetItem : HomeProductItem(HomeProductType.INTERNET)

    object EntertainmentItem : HomeProductItem(HomeProductType.ENTERTAINMENT)

    /**
     * As a data class, two line items with equal fields compare equal.
     */
    data class LineItem(
        @DrawableRes val icon: Int,
        val accountId: String,
        val subscriptionId: String,
        val productId: String,
        val lineType: LineType,
        val isOwnLine: Boolean
    ) : HomeProductItem(HomeProductType.LINE) {

        @Keep
        enum class LineType {
            MOBILE, INTERNET, LANDLINE
        }
    }
}
