/*
 * Supplies the shared AndroidViewModelFactory, which builds view models that take only the
 * Application, such as GroupViewModel.
 */
package com.dalneza.gkarticles.setting.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModelProvider

object GroupViewModelFactories {

    /** Makes the screen's GroupViewModel for [app]. */
    fun create(app: Application): ViewModelProvider.Factory =
            ViewModelProvider.AndroidViewModelFactory.getInstance(app)
}
