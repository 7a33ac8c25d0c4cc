/*
 * Empty subclass that fixes n_2's type argument to ProductsStore, as TvProductsStoreToken does.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import lq.n_2

class SharedDataUsageAltProductsStoreToken : n_2<ProductsStore>()
