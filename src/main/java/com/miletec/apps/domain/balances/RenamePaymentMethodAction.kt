/*
 * Asks to rename a payment method, carrying the new name and return URL.
 */
package com.miletec.apps.domain.balances

import mini.Action

@Action
data class RenamePaymentMethodAction(
  val paymentMethodId: String,
  val newName: String,
  val returnUrl: String,
)
