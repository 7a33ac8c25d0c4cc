/*
 * Requests a download of a URL into a named file, with optional request headers and extra metadata
 * that are empty by default. toString runs the URL through format and prints only the keys of both
 * maps.
 */
package com.miletec.apps.domain.downloads

import android.net.Uri
import app.download.format
import mini.Action

@Action
data class DownloadFileAction(
	val downloadUrl: String,
	val fileName: String,
	val requestHeaders: Map<String, String> = emptyMap(),
	val extraMetadata: Map<String, Any> = emptyMap(),
) {
	// Only keys of headers and metadata are printed, values are left out
	override fun toString(): String {
		val formattedUrl = Uri.parse(downloadUrl).format()
		return "DownloadFileAction(downloadUrl='$formattedUrl', fileName='$fileName', " +
			"requestHeaders='${requestHeaders.keys.toList()}',  " +
			"extraMetadata='${extraMetadata.keys.toList()}',  )"
	}
}
