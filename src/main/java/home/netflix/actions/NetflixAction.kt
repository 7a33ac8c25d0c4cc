/*
 * Pairs each Netflix action with one drawable and two string resource ids. The sealed class limits
 * the actions to ChangePlan and RecoverEmail, each a data object that passes its fixed ids to the
 * constructor.
 */
package home.netflix.actions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import es.joimobile.mijoimobile.R

sealed class NetflixAction(
    @DrawableRes val drawableRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val textRes: Int
){
    data object ChangePlan : NetflixAction(
        drawableRes = R.drawable.img_settings,
        titleRes = R.string.netflix_actions_change_plan_title,
        textRes = R.string.netflix_actions_change_plan_text
    )
    data object RecoverEmail : NetflixAction(
        drawableRes = R.drawable.img_faq,
        titleRes = R.string.netflix_actions_reset_account_title,
        textRes = R.string.netflix_actions_reset_account_text
    )
}
