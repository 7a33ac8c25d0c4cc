/*
 * Empty TypeReference subclass; its signature keeps RenewDevicesViewModel readable at runtime.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.renewdevices.RenewDevicesViewModel
import bs.TypeReference

class RenewDevicesViewModelToken : TypeReference<RenewDevicesViewModel>()
