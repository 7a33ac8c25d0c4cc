/*
 * Mini action reporting a PUK load for a product: nullable Services plus its Task state.
 */
package com.miletec.apps.domain.services

import app.services.Services
import mini.Action
import mini.Task

@Action
data class PukLoadedAction(val productId: String, val services: Services?, val task: Task)
