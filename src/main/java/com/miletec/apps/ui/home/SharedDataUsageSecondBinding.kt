/*
 * Same SharedDataUsageViewModel type argument as SharedDataUsageBinding; only the name differs.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.products.consumption.SharedDataUsageViewModel
import lq.n_2

class SharedDataUsageSecondBinding : n_2<SharedDataUsageViewModel>()
