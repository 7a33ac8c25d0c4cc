/*
 * Names a TypeReference subclass whose type argument is AboutUsViewModel, readable through
 * reflection.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewModel

public class AboutUsViewModelToken : TypeReference<AboutUsViewModel>()
