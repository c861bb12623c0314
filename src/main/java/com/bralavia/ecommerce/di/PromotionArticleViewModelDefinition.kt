/*
 * Builds PromotionArticleViewModel with five dependencies, so any change to its constructor
 * parameters must keep each type available in the Koin graph.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.PromotionArticleViewModel
import org.koin.core.definition.Definition

val PromotionArticleViewModelDefinition: Definition<PromotionArticleViewModel> = {
    PromotionArticleViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
    )
}
