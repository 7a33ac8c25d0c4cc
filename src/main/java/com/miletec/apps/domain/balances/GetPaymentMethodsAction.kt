/*
 * Request to fetch payment methods for the given product description.
 */
package com.miletec.apps.domain.balances

import mini.Action
import ui.products.ProductDescription

@Action
data class GetPaymentMethodsAction(val productDescription: ProductDescription)
