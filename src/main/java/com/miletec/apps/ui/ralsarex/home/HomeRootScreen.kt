/*
 * Composables that show the home root state and report where home should route once that state
 * succeeds. The view-model overload observes the view model's live data and passes the resulting
 * resource to the stateless overload, wiring retry to a fresh account load. The stateless overload
 * only wraps HomeRootContent in AppScaffold. HomeRootContent hands the resource to
 * ResourceContainer and sends the destination to the caller through a launched effect.
 */
package com.miletec.apps.ui.ralsarex.home

import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import mini.Resource

@Composable
fun HomeRootScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: HomeRootViewModel,
    onDestinationChanged: (HomeRootViewData.HomeRootDestination) -> Unit = {},
) {
    viewModel.trackViewModelLifecycle()
    // Until the live data emits, observeAsState yields the given initial value, and each later
    // emission recomposes this screen.
    val resource: Resource<HomeRootViewData> by viewModel.liveData.observeAsState(Resource.a())
    // The trailing lambda is onRetry, so a retry from ResourceContainer calls loadAccounts on the
    // view model.
    HomeRootScreen(modifier, scaffoldState, resource, onDestinationChanged) {
        viewModel.loadAccounts()
    }
}

@Composable
fun HomeRootScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<HomeRootViewData>,
    onDestinationChanged: (HomeRootViewData.HomeRootDestination) -> Unit = {},
    onRetry: () -> Unit = {},
) {
    AppScaffold(scaffoldState = scaffoldState) {
        HomeRootContent(modifier, resource, onDestinationChanged, onRetry)
    }
}

@Composable
fun HomeRootContent(
    modifier: Modifier = Modifier,
    resource: Resource<HomeRootViewData>,
    onDestinationChanged: (HomeRootViewData.HomeRootDestination) -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // Report the resolved destination once the resource turns successful
    LaunchedEffect(resource.isSuccess) {
        // The effect restarts whenever isSuccess flips, including to false, so this guard stops
        // the callback firing for non-success states; a new successful resource while already
        // successful does not restart it.
        if (resource.isSuccess) {
            onDestinationChanged(resource.get().destination)
        }
    }
    // The content lambda is empty, so nothing is drawn for success; only the destination callback
    // acts on it.
    ResourceContainer(modifier, resource, onRetry) { }
}
