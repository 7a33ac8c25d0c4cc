/*
 * Singleton subclass of n_2 with LineDetailConsumptionViewModel fixed as its type argument.
 */
package com.miletec.apps.ui.ralsarex.products

import bs.n_2
import com.miletec.apps.ui.ralsarex.products.consumption.LineDetailConsumptionViewModel

private object LineDetailConsumptionTypeToken : n_2<LineDetailConsumptionViewModel>()
