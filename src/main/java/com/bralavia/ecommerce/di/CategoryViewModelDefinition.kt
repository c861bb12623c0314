/*
 * Creates CategoryViewModel for Koin, and its four get() calls are resolved by parameter type when
 * the ViewModel is built.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.CategoryViewModel
import org.koin.core.definition.Definition

val CategoryViewModelDefinition:Definition<CategoryViewModel> = {
    CategoryViewModel(
            get(),
            get(),
            get(),
            get()
    )
}
