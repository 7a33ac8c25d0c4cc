/*
 * Captures Dispatcher for the third and last HomeBalanceHeaderViewModelFactory lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import bs.TypeReference

internal class HomeBalanceSourceToken : TypeReference<Dispatcher>()
