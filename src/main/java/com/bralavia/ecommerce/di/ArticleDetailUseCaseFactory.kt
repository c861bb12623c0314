/*
 * Supplies Koin with a function that builds an ArticleDetailUseCase around the APIService resolved
 * from the current scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.article.ArticleDetailUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ArticleDetailUseCaseFactory : (Scope, DefinitionParameters) -> ArticleDetailUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ArticleDetailUseCase {
        // The definition parameters are never read, and each call constructs a new instance.
        return ArticleDetailUseCase(scope.get<APIService>())
    }
}
