/*
 * Builds a HomeMorePagerDetailPagerAdapter for Koin around the FragmentManager that the caller
 * passes in.
 */
package com.bralavia.ecommerce.di

import androidx.fragment.app.FragmentManager

import com.bralavia.ecommerce.adapters.HomeMorePagerDetailPagerAdapter

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomeMorePagerDetailPagerAdapterFactory :
    Function2<Scope, DefinitionParameters, HomeMorePagerDetailPagerAdapter> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): HomeMorePagerDetailPagerAdapter {
        // The first injection parameter must be a FragmentManager, because nothing is taken from
        // the scope.
        val fm: FragmentManager = definitionParameters.component1()
        return HomeMorePagerDetailPagerAdapter(fm)
    }
}
