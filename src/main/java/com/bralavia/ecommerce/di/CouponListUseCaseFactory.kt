/*
 * Creates a CouponListUseCase for Koin from the APIService resolved through the given scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.coupon.CouponListUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CouponListUseCaseFactory : (Scope, DefinitionParameters) -> CouponListUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CouponListUseCase {
        // The passed DefinitionParameters are unused, so callers cannot supply constructor
        // arguments through them.
        return CouponListUseCase(scope.get<APIService>())
    }
}
