/*
 * Records RenewDevicesViewModel in its generic superclass signature so that erasure does not lose
 * it.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.renewdevices.RenewDevicesViewModel
import lq.n_2

class RenewDevicesViewModelType : n_2<RenewDevicesViewModel>()
