/*
 * Supplies Koin with a CouponSelectUseCase constructed around the scope's APIService instance.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.coupon.CouponSelectUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CouponSelectUseCaseFactory : (Scope, DefinitionParameters) -> CouponSelectUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CouponSelectUseCase {
        // A new CouponSelectUseCase is built per call, and lookup throws if APIService has no
        // definition here.
        return CouponSelectUseCase(scope.get<APIService>())
    }
}
