package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.firebase.ids.FirebaseIdsStore

// Captures the generic type used to resolve FirebaseIdsStore from the DI container.
class AboutUsFirebaseIdsToken : n_2<FirebaseIdsStore>()
