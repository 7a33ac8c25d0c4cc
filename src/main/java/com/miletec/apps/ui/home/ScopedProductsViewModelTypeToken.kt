/*
 * Same type argument as ProductsViewModelTypeToken; only the class name differs.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.products.ProductsViewModel

import lq.n_2

class ScopedProductsViewModelTypeToken : n_2<ProductsViewModel>()
