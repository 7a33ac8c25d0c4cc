/*
 * Fixes ConsumptionNotificationViewModel as the generic argument of its TypeReference superclass,
 * recorded in the class signature.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.usernotifications.consumption.ConsumptionNotificationViewModel

class ConsumptionNotificationViewModelToken :
    TypeReference<ConsumptionNotificationViewModel>()
