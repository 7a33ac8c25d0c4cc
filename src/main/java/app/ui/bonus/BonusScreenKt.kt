/*
 * Builds the add-ons (bonus) screen in Compose: a phone number header, a list of bonuses,
 * explanatory bullet text and confirmation dialogs for activating or cancelling a bonus.
 * BonusScreen reads the view model's LiveData and hands plain values and callbacks to
 * BonusScreenWithState, which can therefore be driven without a view model. When a row button is
 * tapped, the chosen position and bonus are stored in remembered state and the matching dialog is
 * shown. When that dialog's positive button is pressed, the stored pair is passed back to the view
 * model. Alert values from the view model come back in as error snackbars.
 */
package app.ui.bonus

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fixtures.PreviewData
import app.placeholders.MultiLinePlaceholderOptions
import app.placeholders.withPlaceholder
import app.ui.components.AppScaffold
import app.ui.components.BonusContainer
import app.ui.components.Heading4
import app.ui.components.Heading5
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.BulletList
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.spacers.VerticalSpacer
import ui.ralsarex.components.renderPhoneNumberHeader
import com.miletec.apps.ui.ralsarex.bonus.BonusViewModel
import com.miletec.apps.ui.ralsarex.bonus.BonusViewData
import com.miletec.apps.ui.ralsarex.bonus.Bonus
import com.miletec.apps.ui.ralsarex.bonus.BonusAlert
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.text.SecondaryColor
import app.text.TextStyles
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.title
import es.joimobile.mijoimobile.R
import mini.Resource
import kotlinx.coroutines.launch

@Composable
fun BonusScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: BonusViewModel,
    source: String?,
    isPrepaid: Boolean,
    productId: String,
    onBackClick: () -> Unit = {}
) {
    // Called on every composition of BonusScreen with the view model, source and product id.
    trackViewModelLifecycle(viewModel, source, productId)

    // Resource.a() is the value the state holds until liveData emits, so resource.value is never
    // null here.
    val resource = viewModel.liveData.observeAsState(Resource.a())

    // This runs as an effect keyed on success, so it is sent once each time the resource becomes a
    // success, not on every recomposition.
    LaunchedEffect(resource.value.isSuccess) {
        if (resource.value.isSuccess) {
            viewModel.sendBonusAnalyticsImpression()
        }
    }

    // Unlike the resource, no initial value is given, so alert.value can be null, which
    // BonusScreenWithState treats as "no alert".
    val alert = viewModel.alertLiveData.observeAsState()

    // Each confirm callback forwards only the list position and the bonus id to the view model,
    // not the whole Bonus.
    BonusScreenWithState(
        scaffoldState = scaffoldState,
        productId = productId,
        isPrepaid = isPrepaid,
        resource = resource.value,
        onActivateDialogPositiveClick = { position, bonusData ->
            viewModel.activateBonusClick(position, bonusData.id)
        },
        onCancelDialogPositiveClick = { position, bonusData ->
            viewModel.cancelBonusClick(position, bonusData.id)
        },
        onBackClick = onBackClick,
        onRetry = {
            viewModel.fetchBonus()
        },
        alertType = alert.value
    )
}

@Composable
fun BonusScreenWithState(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    productId: String,
    isPrepaid: Boolean,
    resource: Resource<BonusViewData>,
    onActivateDialogPositiveClick: (Int, Bonus) -> Unit,
    onCancelDialogPositiveClick: (Int, Bonus) -> Unit,
    onBackClick: () -> Unit = {},
    onRetry: () -> Unit = {},
    alertType: BonusAlert? = null
) {
    // This scope survives recomposition and is needed to call the suspending showSnackbar from a
    // plain click lambda.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Activation and cancellation use separate dialog states so each dialog can be shown on its
    // own.
    val activateDialogState = rememberMaterialDialogState()
    val cancelDialogState = rememberMaterialDialogState()

    // Holds the position and bonus whose dialog is open. It is set in the click handler and read
    // only when the positive button is pressed. Nothing resets it, so a later click simply
    // overwrites it.
    val viewBonusToActivate = remember { mutableStateOf<Pair<Int, Bonus>?>(null) }
    val viewBonusToCancel = remember { mutableStateOf<Pair<Int, Bonus>?>(null) }

    // The text is resolved here, during composition, because stringResource is composable and
    // cannot be called inside LaunchedEffect. For example, ERROR_ACTIVATE_CONFLICT gives the
    // activation error text, while any other alert or null gives null, so no snackbar is shown.
    val message = when(alertType) {
        BonusAlert.ERROR_ACTIVATE, BonusAlert.ERROR_ACTIVATE_CONFLICT -> {
            stringResource(R.string.addons_activation_error)
        }
        BonusAlert.ERROR_CANCEL, BonusAlert.ERROR_CANCEL_CONFLICT -> {
            stringResource(R.string.addons_deactivation_error)
        }
        else -> null
    }
    // This runs as an effect keyed on alertType, so a snackbar is shown once each time the alert
    // changes to an error, not on every recomposition.
    LaunchedEffect(alertType) {
        if (message != null) {
            scaffoldState.snackbarHostState.showSnackbar(message = message)
        }
    }

    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBackClick,
                title = stringResource(R.string.addons_navbar_title),
                showNavigationIcon = true
            )
        },
        content = {
            ResourceContainer(
                resource = resource,
                onRetry = onRetry,
                placeholder = PreviewData.BonusPreview.bonusState,
                content = { bonusViewData ->
                    BonusScreenContent(
                        productId = productId,
                        isPrepaid = isPrepaid,
                        bonusViewData = bonusViewData,
                        onViewBonusClicked = { position, bonus ->
                            activateDialogState.show()
                            viewBonusToActivate.value = Pair(position, bonus)
                        },
                        onCancelButtonClicked = { position, bonus ->
                            cancelDialogState.show()
                            viewBonusToCancel.value = Pair(position, bonus)
                        }
                    )

                    ActivateConfirmationDialog(
                        isPrepaid = isPrepaid,
                        dialogState = activateDialogState,
                        onPositiveClick = {
                            viewBonusToActivate.value?.let { (position, bons) ->
                                scope.launch {
                                    // The success snackbar is launched as soon as the user
                                    // confirms, alongside the callback below. It does not wait for
                                    // any result from the view model. context.getString is used
                                    // because this lambda is not composable.
                                    scaffoldState.snackbarHostState.showSnackbar(
                                        message = context.getString(R.string.addons_activation_success)
                                    )
                                }
                                // The callback runs right away. The snackbar coroutine runs on its
                                // own and does not block it.
                                onActivateDialogPositiveClick(position, bons)
                            }
                        }
                    )

                    CancelConfirmationDialog(
                        dialogState = cancelDialogState,
                        onPositiveClick = {
                            viewBonusToCancel.value?.let { (position, bons) ->
                                onCancelDialogPositiveClick(position, bons)
                            }
                        }
                    )
                }
            )
        }
    )
}

@Composable
fun BonusScreenContent(
    productId: String,
    isPrepaid: Boolean,
    bonusViewData: BonusViewData,
    onViewBonusClicked: (Int, Bonus) -> Unit,
    onCancelButtonClicked: (Int, Bonus) -> Unit
) {
    // The array is copied into a mutable list so that one more bullet can be added after it.
    val bulletList = if (isPrepaid) {
        stringArrayResource(R.array.prepaid_bonus_string_array)
    } else {
        stringArrayResource(R.array.postpaid_bonus_string_array)
    }.toMutableList()

    // If at least one bonus is active, one extra bullet is added at the end. For example, a
    // three-item prepaid array and one active bonus give four bullets. With no active bonus, or an
    // empty list, the array is shown as is.
    if (bonusViewData.bonusList.any { bonus ->
            bonus.isActive()
        }) bulletList.add(stringResource(R.string.addons_activation_text_05))

    // The whole column scrolls as one. Bonus rows are composed eagerly with forEachIndexed rather
    // than in a lazy list, so every row is composed at once.
    Column(modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
    ) {
        renderPhoneNumberHeader(productId = productId)

        VerticalSpacer(height = 18.dp)
        // withPlaceholder on the texts lets them take part in the placeholder rendering used while
        // the resource supplies placeholder data.
        Heading4(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .withPlaceholder()
                .testTag("addonsDataTitle"),
            text = stringResource(R.string.addons_data_title)
        )

        VerticalSpacer(height = 8.dp)
        BodyMediumEmphasisLeft(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .withPlaceholder(
                    options = MultiLinePlaceholderOptions.fromTextStyle(TextStyles.body16.textStyle)
                )
                .testTag("addonsDataText"),
            text = stringResource(R.string.addons_data_text)
        )

        VerticalSpacer(height = 20.dp)
        // position is the index in bonusList, and it travels with the bonus through the dialog to
        // the view model. Each BonusContainer gets two callbacks, for viewing (which leads to
        // activation) and for cancelling.
        bonusViewData.bonusList.forEachIndexed { position, bonus ->
            BonusContainer(
                viewBonus = bonus,
                onViewBonusClicked = {
                    onViewBonusClicked(position, bonus)
                },
                onCancelButtonClicked = {
                    onCancelButtonClicked(position, bonus)
                }
            )
            // A divider follows every row, including the last one.
            Divider()
        }

        VerticalSpacer(height = 24.dp)
        Heading5(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .withPlaceholder()
                .testTag("addonsActivationTitle"),
            text = stringResource(R.string.addons_activation_text_01)
        )

        VerticalSpacer(height = 12.dp)
        // toList hands BulletList a read-only copy of the finished bullets.
        BulletList(
            modifier = Modifier.padding(horizontal = 16.dp),
            texts = bulletList.toList(),
            textStyle = TextStyles.body14Secondary.textStyle.copy(color = SecondaryColor.secondaryColor)
        )

        VerticalSpacer(height = 16.dp)
    }
}

/**
 * Shows the activation confirmation. The prepaid flag only changes the message text; the title and
 * buttons are the same.
 */
@Composable
fun ActivateConfirmationDialog(
    isPrepaid: Boolean,
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onPositiveClick: () -> Unit
) {
    // The resource id is chosen here, then resolved inside the dialog body with stringResource.
    val messageRes = if (isPrepaid) {
        R.string.addons_confirmation_prepaid_dialog_text
    } else {
        R.string.addons_confirmation_dialog_text
    }

    MaterialDialog(
        dialogState = dialogState,
        buttons = {
            val textStyle = TextStyles.heading14.textStyle
            positiveButton(
                textStyle = textStyle,
                res = R.string.general_accept,
                onClick = onPositiveClick
            )

            negativeButton(
                textStyle = textStyle,
                res = R.string.general_cancel
            )
        }
    ) {
        title(res = R.string.addons_confirmation_dialog_title)
        message(text = stringResource(id = messageRes))
    }
}

/**
 * Same button layout as ActivateConfirmationDialog, but with no title and a fixed two-part
 * message. It is private, unlike the activation dialog.
 */
@Composable
private fun CancelConfirmationDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onPositiveClick: () -> Unit
) {
    MaterialDialog(
        dialogState = dialogState,
        buttons = {
            val textStyle = TextStyles.heading14.textStyle
            positiveButton(
                textStyle = textStyle,
                res = R.string.general_accept,
                onClick = onPositiveClick
            )

            negativeButton(
                textStyle = textStyle,
                res = R.string.general_cancel
            )
        }
    ) {
        // Two message calls place the two texts one after the other in the dialog body.
        message(res = R.string.addons_confirmatrion_cancel_dialog_text_01)
        message(res = R.string.addons_confirmatrion_cancel_dialog_text_02)
    }
}
