package aboutus.content

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import b0.m_2
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewData
import app.core.EmailIntents
import es.joimobile.mijoimobile.R
import app.ui.listitems.ListItems
import ratelimit.AttemptLimiter
import app.settings.LocaleViewData
import app.text.SchemeColors

/**
 * Builds the About Us list from fixed view data and callbacks. Nothing is kept between calls, so
 * the list reflects the constructor values only.
 */
class AboutUsLazyColumnBuilder(
    private val localeViewData: LocaleViewData,
    private val showDebugItems: Boolean,
    private val scrollState: m_2,
    private val attemptLimiter: AttemptLimiter,
    private val aboutUsViewData: AboutUsViewData,
    private val onLanguageClick: () -> Unit,
    private val onThirdPartyLibrariesClick: () -> Unit,
    private val context: Context,
    private val onEditRemoteConfigClick: () -> Unit,
    private val onEditLocalNotificationsClick: () -> Unit,
    private val onCopy: (label: String, value: String) -> Unit
) {

    /**
     * Adds items to the given scope in display order: header, optional language row, legal rows,
     * then debug rows. The header is always the first item.
     */
    fun buildLazyColumn(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item {
                AboutUsHeaderItem(
                    scrollState = scrollState,
                    attemptLimiter = attemptLimiter,
                    aboutUsViewData = aboutUsViewData
                )
            }
            // The language row is left out entirely rather than shown disabled when changing the
            // locale isn't available.
            if (localeViewData.isLocaleChangeAvailable) {
                item {
                    LanguageItem(
                        localeViewData = localeViewData,
                        onClick = onLanguageClick,
                    )
                }
            }
            item {
                ListItems.threeLinesTextListItem(
                    title = stringResource(R.string.aboutus_third_party_libraries_title),
                    summary = stringResource(R.string.aboutus_third_party_libraries_text),
                    onClick = onThirdPartyLibrariesClick
                )
                // The divider sits inside the same item as its row, so the two scroll and recycle
                // together.
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SchemeColors.instance.overlayColor
                )
            }
            item {
                ListItems.threeLinesTextListItem(
                    title = stringResource(R.string.aboutus_terms_title),
                    summary = stringResource(R.string.aboutus_terms_text),
                    onClick = {
                        val url = context.getString(R.string.aboutus_terms_link)
                        EmailIntents.openUrl(context, url)
                    }
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SchemeColors.instance.overlayColor
                )
            }
            item {
                ListItems.threeLinesTextListItem(
                    title = stringResource(R.string.aboutus_privacy_title),
                    summary = stringResource(R.string.aboutus_privacy_text),
                    onClick = {
                        val url = context.getString(R.string.aboutus_privacy_link)
                        EmailIntents.openUrl(context, url)
                    }
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SchemeColors.instance.overlayColor
                )
            }
            // Debug rows appear only when showDebugItems is set. Their labels are hard-coded and
            // never localized.
            if (showDebugItems) {
                item {
                    ListItems.threeLinesTextListItem(
                        title = "Edit Remote Config values",
                        summary = "Edit Remote Config values for testing",
                        onClick = onEditRemoteConfigClick
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = SchemeColors.instance.overlayColor
                    )
                }
                item {
                    ListItems.threeLinesTextListItem(
                        title = "Edit Local Notifications",
                        summary = "Delete Local Notifications or reset the date so it shows again",
                        onClick = onEditLocalNotificationsClick
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = SchemeColors.instance.overlayColor
                    )
                }
                item {
                    // The remember is keyed on onCopy and aboutUsViewData, so new view data
                    // rebuilds the lambda. Otherwise a click would copy a stale summary.
                    val onClick = remember(onCopy, aboutUsViewData) {
                        { onCopy("Device", aboutUsViewData.deviceInfo.summary) }
                    }
                    ListItems.threeLinesTextListItem(
                        modifier = Modifier.clickable(onClick = onClick),
                        title = "Device",
                        summary = aboutUsViewData.deviceInfo.summary
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = SchemeColors.instance.overlayColor
                    )
                }
                item {
                    // Same keying as the Device row, so the copied user ID always matches the one
                    // displayed.
                    val onClick = remember(onCopy, aboutUsViewData) {
                        { onCopy("User ID", aboutUsViewData.userId) }
                    }
                    ListItems.threeLinesTextListItem(
                        modifier = Modifier.clickable(onClick = onClick),
                        title = "User ID",
                        summary = aboutUsViewData.userId
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = SchemeColors.instance.overlayColor
                    )
                }
                // These items receive onCopy and the view data directly, and this builder adds no
                // divider after them.
                item {
                    UserInfoIdItem(
                        onCopy = onCopy,
                        aboutUsViewData = aboutUsViewData
                    )
                }
                item {
                    AccountInfoItem(
                        aboutUsViewData = aboutUsViewData,
                        context = context,
                        onCopy = onCopy
                    )
                }
                item {
                    FirebaseInstallationIdItem(
                        onCopy = onCopy,
                        aboutUsViewData = aboutUsViewData
                    )
                }
                item {
                    FirebaseAuthTokenItem(
                        onCopy = onCopy,
                        aboutUsViewData = aboutUsViewData
                    )
                }
                item {
                    PushTokenItem(
                        onCopy = onCopy,
                        aboutUsViewData = aboutUsViewData
                    )
                }
                item {
                    PushDeviceIdItem(
                        onCopy = onCopy,
                        aboutUsViewData = aboutUsViewData
                    )
                }
            }
        }
    }
}
