package com.bralavia.ecommerce.activities

import androidx.lifecycle.LifecycleOwner
import com.bralavia.ecommerce.viewmodels.authentication.LocationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Gets the LocationViewModel scoped to the given lifecycle owner, passing the given Koin
 * parameters.
 */
class LocationViewModelProvider(
    private val owner: LifecycleOwner,
    qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> LocationViewModel {
    override fun invoke(): LocationViewModel {
        // A null qualifier is passed, so the unqualified LocationViewModel definition is used.
        return owner.getViewModel(LocationViewModel::class, null, function)
    }
}
