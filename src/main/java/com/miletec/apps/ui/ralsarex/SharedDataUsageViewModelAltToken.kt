/*
 * Captures SharedDataUsageViewModel, the same type argument as SharedDataUsageViewModelToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.products.consumption.SharedDataUsageViewModel

class SharedDataUsageViewModelAltToken : TypeReference<SharedDataUsageViewModel>()
