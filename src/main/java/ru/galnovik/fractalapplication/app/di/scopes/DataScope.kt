/*
 * Second runtime-retained scope; a component annotated with it caches one instance per DataScope
 * binding.
 */
package ru.galnovik.fractalapplication.app.di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DataScope
