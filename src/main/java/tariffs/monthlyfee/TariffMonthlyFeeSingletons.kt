/*
 * Holds shared composable lambdas: one renders monthly fee content from view data, and another
 * shows a convergent tariff entry built from fixture bundle data.
 */
package tariffs.monthlyfee

import androidx.compose.runtime.Composable
import app.fixtures.MonthlyFeeFixtures
import es.joimobile.mijoimobile.R

object TariffMonthlyFeeSingletons {

    val monthlyFeeContent: @Composable (TariffMonthlyFeeViewData) -> Unit = { tariffMonthlyFeeContent(it) }

    val convergentTariffContent = @Composable {
        showEntry(
            R.drawable.ic_tarifaconvergente,
            "912345678 + 612345678",
            (MonthlyFeeFixtures.monthlyFee.bundles[0] as BundleTariff).entries
        )
    }

}
