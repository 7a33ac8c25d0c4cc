/*
 * Empty subclass that fixes n_2's type argument to SharedDataUsageViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.products.consumption.SharedDataUsageViewModel
import lq.n_2

class SharedDataUsageBinding : n_2<SharedDataUsageViewModel>()
