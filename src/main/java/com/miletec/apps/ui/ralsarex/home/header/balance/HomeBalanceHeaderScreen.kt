/*
 * Renders the home balance header card by passing a Resource of HomeBalanceHeaderViewData to
 * HomeHeaderCard, along with lambdas that each read its balanceHeaderData. The private extensions
 * below branch on the Single or Empty variant. Single supplies its title, total, free amount and
 * low-balance flag. Empty supplies the multiline text, null quantities and no warning. Card clicks
 * are routed to onSingleBalance or onEmptyBalance depending on the variant, and link clicks go to
 * onClick.
 */
package com.miletec.apps.ui.ralsarex.home.header.balance

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.alert.HomeHeaderCard
import es.joimobile.mijoimobile.R
import mini.Resource
import java.math.BigDecimal

/**
 * Every callback defaults to a no-op, so callers only pass the ones they handle.
 */
@Composable
fun HomeBalanceHeaderScreen(
    modifier: Modifier = Modifier,
    resource: Resource<HomeBalanceHeaderViewData>,
    onSingleBalance: (BalanceHeaderViewData) -> Unit = {},
    onEmptyBalance: (BalanceHeaderViewData) -> Unit = {},
    onClick: () -> Unit = {},
) {
    // The test tag is chained onto the caller's modifier, so the caller's own modifiers are kept,
    // and the preview params use the Empty variant.
    HomeHeaderCard(
        modifier = modifier.testTag("homeBalanceHeaderContent"),
        resource = resource,
        previewParamsProvider = HomeBalanceHeaderViewData(BalanceHeaderViewData.Empty.EMPTY),
        imageRes = R.drawable.img_balance,
        text = { it.getText() },
        errorTexts = { stringResource(R.string.home_balance_error) },
        quantity = { it.getQuantity() },
        showWarning = { it.isLowTotalBalanceAmount() },
        secondaryQuantity = { it.getExtraQuantity() },
        footer = null,
        onCardClick = {
            when (val balanceHeaderData = (it.balanceHeaderData)) {
                is BalanceHeaderViewData.Single -> onSingleBalance(it.balanceHeaderData)
                is BalanceHeaderViewData.Empty -> onEmptyBalance(it.balanceHeaderData)
            }
        },
        onLinkClick = onClick,
    )
}

/**
 * Empty uses the multiline string and Single uses the title string; reading string resources is
 * why this must be composable.
 */
@Composable
private fun HomeBalanceHeaderViewData.getText(): String = when (this.balanceHeaderData) {
    is BalanceHeaderViewData.Empty -> stringResource(R.string.home_balance_multiline)
    is BalanceHeaderViewData.Single -> stringResource(R.string.home_balance_title)
}

/**
 * Empty has no secondary amount, so it yields null; Single yields its free amount.
 */
@Composable
private fun HomeBalanceHeaderViewData.getExtraQuantity(): BigDecimal? =
    when (val balanceHeaderData = (this.balanceHeaderData)) {
        is BalanceHeaderViewData.Empty -> null
        is BalanceHeaderViewData.Single -> balanceHeaderData.freeBalanceAmount
    }

/**
 * Empty yields a null quantity, while Single yields its total amount.
 */
@Composable
private fun HomeBalanceHeaderViewData.getQuantity(): BigDecimal? =
    when (val balanceHeaderData = (this.balanceHeaderData)) {
        is BalanceHeaderViewData.Empty -> null
        is BalanceHeaderViewData.Single -> balanceHeaderData.totalBalanceAmount
    }

/**
 * Plain function because it reads no resources; Empty never raises the warning.
 */
private fun HomeBalanceHeaderViewData.isLowTotalBalanceAmount(): Boolean =
    when (val balanceHeaderData = (this.balanceHeaderData)) {
        is BalanceHeaderViewData.Single -> balanceHeaderData.isLowTotalBalanceAmount
        is BalanceHeaderViewData.Empty -> false
    }
