/*
 * Subclass of n_2 over ExceptionMapper; LibraryComponentFactoryLambda reads its superType to fetch
 * the mapper.
 */
package com.miletec.apps.domain.libraries

import bs.n_2
import app.error.ExceptionMapper

internal class ServiceTypeToken : n_2<ExceptionMapper>() {}
