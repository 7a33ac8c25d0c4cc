package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

/**
 * Empty subclass whose only purpose is to record UserStore in its generic supertype.
 */
public class ViewModelUserStoreType : n_2<UserStore>()
