/*
 * Subclassing fixes ProductsStore as the superclass type argument, so reflection can recover it.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import lq.n_2

class FinancedDeviceProductsStoreTypeToken : n_2<ProductsStore>()
