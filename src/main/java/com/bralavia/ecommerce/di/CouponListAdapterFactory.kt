/*
 * Koin definition that builds a CouponListAdapter from two caller-supplied definition parameters.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.CouponListAdapter
import com.bralavia.ecommerce.delegates.CouponListDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val CouponListAdapterFactory = object : Function2<Scope, DefinitionParameters, CouponListAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CouponListAdapter {
        // Order matters: the CouponListDelegate must be the first parameter and the Boolean flag
        // the second, because each is read by position.
        return CouponListAdapter(parameters.component1<CouponListDelegate>(),parameters.component2<Boolean>())
    }
}
