/*
 * Fixes ServicesStore as generic argument; ServicesAndSecurityViewModelBinding reads its
 * superType.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.services.ServicesStore

import lq.n_2

internal class ServicesViewModelServicesStoreTypeToken : n_2<ServicesStore>()
