/*
 * PelriNixViewModelBinding reads this token's superType to look up the ProductsStore, its second
 * dependency.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.tariff.ProductsStore

public class PelriNixProductsStoreToken : TypeReference<ProductsStore>()
