/*
 * A separate n_2 subclass with the same type argument as SupportTicketsViewModelToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewModel

internal class SupportTicketsViewModelTokenAlt : n_2<SupportTicketsViewModel>()
