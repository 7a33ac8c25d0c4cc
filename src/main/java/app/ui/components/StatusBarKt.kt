/*
 * Sets up themed, DI-aware Compose content for an activity and keeps the window's status bar color
 * in step with the palette. The color is applied through setStatusBarColor. It finds the window
 * from a view, preferring a dialog's own window, and can darken the color with a translucent black
 * scrim.
 */
package app.ui.components

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import org.kodein.di.compose.withDI
import app.text.AppMaterialTheme
import app.text.paletteOf
import androidx.compose.material.MaterialTheme
import org.kodein.di.DI

@Composable
internal fun Activity.withAppComposeView(
    di: DI,
    content: @Composable () -> Unit
) =
    AppMaterialTheme {
        withDI(di) {
            val view = LocalView.current
            // Runs after each successful composition of this scope, so the color is reapplied
            // every time; scrim is false, so the palette color is used unchanged.
            SideEffect {
                val color = MaterialTheme.paletteOf().systemBarColor
                setStatusBarColor(
                    view,
                    color,
                    false
                )
            }

            content()
        }
    }

/**
 * Black at 30% alpha.
 */
private val scrimColor = Color(0f, 0f, 0f, 0.3f)

// Darkens the given color by laying the translucent black scrim over it
private val defaultColorTransform = { it: Color ->
    scrimColor.compositeOver(it)
}

/**
 * Unwraps ContextWrapper layers until an Activity is reached, and returns null if the chain ends
 * at any other context.
 */
private tailrec fun Context.findWindow(): Window? = when (this) {
    is Activity -> window
    is ContextWrapper -> baseContext.findWindow()
    else -> null
}

private val View.windowWrapper: DialogWindowProvider?
    get() {
        // Non-null when the view is hosted in a dialog, whose window is separate from the
        // activity's.
        return parent as? DialogWindowProvider
    }

fun setStatusBarColor(
    view: View,
    color: Color,
    scrim: Boolean,
    colorTransformation: (Color) -> Color = defaultColorTransform
) {
    // Nothing happens when neither a dialog window nor an activity window can be found.
    val window = view.windowWrapper?.window ?: view.context.findWindow()
    if (window != null) {
        val controller = WindowCompat.getInsetsController(window, view)

        window.statusBarColor = when {
            // The transformation applies only when scrim is set and the status bar icons are not
            // light; otherwise the color is used unchanged.
            scrim && !controller.isAppearanceLightStatusBars -> colorTransformation(color)
            else -> color
        }.toArgb()
    }
}
