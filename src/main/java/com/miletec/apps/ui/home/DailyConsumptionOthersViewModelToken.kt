/*
 * Type token naming DailyConsumptionOthersViewModel, so the container can resolve it by type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionOthersViewModel
import bs.TypeReference

class DailyConsumptionOthersViewModelToken : TypeReference<DailyConsumptionOthersViewModel>()
