package aboutus.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.text.SchemeColors
import app.ui.listitems.ListItems
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewData
import es.joimobile.mijoimobile.R
import ratelimit.AttemptLimiter

/**
 * The first row of the About us list: the app's version. Each tap on it is an attempt on
 * [attemptLimiter]; enough quick taps block the limiter, which turns the developer view on.
 * [scrollState] is the state of the list the header heads.
 */
@Composable
internal fun AboutUsHeaderItem(
    scrollState: LazyListState,
    attemptLimiter: AttemptLimiter,
    aboutUsViewData: AboutUsViewData
) {
    val interactionSource = remember {//needed for null indication to avoid ripple
        MutableInteractionSource()
    }
    ListItems.threeLinesTextListItem(
        modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
            // Each tap on the version row counts as one attempt toward the limit.
            attemptLimiter.recordAttempt()
        },
        label = stringResource(id = R.string.aboutus_version_title),
        caption = aboutUsViewData.versionName
    )
    Divider(
        modifier = Modifier
            .fillMaxWidth(),
        color = SchemeColors.overlayColor
    )
}
