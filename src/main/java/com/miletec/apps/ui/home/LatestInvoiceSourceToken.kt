/*
 * Captures Dispatcher for the second HomeLatestInvoiceViewModelFactory lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import bs.TypeReference

internal class LatestInvoiceSourceToken : TypeReference<Dispatcher>()
