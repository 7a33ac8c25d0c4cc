package app.consumption.sharedusage

import app.text.TextStyles
import ui.ralsarex.components.LineConsumptionStyles

/**
 * The styles of the circular layout: amounts step down in size from the remaining value to its
 * unit, alerts take the caution colour and links the link colour.
 */
val primaryStyles = LineConsumptionStyles(
  titleTextStyle = TextStyles.body14,
  amountTextStyle = TextStyles.value16,
  amountUnlimitedTextStyle = TextStyles.value16Accent,
  amountNotRenewedTextStyle = TextStyles.value16Caution,
  amountValueTextStyle = TextStyles.value20,
  amountUnitTextStyle = TextStyles.value16,
  amountValueAlertTextStyle = TextStyles.value20.copy(color = TextStyles.value16Caution.color),
  amountUnitAlertTextStyle = TextStyles.value16Caution,
  amountAdditionalTextTextStyle = TextStyles.body12Subtle,
  destinationTextStyle = TextStyles.body12,
  additionalInfoTextStyle = TextStyles.body12Subtle,
  linkTextStyle = TextStyles.body16CompactLink
)

/**
 * The styles of the linear layout: the same roles in the secondary text colour, with one amount
 * size, so the remaining value and its unit look alike.
 */
val secondaryStyles = LineConsumptionStyles(
  titleTextStyle = TextStyles.body14Secondary,
  amountTextStyle = TextStyles.value16,
  amountUnlimitedTextStyle = TextStyles.value16Accent,
  amountNotRenewedTextStyle = TextStyles.value16Caution,
  amountValueTextStyle = TextStyles.value16,
  amountUnitTextStyle = TextStyles.value16,
  amountValueAlertTextStyle = TextStyles.value16Caution,
  amountUnitAlertTextStyle = TextStyles.value16Caution,
  amountAdditionalTextTextStyle = TextStyles.body12Secondary,
  destinationTextStyle = TextStyles.body12Secondary,
  additionalInfoTextStyle = TextStyles.body12Secondary,
  linkTextStyle = TextStyles.body16CompactLink
)
