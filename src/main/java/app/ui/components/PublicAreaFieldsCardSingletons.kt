/*
 * Holds two shared composable lambdas: an empty one, and one that shows PublicAreaFieldsCard at
 * full width and 300 dp high. That card is centred in a surface-coloured box filling all available
 * space.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.text.AppTheme

@Suppress("ClassName", "PrivatePropertyName")
internal object PublicAreaFieldsCardSingletons {
    /**
     * Emits nothing when invoked.
     */
    val `lambda-1`: @Composable () -> Unit = {}

    val `lambda-2`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(AppTheme.colors.surface)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            PublicAreaFieldsCard(
                Modifier.fillMaxWidth()
                    .height(300.dp)
            )
        }
    }
}
