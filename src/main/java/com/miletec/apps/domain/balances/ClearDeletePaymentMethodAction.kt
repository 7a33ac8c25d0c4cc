/*
 * Payload-free singleton action; as a data object it prints its name.
 */
package com.miletec.apps.domain.balances

@mini.Action
data object ClearDeletePaymentMethodAction
