/*
 * Function object that resolves a ShopLocationsViewModel from Koin for the stored lifecycle owner
 * whenever it is invoked, forwarding its optional qualifier and parameter definition unchanged to
 * getViewModel.
 */
package com.bralavia.ecommerce.activities

import androidx.lifecycle.LifecycleOwner
import com.bralavia.ecommerce.viewmodels.ShopLocationsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ShopLocationsViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> ShopLocationsViewModel {
    override fun invoke(): ShopLocationsViewModel {
        // The given qualifier is passed, so the matching ShopLocationsViewModel definition is
        // used.
        return owner.getViewModel(ShopLocationsViewModel::class, qualifier, function)
    }
}
