/*
 * Builds a MostPopularShopMorePagerAdapter for Koin around a FragmentManager that the caller
 * supplies when it requests the adapter.
 */
package com.bralavia.ecommerce.di

import androidx.fragment.app.FragmentManager

import com.bralavia.ecommerce.adapters.MostPopularShopMorePagerAdapter

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MostPopularShopMorePagerAdapterFactory :
    Function2<Scope, DefinitionParameters, MostPopularShopMorePagerAdapter> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): MostPopularShopMorePagerAdapter {
        // This must be the first injection parameter, because the scope is never asked for a
        // manager.
        val fm: FragmentManager = definitionParameters.component1()
        return MostPopularShopMorePagerAdapter(fm)
    }
}
