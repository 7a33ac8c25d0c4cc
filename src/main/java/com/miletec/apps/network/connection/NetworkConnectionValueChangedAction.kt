/*
 * Action that announces a connectivity change, with its task resource and the resulting connected
 * flag.
 */
package com.miletec.apps.network.connection

import mini.Action
import mini.Resource

@Action
data class NetworkConnectionValueChangedAction(val task: Resource<Unit>, val connected: Boolean)
