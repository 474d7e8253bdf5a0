package com.syvinor.panda.game.app.data.repository

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * onBoarding preference
 */
val Context.onBoardingDataStore by preferencesDataStore(name = "on_boarding_pref")
