/*
 * Keep ServicesStore here, because homeNetflixViewModel casts this lookup's result to
 * ServicesStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.services.ServicesStore

class HomeNetflixServicesStoreType : TypeReference<ServicesStore>()
