/*
 * Keeps a single RatingPersistedData record as a JSON string under one key in a private
 * SharedPreferences file, with Moshi converting in both directions. The preferences handle is
 * opened lazily on the first load or save and then reused.
 */
package com.miletec.apps.ui.home.ratings

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.miletec.apps.network.converters.JsonParsingException

import com.squareup.moshi.Moshi

import logging.Logger

internal class RatingRepositoryImpl(
	private val context: Context, private val moshi: Moshi
) : RatingRepository {
		override fun loadRatingData(): RatingPersistedData? {
			val value: String? = prefs.getString(RATINGS_KEY, null)

			// Returns null both when nothing was saved and when the stored text fails to parse, so
			// callers cannot tell the two cases apart.
			return if (value == null) null else try {
				moshi.adapter(RatingPersistedData::class.java).fromJson(value)
			} catch (e: Exception) {
				Logger.e(JsonParsingException(RatingPersistedData::class.java, e),
						"Deserializing Error (${RatingPersistedData::class.java})")
				null
			}
    }

		override fun saveRatingData(persistedData: RatingPersistedData) {
			val value: String? = try {
				moshi.adapter(RatingPersistedData::class.java).toJson(persistedData)
			} catch (e: Exception) {
				Logger.log("Serializing Error (${RatingPersistedData::class.java}) $e")
				null
			}

			// If serialization failed, value is null, and putString with null removes the key. The
			// edit is applied asynchronously.
			prefs.edit{ putString(RATINGS_KEY, value) } }

		companion object {
			const val RATINGS_FILE: String = "ratings_prefs"

    		const val RATINGS_KEY: String = "ratings"
	        }

		/**
		 * Lazy, so the preferences file is not opened when the object is constructed.
		 */
		private val prefs: SharedPreferences by lazy {
			context.getSharedPreferences(
                RATINGS_FILE, Context.MODE_PRIVATE
	        )
	    }
    }
