/*
 * Builds a PromotionItemPagerAdapter for Koin from a caller-supplied FragmentManager plus a fixed
 * second argument.
 */
package com.bralavia.ecommerce.di

import androidx.fragment.app.FragmentManager

import com.bralavia.ecommerce.adapters.PromotionItemPagerAdapter

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PromotionItemPagerAdapterFactory : Function2<Scope, DefinitionParameters, PromotionItemPagerAdapter> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): PromotionItemPagerAdapter {
        val fm: FragmentManager = definitionParameters.component1()
        // The second argument is always 1, whatever parameters the caller passes.
        return PromotionItemPagerAdapter(fm, 1)
    }
}
