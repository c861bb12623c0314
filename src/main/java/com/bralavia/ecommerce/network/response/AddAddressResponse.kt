package com.bralavia.ecommerce.network.response

import com.bralavia.ecommerce.model.DataWrapper

/** The use-case item this screen observes. */
typealias AddAddressResponse = DataWrapper<Long>
