/*
 * Shows a terms-and-conditions dialog for a TV offer, with no action buttons. ConditionsDialog
 * hosts a MaterialDialog driven by the passed or remembered state, sets a fixed title and passes
 * the product and promo name to ConditionsDialogContent. The content is a scrollable column: a
 * heading paragraph, an indented block ending in a styled link, and a closing paragraph chosen by
 * product.
 */
package tv.conditions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.components.LinkText
import app.ui.components.BodyMediumEmphasisLeft
import com.miletec.apps.ui.utils.linkifyResources
import es.joimobile.mijoimobile.R
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.customView
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.title

@Composable
fun ConditionsDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    tvProduct: ProductOffer,
    promoName: String?
) {

    // The buttons block is empty, so no action row is drawn and showing or hiding goes only
    // through dialogState.
    MaterialDialog(
        dialogState = dialogState,
        buttons = {},
    ) {
        title(res = R.string.products_tv_promo_new_agile_modal_terms_title)
        customView {
            // A null promoName becomes an empty string, so the promo wording is still formatted,
            // just with an empty name.
            ConditionsDialogContent(tvProduct,promoName ?: "")
        }
    }

}

@Composable
private fun ConditionsDialogContent(
    tvProduct: ProductOffer,
    promoName: String
) {

    val termsIntroText = stringResource(id = R.string.products_tv_promo_new_agile_modal_terms_text_3)
    // The link label is appended after a space and passed again as linkText below, so the label
    // text is part of mainText.
    val termsText =  stringResource(
                        id = R.string.products_tv_promo_new_agile_modal_terms_text_4
                    ) + " "+ stringResource(
                        id = R.string.products_tv_promo_new_agile_modal_terms_link
                    )

    // As an expression, this when must cover every ProductOffer case, so a new case needs a branch
    // here. The four listed offers get the promo wording with promoName inserted, while
    // AGILE_TV_8_PREMIUM and UNKNOWN get the wording without a promo.
    val termsTextString = when(tvProduct){
        ProductOffer.AGILE_SKY_TV,
        ProductOffer.AGILE_TV_PLUS,
        ProductOffer.AGILE_TV_0_PREMIUM,
        ProductOffer.AGILE_TV_4_PREMIUM -> stringResource(
            id = R.string.products_tv_promo_new_agile_modal_terms_text_5_promo,
            promoName
        )
        ProductOffer.AGILE_TV_8_PREMIUM,
        ProductOffer.UNKNOWN -> stringResource(
            id = R.string.products_tv_promo_new_agile_modal_terms_text_5_no_promo,
        )
    }


   // Vertical scrolling lets long terms text fit inside the dialog.
   Column(modifier = Modifier
      .verticalScroll(
         rememberScrollState()
      ),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
   ) {

      BodyMediumEmphasisLeft(
         text = stringResource(id = R.string.products_tv_promo_new_agile_modal_terms_text_1),
      )

      // The 12dp padding and 6dp gaps set these three paragraphs apart from the heading above.
      Column(modifier = Modifier
         .padding(12.dp),
         verticalArrangement = Arrangement.spacedBy(6.dp)
      ) {
         BodyMediumEmphasisLeft(
            text = stringResource(
               id = R.string.products_tv_promo_new_agile_modal_terms_text_2
            ),
         )

         BodyMediumEmphasisLeft(
            text = termsIntroText,
         )

         LinkText(
            text = linkifyResources(
                mainText = termsText,
                linkUrl = stringResource(
                id = R.string.products_tv_promo_new_agile_modal_terms_link_url
                ),
                linkText = stringResource(
                id = R.string.products_tv_promo_new_agile_modal_terms_link
                ),
                linkColor = Color.Blue,
                fontWeight = FontWeight.Bold,
                useUnderline = false,
            ),
         )

      }

      // The product-dependent paragraph chosen above closes the dialog body.
      BodyMediumEmphasisLeft(
         text = termsTextString
      )
   }

}
