/*
 * Mini action asking to load the PUK for one subscription and product.
 */
package com.miletec.apps.domain.services

import mini.Action

@Action
data class LoadPukAction(val subscriptionId: String, val productId: String)
