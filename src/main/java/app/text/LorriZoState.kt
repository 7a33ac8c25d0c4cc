/*
 * Holds the palette's base colours as constructor properties, with each derived role defined as a
 * getter over them. Because the derived roles are not constructor properties, equals, hashCode and
 * copy ignore them, and they always follow the base values. For example, copy(primary = x) also
 * changes headerBackground, iconTint, pagerIndicatorSelected and buttonBackground.
 */
package app.text

import androidx.compose.ui.graphics.Color

/**
 * The app's colour palette: the brand colours with their dark, light, disabled and background
 * shades, the content colours drawn on them, the link, status and grey scales, and the bars.
 * The other roles read by the screens (dividers, buttons, indicators, backgrounds) are taken
 * from these.
 */
data class LorriZoState(
  val primary: Color,
  val primaryDark: Color,
  val primaryLight: Color,
  val primaryDisabled: Color,
  val primaryBackground: Color,
  val onPrimary: Color,
  val secondary: Color,
  val secondaryDark: Color,
  val secondaryLight: Color,
  val secondaryDisabled: Color,
  val secondaryBackground: Color,
  val tertiary: Color,
  val tertiaryDark: Color,
  val tertiaryLight: Color,
  val tertiaryDisabled: Color,
  val tertiaryBackground: Color,
  val onSecondary: Color,
  val surface: Color,
  val onSurface: Color,
  val link: Color,
  val linkDark: Color,
  val linkLight: Color,
  val alert: Color,
  val alertBackground: Color,
  val warning: Color,
  val warningBackground: Color,
  val info: Color,
  val success: Color,
  val successBackground: Color,
  val black: Color,
  val blackDisabled: Color,
  val greyDarker: Color,
  val greyDarkerInactive: Color,
  val greyDarkerDisabled: Color,
  val greyDark: Color,
  val greyMedium: Color,
  val greyLight: Color,
  val greyLighter: Color,
  val greyLightest: Color,
  val white: Color,
  val whiteInactive: Color,
  val whiteDisabled: Color,
  val topAppBar: Color,
  val topAppBarText: Color,
  val systemBarColor: Color,
) {
  /**
   * background, screenBackground and tabRowBackground all read white, so changing white moves all
   * three.
   */
  val background: Color get() = white
  val screenBackground: Color get() = white
  val contentBackground: Color get() = greyLightest
  val backgroundBrand: Color get() = primaryBackground
  /**
   * HeaderColors.background reads this role, so headers take the brand's primary colour.
   */
  val headerBackground: Color get() = primary
  val tabRowBackground: Color get() = white
  val divider: Color get() = greyLighter
  /**
   * The app bar roles pass through topAppBar and topAppBarText unchanged.
   */
  val appBarBackground: Color get() = topAppBar
  val appBarIcon: Color get() = topAppBarText
  val titledDialogDividerColor: Color get() = greyLighter
  val iconTint: Color get() = primary
  val successIcon: Color get() = success
  val expiredIcon: Color get() = greyMedium
  val warningColor: Color get() = warning
  val progressBackground: Color get() = greyLighter
  /**
   * Placeholders are greyLighter with a greyLightest highlight.
   */
  val placeholder: Color get() = greyLighter
  val placeholderHighlight: Color get() = greyLightest
  val pagerIndicatorSelected: Color get() = primary
  val pagerIndicatorUnselected: Color get() = greyLighter
  /**
   * The button states step through the primary shades: pressed takes primaryDark and focused takes
   * primaryLight, with onPrimary as the content colour.
   */
  val buttonBackground: Color get() = primary
  val buttonContent: Color get() = onPrimary
  val buttonPressedBackground: Color get() = primaryDark
  val buttonFocusedBackground: Color get() = primaryLight
  val badgeTextColor: Color get() = white
}
