/*
 * Captures DailyConsumptionDataViewModel as the fixed superclass type argument, readable through
 * reflection.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionDataViewModel

class DailyConsumptionDataViewModelRegistrationType : TypeReference<DailyConsumptionDataViewModel>()
