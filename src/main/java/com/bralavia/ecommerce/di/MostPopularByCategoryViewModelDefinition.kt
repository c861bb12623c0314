/*
 * Koin lambda for MostPopularByCategoryViewModel, whose single dependency is fetched by type
 * whenever an instance is built.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.MostPopularByCategoryViewModel
import org.koin.core.definition.Definition

val MostPopularByCategoryViewModelDefinition: Definition<MostPopularByCategoryViewModel> = {
    MostPopularByCategoryViewModel(
            get()
    )
}
