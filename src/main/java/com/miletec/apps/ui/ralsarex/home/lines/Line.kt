package com.miletec.apps.ui.ralsarex.home.lines

/**
 * One active line of the selected account as Home lists it: a mobile or landline subscription,
 * whether it is the selected one and whether it is prepaid. A line's product id is its phone
 * number.
 */
data class Line(
    val accountId: String,
    val subscriptionId: String,
    val productId: String,
    val lineType: LineType,
    val selected: Boolean,
    val isPrepaid: Boolean,
) {
    enum class LineType { MOBILE, LANDLINE }

    fun phoneNumber(): String = productId
}
