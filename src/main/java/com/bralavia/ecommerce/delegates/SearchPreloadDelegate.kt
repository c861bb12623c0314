/*
 * Callback receiving the id string of a tapped search preload entry.
 */
package com.bralavia.ecommerce.delegates

interface SearchPreloadDelegate {
    fun onTapSearchPreload(id: String)
}
