package com.dalneza.gkarticles.account.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/**
 * The factory of the account view models, which take the application.
 */
object ViewModelFactoryProvider {

    fun getInstance(app: Application): ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(app)
}
