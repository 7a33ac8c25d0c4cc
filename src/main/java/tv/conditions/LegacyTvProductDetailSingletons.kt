/*
 * Holds two composable lambdas, created once with the object, so callers reuse one conditions
 * block with a fixed product and discount, and one terms-dialog text button.
 */
package tv.conditions

import androidx.compose.runtime.Composable
import app.text.TextStyles
import app.ui.dialogs.MaterialDialogScope
import es.joimobile.mijoimobile.R

internal object LegacyTvProductDetailSingletons {
    val conditionsContent: @Composable () -> Unit = {
        ConditionsContent(product = ProductOffer.AGILE_SKY_TV, discount = "100")
    }

    val termsDialogContent: @Composable MaterialDialogScope.() -> Unit = {
        textButton(
            text = R.string.products_tv_promo_new_agile_modal_terms_buttom,
            style = TextStyles.styleE0Lower.textStyle
        )
    }
}
