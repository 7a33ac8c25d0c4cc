/*
 * Type token naming SupportStore for the support tickets view model factory.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.support.SupportStore
import bs.TypeReference

class SupportTicketsSupportStoreToken : TypeReference<SupportStore>()
