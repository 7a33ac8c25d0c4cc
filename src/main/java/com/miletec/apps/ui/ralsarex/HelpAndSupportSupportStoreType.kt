/*
 * Its superType becomes the typeToken that helpAndSupportViewModel uses to fetch SupportStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.support.SupportStore

class HelpAndSupportSupportStoreType : TypeReference<SupportStore>()
