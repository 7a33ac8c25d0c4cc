/*
 * Sets only the argument's type on the builder it receives; it adds no default value and no
 * nullable flag.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object LorriZoDetailsArg2 : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        // Same non-nullable type as LorriZoDetailsArg1.
        builder.type = NavType.StringType
    }
}
