/*
 * Fills a LazyListScope with the about-screen rows in a fixed order: a header, an optional
 * language row, then rows for third-party libraries, terms and privacy. When showDebugItems is
 * true, diagnostic rows follow. All data and callbacks come in through the constructor, and the
 * builder keeps no mutable state of its own. Most clicks go straight to the injected callbacks.
 * Terms and privacy instead resolve a URL from resources and open it through EmailIntents. The
 * diagnostic rows pass a label and the shown value to onCopy.
 */
package aboutus.content

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.lazy.LazyListState
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewData
import app.core.EmailIntents
import es.joimobile.mijoimobile.R
import app.ui.listitems.ListItems
import ratelimit.AttemptLimiter
import app.settings.LocaleViewData
import app.text.SchemeColors

/**
 * The builder only chooses which rows exist and in what order; each row's behaviour comes from the
 * callbacks and view data passed here.
 */
class AboutUsLazyColumnBuilder(
    private val localeViewData: LocaleViewData,
    private val showDebugItems: Boolean,
    private val scrollState: LazyListState,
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
     * Each row is a separate lazy item without a key, so a row's index depends on which
     * conditional blocks ran. For example, with locale change unavailable, the third-party row
     * moves from index 2 to index 1.
     */
    fun buildLazyColumn(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item {
                // The header is always the first item and is the only row given the scroll state
                // and the attempt limiter.
                AboutUsHeaderItem(
                    scrollState = scrollState,
                    attemptLimiter = attemptLimiter,
                    aboutUsViewData = aboutUsViewData
                )
            }
            // When the locale can't be changed, no placeholder is added and the following rows
            // shift up.
            if (localeViewData.isLocaleChangeAvailable) {
                item {
                    with(LanguageItem(localeViewData = localeViewData, onClick = onLanguageClick)) { renderItem() }
                }
            }
            item {
                // The divider is emitted inside the same item as its row, so a row and its
                // separator are composed and recycled together.
                ListItems.threeLinesTextListItem(
                    label = stringResource(R.string.aboutus_third_party_libraries_title),
                    caption = stringResource(R.string.aboutus_third_party_libraries_text),
                    onClick = onThirdPartyLibrariesClick
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SchemeColors.overlayColor
                )
            }
            item {
                // The URL is read through the constructor's context inside the click lambda, so it
                // is resolved on each click rather than during composition.
                ListItems.threeLinesTextListItem(
                    label = stringResource(R.string.aboutus_terms_title),
                    caption = stringResource(R.string.aboutus_terms_text),
                    onClick = {
                        val url = context.getString(R.string.aboutus_terms_link)
                        EmailIntents.openUrl(context, url)
                    }
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SchemeColors.overlayColor
                )
            }
            item {
                ListItems.threeLinesTextListItem(
                    label = stringResource(R.string.aboutus_privacy_title),
                    caption = stringResource(R.string.aboutus_privacy_text),
                    onClick = {
                        val url = context.getString(R.string.aboutus_privacy_link)
                        EmailIntents.openUrl(context, url)
                    }
                )
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SchemeColors.overlayColor
                )
            }
            // Everything in this block appears only for debug builds of the screen, adding ten
            // items after privacy; their labels are literal English text rather than string
            // resources.
            if (showDebugItems) {
                item {
                    ListItems.threeLinesTextListItem(
                        label = "Edit Remote Config values",
                        caption = "Edit Remote Config values for testing",
                        onClick = onEditRemoteConfigClick
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = SchemeColors.overlayColor
                    )
                }
                item {
                    ListItems.threeLinesTextListItem(
                        label = "Edit Local Notifications",
                        caption = "Delete Local Notifications or reset the date so it shows again",
                        onClick = onEditLocalNotificationsClick
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = SchemeColors.overlayColor
                    )
                }
                item {
                    // Keyed on onCopy and aboutUsViewData, the remembered lambda keeps the same
                    // instance across recompositions until either input changes.
                    val onClick = remember(onCopy, aboutUsViewData) {
                        { onCopy("Device", aboutUsViewData.deviceInfo.fullName) }
                    }
                    // Unlike the rows above, the click is attached through a clickable modifier,
                    // not an onClick argument; the caption shows exactly the value that gets
                    // copied.
                    ListItems.threeLinesTextListItem(
                        modifier = Modifier.clickable(onClick = onClick),
                        label = "Device",
                        caption = aboutUsViewData.deviceInfo.fullName
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = SchemeColors.overlayColor
                    )
                }
                item {
                    val onClick = remember(onCopy, aboutUsViewData) {
                        { onCopy("User ID", aboutUsViewData.userId) }
                    }
                    ListItems.threeLinesTextListItem(
                        modifier = Modifier.clickable(onClick = onClick),
                        label = "User ID",
                        caption = aboutUsViewData.userId
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = SchemeColors.overlayColor
                    )
                }
                item {
                    // These item classes receive onCopy and the whole view data, rather than a
                    // single value as in the two rows above.
                    with(UserInfoIdItem(onCopy = onCopy, userInfo = aboutUsViewData)) { renderItem() }
                }
                item {
                    // This is the only item class here that also receives the context.
                    with(AccountInfoItem(userInfo = aboutUsViewData, context = context, onCopy = onCopy)) { renderItem() }
                }
                item {
                    with(FirebaseInstallationIdItem(onCopy = onCopy, userInfo = aboutUsViewData)) { renderItem() }
                }
                item {
                    with(FirebaseAuthTokenItem(onCopy = onCopy, userInfo = aboutUsViewData)) { renderItem() }
                }
                item {
                    with(PushTokenItem(onCopy = onCopy, userInfo = aboutUsViewData)) { renderItem() }
                }
                item {
                    with(PushDeviceIdItem(onCopy = onCopy, userInfo = aboutUsViewData)) { renderItem() }
                }
            }
        }
    }
}
