/*
 * Declares a subclass of n_2 that fixes ProductsViewModel as its type argument.
 */
package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.products.ProductsViewModel

class ProductsViewModelType : n_2<ProductsViewModel>()
