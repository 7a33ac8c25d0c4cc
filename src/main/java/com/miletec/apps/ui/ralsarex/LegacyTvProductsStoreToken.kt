/*
 * Carries ProductsStore in its supertype for the legacy TV detail factory.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.tariff.ProductsStore

class LegacyTvProductsStoreToken : n_2<ProductsStore>()
