package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.Flow

/**
 * Holds the app's navigation host for the composables under RagnarokApp: its controller and the
 * flow of the destinations visited so far (see [navigationHistoryFlow]).
 */
class DeviceDealItem(
    val navController: NavHostController,
) {
    val navigationHistory: Flow<List<AppDestination>> = navController.navigationHistoryFlow()
}
