/*
 * Gives Koin a function value that creates an ArticleListUseCase backed by the scope's APIService.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.usecase.article.ArticleListUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ArticleListUseCaseFactory : (Scope, DefinitionParameters) -> ArticleListUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ArticleListUseCase {
        // Resolution fails if no APIService definition is reachable from this scope; the
        // parameters are ignored.
        return ArticleListUseCase(scope.get<APIService>())
    }
}
