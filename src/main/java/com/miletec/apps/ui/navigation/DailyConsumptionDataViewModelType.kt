/*
 * Pins DailyConsumptionDataViewModel as the TypeReference argument whose superType its factory
 * turns into a token.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionDataViewModel

class DailyConsumptionDataViewModelType : TypeReference<DailyConsumptionDataViewModel>()
