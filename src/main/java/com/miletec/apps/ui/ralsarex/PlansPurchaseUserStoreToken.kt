/*
 * PlansPurchaseConfirmationViewModelBinding reads this token's superType for its second
 * dependency, the UserStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.user.UserStore

public class PlansPurchaseUserStoreToken : TypeReference<UserStore>()
