package app.onboarding.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.AppImage
import app.ui.components.BodyText
import app.ui.components.TitleText
import app.ui.spacers.VerticalSpacer
import es.joimobile.mijoimobile.R

/**
 * One page of the pending-account pager (the plain form of PagerPageContent's compiled lambda):
 * page 0 shows the first feature, any other page the second; an image, then its title and text.
 */
@Composable
fun OnboardingPage(page: Int) {
    val imageRes = if (page == 0) R.drawable.onboarding_01 else R.drawable.onboarding_02
    val title = if (page == 0) R.string.onboarding_feature1_title else R.string.onboarding_feature2_title
    val description = if (page == 0) R.string.onboarding_feature1_text else R.string.onboarding_feature2_text
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        AppImage(imageRes, null, Modifier.fillMaxWidth())
        VerticalSpacer(height = 18.dp)
        TitleText(stringResource(title), Modifier.padding(horizontal = 24.dp))
        BodyText(Modifier.padding(horizontal = 24.dp, vertical = 12.dp), stringResource(description))
    }
}
