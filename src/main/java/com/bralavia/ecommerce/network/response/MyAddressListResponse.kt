package com.bralavia.ecommerce.network.response

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.MyAddressVO

/** The use-case item this screen observes. */
typealias MyAddressListResponse = DataWrapper<List<MyAddressVO>>
