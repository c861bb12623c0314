/*
 * Constructs MainViewModel inside a Koin scope and pulls all five constructor dependencies by type
 * through get().
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.MainViewModel
import org.koin.core.definition.Definition

val MainViewModelDefinition: Definition<MainViewModel> = {
    MainViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
