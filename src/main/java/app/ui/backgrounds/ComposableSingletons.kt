/*
 * Keeps two composable lambdas as shared values. One emits nothing, and the other draws a
 * full-size header background.
 */
package app.ui.backgrounds

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.text.AppColors

object ComposableSingletons {
  val solidHeaderLambda1: @Composable () -> Unit = {
  }

  /**
   * The body takes the theme background colour and the header takes the palette's primary colour,
   * at the default 168 dp height.
   */
  val solidHeaderLambda2: @Composable () -> Unit = {
      SolidHeaderBackground(Modifier.fillMaxSize(), type = Background.SolidHeaderBackground(MaterialTheme.colors.background, AppColors.palette.primary))
  }
}
