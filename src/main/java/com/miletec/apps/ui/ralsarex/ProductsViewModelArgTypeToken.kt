/*
 * Records ProductsViewModel as the TypeReference argument so erasure cannot drop it.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.products.ProductsViewModel

class ProductsViewModelArgTypeToken : TypeReference<ProductsViewModel>()
