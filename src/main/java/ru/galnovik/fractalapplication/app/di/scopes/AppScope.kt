/*
 * Runtime-retained scope annotation: a component marked with it keeps one instance per binding
 * carrying it.
 */
package ru.galnovik.fractalapplication.app.di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
