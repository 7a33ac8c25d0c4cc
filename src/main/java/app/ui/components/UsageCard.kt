package app.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.core.MoneyAndTimeFormatter
import java.math.BigDecimal

/** An amount [used], as money in the app's currency, in the bold quantity style. */
@Composable
fun UsageCard(used: BigDecimal, modifier: Modifier = Modifier) {
    Text(
        text = MoneyAndTimeFormatter.getMoneyText(amount = used, currency = MoneyAndTimeFormatter.getCurrency()),
        modifier = modifier,
        style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold),
    )
}
