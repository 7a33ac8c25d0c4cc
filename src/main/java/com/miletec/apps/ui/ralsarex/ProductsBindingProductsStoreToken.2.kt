package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.tariff.ProductsStore

/**
 * Separate class, so this type argument differs from other ProductsStore tokens' classes.
 */
class ProductsBindingProductsStoreToken : n_2<ProductsStore>()
