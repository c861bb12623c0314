/*
 * Mutable holder of one comment's fields, all nullable and null until set.
 */
package com.bralavia.ecommerce.firebasecomment

class MNOFirebaseComment {
    var userId: String? = null
    var userImagePath: String? = null
    var name: String? = null
    var comment: String? = null
    var time: String? = null
}
