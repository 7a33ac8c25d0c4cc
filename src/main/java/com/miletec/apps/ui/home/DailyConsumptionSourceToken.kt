/*
 * Captures Dispatcher; HomeLineConsumptionViewModelFactory reads its superType for its Dispatcher
 * lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import bs.TypeReference

internal class DailyConsumptionSourceToken : TypeReference<Dispatcher>()
