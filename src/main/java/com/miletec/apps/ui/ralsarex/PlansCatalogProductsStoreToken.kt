/*
 * Empty n_2 subclass fixing ProductsStore; PlansCatalogViewModelBinding reads its superType.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.tariff.ProductsStore

class PlansCatalogProductsStoreToken : n_2<ProductsStore>()
