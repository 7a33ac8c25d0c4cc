package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.tariff.ProductsStore

/**
 * MelvivanViewModelBinding reads its superType to look up the ProductsStore.
 */
public class MelvivanProductsStoreToken : TypeReference<ProductsStore>()
