/*
 * Supplies a LocationViewModel on demand: invoking the instance asks Koin for the view model bound
 * to the stored lifecycle owner, passing along the optional qualifier and parameter definition it
 * was built with.
 */
package com.bralavia.ecommerce.activities

import androidx.lifecycle.LifecycleOwner
import com.bralavia.ecommerce.viewmodels.authentication.LocationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LocationViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> LocationViewModel {
    override fun invoke(): LocationViewModel {
        // The given qualifier selects the LocationViewModel definition; null uses the unqualified one.
        return owner.getViewModel(LocationViewModel::class, qualifier, function)
    }
}
