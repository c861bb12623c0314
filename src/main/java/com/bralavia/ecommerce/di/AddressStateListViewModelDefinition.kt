/*
 * Koin recipe that builds AddressStateListViewModel, where each get() resolves one constructor
 * argument by its parameter type.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.AddressStateListViewModel
import org.koin.core.definition.Definition

val AddressStateListViewModelDefinition: Definition<AddressStateListViewModel> = {
    AddressStateListViewModel(
            get(),
            get()
    )
}
