/*
 * Gives Dagger a Volley request queue built on the application context.
 */
package com.syvinor.panda.game.app.di

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class NetModule {

    /**
     * Without a scope annotation, each injection point gets its own new queue.
     */
    @Provides
    fun provideVolley(
        @ApplicationContext context: Context
    ): RequestQueue {
        return Volley.newRequestQueue(context)
    }

}
