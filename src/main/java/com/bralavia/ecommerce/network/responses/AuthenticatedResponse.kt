/*
 * Wraps one User, which may be null, from the reply.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.User

data class AuthenticatedResponse(val user: User?)
