/*
 * Builds a CouponViewModel for Koin, giving it the coupon list and coupon selection use cases
 * resolved from the calling scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.coupon.CouponListUseCase
import com.bralavia.ecommerce.usecase.coupon.CouponSelectUseCase
import com.bralavia.ecommerce.viewmodels.CouponViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CouponViewModelDefinition : (Scope, DefinitionParameters) -> CouponViewModel {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): CouponViewModel {
        // Both lookups use a null qualifier, so they match only the default definition of each use
        // case type.
        return CouponViewModel(
            mCouponListUseCase = scope.get<CouponListUseCase>(CouponListUseCase::class, null, null),
            mCouponSelectUseCase = scope.get<CouponSelectUseCase>(
                CouponSelectUseCase::class, null, null
            )
        )
    }

}
