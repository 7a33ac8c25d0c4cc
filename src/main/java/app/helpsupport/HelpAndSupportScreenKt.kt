/*
 * Builds the help and support screen in Compose: a view-model-bound entry point observes the
 * screen data and the support messaging request, then hands both to a stateless overload that adds
 * the scaffold and a result snackbar. The content shows a loading dialog while the request runs,
 * then either a tickets card or its loading row, a messaging card, and a card with FAQ and contact
 * entries. Tapping the messaging button either opens a link directly or opens a phone picker
 * dialog, and the choice made there starts the request in the view model. The picker dialog and
 * the content share one PhonePickerState, which the content refills with product descriptions each
 * time data is rendered.
 */
package app.helpsupport

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.openUrl
import app.text.AppColors
import app.text.HeaderSpec
import app.text.SchemeColors
import app.ui.cards.CardContainer
import app.ui.components.AppScaffold
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.Heading5
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.bodySmallMediumEmphasisLeft
import app.ui.listitems.ListItems
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import buttons.GenericButton
import buttons.GenericButtonStyle
import com.miletec.apps.ui.ralsarex.helpandsupport.HelpAndSupportViewData
import com.miletec.apps.ui.ralsarex.helpandsupport.HelpAndSupportViewModel
import com.miletec.apps.ui.ralsarex.helpandsupport.SupportMessagingData
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import account.screen.LoadingDialog
import es.joimobile.mijoimobile.R
import mini.Resource
import ui.products.ProductDescription

/**
 * Renders the body under the scaffold. The dialogs are declared outside ResourceContainer, so they
 * exist whatever state the screen data is in, and the picker's numbers come from the latest
 * rendered data.
 */
@Composable
fun HelpAndSupportContent(
    resource: Resource<HelpAndSupportViewData>,
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    phonePickerState: PhonePickerState = remember { PhonePickerState() },
    onPhoneSelected: (ProductDescription, Boolean, String) -> Unit = { _, _, _ -> },
    startSupportMessagingResource: Resource<SupportMessagingData>,
    onFaqClick: () -> Unit = {},
    onContactClick: () -> Unit = {},
    onTicketsClick: () -> Unit = {},
    onSupportMessagingClick: () -> Unit = {},
) {
    // The loading dialog follows only the messaging request. Each recomposition shows it while
    // that request is loading and hides it in every other state, so it closes as soon as the
    // request reaches a result.
    val loadingDialogState = rememberMaterialDialogState()
    when {
        startSupportMessagingResource.isLoading -> loadingDialogState.show()
        else -> loadingDialogState.hide()
    }

    LoadingDialog(loadingDialogState)

    // The picker dialog stays hidden until dialogState.show() is called from the messaging card.
    // The phone picked there reaches onPhoneSelected.
    HelpAndSupportMessagingPhonePickerDialog(dialogState, phonePickerState, onPhoneSelected)
    ResourceContainer(
        resource = resource,
    ) { data ->
        // Set numbers for dialog
        phonePickerState.setNumbers(data.availableMobileProductDescriptions)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(HeaderSpec.headerStyle.backgroundColor)
                .padding(horizontal = 16.dp, vertical = 20.dp),
        ) {
            // This is true whenever something is drawn above the messaging card. For example, if
            // the data is loading it is true and the loading row is shown, and if it is not
            // loading with 0 tickets it is false and nothing is drawn.
            val canShowVerticalSpacer = resource.isLoading || data.ticketsListSize > 0

            if (resource.isLoading) {
                TicketsCardLoading()
            } else if (data.ticketsListSize > 0) {
                TicketsCard(onClick = onTicketsClick, count = data.ticketsListSize)
            }
            // The 8.dp gap before this card is only added when the tickets card or its loading row
            // sits above it, so the card is never pushed down by empty space.
            if (data.showSupportMessaging) {
                if (canShowVerticalSpacer) {
                    VerticalSpacer(height = 8.dp)
                }
                HelpAndSupportMessagingCard(
                    onClick = {
                        if (data.availableMobileProductDescriptions.isEmpty()) {
                            onSupportMessagingClick()
                        } else {
                            dialogState.show()
                        }
                    },
                )
            }
            // The 20.dp gap separates the sections card from whatever is above it. When neither
            // tickets nor messaging is shown, the sections card starts at the column's top
            // padding.
            if (canShowVerticalSpacer || data.showSupportMessaging) {
                VerticalSpacer(height = 20.dp)
            }
            HelpAndSupportSectionsCard(
                onFaqClick = onFaqClick,
                onContactClick = onContactClick,
            )
        }
    }
}

/**
 * The test tags on this card and its button let UI tests find them. The card's own text comes from
 * string resources, and the tap is handled entirely by onClick.
 */
@Composable
fun HelpAndSupportMessagingCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    CardContainer(
        modifier = modifier.testTag("helpAndSupportMessagingCard"),
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
            Heading5(text = stringResource(id = R.string.help_whatsapp_title))
            VerticalSpacer(height = 8.dp)
            BodyMediumEmphasisLeft(text = stringResource(R.string.help_whatsapp_text))
            VerticalSpacer(height = 16.dp)
            SupportMessagingButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onClick,
            )
        }
    }
}

/**
 * This entry point binds the view model. It resolves the three link actions into URL openings with
 * the current context and passes everything else through to the stateless overload.
 */
@Composable
fun HelpAndSupportScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBackClick: () -> Unit = {},
    phonePickerState: PhonePickerState = remember { PhonePickerState() },
    onTicketsClick: () -> Unit = {},
    viewModel: HelpAndSupportViewModel,
) {
    val context = LocalContext.current

    // This runs on every composition of this screen.
    viewModel.trackViewModelLifecycle()

    // Both observeAsState calls get an initial value, so the resources are non-null on the first
    // frame, before the LiveData has emitted.
    val resource by viewModel.liveData.observeAsState(Resource.a())
    val startSupportMessagingResource by viewModel.getStartSupportMessagingLiveData().observeAsState(
        initial = Resource.a(),
    )

    HelpAndSupportScreen(
        scaffoldState = scaffoldState,
        resource = resource,
        onBackClick = onBackClick,
        phonePickerState = phonePickerState,
        onPhoneSelected = { productDescription, showPreviousPdfResults, buttonText ->
            viewModel.startSupportMessaging(
                productDescription,
                showPreviousPdfResults,
                buttonText,
            )
        },
        startSupportMessagingResource = startSupportMessagingResource,
        onFaqClick = { context.openUrl(context.getString(R.string.account_help_link)) },
        onContactClick = { context.openUrl(context.getString(R.string.help_contact_url)) },
        onTicketsClick = onTicketsClick,
        onSupportMessagingClick = { context.openUrl(context.getString(R.string.atc_whatsapp_direct_link)) },
    )
}

/**
 * This stateless overload takes resources and callbacks only, so it can be rendered with fixed
 * data and no view model.
 */
@Composable
fun HelpAndSupportScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<HelpAndSupportViewData>,
    onBackClick: () -> Unit = {},
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    phonePickerState: PhonePickerState = remember { PhonePickerState() },
    onPhoneSelected: (ProductDescription, Boolean, String) -> Unit = { _, _, _ -> },
    startSupportMessagingResource: Resource<SupportMessagingData>,
    onFaqClick: () -> Unit = {},
    onContactClick: () -> Unit = {},
    onTicketsClick: () -> Unit = {},
    onSupportMessagingClick: () -> Unit = {},
) {
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBackClick,
                title = stringResource(id = R.string.general_help),
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // Both messages are resolved here because stringResource is composable and cannot be
        // called inside the LaunchedEffect coroutine.
        val messageSuccess = stringResource(id = R.string.help_whatsapp_dialog_success)
        val messageError = stringResource(id = R.string.help_whatsapp_dialog_error)
        // The effect is keyed on isTerminal, so it relaunches only when that flag changes. A
        // snackbar therefore appears once each time the request turns terminal. A second terminal
        // result that arrives while the flag stays true does not show another one.
        LaunchedEffect(
            key1 = startSupportMessagingResource.isTerminal,
            block = {
                if (startSupportMessagingResource.isTerminal) {
                    // showSnackbar suspends until the snackbar is dismissed. If isTerminal changes
                    // before then, the effect is cancelled and the snackbar is closed with it.
                    scaffoldState.snackbarHostState.showSnackbar(
                        message = if (startSupportMessagingResource.isSuccess) {
                            messageSuccess
                        } else {
                            messageError
                        },
                    )
                }
            },
        )

        HelpAndSupportContent(
            resource,
            dialogState,
            phonePickerState,
            onPhoneSelected,
            startSupportMessagingResource,
            onFaqClick,
            onContactClick,
            onTicketsClick,
            onSupportMessagingClick,
        )
    }
}

/**
 * Two tappable rows share one card, split by a divider. Each row forwards straight to its callback
 * and carries a test tag.
 */
@Composable
fun HelpAndSupportSectionsCard(
    modifier: Modifier = Modifier,
    onFaqClick: () -> Unit,
    onContactClick: () -> Unit,
) {
    CardContainer(modifier = modifier) {
        Column(modifier = Modifier.fillMaxWidth()) {
            ListItems.twoLinesIconImageListItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("helpAndSupportFaqButton"),
                painterDrawableResId = R.drawable.img_faq,
                title = stringResource(R.string.help_faq_title),
                text = stringResource(R.string.help_faq_text),
                onClick = onFaqClick,
            )
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = SchemeColors.overlayColor,
            )
            ListItems.twoLinesIconImageListItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("helpAndSupportContactButton"),
                painterDrawableResId = R.drawable.img_contact,
                title = stringResource(R.string.help_contact_title),
                text = stringResource(R.string.help_contact_text),
                onClick = onContactClick,
            )
        }
    }
}

@Composable
fun SupportMessagingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The style gives a 48.dp height and 4.dp corners. The enabled, pressed and focused colours
    // come from the app palette, while the disabled colours are fixed greys.
    GenericButton(
        modifier = modifier.testTag("helpAndSupportMessagingButton"),
        style = GenericButtonStyle(
            48.dp,
            RoundedCornerShape(4.dp),
            backgroundColor = AppColors.palette.buttonBackground,
            pressedBackgroundColor = AppColors.palette.buttonPressedBackground,
            focusedBackgroundColor = AppColors.palette.buttonFocusedBackground,
            disabledBackgroundColor = Color.LightGray,
            contentColor = AppColors.palette.buttonContent,
            disabledContentColor = Color.Gray,
        ),
        onClick = onClick,
    ) {
        // The button's content is supplied entirely by this call.
        SupportComposables.supportComposable()
    }
}

@Composable
fun TicketsCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    count: Int,
) {
    // Clickable is added after testTag on the card's modifier, so a tap anywhere on the card that
    // no child consumes runs onClick.
    CardContainer(
        modifier = modifier
            .testTag("helpAndSupportTicketsCard")
            .clickable { onClick() },
    ) {
        val resources = LocalContext.current.resources
        // count is passed twice: first to choose the plural form, then as the format argument. For
        // example, 1 selects the singular title, and in English 3 selects the plural form with 3
        // inserted.
        val firstLine = resources.getQuantityString(R.plurals.help_support_issues_title, count, count)

        // The row takes the tap too: a row without a click of its own would consume it (the
        // disabled click of a list item) before the card's click sees it.
        ListItems.twoLinesIconImageListItem(
            painterDrawableResId = R.drawable.ic_support,
            title = firstLine,
            text = stringResource(id = R.string.help_support_issues_text),
            onClick = onClick,
        )
    }
}

/**
 * The loading row stands in for the tickets card while the screen data is loading. Because it is a
 * plain row rather than a card, it takes no taps.
 */
@Composable
fun TicketsCardLoading() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner is held at 22.dp square, which keeps it in line with the single line of text
        // beside it.
        CircularProgressIndicator(modifier = Modifier.height(22.dp).width(22.dp))
        HorizontalSpacer(width = 12.dp)
        bodySmallMediumEmphasisLeft(text = stringResource(id = R.string.help_support_loading_issues))
    }
}
