/*
 * PlansPurchaseConfirmationViewModelBinding reads this token's superType for its first dependency,
 * the ProductsStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.tariff.ProductsStore

public class PlansPurchaseProductsStoreToken : TypeReference<ProductsStore>()
