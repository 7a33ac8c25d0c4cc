/*
 * Parameterizes n_2 with ConsumptionNotificationViewModel; DormeVikViewModelFactory reads its
 * superType.
 */
package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.usernotifications.consumption.ConsumptionNotificationViewModel

class DormeVikViewModelType : n_2<ConsumptionNotificationViewModel>()
