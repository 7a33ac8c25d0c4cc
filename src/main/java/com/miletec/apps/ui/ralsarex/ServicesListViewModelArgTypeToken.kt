/*
 * Holds ServicesListViewModel in its generic superclass, where erasure leaves it readable.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.services.ServicesListViewModel

class ServicesListViewModelArgTypeToken : TypeReference<ServicesListViewModel>()
