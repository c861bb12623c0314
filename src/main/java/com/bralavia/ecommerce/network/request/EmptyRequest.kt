/*
 * Has no fields, so an instance carries no values at all.
 */
package com.bralavia.ecommerce.network.request

class EmptyRequest
