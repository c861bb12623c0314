package com.bralavia.ecommerce.network.response

import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse

/** What the phone check emits as data: the whole reply, read by the login screen. */
typealias ErrorResponse = BaseObjectResponse<String>
