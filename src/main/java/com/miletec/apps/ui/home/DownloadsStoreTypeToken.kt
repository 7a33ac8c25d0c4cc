/*
 * Subclasses n_2 with DownloadsStore fixed as its only type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.downloads.DownloadsStore

import lq.n_2

class DownloadsStoreTypeToken : n_2<DownloadsStore>()
