/*
 * Serves slices for content URIs under the app's slice host. onBindSlice checks the scheme and
 * host, picks a SliceType from the second path segment, and builds either the latest-invoice slice
 * or an ErrorSlice. The latest-invoice slice is created once and kept in sliceCache. On that first
 * creation it is registered with LatestInvoiceSliceObserver, whose callback replaces the cached
 * slice and calls notifyChange so slice hosts bind again and get the new content.
 */
package com.miletec.apps.slices

import android.content.Context
import android.net.Uri
import androidx.slice.Slice
import androidx.slice.SliceProvider
import androidx.work.WorkManager
import app.fixtures.AppContainer
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class RagnarokSliceProvider : SliceProvider(), DIAware {
    /**
     * workManager below is resolved lazily from this container on first use.
     */
    override val di: DI
        get() = AppContainer.app.di

    /**
     * Returning true reports a successful load; no setup happens here.
     */
    override fun onCreateSliceProvider(): Boolean = true

    private val sliceUpdater = LatestInvoiceSliceObserver()
    private val workManager: WorkManager by instance()
    /**
     * Keyed by type, not URI, so the URI given when the slice is first created is the one kept and
     * observed for later latest-invoice binds.
     */
    private val sliceCache = mutableMapOf<SliceType, BaseSlice>()

    private fun notifySliceChanged(uri: Uri) {
        context?.contentResolver?.notifyChange(uri, null)
    }

    private fun observeSlice(context: Context, workManager: WorkManager, sliceUri: Uri, onSliceChange: (BaseSlice) -> Unit) {
        sliceUpdater.observe(context, workManager, sliceUri, onSliceChange)
    }

    private fun getLatestInvoiceSlice(context: Context, sliceUri: Uri): BaseSlice {
        // The observer is registered only on this first creation, so it is attached once per
        // provider instance.
        if (!sliceCache.containsKey(SliceType.LATEST_INVOICE)) {
            sliceCache[SliceType.LATEST_INVOICE] = LatestInvoiceSlice(context, sliceUri)
            observeSlice(context, workManager, sliceUri) { sliceUpdated ->
                sliceCache[SliceType.LATEST_INVOICE] = sliceUpdated
                notifySliceChanged(sliceUri)
            }
        }
        return sliceCache.getValue(SliceType.LATEST_INVOICE)
    }

    override fun onBindSlice(sliceUri: Uri): Slice {
        // Without an attached context this throws instead of returning a slice.
        val context = context ?: throw IllegalArgumentException("SliceProvider $this not attached to a context.")
        val baseUri = Uri.parse("content://es.joimobile.mijoimobile/slice")
        // The first path segment is not compared, so any path whose second segment names a known
        // type matches; another scheme or host yields ErrorSlice.
        return if (baseUri.scheme == sliceUri.scheme && baseUri.host == sliceUri.host) {
            // Reads the second path segment, e.g. ".../slice/latest_invoice" gives LATEST_INVOICE;
            // a missing segment or a name outside SliceType maps to UNKNOWN.
            when (sliceUri.pathSegments.getOrNull(1)?.uppercase()?.let { name -> SliceType.values().firstOrNull { it.name == name } } ?: SliceType.UNKNOWN) {
                SliceType.LATEST_INVOICE -> getLatestInvoiceSlice(context, sliceUri).buildSlice()
                SliceType.UNKNOWN -> BaseSlice.ErrorSlice(context, sliceUri).buildSlice()
            }
        } else {
            BaseSlice.ErrorSlice(context, sliceUri).buildSlice()
        }
    }
}
