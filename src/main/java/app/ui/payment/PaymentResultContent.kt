/*
 * Shows the outcome of a payment as a centred card with an icon, title, description and an
 * optional action button. PaymentResultContent turns a PaymentResponse into a success flag, and
 * PaymentResultBody picks the success or error set of texts, icon, tint and callback. It packs
 * that choice into a PaymentResultScreenParameters value, so the layout below reads only that one
 * value and never branches again. The caller supplies both sets of texts and callbacks, and only
 * one set is shown.
 */
package app.ui.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.ui.components.AppIcon
import app.ui.components.QuantitySmallUnitDefault
import app.ui.components.bodySmallMediumEmphasisCenter
import app.text.AppTheme
import app.util.isAnyOf
import buttons.ButtonSolidSecondaryLarge
import com.miletec.apps.network.balances.PaymentResponse
import es.joimobile.mijoimobile.R

@Composable
fun PaymentResultContent(
    modifier: Modifier = Modifier,
    paymentResponse: PaymentResponse,
    paymentSuccessTitle: String,
    paymentSuccessDescription: String,
    paymentSuccessActionText: String?,
    paymentErrorTitle: String,
    paymentErrorDescription: String,
    paymentErrorActionText: String?,
    onPaymentSuccessActionClicked: () -> Unit,
    onPaymentErrorActionClicked: () -> Unit,
) {
    // The success flag comes only from the response state being checked with isAnyOf against
    // AUTHORISED and CAPTURED; every other state falls to the error branch.
    PaymentResultBody(
            modifier = modifier,
            isSuccess =
                    paymentResponse.state.isAnyOf(
                            PaymentResponse.State.AUTHORISED,
                            PaymentResponse.State.CAPTURED
                    ),
            paymentSuccessTitle = paymentSuccessTitle,
            paymentSuccessDescription = paymentSuccessDescription,
            paymentSuccessActionText = paymentSuccessActionText,
            paymentErrorTitle = paymentErrorTitle,
            paymentErrorDescription = paymentErrorDescription,
            paymentErrorActionText = paymentErrorActionText,
            onPaymentSuccessActionClicked = onPaymentSuccessActionClicked,
            onPaymentErrorActionClicked = onPaymentErrorActionClicked
    )
}

/**
 * This is kept separate from the PaymentResponse so a plain Boolean can drive it, for example from
 * a preview or a test, without building a response.
 */
@Composable
fun PaymentResultBody(
    modifier: Modifier = Modifier,
    isSuccess: Boolean,
    paymentSuccessTitle: String,
    paymentSuccessDescription: String,
    paymentSuccessActionText: String?,
    paymentErrorTitle: String,
    paymentErrorDescription: String,
    paymentErrorActionText: String?,
    onPaymentSuccessActionClicked: () -> Unit,
    onPaymentErrorActionClicked: () -> Unit,
) {
    // Both branches fill the same six fields, so the layout below never needs to know which
    // outcome it shows. For example, isSuccess = false gives ic_closed_error tinted with the alert
    // colour and the error texts.
    val info = if (isSuccess) {
        PaymentResultScreenParameters(
                imageResId = R.drawable.ic_check_outline,
                imageTint = AppColors.palette.successIcon,
                title = paymentSuccessTitle,
                description = paymentSuccessDescription,
                action = paymentSuccessActionText,
                onActionClicked = onPaymentSuccessActionClicked
        )
    } else {
        PaymentResultScreenParameters(
                imageResId = R.drawable.ic_closed_error,
                imageTint = AppColors.palette.alert,
                title = paymentErrorTitle,
                description = paymentErrorDescription,
                action = paymentErrorActionText,
                onActionClicked = onPaymentErrorActionClicked
        )
    }

    // The outer column takes the caller's modifier and paints the theme background across the full
    // width. Its test tag lets UI tests find the whole result block.
    Column(
            modifier = modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.background)
                    .testTag("paymentResultContent"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // The inner column adds 24dp of padding on all sides and centres each child horizontally,
        // overriding the outer Start alignment.
        Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // In Compose, padding applied after size sits inside the 80dp box, so the drawn icon
            // area is 80dp wide by 68dp high (80 − 12). No content description is passed.
            AppIcon(
                    drawableResId = info.imageResId,
                    contentDescription = null,
                    modifier = Modifier
                            .size(80.dp)
                            .padding(top = 12.dp),
                    tint = info.imageTint
            )
            // The top paddings on the title (24dp), description (18dp) and button (24dp) space the
            // items out, since the column sets no spacing between children.
            QuantitySmallUnitDefault(
                    text = info.title,
                    modifier = Modifier
                            .withPlaceholder()
                            .padding(top = 24.dp)
                            .testTag("paymentResultTitleText")
            )
            bodySmallMediumEmphasisCenter(
                    text = info.description,
                    modifier = Modifier
                            .withPlaceholder()
                            .padding(top = 18.dp)
                            .testTag("paymentResultDescriptionText")

            )
            // A null action text hides the button entirely, and then the chosen click callback is
            // never used. The null check also lets info.action be passed as a non-null String
            // below.
            if (info.action != null) {
                ButtonSolidSecondaryLarge(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp)
                                .testTag("paymentResultActionButton"),
                        text = info.action,
                        onClick = info.onActionClicked
                )
            }
        }
    }

}
