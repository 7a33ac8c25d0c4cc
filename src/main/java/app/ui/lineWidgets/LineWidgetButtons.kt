package app.ui.lineWidgets

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import buttons.ButtonOutlineDefaultSmall

/** The mark of a widget already on the home screen: a check, with nothing to tap. */
@Composable
fun ButtonAddCheckedComponent() {
    Icon(
        imageVector = Icons.Filled.CheckCircle,
        contentDescription = null,
        tint = MaterialTheme.colors.primary,
        modifier = Modifier
            .size(32.dp)
            .testTag("widgetAdded")
    )
}

/** The button that adds a widget not yet on the home screen. */
@Composable
fun ButtonAddInactiveComponent(text: String, onClick: () -> Unit) {
    ButtonOutlineDefaultSmall(
        modifier = Modifier.testTag("widgetAddButton"),
        text = text,
        onClick = onClick
    )
}
