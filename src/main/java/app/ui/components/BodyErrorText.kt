package app.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * A form's error message under its field: body text in the theme's error colour, aligned left
 * (the body-size companion of [bodySmallErrorLeft]).
 */
@Composable
fun bodyErrorLeft(modifier: Modifier = Modifier, text: String) =
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.body1,
        color = MaterialTheme.colors.error,
        textAlign = TextAlign.Start,
    )
