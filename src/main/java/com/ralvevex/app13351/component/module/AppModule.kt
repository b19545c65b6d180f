/*
 * Dagger module exposing the constructor-supplied Application to the graph, both as itself and as
 * its application Context.
 */
package com.ralvevex.app13351.component.module

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    internal fun providesApplication(): Application = application

    @Provides
    @Singleton
    internal fun providesApplicationContext(): Context = application.applicationContext

}
