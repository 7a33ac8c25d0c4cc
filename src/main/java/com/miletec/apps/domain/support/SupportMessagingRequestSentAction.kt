/*
 * Action carrying the account, subscription, product, button text and task of a support messaging
 * request.
 */
package com.miletec.apps.domain.support

import mini.Action
import mini.Resource
import mini.Task

@Action
data class SupportMessagingRequestSentAction(
    val accountId: String,
    val subscriptionId: String,
    val productId: String,
    val buttonText: String,
    val task: Task
)
