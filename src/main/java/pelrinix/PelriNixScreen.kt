/*
 * Shows a confirmation step for switching a line from its current tariff to a new one, with a body
 * text that states the price difference, or a free variant when there is none. PelriNixScreen
 * collects the view model's liveData as a Resource and hands it to PelriNixLayout, which wraps
 * PelriNixContent in a scaffold with a top bar. Confirming calls viewModel.upgradeTariff with the
 * fields of stcInfo. Once resource.isTerminal() turns true, the layout calls onBack. While
 * LocalLoadingState is true, both buttons are disabled.
 */
package pelrinix

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import app.fixtures.TariffFixtures
import app.placeholders.LocalLoadingState
import app.text.AppColors
import app.ui.components.AppScaffold
import app.ui.components.Heading5
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.bodySmallHighEmphasisLeft
import app.ui.stc.StcInfo
import app.ui.spacers.VerticalSpacer
import buttons.ButtonOutlineDefaultLarge
import buttons.ButtonSolidSecondaryLarge
import com.miletec.apps.ui.ralsarex.tariffs.stc.PelriNixViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import es.joimobile.mijoimobile.R
import mini.Resource
import java.math.BigDecimal

/**
 * Stateless body of the screen: the text comes only from stcInfo and the buttons only from
 * LocalLoadingState. For example, a deltaPrice of 5.50 picks change_tariff_body_2 with the
 * formatted amount as its third argument, while 0 or 0.00 picks the free template with just the
 * two tariff names.
 */
@Composable
fun PelriNixContent(
    stcInfo: StcInfo,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // compareTo ignores scale, so a delta of 0.00 also matches ZERO and takes the free text
    // below.
    val info = if (stcInfo.deltaPrice.compareTo(BigDecimal.ZERO) == 0) {val text = R.string.change_tariff_body_2_free
        // Only two arguments reach the free template, so a third placeholder in that string
        // resource would make String.format throw a missing-argument exception during composition.
        String.format(
            stringResource(text),
            stcInfo.currentTariffName,
            stcInfo.newTariffName
        )
    } else {val text = R.string.change_tariff_body_2
        // The delta is formatted in euros with decimals and the currency symbol kept, then placed
        // after the two tariff names.
        String.format(
            stringResource(text),
            stcInfo.currentTariffName,
            stcInfo.newTariffName,
            formatCurrency(stcInfo.deltaPrice, euro, decimals = true, keepCurrencySymbol = true)
        )
    }

    // Both buttons are disabled while a request is in progress
    val enabled = !LocalLoadingState.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 32.dp),
    ) {

        Heading5(text = stringResource(R.string.change_tariff_body_1))

        VerticalSpacer(height = 16.dp)

        bodySmallHighEmphasisLeft(
            text = info,
            modifier = Modifier.testTag("pelriNixInfoText"),
        )

        VerticalSpacer(height = 16.dp)

        Heading5(text = stringResource(R.string.change_tariff_body_3))

        VerticalSpacer(height = 40.dp)

        // loading mirrors enabled, so the confirm button shows its loading state for exactly as
        // long as it is disabled.
        ButtonSolidSecondaryLarge(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.change_tariff_confirm),
            enabled = enabled,
            loading = !enabled,
            onClick = onConfirm,
        )

        VerticalSpacer(height = 8.dp)

        // Cancel is disabled during a request but never shows a loading state. The top bar's
        // navigation click calls onBack with no such check.
        ButtonOutlineDefaultLarge(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.change_tariff_cancel),
            enabled = enabled,
            loading = false,
            onClick = onCancel,
        )
    }
}

@Composable
fun PelriNixScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    stcInfo: StcInfo,
    onBack: () -> Unit = {},
    viewModel: PelriNixViewModel,
) {
    // Resource.a() is the value used until liveData emits for the first time.
    val resource by viewModel.liveData.observeAsState(Resource.a())

    // The spread passes productId as the single vararg key for trackViewModelLifecycle.
    viewModel.trackViewModelLifecycle(keys = *arrayOf<Any?>(stcInfo.productId))

    // The eight stcInfo fields are passed to upgradeTariff by position, so their order has to
    // match that method's parameter list.
    PelriNixLayout(
        scaffoldState = scaffoldState,
        onBack = onBack,
        stcInfo = stcInfo,
        resource = resource,
        onConfirm = {
            viewModel.upgradeTariff(
                stcInfo.productId,
                stcInfo.bundleId,
                stcInfo.currentTariffId,
                stcInfo.newTariffId,
                stcInfo.position,
                stcInfo.price,
                stcInfo.taxRate,
                stcInfo.newTariffName
            )
        },
    )
}

@Composable
private fun PelriNixLayout(
    scaffoldState: ScaffoldState,
    onBack: () -> Unit,
    stcInfo: StcInfo,
    resource: Resource<Unit>,
    onConfirm: () -> Unit,
) {
    // Leave the screen once the upgrade request has finished
    LaunchedEffect(resource.isTerminal()) {
        if (resource.isTerminal()) {
            onBack()
        }
    }
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBack,
                title = stringResource(R.string.change_tariff_title),
            )
        },
        backgroundColor = AppColors.palette.background,
    ) {
        // The same content is shown before the request, while it runs and once it is done. Before the
        // request nothing loads: the confirm button is not held in its loading state.
        ResourceContainer(
            resource = resource,
            placeholder = TariffFixtures.tariffDetail,
            showLoadingOnEmpty = false,
            placeholderContent = {
                PelriNixContent(
                    stcInfo = stcInfo,
                    onCancel = onBack,
                    onConfirm = onConfirm,
                )
            },
            loadingContent = {
                PelriNixContent(
                    stcInfo = stcInfo,
                    onCancel = onBack,
                    onConfirm = onConfirm,
                )
            },
            content = {
                PelriNixContent(
                    stcInfo = stcInfo,
                    onCancel = onBack,
                    onConfirm = onConfirm,
                )
            },
        )
    }
}
