/*
 * Type token for ProductsStore, read by TariffDetailViewModelFactory for its second dependency.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import lq.n_2

class TariffDetailProductsStoreToken : n_2<ProductsStore>()
