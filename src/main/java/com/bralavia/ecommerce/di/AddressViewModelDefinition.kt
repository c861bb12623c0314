/*
 * Builds AddressViewModel for Koin and fills its three constructor parameters through get()
 * lookups by type.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.AddressViewModel
import org.koin.core.definition.Definition

val AddressViewModelDefinition: Definition<AddressViewModel> = {
    AddressViewModel(
            get(),
            get(),
            get()
    )
}
