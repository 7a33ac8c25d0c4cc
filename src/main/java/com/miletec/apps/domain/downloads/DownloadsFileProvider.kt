package com.miletec.apps.domain.downloads

import k3.b_2

/**
 * Declares no members of its own; everything is inherited from b_2.
 */
class DownloadsFileProvider : b_2()
