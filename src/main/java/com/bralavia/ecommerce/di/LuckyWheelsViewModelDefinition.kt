/*
 * Builds a LuckyWheelsViewModel for Koin from three lucky wheel use cases resolved out of the
 * supplied scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.luckywheel.LoadLuckyWheelDetailUseCase
import com.bralavia.ecommerce.usecase.luckywheel.LoadLuckyWheelHistoryUseCase
import com.bralavia.ecommerce.usecase.luckywheel.LoadLuckyWheelSpinUseCase
import com.bralavia.ecommerce.viewmodels.LuckyWheelsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LuckyWheelsViewModelDefinition: Function2<Scope, DefinitionParameters, LuckyWheelsViewModel> {
    /**
     * Arguments match constructor order (spin, detail, history); each call makes a new view model,
     * and any unregistered use case makes resolution fail here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LuckyWheelsViewModel =  LuckyWheelsViewModel(scope.get<LoadLuckyWheelSpinUseCase>(), scope.get<LoadLuckyWheelDetailUseCase>(), scope.get<LoadLuckyWheelHistoryUseCase>())
}
