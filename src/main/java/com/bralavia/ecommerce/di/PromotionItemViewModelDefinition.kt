/*
 * Supplies PromotionItemViewModel to Koin and resolves its two constructor arguments by type at
 * creation.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.PromotionItemViewModel
import org.koin.core.definition.Definition

val PromotionItemViewModelDefinition: Definition<PromotionItemViewModel> = {
    PromotionItemViewModel(
            get(),
            get()
    )
}
