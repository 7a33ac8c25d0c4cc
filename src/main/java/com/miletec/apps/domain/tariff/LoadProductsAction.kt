/*
 * Action requesting products for one account; two instances are equal when their account ids
 * match.
 */
package com.miletec.apps.domain.tariff

import mini.Action

@Action
data class LoadProductsAction(
    val accountId: String,
)
