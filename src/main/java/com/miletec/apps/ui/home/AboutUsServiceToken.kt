/*
 * Type token naming LocaleController for the About Us view model factory.
 */
package com.miletec.apps.ui.home

import locale.LocaleController
import bs.TypeReference

class AboutUsServiceToken : TypeReference<LocaleController>()
