/*
 * Type token for ProductsStore, read by HomeViewModelProvider's third lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.tariff.ProductsStore

class HomeProductsStoreToken : TypeReference<ProductsStore>()
