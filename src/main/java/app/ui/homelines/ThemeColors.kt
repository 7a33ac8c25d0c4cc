/*
 * Defines the light and dark LineConsumptionStyles palettes, both internal to the module, by
 * mapping every style slot to a colour from TextStyles.
 */
package app.ui.homelines

import app.text.TextStyles
import ui.ralsarex.components.LineConsumptionStyles

/**
 * In this palette highlightedColor reuses the plain text colour, and warningColor equals
 * backgroundColor, so those slots carry no separate colour here.
 */
internal val lightColors = LineConsumptionStyles(
    backgroundColor = TextStyles.lightBackground,
    neutralColor = TextStyles.lightNeutral,
    textColor = TextStyles.lightText,
    subtextColor = TextStyles.lightSubtext,
    highlightedColor = TextStyles.lightText,
    unlimitedColor = TextStyles.lightUnlimited,
    unlimitedSubtextColor = TextStyles.lightSubtext,
    unknownColor = TextStyles.unavailable,
    iconColor = TextStyles.lightIcon,
    warningColor = TextStyles.lightBackground,
    iconWarningColor = TextStyles.lightIcon,
    progressBackgroundColor = TextStyles.progressTrack
)

/**
 * Neutral, text, subtext and unlimited all collapse onto darkText, and icons take darkBackground;
 * iconWarningColor, unknownColor and progressBackgroundColor match the light palette.
 */
internal val darkColors = LineConsumptionStyles(
    backgroundColor = TextStyles.darkBackground,
    neutralColor = TextStyles.darkText,
    textColor = TextStyles.darkText,
    subtextColor = TextStyles.darkText,
    highlightedColor = TextStyles.darkHighlighted,
    unlimitedColor = TextStyles.darkText,
    unlimitedSubtextColor = TextStyles.darkSubtext,
    unknownColor = TextStyles.unavailable,
    iconColor = TextStyles.darkBackground,
    warningColor = TextStyles.darkBackground,
    iconWarningColor = TextStyles.lightIcon,
    progressBackgroundColor = TextStyles.progressTrack
)
