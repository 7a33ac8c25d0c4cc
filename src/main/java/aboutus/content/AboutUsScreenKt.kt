/*
 * Builds the About screen in three layers. A screen composable reads locale and about-us data from
 * the view model's live data, adds a language dialog, and hands everything with callbacks to a
 * scaffolded overload. That overload adds the top bar and back navigation, then renders the list
 * overload. The list overload keeps a seven-attempt limiter across recompositions; once the
 * limiter reports blocked, the developer rows appear and the developer-mode callback runs. The
 * screen supplies the language, developer-mode and copy handlers itself and passes the remaining
 * callbacks down as given.
 */
package aboutus.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.settings.LocaleViewData
import app.text.SchemeColors
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import app.ui.listitems.ListItems
import app.util.copyToClipboard
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource
import ratelimit.AttemptLimiter
import app.placeholders.withLocalLoadingState
import ui.localization.LanguageChangingDialog
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewData

/**
 * Renders the about-us data as a lazy list; ResourceContainer gets the whole resource and passes
 * an item to the content lambda, which builds the rows from it.
 */
@Composable
fun aboutUsContent(
    resource: Resource<AboutUsViewData>,
    localeViewData: LocaleViewData,
    onTermsClick: () -> Unit = {
    },
    onLanguageClick: () -> Unit = {
    },
    onDeveloperModeEnabled: () -> Unit = {
    },
    onCopyText: (label: String, textToCopy: String) -> Unit = { _, _ ->
    },
    onLicenseClick: () -> Unit = {
    },
    onUpdateClick: () -> Unit = {
    },
    onEditRemoteConfigClick: () -> Unit = {
    },
    onEditLocalNotificationsClick: () -> Unit = {
    }
) {
    ResourceContainer(
        resource = resource,
        content = { item ->
            val context = LocalContext.current
            // Blocks after 7 attempts, which turns on the developer view
            val versionLimiter = remember {
                // remember keeps the limiter, and so its attempt count, across recompositions; a
                // new instance on each pass would start the count again from zero.
                AttemptLimiter(7)
            }
            val developerView = versionLimiter.isBlocked
            LaunchedEffect(developerView) {
                // Keyed on developerView, the effect restarts only when the flag changes, so the
                // callback runs when the flag turns true (or at first composition if it is already
                // true) rather than on every recomposition.
                if (developerView) {
                    onDeveloperModeEnabled()
                }
            }
            val listState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState
            ) {
                // The version row heads the list; the developer rows follow once it is unlocked.
                AboutUsLazyColumnBuilder(
                    localeViewData = localeViewData,
                    showDebugItems = developerView,
                    scrollState = listState,
                    attemptLimiter = versionLimiter,
                    aboutUsViewData = item,
                    onLanguageClick = onLanguageClick,
                    onThirdPartyLibrariesClick = onLicenseClick,
                    context = context,
                    onEditRemoteConfigClick = onEditRemoteConfigClick,
                    onEditLocalNotificationsClick = onEditLocalNotificationsClick,
                    onCopy = onCopyText
                ).buildLazyColumn(this)
            }
        }
    )
}

/**
 * Wraps the list overload in the app scaffold on the surface color, with a titled top bar whose
 * navigation action is onBackClick.
 */
@Composable
fun aboutUsContent(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<AboutUsViewData>,
    localeViewData: LocaleViewData,
    onBackClick: () -> Unit = {
    },
    onTermsClick: () -> Unit = {
    },
    onLanguageClick: () -> Unit = {
    },
    onDeveloperModeEnabled: () -> Unit = {
    },
    onCopyText: (label: String, textToCopy: String) -> Unit = { _, _ ->
    },
    onLicenseClick: () -> Unit = {
    },
    onUpdateClick: () -> Unit = {
    },
    onEditRemoteConfigClick: () -> Unit = {
    },
    onEditLocalNotificationsClick: () -> Unit = {
    },
) {
    // The inner call passes the resource first, which matches only the overload without a
    // ScaffoldState parameter, so it resolves to the list version instead of calling itself.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                title = stringResource(id = R.string.general_about),
                onNavigationClick = onBackClick,
            )
        },
        content = {
            aboutUsContent(
                resource,
                localeViewData,
                onTermsClick,
                onLanguageClick,
                onDeveloperModeEnabled,
                onCopyText,
                onLicenseClick,
                onUpdateClick,
                onEditRemoteConfigClick,
                onEditLocalNotificationsClick,
                )
        },
        backgroundColor = MaterialTheme.colors.surface,
    )
}

/**
 * Entry point that wires the view model's observed data and the language dialog into the
 * scaffolded overload.
 */
@Composable
fun aboutUsScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: AboutUsViewModel,
    onBackClick: () -> Unit = { },
    onLicenseClick: () -> Unit = { },
    onUpdateClick: () -> Unit = { },
    onTermsClick: () -> Unit = { },
    onEditRemoteConfigClick: () -> Unit = { },
    onEditLocalNotificationsClick: () -> Unit = { }
) {
    val initialLocale = LocaleViewData.empty()
    val context = LocalContext.current
    // Until the live data emit, the locale starts from LocaleViewData.empty() and the resource
    // from Resource.a().
    val localeViewData by viewModel.localeLiveData.observeAsState(initialLocale)
    val aboutUsResource by viewModel.liveData.observeAsState(Resource.a())

    viewModel.trackViewModelLifecycle()
    // The same dialog state is read by LanguageChangingDialog and shown by the language handler
    // passed below, which links the list's language row to the dialog.
    val dialogState = rememberMaterialDialogState()
    withLocalLoadingState(aboutUsResource) {
        LanguageChangingDialog(
            dialogState,
            localeViewData.localeList,
            localeViewData.selectedLocaleIndex,
            viewModel,
        )
        // Arguments are positional: after onTermsClick come the language handler that opens the
        // dialog, the developer-mode handler from ShowDebugToast(context), and the copy handler
        // that puts label and text on the clipboard through context.
        aboutUsContent(
            scaffoldState,
            aboutUsResource,
            localeViewData,
            onBackClick,
            onTermsClick,
            { dialogState.show() },
            ShowDebugToast(context),
            { label, text -> context.copyToClipboard(label, text) },
            onLicenseClick,
            onUpdateClick,
            onEditRemoteConfigClick,
            onEditLocalNotificationsClick
        )
    }
}
