/*
 * Holds the values the payment result screen needs for one outcome.
 */
package app.ui.payment

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * imageResId must be a drawable resource; action null means no button is shown.
 */
data class PaymentResultScreenParameters(
    @DrawableRes val imageResId: Int,
    val imageTint: Color,
    val title: String,
    val description: String,
    val action: String?,
    val onActionClicked: () -> Unit
)
