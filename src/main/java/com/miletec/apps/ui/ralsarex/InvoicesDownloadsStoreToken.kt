/*
 * Memberless token; InvoicesViewModelFactory reads its superType to resolve the DownloadsStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.downloads.DownloadsStore

public class InvoicesDownloadsStoreToken : n_2<DownloadsStore>()
