/*
 * A subclass that pins ChangePasswordViewModel as its generic argument, so the factory can read it
 * from superType.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordViewModel

class ChangePasswordViewModelTypeReference : TypeReference<ChangePasswordViewModel>()
