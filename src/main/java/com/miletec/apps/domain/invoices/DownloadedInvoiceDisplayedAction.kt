/*
 * A singleton action that hands TriggerRatingTag the INVOICE ratings event type and a true flag.
 */
package com.miletec.apps.domain.invoices

import com.miletec.apps.ui.ralsarex.ratings.RatingsEventType
import com.miletec.apps.ui.ralsarex.ratings.TriggerRatingTag

import mini.Action

@Action
data object DownloadedInvoiceDisplayedAction : TriggerRatingTag(RatingsEventType.INVOICE, true)
