/*
 * Another named TypeReference subclass that carries DailyConsumptionViewModel, as a class separate
 * from DailyConsumptionViewModelToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionViewModel

public class DailyConsumptionViewModelToken2 : TypeReference<DailyConsumptionViewModel>()
