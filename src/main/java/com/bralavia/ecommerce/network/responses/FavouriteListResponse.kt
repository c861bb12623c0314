/*
 * A nullable list of FavouriteProduct entries, which is the only field.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.FavouriteProduct

data class FavouriteListResponse(val favouriteList: List<FavouriteProduct>?)
