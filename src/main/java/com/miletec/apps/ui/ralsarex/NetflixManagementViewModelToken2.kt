/*
 * Carries the management view model imported above as the type argument of this named
 * TypeReference subclass.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.products.netflix.NetflixManagementViewModel

public class NetflixManagementViewModelToken2 : TypeReference<NetflixManagementViewModel>()
