/*
 * Fixes n_2's type argument to ProductsStore for TariffMonthlyFeeBinding's second lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import lq.n_2

class TariffMonthlyFeeProductsStoreToken : n_2<ProductsStore>()
