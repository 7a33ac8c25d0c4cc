/*
 * Holds shared composable lambdas that render sample prepaid list content. There are small text
 * slots, a gallery column that stacks each list item composable under a label, and a home layout
 * that shows a line header above the full prepaid plan info. The gallery passes the third to sixth
 * text lambdas into baseSpendableListItem as its start and end row slots. Both column lambdas
 * build all their data inline, so they need no state from outside apart from the fixture line and
 * resources.
 */
package app.ui.listitems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.alert.HomeLineDescriptionHeader
import app.core.UsageAmount
import app.fixtures.HomePreviewData
import app.service.ServiceType
import app.text.AppColors
import app.ui.components.PreviewTitle
import app.util.addMonths
import com.miletec.apps.ui.ralsarex.home.lines.Line
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.SpendableUsage
import es.joimobile.mijoimobile.R
import k1.e0_2
import r2.t_2
import java.util.Date

/**
 * Because this is a Kotlin object, each lambda is created once, when the object is first accessed.
 * The same instance is then handed to every caller and every composition.
 */
object PrepaidListItemsSingletons {
    val fullPrepaidLambda1: @Composable (Modifier) -> Unit =
        @Composable { _ ->
            AnnotatedString("")
        }
    val fullPrepaidLambda2: @Composable (Modifier) -> Unit =
        @Composable { _ ->
            AnnotatedString("")
        }
    /**
     * This is a plain text slot with no line limit. It applies the modifier supplied by the host
     * row, so the row, not the slot, decides size and placement.
     */
    val fullPrepaidLambda3: @Composable (Modifier) -> Unit =
        @Composable { modifierSingleton ->
            Text(
                text = "Quedan 20 GB",
                modifier = modifierSingleton,
            )
        }
    /**
     * This is the short end-side text that pairs with the previous start slot in the first base
     * item example.
     */
    val fullPrepaidLambda4: @Composable (Modifier) -> Unit =
        @Composable { modifierSingleton ->
            Text(
                text = "20 dias restantes",
                modifier = modifierSingleton,
            )
        }
    /**
     * This text is longer than the other start slot and is capped at one line. It uses the
     * overflow mode from t_2.a.b(), so it shows how the row behaves when the start text cannot fit
     * beside the end text.
     */
    val fullPrepaidLambda5: @Composable (Modifier) -> Unit =
        @Composable { modifierSingleton ->
            Text(
                text = "Quedan 20 GB restantes para este mes",
                modifier = modifierSingleton,
                overflow = t_2.a.b(),
                maxLines = 1,
            )
        }
    /**
     * The content matches the fourth lambda. It is kept as its own instance so the overflow
     * example has a complete pair of start and end slots.
     */
    val fullPrepaidLambda6: @Composable (Modifier) -> Unit =
        @Composable { modifierSingleton ->
            Text(
                text = "20 dias restantes",
                modifier = modifierSingleton,
            )
        }
    /**
     * This is a gallery column with 16 dp padding and 8 dp between children. Each example is
     * preceded by a PreviewTitle label so the variants can be told apart.
     */
    val fullPrepaidLambda7: @Composable () -> Unit =
        @Composable {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    PreviewTitle("Empty plans item")
                    // The empty state takes its message and button text from string resources, so
                    // it shows localized copy rather than literals.
                    showEmptyPlansItem(
                        message = stringResource(R.string.line_no_active_bundle_txt),
                        buttonText = stringResource(R.string.line_no_active_bundle_button),
                    )
                    PreviewTitle("Spendable header")
                    showSpendableHeader(
                        iconRes = R.drawable.data,
                        title = "Datos",
                    )
                    PreviewTitle("Base Spendable List Item")
                    // The first base item pairs two short texts that fit on one row.
                    baseSpendableListItem(
                        modifier = Modifier.fillMaxWidth(),
                        extraRowStart = fullPrepaidLambda3,
                        extraRowEnd = fullPrepaidLambda4,
                        remainingText = e0_2.b.d(),
                        iconColor = AppColors.palette.iconTint,
                    )
                    PreviewTitle("Base Spendable List Item with overflow")
                    // This call matches the previous one in everything except the slots. The only
                    // difference between the two base items is therefore the long, one-line start
                    // text.
                    baseSpendableListItem(
                        modifier = Modifier.fillMaxWidth(),
                        extraRowStart = fullPrepaidLambda5,
                        extraRowEnd = fullPrepaidLambda6,
                        remainingText = e0_2.b.d(),
                        iconColor = AppColors.palette.iconTint,
                    )
                    PreviewTitle("Spendable List Items")
                    // Unlimited usage carries only a period and no amounts. Each Date() reads the
                    // current time when the lambda runs, so the period runs from now to one month
                    // ahead via addMonths.
                    showSpendableListItem(
                        item =
                            SpendableUsage.UnlimitedUsage(
                                type = ServiceType.ServiceKind.DATA,
                                startDate = Date(),
                                endDate = Date().addMonths(1),
                            ),
                    )
                    // This item has 3 GB total and 2 GB remaining, with accumulated set to false.
                    showSpendableListItem(
                        item =
                            SpendableUsage.IncludedUsage(
                                type = ServiceType.ServiceKind.DATA,
                                startDate = Date(),
                                endDate = Date().addMonths(1),
                                accumulated = false,
                                total = UsageAmount(3, UsageAmount.DataUnit.GB),
                                remaining = UsageAmount(2, UsageAmount.DataUnit.GB),
                            ),
                    )
                    // The amounts are the same as the previous item, but accumulated is true.
                    // Comparing the pair isolates the effect of that flag on the rendered item.
                    showSpendableListItem(
                        item =
                            SpendableUsage.IncludedUsage(
                                type = ServiceType.ServiceKind.DATA,
                                startDate = Date(),
                                endDate = Date().addMonths(1),
                                accumulated = true,
                                total = UsageAmount(3, UsageAmount.DataUnit.GB),
                                remaining = UsageAmount(2, UsageAmount.DataUnit.GB),
                            ),
                    )
                    // Both total and remaining are 0 GB, which covers an allowance with nothing
                    // included.
                    showSpendableListItem(
                        item =
                            SpendableUsage.IncludedUsage(
                                type = ServiceType.ServiceKind.DATA,
                                startDate = Date(),
                                endDate = Date().addMonths(1),
                                accumulated = false,
                                total = UsageAmount(0, UsageAmount.DataUnit.GB),
                                remaining = UsageAmount(0, UsageAmount.DataUnit.GB),
                            ),
                    )
                    // This item has 5 GB total and 2 GB remaining with accumulated set to true.
                    // Remaining is 3 GB below the total, unlike the 1 GB gap in the earlier items.
                    showSpendableListItem(
                        item =
                            SpendableUsage.IncludedUsage(
                                type = ServiceType.ServiceKind.DATA,
                                startDate = Date(),
                                endDate = Date().addMonths(1),
                                accumulated = true,
                                total = UsageAmount(5, UsageAmount.DataUnit.GB),
                                remaining = UsageAmount(2, UsageAmount.DataUnit.GB),
                            ),
                    )
                    PreviewTitle("Spendable Entry List Item")
                    // A one-key map is built and entries.first() is taken to get a Map.Entry from
                    // DATA to a list of usages, which is the shape this item accepts. With a
                    // single key, first() always returns the DATA entry and cannot throw on an
                    // empty map. The list mixes an unlimited and an included usage.
                    showSpendableEntryListItem(
                        entry =
                            mapOf(
                                ServiceType.ServiceKind.DATA to
                                    listOf(
                                        SpendableUsage.UnlimitedUsage(
                                            type = ServiceType.ServiceKind.DATA,
                                            startDate = Date(),
                                            endDate = Date().addMonths(1),
                                        ),
                                        SpendableUsage.IncludedUsage(
                                            type = ServiceType.ServiceKind.DATA,
                                            startDate = Date(),
                                            endDate = Date().addMonths(1),
                                            accumulated = false,
                                            total = UsageAmount(5, UsageAmount.DataUnit.GB),
                                            remaining = UsageAmount(2, UsageAmount.DataUnit.GB),
                                        ),
                                    ),
                            ).entries.first(),
                        source = ListSource.HOME,
                    )
                }
            }
    /**
     * This is a second standalone composition that mimics the home screen layout for a full
     * prepaid line.
     */
    val fullPrepaidLambda8: @Composable () -> Unit =
        @Composable {
                // The column uses a bare Modifier, so the header and divider span the full width.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The header receives a Line built from literal constructor arguments rather
                    // than from fixture data.
                    HomeLineDescriptionHeader(
                        line = Line("1234", "1234", "612345678", Line.LineType.MOBILE, true, true),
                    )
                    // The divider separates the line header from the plan details below it.
                    Divider()
                    // The plan info reads HomePreviewData.fullPrepaidLine and is the only child
                    // padded by 16 dp, which insets it relative to the header.
                    showHomeFullPrepaidPlanInfo(
                        modifier = Modifier.padding(16.dp),
                        lineInfo = HomePreviewData.fullPrepaidLine,
                    )
                }
            }
}
