package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import lq.n_2

/**
 * Keeps ProductsStore in the declared supertype for MelvivanBinding's second lookup.
 */
class MelvivanProductsStoreToken : n_2<ProductsStore>()
