/*
 * Fixes ServiceDetailViewModel as TypeReference's argument, so the type survives erasure.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.services.ServiceDetailViewModel

class ServiceDetailViewModelTypeToken : TypeReference<ServiceDetailViewModel>()
