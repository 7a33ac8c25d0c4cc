/*
 * Request to load the automatic top-ups tied to a product description.
 */
package com.miletec.apps.domain.balances

import mini.Action
import ui.products.ProductDescription

@Action
data class LoadAutomaticTopUpsAction(val productDescription: ProductDescription)
