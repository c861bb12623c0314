/*
 * Builds NewArrivalListViewModel from two dependencies resolved by the container, and a missing
 * registration fails only at creation.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.NewArrivalListViewModel
import org.koin.core.definition.Definition

val NewArrivalListViewModelDefinition: Definition<NewArrivalListViewModel> = {
    NewArrivalListViewModel(
            get(),
            get()
    )
}
