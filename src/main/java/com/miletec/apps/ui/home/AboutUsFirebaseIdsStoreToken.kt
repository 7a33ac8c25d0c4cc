package com.miletec.apps.ui.home

import com.miletec.apps.firebase.ids.FirebaseIdsStore
import org.kodein.type.TypeReference

/**
 * Captures FirebaseIdsStore as a generic type readable through superType despite erasure.
 */
class AboutUsFirebaseIdsStoreToken : TypeReference<FirebaseIdsStore>()
