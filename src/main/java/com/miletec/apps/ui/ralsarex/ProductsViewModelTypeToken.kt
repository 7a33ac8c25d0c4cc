/*
 * Same captured type as ProductsViewModelArgTypeToken, but a separate token class.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.products.ProductsViewModel

class ProductsViewModelTypeToken : TypeReference<ProductsViewModel>()
