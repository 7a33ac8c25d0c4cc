/*
 * Subclass of n_2 that fixes its type argument to SupportTicketsViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewModel

internal class SupportTicketsViewModelToken : n_2<SupportTicketsViewModel>()
