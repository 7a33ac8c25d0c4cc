package com.miletec.apps.domain.libraries

import app.dispatch.BaseStore
import bs.n_2

/**
 * Type token of a store as an element of the set of all stores.
 */
internal class StoreBindingTypeHolder : n_2<BaseStore<*>>() {}
