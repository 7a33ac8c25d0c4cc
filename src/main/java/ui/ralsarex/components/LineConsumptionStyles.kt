/*
 * Gathers every text style a line-consumption view needs into one value with no defaults. Callers
 * must supply all twelve styles, including separate normal and alert styles for amount values and
 * units.
 */
package ui.ralsarex.components

import app.ui.components.AppTextStyle

data class LineConsumptionStyles(
    val titleTextStyle: AppTextStyle,
    val amountTextStyle: AppTextStyle,
    val amountUnlimitedTextStyle: AppTextStyle,
    val amountNotRenewedTextStyle: AppTextStyle,
    val amountValueTextStyle: AppTextStyle,
    val amountUnitTextStyle: AppTextStyle,
    val amountValueAlertTextStyle: AppTextStyle,
    val amountUnitAlertTextStyle: AppTextStyle,
    val amountAdditionalTextTextStyle: AppTextStyle,
    val destinationTextStyle: AppTextStyle,
    val additionalInfoTextStyle: AppTextStyle,
    val linkTextStyle: AppTextStyle
)
