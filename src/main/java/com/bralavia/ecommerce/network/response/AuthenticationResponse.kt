package com.bralavia.ecommerce.network.response

import com.bralavia.ecommerce.model.User

/** What a sign-in emits as data: the signed-in user. */
typealias AuthenticationResponse = User
