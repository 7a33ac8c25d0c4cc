/*
 * A second TypeReference subclass that fixes AboutUsViewModel as its type argument, alongside
 * AboutUsViewModelToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewModel

public class AboutUsViewModelToken2 : TypeReference<AboutUsViewModel>()
