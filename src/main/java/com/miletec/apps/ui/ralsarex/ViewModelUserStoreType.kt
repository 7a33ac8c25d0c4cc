/*
 * Fixes UserStore as its generic superclass argument, readable reflectively at runtime.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.user.UserStore

class ViewModelUserStoreType : TypeReference<UserStore>()
