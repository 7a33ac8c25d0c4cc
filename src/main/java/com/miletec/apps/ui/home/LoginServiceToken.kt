/*
 * Type token naming LocaleController for the login view model factory.
 */
package com.miletec.apps.ui.home

import locale.LocaleController
import bs.TypeReference

class LoginServiceToken : TypeReference<LocaleController>()
