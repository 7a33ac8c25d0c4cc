/*
 * Empty subclass of n_2 whose only content is the ServicesStore type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.services.ServicesStore

class ServicesHubStoreToken : n_2<ServicesStore>()
