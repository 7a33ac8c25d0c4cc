/*
 * Subclasses n_2 with ProductsStore as its type argument, naming that type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import lq.n_2

class SecondaryProductsStoreToken : n_2<ProductsStore>()
