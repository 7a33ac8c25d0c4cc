package scopes

import app.fixtures.AppContainer
import kotlinx.coroutines.CoroutineScope

/** The scope that actions dispatched outside a view model's own scope run in: the app's. */
fun dispatchScope(): CoroutineScope = AppContainer.getDependencyContainer()
