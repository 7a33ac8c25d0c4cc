/*
 * Names DailyConsumptionDataViewModel as its superclass type argument, in a class distinct from
 * DailyConsumptionDataViewModelRegistrationType.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionDataViewModel

class DailyConsumptionDataViewModelType : TypeReference<DailyConsumptionDataViewModel>()
