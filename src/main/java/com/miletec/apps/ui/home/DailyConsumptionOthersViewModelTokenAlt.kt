/*
 * A second type token naming DailyConsumptionOthersViewModel, separate from the first token class.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionOthersViewModel
import bs.TypeReference

class DailyConsumptionOthersViewModelTokenAlt : TypeReference<DailyConsumptionOthersViewModel>()
