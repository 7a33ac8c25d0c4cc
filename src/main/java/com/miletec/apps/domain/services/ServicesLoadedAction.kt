/*
 * Action carrying a product's services, possibly null, plus its load Task.
 */
package com.miletec.apps.domain.services

import mini.Action
import mini.Task
import app.services.Services

@Action
data class ServicesLoadedAction(val productId: String, val services: Services?, val task: Task)
