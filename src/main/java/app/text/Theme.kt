/*
 * Wraps Material theming for the app and exposes the palette in two more forms. AppMaterialTheme
 * chooses a colour set from the dark flag and passes it to MaterialTheme with the shared
 * typography. paletteOf returns the single palette object, and colorPairs lists the named palette
 * colours in two halves.
 */
package app.text

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable

/**
 * Follows the system dark setting unless the caller passes darkTheme; the shapes come from
 * Material's defaults, not from ShapeSpec.
 */
@Composable
fun AppMaterialTheme(
  darkTheme: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit,
) {
  val colors = if (darkTheme) AppColors.darkColors else AppColors.lightColors

  MaterialTheme(
    colors = colors,
    typography = TypographyConfig.typography,
    shapes = Shapes(),
    content = content,
  )
}

/**
 * Ignores the theme it extends and always returns AppColors.palette, so it reads no composition
 * state and works outside composables, as SchemeColors uses it.
 */
fun MaterialTheme.paletteOf(): LorriZoState =
  AppColors.palette

// Named palette colours, split into two halves.
val colorPairs = listOf(
  "primary" to AppColors.palette.primary,
  "primaryDark" to AppColors.palette.primaryDark,
  "primaryLight" to AppColors.palette.primaryLight,
  "primaryDisabled" to AppColors.palette.primaryDisabled,
  "primaryBackground" to AppColors.palette.primaryBackground,
  "secondary" to AppColors.palette.secondary,
  "secondaryDark" to AppColors.palette.secondaryDark,
  "secondaryLight" to AppColors.palette.secondaryLight,
  "secondaryDisabled" to AppColors.palette.secondaryDisabled,
  "secondaryBackground" to AppColors.palette.secondaryBackground,
  "tertiary" to AppColors.palette.tertiary,
  "tertiaryDark" to AppColors.palette.tertiaryDark,
  "tertiaryLight" to AppColors.palette.tertiaryLight,
  "tertiaryDisabled" to AppColors.palette.tertiaryDisabled,
  "tertiaryBackground" to AppColors.palette.tertiaryBackground,
  "link" to AppColors.palette.link,
  "linkDark" to AppColors.palette.linkDark,
  "linkLight" to AppColors.palette.linkLight,
  "alert" to AppColors.palette.alert,
  "alertBackground" to AppColors.palette.alertBackground,
  "warning" to AppColors.palette.warning,
  "warningBackground" to AppColors.palette.warningBackground,
  "success" to AppColors.palette.success,
  "successBackground" to AppColors.palette.successBackground,
  "black" to AppColors.palette.black,
  "blackDisabled" to AppColors.palette.blackDisabled,
  "greyDarkerInactive" to AppColors.palette.greyDarkerInactive,
  "greyDarkerDisabled" to AppColors.palette.greyDarkerDisabled,
  "greyDark" to AppColors.palette.greyDark,
  "greyMedium" to AppColors.palette.greyMedium,
  "greyLight" to AppColors.palette.greyLight,
  "greyLighter" to AppColors.palette.greyLighter,
  "greyLightest" to AppColors.palette.greyLightest,
  "white" to AppColors.palette.white,
  "whiteInactive" to AppColors.palette.whiteInactive,
  "whiteDisabled" to AppColors.palette.whiteDisabled,
  "topAppBar" to AppColors.palette.topAppBar,
  "topAppBarText" to AppColors.palette.topAppBarText,
  "systemBarColor" to AppColors.palette.systemBarColor,
).let {
  // Splits the list into chunks of ceil(size / 2): the 39 pairs give a chunk size of 20, so the
  // first half holds 20 names and the second holds 19. The chunk size must stay above zero,
  // because chunked rejects 0.
  it.chunked(kotlin.math.ceil(it.size / 2.0).toInt())
}
