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
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> PermissionHelper {
    override fun invoke(): PermissionHelper {
        // The given qualifier is passed, so a null qualifier resolves the unqualified
        // PermissionHelper definition.
        return callbacks.getKoin().rootScope.get(PermissionHelper::class, qualifier, function)
    }
}
