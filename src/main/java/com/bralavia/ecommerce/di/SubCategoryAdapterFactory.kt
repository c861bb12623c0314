/*
 * Builds a SubCategoryAdapter for Koin from a SubCategoryViewHolder.Delegate that the caller
 * supplies as the first definition parameter.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.SubCategoryAdapter
import com.bralavia.ecommerce.viewholders.SubCategoryViewHolder

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SubCategoryAdapterFactory :
        Function2<Scope, DefinitionParameters, SubCategoryAdapter> {
    /**
     * Nothing is read from the scope, so each injection site must pass the delegate in its
     * parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubCategoryAdapter =
            SubCategoryAdapter(
                    delegate = parameters.component1<SubCategoryViewHolder.Delegate>()
            )

}
