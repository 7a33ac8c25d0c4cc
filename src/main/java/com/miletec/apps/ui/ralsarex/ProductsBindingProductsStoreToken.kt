/*
 * Empty subclass of n_2 with ProductsStore as its type argument and no members.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.tariff.ProductsStore

class ProductsBindingProductsStoreToken : n_2<ProductsStore>()
