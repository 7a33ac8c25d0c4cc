/*
 * Carries SupportStore as a concrete TypeReference argument, surviving generic erasure.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference

import com.miletec.apps.domain.support.SupportStore

class SupportStoreTypeToken : TypeReference<SupportStore>()
