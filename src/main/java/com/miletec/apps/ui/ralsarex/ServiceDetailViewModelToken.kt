/*
 * Fixes ServiceDetailViewModel as its supertype's type argument, readable at runtime.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.services.ServiceDetailViewModel

class ServiceDetailViewModelToken : n_2<ServiceDetailViewModel>()
