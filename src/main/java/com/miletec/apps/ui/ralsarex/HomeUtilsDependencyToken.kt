/*
 * Captures PermissionChecker; HomeViewModelProvider uses it for its sixth and last lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.utils.PermissionChecker

class HomeUtilsDependencyToken : TypeReference<PermissionChecker>()
