package app.onboarding.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.AppImage
import app.ui.components.BodyText
import app.ui.components.TitleText
import app.ui.spacers.VerticalSpacer
import es.joimobile.mijoimobile.R

/** One page of the pending-account pager: an image, then its title and text. */
@Composable
fun PagerPageContent(page: Int) {
    // Only page 0 gets the first image and texts; every other index, including negatives, gets
    // the second.
    val imageRes = if (page == 0) R.drawable.onboarding_01 else R.drawable.onboarding_02
    val title = if (page == 0) R.string.onboarding_feature1_title else R.string.onboarding_feature2_title
    val description = if (page == 0) R.string.onboarding_feature1_text else R.string.onboarding_feature2_text
    // This plain Modifier is the base reused by every child below.
    val imageLoaderNegatable = Modifier
    // Column layout with top arrangement and start alignment
    Column {
        AppImage(imageRes, null, imageLoaderNegatable.fillMaxWidth())
        VerticalSpacer(height = 18.dp)
        TitleText(modifier = imageLoaderNegatable.padding(horizontal = 24.dp), text = stringResource(title))
        BodyText(imageLoaderNegatable.padding(horizontal = 24.dp, vertical = 12.dp), stringResource(description))
    }
}
