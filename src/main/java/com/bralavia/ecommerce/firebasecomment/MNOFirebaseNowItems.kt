/*
 * Holds a single time stamp, kept as text rather than a number.
 */
package com.bralavia.ecommerce.firebasecomment

class MNOFirebaseNowItems {
    var timeStamp: String = ""
}
