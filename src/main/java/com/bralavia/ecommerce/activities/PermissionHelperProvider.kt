package com.bralavia.ecommerce.activities

import android.content.ComponentCallbacks
import com.bralavia.ecommerce.utils.PermissionHelper
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Looks up the PermissionHelper from Koin's root scope each time it is invoked, passing the given
 * parameters.
 */
class PermissionHelperProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> PermissionHelper {
    override fun invoke(): PermissionHelper {
        // A null qualifier is passed, so the unqualified PermissionHelper definition is the one
        // resolved.
        return callbacks.getKoin().rootScope.get(PermissionHelper::class, null, function)
    }
}
