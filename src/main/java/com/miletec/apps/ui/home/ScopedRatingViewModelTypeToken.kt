/*
 * Same type argument as RatingViewModelTypeToken, again without an import.
 */
package com.miletec.apps.ui.home

import lq.n_2

class ScopedRatingViewModelTypeToken : n_2<RatingViewModel>()
