package com.bralavia.ecommerce.network.responses

/** A claim-history entry has the fields of a claim reply (card number, time, amounts). */
data class GiftCardHistoryResponse(val giftCardList: List<GiftCardTopUpResponse>?)
