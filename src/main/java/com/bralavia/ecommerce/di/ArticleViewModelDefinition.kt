/*
 * Builds an ArticleViewModel for Koin, resolving the article list and article detail use cases
 * from the given scope.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.usecase.article.ArticleDetailUseCase
import com.bralavia.ecommerce.usecase.article.ArticleListUseCase
import com.bralavia.ecommerce.viewmodels.ArticleViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ArticleViewModelDefinition : (Scope, DefinitionParameters) -> ArticleViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ArticleViewModel {
        // Each get call passes no qualifier and no parameters, so Koin must hold a default
        // definition for each use case type or resolution fails.
        return ArticleViewModel(
            mArticleListUseCase = scope.get<ArticleListUseCase>(
                ArticleListUseCase::class,
                null,
                null
            ),
            mArticleDetailUseCase = scope.get<ArticleDetailUseCase>(
                ArticleDetailUseCase::class,
                null,
                null
            )
        )
    }
}
