/*
 * Fixes DailyConsumptionViewModel as the type argument of a named TypeReference subclass.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionViewModel

public class DailyConsumptionViewModelToken : TypeReference<DailyConsumptionViewModel>()
