/*
 * Supplies the starting Compose state that maps each alert type to a Boolean.
 */
package com.miletec.apps.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.miletec.apps.ui.ralsarex.home.HomeAlertModel
import kotlin.collections.emptyMap

internal object ShowAlertStateMapInitializer :
    () -> MutableState<Map<HomeAlertModel.AlertType, Boolean>> {
    /**
     * Each call returns a fresh state holding an empty map, so callers never share it.
     */
    override fun invoke(): MutableState<Map<HomeAlertModel.AlertType, Boolean>> =
        mutableStateOf(emptyMap())
}
