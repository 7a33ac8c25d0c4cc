package app.alert

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.MoneyAndTimeFormatter
import app.ui.cards.CardContainer
import app.ui.components.ResourceContainer
import app.ui.listitems.ListItems
import es.joimobile.mijoimobile.R
import java.math.BigDecimal
import java.util.Currency
import mini.Resource

/**
 * Renders one Resource as a single tappable row inside a full-width card. amount, quantity and
 * isSelected default to null and false, so callers that omit them get a title-only row.
 */
@Composable
fun <T> HomeHeaderCard(
    modifier: Modifier = Modifier,
    resource: Resource<T>,
    value: T? = null,
    @DrawableRes iconRes: Int,
    text: @Composable (T) -> String,
    errorText: @Composable (Throwable) -> String,
    amount: @Composable (T) -> BigDecimal? = { null },
    isSelected: (T) -> Boolean = { false },
    quantity: @Composable (T) -> BigDecimal? = { null },
    currency : Currency = MoneyAndTimeFormatter.euro,
    onClick: (T) -> Unit,
    onRetry: () -> Unit
) {
    CardContainer(modifier = modifier.fillMaxWidth()) {
        // The content row ignores taps while the resource is loading, so onClick never fires with
        // a value that is being refreshed. The error row shows a reload icon and calls retry when
        // tapped.
        ResourceContainer(
            resource = resource,
            value = value,
            onRetry = onRetry,
            errorContent = { error, retry ->
                ListItems.twoLinesQuantityListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { retry() }),
                    iconRes = iconRes,
                    title = errorText(error),
                    trailingIconRes = R.drawable.ic_reload
                )
            },
            content = {
                ListItems.twoLinesQuantityListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !resource.isLoading, onClick = { onClick(it) }),
                    iconRes = iconRes,
                    title = text(it),
                    amount = amount(it),
                    selected = isSelected(it),
                    quantity = quantity(it),
                    currency = currency,
                    trailingIconRes = R.drawable.ic_arrow_goto
                )
            }
        )
    }
}
