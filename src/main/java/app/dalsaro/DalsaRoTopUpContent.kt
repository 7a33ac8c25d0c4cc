/*
 * Renders the automatic top-up section as one card per recurring recharge type, built from the
 * loaded view data, plus a confirmation dialog for cancelling an active top-up.
 * DalsaRoTopUpContent owns the dialog state and a string state that holds the id to cancel, and
 * hands both down to AutomaticTopUpBodyContent. A card's cancel link writes the active top-up's id
 * into that state and then opens the dialog. The dialog is given the current value and passes it
 * to the cancel callback on confirmation. Activation skips the dialog and calls the type-change
 * callback directly.
 */
package app.dalsaro

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter.formatMoney
import app.ui.dialogs.MaterialDialog
import app.ui.dialogs.MaterialDialogState
import app.ui.dialogs.rememberMaterialDialogState
import app.fixtures.PreviewData
import app.placeholders.withBooleanLoadingState
import app.placeholders.withPlaceholder
import app.text.TextStyles
import app.ui.cards.CardContainer
import app.ui.components.BodyMediumEmphasisLeft
import app.ui.components.Heading5
import app.ui.components.ResourceContainer
import app.ui.components.linkSmall
import app.ui.components.textFieldAssistiveTextInactive
import app.ui.lineWidgets.ButtonAddCheckedComponent
import app.ui.lineWidgets.ButtonAddInactiveComponent
import com.miletec.apps.network.balances.RecurringRechargeType
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewData
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * Puts the text on the left and the activate or checked button on the right. The active layout
 * adds a cancel link under the text, while the inactive layout shows only the text in a stronger
 * style.
 */
@Composable
fun DalsaRoTopUpCard(
    title: String,
    text: String,
    isActive: Boolean,
    onClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    CardContainer(
        modifier = Modifier
            .testTag("dalsaRoTopUpContentCard")
            .fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width the button does not take, so long
            // texts wrap instead of pushing the button off the card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Heading5(
                    modifier = Modifier.withPlaceholder(),
                    text = title,
                )
                // The cancel link exists only in this branch, so onCancelClick can fire only on a
                // card whose type has an active top-up.
                if (isActive) {
                    textFieldAssistiveTextInactive(
                        modifier = Modifier
                            .withPlaceholder()
                            .testTag("dalsaRoTopUpContentText"),
                        text = text,
                    )
                    linkSmall(
                        modifier = Modifier
                            .withPlaceholder()
                            .testTag("dalsaRoTopUpContentCancelLink")
                            .clickable(onClick = onCancelClick),
                        text = stringResource(R.string.topup_automatic_cancel_link),
                    )
                } else {
                    BodyMediumEmphasisLeft(
                        modifier = Modifier.withPlaceholder(),
                        text = text,
                    )
                }
            }
            Box(
                modifier = Modifier.padding(start = 6.dp, top = 4.dp),
            ) {
                // onClick reaches only the inactive button, because the active case ignores it.
                DalsaRoTopUpButton(isActive, onClick)
            }
        }
    }
}

@Composable
fun DalsaRoTopUpContent(
    modifier: Modifier = Modifier,
    resource: Resource<DalsaRoTopUpViewData>,
    deleteDalsaRoResource: Resource<ModifyTopUpStateMapper?>,
    onRetry: () -> Unit = {},
    onTypeChange: (id: String, type: RecurringRechargeType) -> Unit = { _, _ -> },
    onCancelChange: (productId: String) -> Unit = {},
) {
    // Both states are remembered here, above the cards and the dialog. This lets the id written by
    // a card and the dialog's visibility survive recompositions, and both sides see the same
    // values.
    val dialogState = rememberMaterialDialogState()
    val input: MutableState<String> = remember { mutableStateOf("") }
    val previewData = PreviewData.PrepaidPreview.automaticPrepaid

    ResourceContainer(
        resource = resource,
        onRetry = onRetry,
        placeholder = previewData,
    ) { viewData ->
        withBooleanLoadingState(deleteDalsaRoResource.isLoading() || resource.isLoading()) {
            AutomaticTopUpBodyContent(modifier, viewData, onTypeChange, dialogState, input)
        }
        // Reading input.value here ties this call to the state. When a cancel link writes a new
        // id, the dialog recomposes with that id before the user can confirm. This call sits
        // outside the loading wrapper.
        CancelAutomaticTopUpDialog(dialogState, input.value, onCancelChange)
    }
}

@Composable
fun DalsaRoTopUpButton(
    isActive: Boolean,
    onClick: () -> Unit,
) {
    // The checked component takes no click handler, so an already active type cannot be activated
    // again from this button.
    when {
        (isActive) -> {
            ButtonAddCheckedComponent()
        }
        else -> {
            ButtonAddInactiveComponent(
                text = stringResource(R.string.topup_automatic_activate_button),
                onClick = onClick,
            )
        }
    }
}

@Composable
fun CancelAutomaticTopUpDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    productId: String,
    onConfirm: (productId: String) -> Unit,
) {
    // Only the positive button calls onConfirm, with the id captured at the dialog's last
    // recomposition, which is the last value written to the shared input. The negative button is
    // given no action of its own.
    MaterialDialog(
        dialogState = dialogState,
        buttons = {
            val buttonTextStyle = TextStyles.button.textStyle
            positiveButton(textStyle = buttonTextStyle, res = R.string.general_accept) {
                onConfirm(productId)
            }
            negativeButton(textStyle = buttonTextStyle, res = R.string.general_cancel)
        },
        content = AutomaticTopUpComposables.cancelModalContent,
    )
}

/**
 * One card per kind of automatic top-up (on a day of the month, or when the balance runs low). A kind
 * with an active top-up shows its amount and day or threshold and offers to cancel it: the cancel link
 * writes that top-up's id to [input] and opens the dialog. An inactive kind offers to activate it, which
 * goes to the configuration of that kind for the product.
 */
@Composable
fun AutomaticTopUpBodyContent(
    modifier: Modifier,
    viewData: DalsaRoTopUpViewData,
    onTypeChange: (id: String, type: RecurringRechargeType) -> Unit,
    dialogState: MaterialDialogState,
    input: MutableState<String>,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Cards follow the declaration order of RecurringRechargeType. Because the when below is
        // used as an expression, adding a constant to the enum stops compilation until that
        // constant gets a title.
        RecurringRechargeType.values().forEach { type ->
            val active = viewData.automaticTopUpList.firstOrNull { it.type == type }
            val title = stringResource(
                when (type) {
                    RecurringRechargeType.SCHEDULED -> R.string.topup_automatic_scheduled_title
                    RecurringRechargeType.THRESHOLD -> R.string.topup_automatic_threshold_title
                }
            )
            // value is the day of the month for SCHEDULED and the threshold amount for THRESHOLD.
            val text = when {
                active == null && type == RecurringRechargeType.SCHEDULED ->
                    stringResource(R.string.topup_automatic_scheduled_inactive_text)
                active == null ->
                    stringResource(R.string.topup_automatic_threshold_inactive_text)
                // The null branches come first so that this branch and the next see active as
                // non-null. For example, an active SCHEDULED top-up with value 5 passes its
                // formatted amount and "5". An active THRESHOLD top-up with value 5 passes 5
                // formatted as money.
                type == RecurringRechargeType.SCHEDULED ->
                    stringResource(R.string.topup_automatic_scheduled_text, formatMoney(active.amountToRecharge), active.value.toString())
                else ->
                    stringResource(R.string.topup_automatic_threshold_text, formatMoney(active.amountToRecharge), formatMoney(active.value.toBigDecimal()))
            }
            // onClick sends the product id together with this card's type. onCancelClick stores
            // the id before calling show(), so the dialog already carries the top-up to cancel
            // when it becomes visible.
            DalsaRoTopUpCard(
                title = title,
                text = text,
                isActive = active != null,
                onClick = { onTypeChange(viewData.productId, type) },
                onCancelClick = {
                    input.value = active?.id.orEmpty()
                    dialogState.show()
                },
            )
        }
    }
}
