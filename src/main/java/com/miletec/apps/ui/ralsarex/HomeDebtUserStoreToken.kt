/*
 * HomeDebtViewModelBinding reads this token's superType to look up the UserStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.user.UserStore

public class HomeDebtUserStoreToken : TypeReference<UserStore>()
