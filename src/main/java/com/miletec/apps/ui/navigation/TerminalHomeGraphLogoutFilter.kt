/*
 * Forwards a user state downstream only when its status is terminal and the current destination's
 * parent graph route is home_graph; otherwise the value is dropped.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController
import app.contract.UserState
import kotlinx.coroutines.flow.FlowCollector

class TerminalHomeGraphLogoutFilter<T>(
    private val downstream: FlowCollector<T>,
    private val navController: NavController,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a UserState throws ClassCastException here instead of being skipped.
        val userState = value as UserState
        if (userState.status.isTerminal().not()) return
        if (navController.currentDestination?.parent?.route != "home_graph") return
        downstream.emit(value)
    }
}
