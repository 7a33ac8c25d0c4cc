package app.consumption.sharedusage

import app.text.TextStyles
import ui.ralsarex.components.LineConsumptionStyles

/**
 * Amounts step down in size: the total is large, the evaluation and remaining amounts are medium,
 * and the second evaluation value is small.
 */
val primaryStyles = LineConsumptionStyles(
  titleTextStyle = TextStyles.titleStyle,
  totalUsageAmountStyle = TextStyles.amountLargeStyle,
  totalUsageAmountEvalStyle = TextStyles.amountMediumStyle,
  totalUsageAmountEvalSecondStyle = TextStyles.amountSmallStyle,
  totalRemainingUsageAmountStyle = TextStyles.amountMediumStyle,
  totalRemainingTodayStyle = TextStyles.remainingTodayStyle,
  lastUpdatedTimeTextStyle = TextStyles.amountSmallStyle,
  totalUsageAmountEvalLabelStyle = TextStyles.evalLabelStyle,
  billingCycleTextStyle = TextStyles.captionStyle,
  listItemTitleTextStyle = TextStyles.titleStyle,
  listItemUsageTodayTextStyle = TextStyles.captionStyle,
  noDataUpperTextStyle = TextStyles.upperLabelStyle
)

/**
 * All the amount fields share secondaryAmountStyle, so the total and evaluation values look the
 * same here. List item titles use the caption style.
 */
val secondaryStyles = LineConsumptionStyles(
  titleTextStyle = TextStyles.secondaryTitleStyle,
  totalUsageAmountStyle = TextStyles.secondaryAmountStyle,
  totalUsageAmountEvalStyle = TextStyles.secondaryAmountStyle,
  totalUsageAmountEvalSecondStyle = TextStyles.secondaryAmountStyle,
  totalRemainingUsageAmountStyle = TextStyles.secondaryRemainingAmountStyle,
  totalRemainingTodayStyle = TextStyles.secondaryAmountStyle,
  lastUpdatedTimeTextStyle = TextStyles.secondaryCaptionStyle,
  totalUsageAmountEvalLabelStyle = TextStyles.evalLabelStyle,
  billingCycleTextStyle = TextStyles.captionStyle,
  listItemTitleTextStyle = TextStyles.captionStyle,
  listItemUsageTodayTextStyle = TextStyles.captionStyle,
  noDataUpperTextStyle = TextStyles.upperLabelStyle
)
