/*
 * Koin definition that builds a MyCouponPagerAdapter from an AppCompatActivity resolved in the
 * requesting scope, so an activity of that type must be available there.
 */
package com.bralavia.ecommerce.di

import androidx.appcompat.app.AppCompatActivity
import com.bralavia.ecommerce.adapters.MyCouponPagerAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val MyCouponPagerAdapterFactory = object : Function2<Scope, DefinitionParameters, MyCouponPagerAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyCouponPagerAdapter {
        return MyCouponPagerAdapter(scope.get<AppCompatActivity>())
    }
}
