/*
 * Empty subclass of n_2 whose only content is the ProductsStore type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.tariff.ProductsStore

class ServicesHubProductsStoreToken : n_2<ProductsStore>()
