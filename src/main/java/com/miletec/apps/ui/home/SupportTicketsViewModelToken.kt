package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.helpandsupport.tickets.SupportTicketsViewModel
import lq.n_2

/** Type token for [SupportTicketsViewModel]. */
class SupportTicketsViewModelToken : n_2<SupportTicketsViewModel>()
