/*
 * Flattens every account's products into one list, keeping only the given line type, or every line
 * when the type is null.
 */
package com.miletec.apps.ui.widget

fun List<WidgetAccountData>.filterByLineType(
    lineType: LineConfiguration.LineType? = null
): List<LineConfiguration> = this.flatMap {
    it.products.filter {
        lineType == null || it.lineType == lineType
    }
}
