/*
 * Each of the three get() calls takes its type from the OrderConfirmViewModel parameter in that
 * position.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.OrderConfirmViewModel
import org.koin.core.definition.Definition

val OrderConfirmViewModelDefinition: Definition<OrderConfirmViewModel> = {
    OrderConfirmViewModel(
            get(),
            get(),
            get()
    )
}
