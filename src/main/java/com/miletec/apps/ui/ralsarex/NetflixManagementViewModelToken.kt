/*
 * Empty n_2 subclass whose only content is the imported management view model type.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.products.netflix.NetflixManagementViewModel

class NetflixManagementViewModelToken : n_2<NetflixManagementViewModel>()
