/*
 * Builds the onboarding screen: a welcome layout with logo, title, body text, a two-page swipeable
 * card and a logout link, plus a snackbar when logout fails. The public OnboardingScreen observes
 * the view model's logout LiveData as Compose state and hands the current Resource and a logout
 * callback to the private overload. That overload watches the failure flag, picks an error message
 * from the exception type and shows it through the scaffold's snackbar host. It also renders
 * OnboardingContent inside AppScaffold. Tapping the link calls the view model's logout, whose
 * result comes back through the same LiveData.
 */
package app.onboarding.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.miletec.apps.ui.exceptions.NoInternetException
import com.miletec.apps.ui.ralsarex.home.onboarding.OnboardingViewModel
import es.joimobile.mijoimobile.R
import mini.Resource
import app.settings.LogoutResultMapper
import app.ui.components.AppImage
import app.ui.components.AppScaffold
import app.ui.components.Heading2
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.link
import app.ui.backgrounds.PendingProductsBackground
import app.ui.cards.CardContainer
import app.ui.spacers.VerticalSpacer
import app.text.AppColors
import app.text.ListItemSpec

/**
 * The default onLogout does nothing, so callers that only need the layout may omit it.
 */
@Composable
internal fun OnboardingContent(
    onLogout: () -> Unit = {}
) {
    PendingProductsBackground()

    // SpaceBetween keeps the logo, text and card group at the top and pushes the logout link to
    // the bottom of the padded, full-size column.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppImage(
                modifier = Modifier.height(ListItemSpec.height),
                drawableId = R.drawable.logo_public_area,
                contentDescription = null
            )
            VerticalSpacer(height = 36.dp)
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = ListItemSpec.shape
            ) {
                Heading2(
                    modifier = Modifier
                        .background(ListItemSpec.color)
                        .padding(horizontal = ListItemSpec.padding),
                    text = stringResource(id = R.string.onboarding_welcome_title),
                    singleLine = false,
                )
                BodyMediumEmphasisLeft(
                    modifier = Modifier.padding(
                        top = 12.dp,
                        bottom = 24.dp
                    ),
                    text = stringResource(id = R.string.onboarding_welcome_text),

                    )
            }
            OnboardingCardContent()
        }
        link(
            modifier = Modifier.clickable(onClick = onLogout),
            text = stringResource(id = R.string.onboarding_welcome_logout_link)
        )
    }
}

/**
 * The pager state defaults to two pages, and the indicator below also hard-codes pageCount = 2, so
 * both must change together when pages are added or removed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun OnboardingCardContent(
    counter: PagerState = rememberPagerState(pageCount = { 2 })
) {
    CardContainer(
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The pager passes each page index, 0 or 1 with the default state, to
                // PagerPageContent.
                HorizontalPager(
                    state = counter,
                    modifier = Modifier,
                ) { page ->
                    PagerPageContent(page = page)
                }

                VerticalSpacer(height = 12.dp)
                // The indicator reads the same state as the pager, so the highlighted dot follows
                // each swipe.
                HorizontalPagerIndicator(
                    pagerState = counter,
                    pageCount = 2,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    activeColor = AppColors.palette.primary,
                    inactiveColor = AppColors.palette.secondary,
                )
                VerticalSpacer(height = 24.dp)
            }
        }
    )
}

@Composable
private fun OnboardingScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<LogoutResultMapper>,
    onLogout: () -> Unit
) {
    val context = LocalContext.current

    // The effect is keyed on isFailure, so it restarts only when that flag flips. A snackbar
    // therefore shows once per change into failure, not on every recomposition. A further failure
    // while the flag stays true does not show another one.
    LaunchedEffect(resource.isFailure) {
        if (resource.isFailure) {
            val exception = resource.exceptionOrNull()
            // NoInternetException selects the connectivity message, and any other exception,
            // including a null one, selects the server error message.
            val errorMsgId = when (exception) {
                is NoInternetException -> R.string.logout_warning_no_internet_error_text
                else -> R.string.logout_warning_server_error_text
            }

            // showSnackbar suspends until the snackbar is dismissed or times out. The text is
            // resolved through the context because stringResource can only be called from
            // composable code.
            scaffoldState.snackbarHostState.showSnackbar(context.getString(errorMsgId))
        }
    }

    AppScaffold(
        scaffoldState = scaffoldState
    ) {
        OnboardingContent(onLogout = onLogout)
    }
}

@Composable
fun OnboardingScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: OnboardingViewModel
) {
    // observeAsState needs an initial value, which is used until the LiveData emits. Each emission
    // recomposes this function with the new Resource.
    val logoutResult = viewModel.getLogoutLiveData().observeAsState(Resource.a())

    // Each recomposition passes the latest observed value, so the private overload always sees the
    // current logout state.
    OnboardingScreen(
        scaffoldState = scaffoldState,
        resource = logoutResult.value,
        onLogout = { viewModel.logout(false, null) }
    )
}
