/*
 * Builds a ProductDetailMultiImagePagerAdapter for Koin around the FragmentManager the caller
 * passes, so the pager works with that caller's manager.
 */
package com.bralavia.ecommerce.di

import androidx.fragment.app.FragmentManager

import com.bralavia.ecommerce.adapters.ProductDetailMultiImagePagerAdapter

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductDetailMultiImagePagerAdapterFactory :
    Function2<Scope, DefinitionParameters, ProductDetailMultiImagePagerAdapter> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): ProductDetailMultiImagePagerAdapter {
        // This is read as the first injection parameter, and the scope is not consulted.
        val fm: FragmentManager = definitionParameters.component1()
        return ProductDetailMultiImagePagerAdapter(fm)
    }
}
