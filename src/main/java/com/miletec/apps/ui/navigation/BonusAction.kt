package com.miletec.apps.ui.navigation

import androidx.navigation.t_2

internal class BonusAction(val navController: t_2) : (Boolean, String, String) -> Unit {
    override fun invoke(
        isVoiceLine: Boolean,
        subscriptionId: String,
        productId: String
    ) {
        // isVoiceLine arrives first, but createArguments takes it last, after subscriptionId and
        // productId.
        AppDestination.Bonus.navigate(
            navController,
            AppDestination.Bonus.createArguments(
                subscriptionId,
                productId,
                isVoiceLine
            )
        )
    }
}
