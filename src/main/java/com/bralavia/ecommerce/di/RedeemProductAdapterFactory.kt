/*
 * Creates a RedeemProductAdapter for Koin from a CouponDelegate that the caller passes at
 * resolution time.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.adapters.RedeemProductAdapter
import com.bralavia.ecommerce.delegates.CouponDelegate

import kotlin.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RedeemProductAdapterFactory : Function2<Scope, DefinitionParameters, RedeemProductAdapter> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): RedeemProductAdapter {
        // This is read from the first injection parameter, and resolution fails if it is absent or
        // is not a CouponDelegate.
        val delegate: CouponDelegate = definitionParameters.component1()
        return RedeemProductAdapter(delegate)
    }
}
