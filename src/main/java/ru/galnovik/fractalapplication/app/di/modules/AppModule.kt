package ru.galnovik.fractalapplication.app.di.modules

import dagger.Module

/**
 * Contributes no bindings: everything the screens need comes from DataComponent and the
 * ViewModel modules.
 */
@Module
class AppModule
