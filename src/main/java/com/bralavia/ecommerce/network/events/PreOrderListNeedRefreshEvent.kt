/*
 * A class without fields, so its type alone is the signal.
 */
package com.bralavia.ecommerce.network.events

class PreOrderListNeedRefreshEvent
