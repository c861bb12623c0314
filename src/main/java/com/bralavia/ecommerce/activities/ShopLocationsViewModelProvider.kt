package com.bralavia.ecommerce.activities

import androidx.lifecycle.LifecycleOwner
import com.bralavia.ecommerce.viewmodels.ShopLocationsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Gets the ShopLocationsViewModel scoped to the given lifecycle owner, passing the given Koin
 * parameters.
 */
class ShopLocationsViewModelProvider(
    private val owner: LifecycleOwner,
    qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> ShopLocationsViewModel {
    override fun invoke(): ShopLocationsViewModel {
        // A null qualifier is passed, so the unqualified ShopLocationsViewModel definition is
        // used.
        return owner.getViewModel(ShopLocationsViewModel::class, null, function)
    }
}
