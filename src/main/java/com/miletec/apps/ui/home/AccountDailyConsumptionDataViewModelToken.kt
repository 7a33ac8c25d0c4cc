package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionDataViewModel
import org.kodein.type.TypeReference

/**
 * Same captured type as DailyConsumptionDataViewModelToken; only the name differs.
 */
class AccountDailyConsumptionDataViewModelToken : TypeReference<DailyConsumptionDataViewModel>()
