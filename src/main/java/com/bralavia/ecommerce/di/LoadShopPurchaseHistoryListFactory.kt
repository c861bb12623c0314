/*
 * Builds a LoadShopPurchaseHistoryList for Koin, resolving both of its collaborators, apiService
 * and userManager, from the same scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.purchaseHistory.LoadShopPurchaseHistoryList
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadShopPurchaseHistoryListFactory : (Scope, DefinitionParameters) -> LoadShopPurchaseHistoryList {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LoadShopPurchaseHistoryList {
        // Each scope.get() call infers a different type from its named parameter, and either
        // lookup failing stops the construction.
        return LoadShopPurchaseHistoryList(
            apiService = scope.get(),
            userManager = scope.get()
        )
    }
}
