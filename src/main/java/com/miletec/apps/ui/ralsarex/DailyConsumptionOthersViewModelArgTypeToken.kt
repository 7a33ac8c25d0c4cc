/*
 * Memberless token that fixes the n_2 type argument to DailyConsumptionOthersViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionOthersViewModel

public class DailyConsumptionOthersViewModelArgTypeToken :
        n_2<DailyConsumptionOthersViewModel>()
