/*
 * Draws a drawable resource as a Material icon. By default it tints the icon with the current
 * content color at the current content alpha. It also writes the drawable's resource id into the
 * icon's semantics.
 */
package app.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.annotation.DrawableRes
import app.semantics.drawableResId

@Composable
public fun AppIcon(
	@DrawableRes drawableResId: Int,
	contentDescription: String?,
	modifier: Modifier = Modifier,
	tint: Color =
		LocalContentColor.current.copy(
			alpha = LocalContentAlpha.current,
		),
) {
	val painter = painterResource(drawableResId)
	Icon(
		painter = painter,
		contentDescription = contentDescription,
		modifier =
			modifier.semantics {
				// This stores the same id that painterResource loaded into the icon's semantics
				// node.
				this.drawableResId = drawableResId
			},
		tint = tint,
	)
}
