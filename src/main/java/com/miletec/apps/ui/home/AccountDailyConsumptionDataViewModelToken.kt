/*
 * Empty TypeReference subclass whose class signature keeps DailyConsumptionDataViewModel readable
 * at runtime.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionDataViewModel
import bs.TypeReference

class AccountDailyConsumptionDataViewModelToken : TypeReference<DailyConsumptionDataViewModel>()
