/*
 * Search suggestions, each made of a nullable name and a mutable keyword list.
 */
package com.bralavia.ecommerce.network.responses

data class SearchPreloadListResponse(val searchSuggestion: List<SearchSuggestion>?) {
    data class SearchSuggestion(val name: String?, val keywords: MutableList<String>)
}
