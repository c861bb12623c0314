/*
 * Holds a single like count, which is zero until set.
 */
package com.bralavia.ecommerce.firebasecomment

class MNOFirebaseLikeCount {
    var likeCount: Long = 0
}
