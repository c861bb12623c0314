/*
 * Koin definition that builds a LiveSaleCommentAdapter, passing it the Context resolved from the
 * requesting scope; definition parameters are not read.
 */
package com.bralavia.ecommerce.di

import android.content.Context
import com.bralavia.ecommerce.adapters.LiveSaleCommentAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LiveSaleCommentAdapterFactory = object : Function2<Scope, DefinitionParameters, LiveSaleCommentAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveSaleCommentAdapter {
        return LiveSaleCommentAdapter(scope.get<Context>())
    }
}
