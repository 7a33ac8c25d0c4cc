/*
 * Captures the deep link dispatcher type as the argument of a TypeReference subclass.
 */
package com.miletec.apps.ui.navigation

import com.miletec.apps.deeplinks.DeepLinkDispatcher

import bs.TypeReference

class DeepLinkDispatcherTypeReference : TypeReference<DeepLinkDispatcher>()
