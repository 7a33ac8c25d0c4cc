/*
 * Captures ProductsStore as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.domain.tariff.ProductsStore
import types.TypeReference

class FinancedDeviceProductsStoreTypeToken : TypeReference<ProductsStore>()
