/*
 * Type key that ProductsViewModelFactory uses to resolve its ProductsStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.tariff.ProductsStore

class ProductsTariffStoreTypeToken : n_2<ProductsStore>()
