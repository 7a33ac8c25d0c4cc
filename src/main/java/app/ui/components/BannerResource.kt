package app.ui.components

import androidx.annotation.DrawableRes

/** Data class for banner resources. */
data class BannerResource(
    @DrawableRes val foregroundRes: Int,
    @DrawableRes val backgroundRes: Int?,
)
