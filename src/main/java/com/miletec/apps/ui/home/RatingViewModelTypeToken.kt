/*
 * RatingViewModel has no import, so it resolves from this same package.
 */
package com.miletec.apps.ui.home

import lq.n_2

class RatingViewModelTypeToken : n_2<RatingViewModel>()
