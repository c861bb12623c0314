/*
 * Has no fields, so an instance carries no values.
 */
package com.bralavia.ecommerce.network.request

class GiftCardHistoryRequest
