/*
 * Qualifier annotation that marks one of several bindings sharing a type.
 */
package com.lordetra.core.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class OAuthDialer
