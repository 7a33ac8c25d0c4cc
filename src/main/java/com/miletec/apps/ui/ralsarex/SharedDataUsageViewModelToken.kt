/*
 * TypeReference subclass whose superclass type argument is SharedDataUsageViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.products.consumption.SharedDataUsageViewModel

class SharedDataUsageViewModelToken : TypeReference<SharedDataUsageViewModel>()
