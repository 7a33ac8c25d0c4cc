/*
 * Holds the app's named text styles as read-only values of one object. Each style is an
 * AppTextStyle built from a palette color, a font family, a size in sp and extra line spacing,
 * with upper-casing or negative tracking on some. Kotlin runs these initializers in declaration
 * order the first time the object is touched, and each one reads the palette and families getters
 * at that moment. Many styles come from copy on an earlier style, so the source style must stay
 * declared above every style built from it. Several role names are aliases that hold the very same
 * instance as another style.
 */
package app.text

import app.text.fonts.FontFamilies
import app.ui.components.AppTextStyle
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Named text styles built from the theme palette and font families.
 */
internal object TextStyles {

    /**
     * A getter, not a stored value: each read goes back to AppTheme.melvivan.palette. The styles
     * below read it only while they are being initialized, so they keep the colors in force at
     * that moment.
     */
    private val palette get() = AppTheme.melvivan.palette
    /**
     * Read the same way through FontFamilies.family. The styles below pick only from its heading,
     * body and display families.
     */
    private val families get() = FontFamilies.family

    /**
     * A fixed value that nothing in this object derives from the styles declared below.
     */
    val count: Int =
        8

    // ------------------------------------------------------------------
    // Styles
    // ------------------------------------------------------------------

    val heading32CapsHeadline = AppTextStyle(
        color = palette.headline,
        fontSize = 32.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 12.sp,
        upperCase = true
    )

    /**
     * Same caps heading pattern as heading32CapsHeadline, scaled down to 22 sp with 10 sp of extra
     * line spacing and the onAccent color.
     */
    val heading22CapsOnAccent = AppTextStyle(
        color = palette.onAccent,
        fontSize = 22.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 10.sp,
        upperCase = true
    )

    /**
     * Source of heading20Secondary below, so it has to stay above it. It passes no upperCase
     * argument, unlike the caps headings around it.
     */
    val heading20OnAccent = AppTextStyle(
        color = palette.onAccent,
        fontSize = 20.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp
    )

    /**
     * A copy that names only the color, so the 20 sp size, heading family and 8 sp line spacing
     * come from heading20OnAccent.
     */
    val heading20Secondary = heading20OnAccent.copy(color = palette.textSecondary)

    /**
     * Source of the Secondary and Inverse copies that follow. Its 2 sp of extra line spacing is
     * the smallest value used in this object, shared only with the 14 sp caps secondary styles and
     * body14Condensed.
     */
    val heading16CapsOnAccent = AppTextStyle(
        color = palette.onAccent,
        fontSize = 16.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 2.sp,
        upperCase = true
    )

    val heading16CapsSecondary = heading16CapsOnAccent.copy(color = palette.textSecondary)

    val heading16CapsInverse = heading16CapsOnAccent.copy(color = palette.inverse)

    /**
     * Takes the same arguments as value16 further down, but the two are built separately, so each
     * has its own instance.
     */
    val heading16 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 16.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp
    )

    val heading14CapsTertiary = AppTextStyle(
        color = palette.textTertiary,
        fontSize = 14.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp,
        upperCase = true
    )

    /**
     * Source of heading12CapsSecondary, which replaces its color with textSecondary.
     */
    val heading12Caps = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 12.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp,
        upperCase = true
    )

    val heading12CapsSecondary = heading12Caps.copy(color = palette.textSecondary, upperCase = true)

    val body20Secondary = AppTextStyle(
        color = palette.textSecondary,
        fontSize = 20.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp
    )

    /**
     * A copy with no arguments, held under its own name next to body20Secondary.
     */
    val body20SecondaryAlt = body20Secondary.copy()

    val heading18CapsSecondary = AppTextStyle(
        color = palette.textSecondary,
        fontSize = 18.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 10.sp,
        upperCase = true
    )

    val body16 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 16.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp
    )

    val heading14 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 14.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp
    )

    val body16Secondary = AppTextStyle(
        color = palette.textSecondary,
        fontSize = 16.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp
    )

    val body14Secondary = AppTextStyle(
        color = palette.textSecondary,
        fontSize = 14.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp
    )

    /**
     * Built with the same arguments as body16 rather than aliased to it or copied from it.
     */
    val body16Alt = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 16.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp
    )

    val body14 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 14.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp
    )

    val body16Tertiary = AppTextStyle(
        color = palette.textTertiary,
        fontSize = 16.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp
    )

    val body14Tertiary = AppTextStyle(
        color = palette.textTertiary,
        fontSize = 14.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp
    )

    /**
     * Built with the same arguments as body14Secondary, as its own instance.
     */
    val body14SecondaryAlt = AppTextStyle(
        color = palette.textSecondary,
        fontSize = 14.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp
    )

    val body14Accent = AppTextStyle(
        color = palette.accent,
        fontSize = 14.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp
    )

    val heading32 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 32.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 16.sp
    )

    val heading24 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 24.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 16.sp
    )

    val heading24Emphasis = heading24.copy(color = palette.emphasis)

    val heading24Accent = heading24.copy(color = palette.accent)

    /**
     * Same 16 sp caps heading as heading16Caps, but with 4 sp of extra line spacing instead of 8.
     * It is the source of the Emphasis and Accent copies just below.
     */
    val heading16CapsCompact = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 16.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 4.sp,
        upperCase = true
    )

    val heading16CapsCompactEmphasis = heading16CapsCompact.copy(color = palette.emphasis)

    val heading16CapsCompactAccent = heading16CapsCompact.copy(color = palette.accent)

    /**
     * tracking is given in em, a unit relative to the font size, so -0.2 em at 12 sp comes to -2.4
     * sp. It is set apart from letterSpacing, which every directly built style here sets to
     * TextSpacing.decoration. The 12 sp of extra line spacing matches the font size.
     */
    val body12AccentCondensed = AppTextStyle(
        color = palette.accent,
        fontSize = 12.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 12.sp,
        tracking = (-0.2).em
    )

    /**
     * Same arguments as body12AccentCondensed except the color, built directly rather than copied.
     */
    val body12TertiaryCondensed = AppTextStyle(
        color = palette.textTertiary,
        fontSize = 12.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 12.sp,
        tracking = (-0.2).em
    )

    /**
     * Same arguments as value28, built separately.
     */
    val heading28 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 28.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 12.sp
    )

    val heading20Compact = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 20.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 4.sp
    )

    /**
     * Same arguments as heading20Compact. heading20CompactAccent is copied from this one.
     */
    val heading20CompactAlt = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 20.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 4.sp
    )

    val heading16Caps = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 16.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp,
        upperCase = true
    )

    /**
     * The source is heading20CompactAlt rather than heading20Compact. The two were built with
     * identical arguments, so either gives the same values before the color is replaced.
     */
    val heading20CompactAccent = heading20CompactAlt.copy(color = palette.accent)

    val heading16CapsAccent = heading16Caps.copy(color = palette.accent)

    val heading14Loose = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 14.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp
    )

    /**
     * Source of the four colored value16 copies below. They derive from this instance, not from
     * heading16, even though both take the same arguments.
     */
    val value16 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 16.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp
    )

    val value16Success = value16.copy(color = palette.success)

    val value16Accent = value16.copy(color = palette.accent)

    val value16Caution = value16.copy(color = palette.caution)

    val value16Emphasis = value16.copy(color = palette.emphasis)

    /**
     * Same arguments as heading20Compact: 20 sp heading text with only 4 sp of extra line spacing.
     */
    val value20 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 20.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 4.sp
    )

    val value20Success = value20.copy(color = palette.success)

    val value20Accent = value20.copy(color = palette.accent)

    /**
     * Source of value28Success and value28Accent. Its arguments match heading28.
     */
    val value28 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 28.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 12.sp
    )

    val value28Success = value28.copy(color = palette.success)

    val value28Accent = value28.copy(color = palette.accent)

    /**
     * At 40 sp this is the largest size in the named styles above the type scale, yet it adds only
     * 8 sp of line spacing.
     */
    val heading40 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 40.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp
    )

    /**
     * The copy changes two things at once: the color becomes textSecondary and upperCase turns on,
     * which heading40 does not set.
     */
    val heading40CapsSecondary = heading40.copy(color = palette.textSecondary, upperCase = true)

    val heading16Muted = AppTextStyle(
        color = palette.textMuted,
        fontSize = 16.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 12.sp
    )

    /**
     * Muted counterpart of heading16Muted, two steps smaller in both size and line spacing.
     */
    val heading14Muted = AppTextStyle(
        color = palette.textMuted,
        fontSize = 14.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 10.sp
    )

    /**
     * Source of heading14CapsInfo. heading14CapsTag below takes the same shape but is built
     * directly with the tag color.
     */
    val heading14CapsBadge = AppTextStyle(
        color = palette.badge,
        fontSize = 14.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp,
        upperCase = true
    )

    val heading14CapsInfo = heading14CapsBadge.copy(color = palette.info)

    val heading14CapsTag = AppTextStyle(
        color = palette.tag,
        fontSize = 14.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp,
        upperCase = true
    )

    /**
     * Sets upperCase = false explicitly and tracks tighter. At 14 sp, -0.2 em is -2.8 sp, with
     * just 2 sp of extra line spacing. The Alt, Subtle and Accent copies below derive from this
     * style.
     */
    val body14Condensed = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 14.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 2.sp,
        upperCase = false,
        tracking = (-0.2).em
    )

    val body14CondensedAlt = body14Condensed.copy()

    val body14CondensedSubtle = body14Condensed.copy(color = palette.textSubtle)

    val body14CondensedAccent = body14Condensed.copy(color = palette.accent)

    /**
     * Source of body12Emphasis. body12Subtle is a separate construction with the same numbers in
     * textSubtle.
     */
    val body12 = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 12.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 4.sp,
        upperCase = false
    )

    val body12Subtle = AppTextStyle(
        color = palette.textSubtle,
        fontSize = 12.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 4.sp,
        upperCase = false
    )

    val body12Emphasis = body12.copy(color = palette.emphasis)

    val body12SubtleAlt = body12Subtle.copy(color = palette.textSubtle)

    /**
     * Source of the chip14 copies below. Each copy replaces only the color, taking onAccent to
     * positive, negative, accent or info, while the Alt copy names nothing.
     */
    val chip14 = AppTextStyle(
        color = palette.onAccent,
        fontSize = 14.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp,
        upperCase = true
    )

    /**
     * Same pattern as chip14 at 16 sp with 8 sp of extra line spacing. The chip16 copies follow
     * the same color set.
     */
    val chip16 = AppTextStyle(
        color = palette.onAccent,
        fontSize = 16.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 8.sp,
        upperCase = true
    )

    val chip14Alt = chip14.copy()

    val chip14Positive = chip14.copy(color = palette.positive)

    val chip14Negative = chip14.copy(color = palette.negative)

    val chip14Accent = chip14.copy(color = palette.accent)

    val chip14Info = chip14.copy(color = palette.info)

    val chip16Alt = chip16.copy()

    val chip16Positive = chip16.copy(color = palette.positive)

    val chip16Negative = chip16.copy(color = palette.negative)

    val chip16Accent = chip16.copy(color = palette.accent)

    val chip16Info = chip16.copy(color = palette.info)

    val body12Secondary = AppTextStyle(
        color = palette.textSecondary,
        fontSize = 12.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 4.sp
    )

    /**
     * Source of heading14CapsOnAccent. heading14CapsSecondaryAlt repeats its arguments as a
     * separate instance and feeds heading14CapsHighlight.
     */
    val heading14CapsSecondary = AppTextStyle(
        color = palette.textSecondary,
        fontSize = 14.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 2.sp,
        upperCase = true
    )

    val heading14CapsOnAccent = heading14CapsSecondary.copy(color = palette.onAccent)

    val heading14CapsSecondaryAlt = AppTextStyle(
        color = palette.textSecondary,
        fontSize = 14.sp,
        fontFamily = families.heading,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 2.sp,
        upperCase = true
    )

    val heading14CapsHighlight = heading14CapsSecondaryAlt.copy(color = palette.highlight)

    /**
     * Source of the Alt, Link and Subtle copies below: 16 sp body text with 4 sp of extra line
     * spacing, half of body16's 8 sp.
     */
    val body16Compact = AppTextStyle(
        color = palette.textPrimary,
        fontSize = 16.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 4.sp
    )

    val body16CompactAlt = body16Compact.copy()

    val body16CompactLink = body16Compact.copy(color = palette.link)

    val body16CompactSubtle = body16Compact.copy(color = palette.textSubtle)

    /**
     * At 10 sp this is the smallest size in the object.
     */
    val body10OnAccent = AppTextStyle(
        color = palette.onAccent,
        fontSize = 10.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 4.sp
    )

    /**
     * Derived from heading32CapsHeadline at the top of the object, which is declared first and so
     * is already set when this runs.
     */
    val heading32CapsInverse = heading32CapsHeadline.copy(color = palette.inverse)

    val heading32CapsOnAccent = heading32CapsHeadline.copy(color = palette.onAccent)

    /**
     * One of the few named styles on the display family rather than heading or body, at 52 sp with
     * 12 sp of extra line spacing.
     */
    val display52CapsInverse = AppTextStyle(
        color = palette.inverse,
        fontSize = 52.sp,
        fontFamily = families.display,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 12.sp,
        upperCase = true
    )

    /**
     * Shares display52CapsInverse's family, color, caps and 12 sp line spacing at 18 sp.
     */
    val display18CapsInverse = AppTextStyle(
        color = palette.inverse,
        fontSize = 18.sp,
        fontFamily = families.display,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 12.sp,
        upperCase = true
    )

    val body12Tertiary = AppTextStyle(
        color = palette.textTertiary,
        fontSize = 12.sp,
        fontFamily = families.body,
        letterSpacing = TextSpacing.decoration,
        lineSpacingExtra = 6.sp
    )

    // ------------------------------------------------------------------
    // Material type scale, used by TypographyConfig
    // ------------------------------------------------------------------

    val headline1 = AppTextStyle(color = palette.textPrimary, fontSize = 96.sp, fontFamily = families.display, letterSpacing = TextSpacing.decoration)

    /**
     * headline1 through headline6 set no lineSpacingExtra. Only headline1 and headline2 use the
     * display family, and headline3 to headline6 step down from 48 to 20 sp on the heading family.
     */
    val headline2 = AppTextStyle(color = palette.textPrimary, fontSize = 60.sp, fontFamily = families.display, letterSpacing = TextSpacing.decoration)

    val headline3 = AppTextStyle(color = palette.textPrimary, fontSize = 48.sp, fontFamily = families.heading, letterSpacing = TextSpacing.decoration)

    val headline4 = AppTextStyle(color = palette.textPrimary, fontSize = 34.sp, fontFamily = families.heading, letterSpacing = TextSpacing.decoration)

    val headline5 = AppTextStyle(color = palette.textPrimary, fontSize = 24.sp, fontFamily = families.heading, letterSpacing = TextSpacing.decoration)

    val headline6 = AppTextStyle(color = palette.textPrimary, fontSize = 20.sp, fontFamily = families.heading, letterSpacing = TextSpacing.decoration)

    /**
     * Same arguments as body16: primary color, 16 sp, body family, 8 sp.
     */
    val body1 = AppTextStyle(color = palette.textPrimary, fontSize = 16.sp, fontFamily = families.body, letterSpacing = TextSpacing.decoration, lineSpacingExtra = 8.sp)

    /**
     * Same arguments as body14Secondary. startTextStyle and endTextStyle below are built from this
     * instance.
     */
    val body2 = AppTextStyle(color = palette.textSecondary, fontSize = 14.sp, fontFamily = families.body, letterSpacing = TextSpacing.decoration, lineSpacingExtra = 6.sp)

    /**
     * Caps 14 sp onAccent like chip14, but with no lineSpacingExtra, where chip14 adds 6 sp.
     */
    val button = AppTextStyle(color = palette.onAccent, fontSize = 14.sp, fontFamily = families.heading, letterSpacing = TextSpacing.decoration, upperCase = true)

    // ------------------------------------------------------------------
    // Roles the screens name: body, caption, title, heading, link, highlight and emphasis
    // ------------------------------------------------------------------

    val body = AppTextStyle(color = palette.textPrimary, fontSize = 16.sp, fontFamily = families.body, letterSpacing = TextSpacing.decoration, lineSpacingExtra = 8.sp)

    /**
     * An alias that holds the same instance as body, not a copy.
     */
    val bodyStyle = body

    /**
     * Copy of body that names only the color, so it stays 16 sp body text with 8 sp of extra line
     * spacing.
     */
    val description = body.copy(color = palette.textSecondary)

    val caption = AppTextStyle(color = palette.textSecondary, fontSize = 12.sp, fontFamily = families.body, letterSpacing = TextSpacing.decoration, lineSpacingExtra = 4.sp)

    /**
     * An alias of caption, the same instance.
     */
    val captionStyle = caption

    /**
     * Copy of caption with only the color replaced by the negative palette entry.
     */
    val errorCaption = caption.copy(color = palette.negative)

    val title = AppTextStyle(color = palette.textPrimary, fontSize = 20.sp, fontFamily = families.heading, letterSpacing = TextSpacing.decoration, lineSpacingExtra = 8.sp)

    /**
     * An alias of title, the same instance.
     */
    val titleStyle = title

    /**
     * Uses the headline color, as heading32CapsHeadline does, at 24 sp with 8 sp of extra line
     * spacing.
     */
    val heading = AppTextStyle(color = palette.headline, fontSize = 24.sp, fontFamily = families.heading, letterSpacing = TextSpacing.decoration, lineSpacingExtra = 8.sp)

    /**
     * link, highlight and emphasis all copy body and change only the color, so all three share its
     * 16 sp size and 8 sp line spacing.
     */
    val link = body.copy(color = palette.link)

    /**
     * An alias of link, the same instance.
     */
    val linkTextStyle = link

    val highlight = body.copy(color = palette.highlight)

    val emphasis = body.copy(color = palette.emphasis)

    /**
     * An alias of emphasis, the same instance.
     */
    val emphasisStyle = emphasis

    /** The label of a selected chip and of an unselected one. */
    val startTextStyle = body2.copy(color = palette.accent)

    /**
     * Holds body2 itself, so the two chip labels differ only in color: textSecondary here, accent
     * in startTextStyle.
     */
    val endTextStyle = body2

    // Amounts: the figure and its currency, positive (available) or unavailable, and an included extra

    val quantityPositive = AppTextStyle(color = palette.textPrimary, fontSize = 20.sp, fontFamily = families.display, letterSpacing = TextSpacing.decoration)

    /**
     * Copy of quantityPositive that changes only the color to textMuted, keeping the 20 sp
     * display-family figure.
     */
    val quantityUnavailable = quantityPositive.copy(color = palette.textMuted)

    /**
     * The currency is drawn smaller than its figure: 14 sp against the 20 sp of quantityPositive.
     */
    val quantityCurrencyPositive = quantityPositive.copy(fontSize = 14.sp)

    /**
     * Derived from the currency style, not the figure, so it stays at 14 sp while turning
     * textMuted.
     */
    val quantityCurrencyUnavailable = quantityCurrencyPositive.copy(color = palette.textMuted)

    /**
     * Built directly rather than copied, in the success color at the 14 sp currency size.
     */
    val quantityPositiveIncluded = AppTextStyle(color = palette.success, fontSize = 14.sp, fontFamily = families.display, letterSpacing = TextSpacing.decoration)
}
