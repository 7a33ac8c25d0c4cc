/*
 * Type token naming FirebaseIdsStore for the About Us view model factory.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.firebase.ids.FirebaseIdsStore
import bs.TypeReference

class AboutUsFirebaseIdsStoreToken : TypeReference<FirebaseIdsStore>()
