/*
 * Dagger map-key annotation holding a ViewModel class, so multibound ViewModel entries are keyed
 * by the class they produce.
 */
package ru.galnovik.fractalapplication.app.di.modules

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@MapKey
@Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
