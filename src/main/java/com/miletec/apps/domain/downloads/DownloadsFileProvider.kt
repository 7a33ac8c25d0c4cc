package com.miletec.apps.domain.downloads

import androidx.core.content.FileProvider

/**
 * Declares no members of its own; everything is inherited from FileProvider.
 */
class DownloadsFileProvider : FileProvider()
