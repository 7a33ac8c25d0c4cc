/*
 * Request to delete one payment method, identified by its string id.
 */
package com.miletec.apps.domain.balances

import mini.Action

@Action
data class DeletePaymentMethodAction(val paymentMethodId: String)
