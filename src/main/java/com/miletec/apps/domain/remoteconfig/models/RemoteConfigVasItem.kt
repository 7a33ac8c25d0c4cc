/*
 * Moshi-mapped remote-config item holding an id, image color and URL, a link, and a title and body
 * given as TextByLanguage values.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.Json as e_2

data class RemoteConfigVasItem(
    @e_2(name = "id") val id: String,
    @e_2(name = "imageColor") val imageColor: String,
    @e_2(name = "imageUrl") val imageUrl: String,
    @e_2(name = "title") val title: TextByLanguage,
    @e_2(name = "body") val body: TextByLanguage,
    @e_2(name = "link") val link: String
)
