package com.miletec.apps.ui.navigation

import androidx.navigation.NavController
import kotlinx.coroutines.flow.FlowCollector

class HomeGraphLogoutFilter<T>(
    private val downstream: FlowCollector<T>,
    private val navController: NavController,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only checks the element type; the flag itself does not gate emission.
        value as Boolean
        // The value is forwarded only while the current destination's parent graph route is
        // "home_graph". A missing destination or parent drops it.
        if (navController.currentDestination?.parent?.route != "home_graph") return
        downstream.emit(value)
    }
}
