/*
 * Captures RatingViewModel as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import types.TypeReference

class RatingViewModelTypeToken : TypeReference<RatingViewModel>()
