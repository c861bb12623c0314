/*
 * Koin definition that builds a LiveVideoPagerAdapter around a FragmentManager supplied as the
 * first definition parameter, so each caller passes its own manager rather than a scoped one.
 */
package com.bralavia.ecommerce.di

import androidx.fragment.app.FragmentManager
import com.bralavia.ecommerce.adapters.LiveVideoPagerAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LiveVideoPagerAdapterFactory = object :
    Function2<Scope, DefinitionParameters, LiveVideoPagerAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveVideoPagerAdapter {
        return LiveVideoPagerAdapter(parameters.component1<FragmentManager>())
    }
}
