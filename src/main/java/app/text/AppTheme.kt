/*
 * Builds the text palette from AppColors.palette and exposes typography and colour accessors for
 * the screens. melvivan is built once, when AppTheme is first used, from the palette at that
 * moment. The getters of Typography and Colors, by contrast, read the styles and AppColors.palette
 * again on every access.
 */
package app.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The theme the text styles are built from: the text roles of the palette, taken from
 * [AppColors.palette].
 */
object AppTheme {

    /**
     * Several roles share one colour. In melvivan, headline, accent and tag are all primary, and
     * success and positive are both success.
     */
    class TextPalette(
        val textPrimary: Color,
        val textSecondary: Color,
        val textTertiary: Color,
        val textMuted: Color,
        val textSubtle: Color,
        val headline: Color,
        val accent: Color,
        val onAccent: Color,
        val inverse: Color,
        val emphasis: Color,
        val highlight: Color,
        val success: Color,
        val positive: Color,
        val negative: Color,
        val caution: Color,
        val info: Color,
        val badge: Color,
        val tag: Color,
        val link: Color,
    )

    class Variant(val palette: TextPalette)

    /**
     * with puts the palette's members in scope, so a right-hand side such as success = success
     * reads palette.success.
     */
    val melvivan: Variant = with(AppColors.palette) {
        Variant(
            TextPalette(
                textPrimary = black,
                textSecondary = greyDark,
                textTertiary = greyMedium,
                textMuted = greyLight,
                textSubtle = greyLighter,
                headline = primary,
                accent = primary,
                onAccent = white,
                inverse = white,
                emphasis = secondary,
                highlight = secondary,
                success = success,
                positive = success,
                negative = alert,
                caution = warning,
                info = info,
                badge = white,
                tag = primary,
                link = link,
            )
        )
    }

    /** The text styles the screens take from the theme. */
    object Typography {
        /**
         * Each access builds a new TextStyle through toTextStyle, so later changes to the styles
         * are picked up.
         */
        val bodyRegular: TextStyle get() = TextStyles.body.toTextStyle()
        val bodySmall: TextStyle get() = TextStyles.body2.toTextStyle()
    }

    /**
     * Returns the singleton, so typography.bodyRegular is the same value as
     * Typography.bodyRegular.
     */
    val typography: Typography get() = Typography

    /** The colour roles the screens take from the theme. */
    object Colors {
        val background: Color get() = AppColors.palette.background
        val screenBackground: Color get() = AppColors.palette.screenBackground
        val surface: Color get() = AppColors.palette.surface
        val divider: Color get() = AppColors.palette.divider
        val iconTint: Color get() = AppColors.palette.iconTint
        val success: Color get() = AppColors.palette.success
        /**
         * The error and accent roles map to alertBackground and secondaryBackground respectively.
         */
        val errorBackground: Color get() = AppColors.palette.alertBackground
        val accentBackground: Color get() = AppColors.palette.secondaryBackground
    }

    /**
     * Like typography, returns the singleton object.
     */
    val colors: Colors get() = Colors
}
