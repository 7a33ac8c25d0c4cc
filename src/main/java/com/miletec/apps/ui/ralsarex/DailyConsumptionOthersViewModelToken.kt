/*
 * Memberless token over DailyConsumptionOthersViewModel, a separate class from
 * DailyConsumptionOthersViewModelArgTypeToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionOthersViewModel

public class DailyConsumptionOthersViewModelToken :
        n_2<DailyConsumptionOthersViewModel>()
