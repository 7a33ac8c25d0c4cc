/*
 * Type key that ServicesListFactory uses to resolve its ServicesStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.services.ServicesStore

class ServicesListStoreTypeToken : n_2<ServicesStore>()
