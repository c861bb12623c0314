/*
 * ResponseData is another name for DataWrapper, and the two are interchangeable everywhere.
 */
package com.bralavia.ecommerce.model

typealias ResponseData<T> = DataWrapper<T>
