/*
 * Subclasses n_2 with ServicesAndSecurityViewModel, the same argument as
 * ServicesAndSecurityTypeToken.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.services.ServicesAndSecurityViewModel
import lq.n_2

class ServicesAndSecurityViewModelToken : n_2<ServicesAndSecurityViewModel>()
