/*
 * An empty class whose type alone carries its meaning.
 */
package com.bralavia.ecommerce.network.events

class RedemptionListNeedRefreshEvent
