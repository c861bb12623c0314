/*
 * Produces OrderListViewModel with six injected dependencies, and reordering its constructor
 * parameters still works as long as each type stays registered.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.OrderListViewModel
import org.koin.core.definition.Definition

val OrderListViewModelDefinition: Definition<OrderListViewModel> = {
    OrderListViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
