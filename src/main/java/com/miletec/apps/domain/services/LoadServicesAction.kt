/*
 * Mini action asking to load the services for one subscription and product.
 */
package com.miletec.apps.domain.services

import mini.Action

@Action
data class LoadServicesAction(val subscriptionId: String, val productId: String)
