/*
 * Koin definition for a NotificationAdapter.
 */
package com.bralavia.ecommerce.di

import android.content.Context
import com.bralavia.ecommerce.adapters.NotificationAdapter
import com.bralavia.ecommerce.viewholders.NotificationViewHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val NotificationAdapterFactory = object : Function2<Scope, DefinitionParameters, NotificationAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationAdapter {
        // Both the Context and the NotificationViewHolder.Delegate are resolved from the scope, so
        // some definition in that scope must provide the delegate; passed parameters are ignored.
        return NotificationAdapter(
                scope.get<Context>(),
                scope.get<NotificationViewHolder.Delegate>()
        )
    }
}
