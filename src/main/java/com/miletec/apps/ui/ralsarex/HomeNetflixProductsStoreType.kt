/*
 * homeNetflixViewModel pairs this superType's token with ProductsStore::class.java to get
 * ProductsStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.tariff.ProductsStore

class HomeNetflixProductsStoreType : TypeReference<ProductsStore>()
