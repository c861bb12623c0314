/*
 * Koin definition that constructs SupportViewModel from one dependency resolved by type.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.SupportViewModel
import org.koin.core.definition.Definition

val SupportViewModelDefinition: Definition<SupportViewModel> = {
    SupportViewModel(
            get()
    )
}
