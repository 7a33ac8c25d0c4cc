/*
 * Stores one RatingPersistedData as a JSON string under a fixed key in a private SharedPreferences
 * file. Both methods serialize through Moshi and log failures instead of throwing, so callers see
 * null on any load problem.
 */
package com.miletec.apps.ui.ralsarex.ratings

import android.content.Context
import android.content.SharedPreferences
import com.miletec.apps.network.converters.JsonParsingException
import com.squareup.moshi.Moshi
import logging.AppLogger

class RatingRepositoryImpl(
    private val context: Context,
    private val moshi: Moshi
) : RatingRepository {
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            RATINGS_FILE,
            Context.MODE_PRIVATE
        )
    }

    override fun loadRatingData(): RatingPersistedData? {
        // A missing key and unparseable JSON both yield null; in the second case the error is
        // logged first.
        val data: String = prefs.getString(RATINGS_KEY, null) ?: return null
        return try {
            moshi.adapter(RatingPersistedData::class.java).fromJson(data)
        } catch (e: Exception) {
            AppLogger.logException(
                JsonParsingException(RatingPersistedData::class.java, e),
                "Deserializing Error (${RatingPersistedData::class.java})"
            )
            null
        }
    }

    override fun saveRatingData(persistedData: RatingPersistedData) {
        val data: String? = try {
            moshi.adapter(RatingPersistedData::class.java).toJson(persistedData)
        } catch (e: Exception) {
            AppLogger.logMessage("Serializing Error (${RatingPersistedData::class.java}) $e")
            null
        }
        with(prefs.edit()) {
            // After a serialization failure data is null, and putString with null removes the key,
            // so the next load returns null. apply writes to disk asynchronously.
            putString(RATINGS_KEY, data)
            apply()
        }
    }

    companion object {
        const val RATINGS_FILE = "ratings_prefs"
        const val RATINGS_KEY = "ratings"
    }
}
