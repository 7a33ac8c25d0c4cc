/*
 * Type token naming Dispatcher for the support tickets view model factory.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import bs.TypeReference

class SupportTicketsDependencyToken : TypeReference<Dispatcher>()
