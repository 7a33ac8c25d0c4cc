package app.alert

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.MoneyAndTimeFormatter
import app.ui.cards.CardContainer
import app.ui.components.ResourceContainer
import app.ui.listitems.TwoLinesQuantityListItem
import es.joimobile.mijoimobile.R
import java.math.BigDecimal
import java.util.Currency
import mini.Resource

/**
 * Renders one Resource as a single tappable row inside a full-width card: the image, the text, the
 * amount (in warning colours when [showWarning]) and a secondary amount. While loading it shows
 * [previewParamsProvider] as placeholder; a failure shows [errorTexts] with a reload icon, and a tap
 * on it calls [onLinkClick].
 */
@Composable
fun <T : Any> HomeHeaderCard(
    modifier: Modifier = Modifier,
    resource: Resource<T>,
    previewParamsProvider: T? = null,
    @DrawableRes imageRes: Int,
    text: @Composable (T) -> String,
    errorTexts: @Composable (Throwable) -> String,
    quantity: @Composable (T) -> BigDecimal? = { null },
    showWarning: (T) -> Boolean = { false },
    secondaryQuantity: @Composable (T) -> BigDecimal? = { null },
    footer: (@Composable (T) -> Unit)? = null,
    currency: Currency = MoneyAndTimeFormatter.euro,
    onCardClick: (T) -> Unit,
    onLinkClick: () -> Unit
) {
    CardContainer(modifier = modifier.fillMaxWidth()) {
        // The content row ignores taps while the resource is loading, so onCardClick never fires
        // with a value that is being refreshed. The error row shows a reload icon and calls retry
        // when tapped.
        ResourceContainer(
            resource = resource,
            placeholder = previewParamsProvider,
            onRetry = onLinkClick,
            errorContent = { error, retry ->
                TwoLinesQuantityListItem(
                    modifier = Modifier.fillMaxWidth(),
                    icon = imageRes,
                    text = errorTexts(error),
                    trailing = R.drawable.ic_reload,
                    onClick = { retry() }
                )
            },
            content = {
                Column {
                    TwoLinesQuantityListItem(
                        modifier = Modifier.fillMaxWidth(),
                        icon = imageRes,
                        text = text(it),
                        amount = quantity(it),
                        isPositive = !showWarning(it),
                        extraAmount = secondaryQuantity(it),
                        currency = currency,
                        trailing = R.drawable.ic_arrow_goto,
                        onClick = { if (!resource.isLoading) onCardClick(it) }
                    )
                    footer?.invoke(it)
                }
            }
        )
    }
}
