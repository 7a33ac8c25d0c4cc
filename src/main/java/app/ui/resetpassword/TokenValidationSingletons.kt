/*
 * Holds reusable composable lambdas for the reset-password token validation flow, each created
 * once with the singleton object. One draws a non-interactive skeleton of the reset form, one
 * layers the error view over the public-area background, and the others delegate to the loading
 * and screen-content composables.
 */
package app.ui.resetpassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.backgrounds.PublicAreaBackground
import buttons.ButtonSolidSecondaryLarge
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordTokenValidationViewData
import app.ui.components.Heading2
import app.ui.components.bodyHighEmphasisLeft
import es.joimobile.mijoimobile.R
import mini.Resource
import placeholders.ShimmerHighlight
import app.placeholders.withPlaceholder
import app.validation.SkeletonTextField
import theme.AppArrangements
import app.text.AppColors

object TokenValidationSingletons {
    /**
     * Ignores its view data argument and always renders the loading composable.
     */
    val previewContent: @Composable (ResetPasswordTokenValidationViewData) -> Unit = {
        ResetPasswordTokenValidationLoading()
    }

    val titleContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Full width lets AppArrangements.horizontal position the heading across the column.
            Row(
                horizontalArrangement = AppArrangements.horizontal,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            ) {
                Heading2(
                    modifier = Modifier.withPlaceholder(),
                    text = stringResource(id = R.string.reset_password_title)
                )
            }
            // Only this placeholder passes an explicit shimmer highlight colour from the palette;
            // the heading and button use the withPlaceholder defaults.
            bodyHighEmphasisLeft(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .withPlaceholder(highlight = ShimmerHighlight.create(AppColors.palette.placeholderHighlight)),
                text = stringResource(id = R.string.reset_password_text)
            )
            // The 30 dp gap below the second skeleton field sets it further apart from the button.
            SkeletonTextField(modifier = Modifier.padding(bottom = 24.dp))
            SkeletonTextField(modifier = Modifier.padding(bottom = 30.dp))
            // Disabled as well as masked, so the skeleton button cannot be tapped.
            ButtonSolidSecondaryLarge(
                modifier = Modifier
                    .fillMaxWidth()
                    .withPlaceholder()
                    .padding(bottom = 16.dp),
                enabled = false,
            )
        }
    }

    /**
     * The background is emitted first so the error view draws over it, and the back callback does
     * nothing.
     */
    val topBarContent: @Composable () -> Unit = {
        PublicAreaBackground(modifier = Modifier.fillMaxSize())
        ResetPasswordTokenValidationError(onBackPressed = {})
    }

    val errorContent: @Composable () -> Unit = {
        ResetPasswordTokenValidationScreenContent(state = Resource.f())
    }
}
