package com.bralavia.ecommerce.network.responses.base

class CartBaseResponse : BaseResponse()
