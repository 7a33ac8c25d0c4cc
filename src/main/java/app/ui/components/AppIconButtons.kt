/*
 * Icon buttons built on one generic composable. The back-arrow button passes the filled back arrow
 * to it. It either wraps the icon in a Material IconButton or, when plainIcon is true, draws a
 * bare clickable icon. Tint defaults to the theme's onPrimary, and icons get no content
 * description.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
public fun ArrowBackIconButton(
	modifier: Modifier = Modifier,
	iconModifier: Modifier = Modifier,
	onClick: () -> Unit = {},
	tint: Color = MaterialTheme.colors.onPrimary,
	plainIcon: Boolean = false,
) {
	GenericIconButton(
		modifier = modifier,
		iconModifier = iconModifier,
		onClick = onClick,
		tint = tint,
		plainIcon = plainIcon,
		imageVector = Icons.Filled.ArrowBack,
	)
}

@Composable
public fun GenericIconButton(
	modifier: Modifier = Modifier,
	iconModifier: Modifier = Modifier,
	onClick: () -> Unit = {},
	tint: Color = MaterialTheme.colors.onPrimary,
	plainIcon: Boolean = false,
	imageVector: ImageVector,
) {
	// On the default path, IconButton receives the click handler and the outer modifier, while
	// iconModifier styles only the inner icon.
	if (plainIcon.not()) {
		IconButton(
			onClick = onClick,
			modifier = modifier,
		) {
			Icon(
				imageVector = imageVector,
				contentDescription = null,
				modifier = iconModifier,
				tint = tint,
			)
		}
	} else {
		// Bare icon without the button container; the icon itself handles clicks.
		Icon(
			imageVector = imageVector,
			contentDescription = null,
			modifier = iconModifier.clickable(onClick = { onClick() }),
			tint = tint,
		)
	}
}
