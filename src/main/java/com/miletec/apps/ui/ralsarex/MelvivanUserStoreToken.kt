package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.user.UserStore

/**
 * MelvivanViewModelBinding reads its superType to look up the UserStore.
 */
public class MelvivanUserStoreToken : TypeReference<UserStore>()
