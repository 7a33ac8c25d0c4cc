/*
 * Builds the app's single colour palette and derives the Material colour sets from it. The palette
 * is one positional constructor call, lightColors and darkColors map its roles onto Material
 * slots, and AppMaterialTheme picks one of the two. The other spec objects read AppColors.palette
 * directly, so every colour change starts here.
 */
package app.text

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

object AppColors {
  // Arguments follow the palette's constructor order.
  val palette = LorriZoState(
    Color(0xFF924B99),
    Color(0xFF753978),
    Color(0xFFB272B8),
    Color(0x40924B99),
    Color(0xFFF4EDF4),
    Color(0xFFFFFFFF),
    Color(0xFFF68C1F),
    Color(0xFFDC7000),
    Color(0xFFFAB269),
    Color(0x40F68C1F),
    Color(0xFFFEF3E8),
    Color(0xFF7AB7D3),
    Color(0xFF4CA9D4),
    Color(0xFF87BFD7),
    Color(0x407AB7D3),
    Color(0xFFF1F7FA),
    Color(0xFFFFFFFF),
    Color(0xFFFFFFFF),
    Color(0xFF000000),
    Color(0xFF753978),
    Color(0xFF470C4C),
    Color(0xFFA566A7),
    Color(0xFFB81328),
    Color(0xFFFAEDEE),
    Color(0xFFFFBD29),
    Color(0xFFFFF9EC),
    Color(0xFF6994FF),
    Color(0xFF8BB805),
    Color(0xFFF6FAEB),
    Color(0xFF000000),
    Color(0x40000000),
    Color(0xFF0F0F0F),
    Color(0xB30F0F0F),
    Color(0x400F0F0F),
    Color(0xFF2B2B2B),
    Color(0xFF646464),
    Color(0xFF969696),
    Color(0xFFC9C9C9),
    Color(0xFFF5F5F5),
    Color(0xFFFFFFFF),
    Color(0xB3FFFFFF),
    Color(0x40FFFFFF),
    Color(0xFF924B99),
    Color(0xFFFFFFFF),
    Color(0xFF924B99),
  )

  /**
   * Material's error slot comes from alert, and the white role serves both the background and the
   * content drawn on an error.
   */
  val lightColors: Colors = androidx.compose.material.lightColors(
    primary = palette.primary,
    primaryVariant = palette.primaryDark,
    secondary = palette.secondary,
    secondaryVariant = palette.secondaryDark,
    background = palette.white,
    surface = palette.surface,
    error = palette.alert,
    onPrimary = palette.onPrimary,
    onSecondary = palette.onSecondary,
    onBackground = palette.black,
    onSurface = palette.onSurface,
    onError = palette.white,
  )

  /**
   * AppMaterialTheme uses this set when darkTheme is true; its slot mapping matches lightColors
   * one for one.
   */
  val darkColors: Colors = androidx.compose.material.lightColors(
    primary = palette.primary,
    primaryVariant = palette.primaryDark,
    secondary = palette.secondary,
    secondaryVariant = palette.secondaryDark,
    background = palette.white,
    surface = palette.surface,
    error = palette.alert,
    onPrimary = palette.onPrimary,
    onSecondary = palette.onSecondary,
    onBackground = palette.black,
    onSurface = palette.onSurface,
    onError = palette.white,
  )

  /** Colours of the app's surfaces that are not palette roles of their own. */
  object Scheme {
    /** The fill of a skeleton (a placeholder shape) while loading. */
    val skeleton: Color get() = palette.placeholder
  }

  /**
   * Returns the Scheme object itself, so scheme.skeleton and AppColors.Scheme.skeleton read the
   * same colour.
   */
  val scheme: Scheme get() = Scheme
}
