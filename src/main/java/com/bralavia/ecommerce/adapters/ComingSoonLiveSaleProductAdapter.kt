package com.bralavia.ecommerce.adapters

/**
 * Second name of LiveSaleComingSoonProductAdapter (the one the screens inject); same adapter.
 */
typealias ComingSoonLiveSaleProductAdapter = LiveSaleComingSoonProductAdapter
