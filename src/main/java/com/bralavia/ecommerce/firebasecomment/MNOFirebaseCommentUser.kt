/*
 * Mutable holder of a user's id, name and phone, built either empty or filled by the
 * three-argument constructor.
 */
package com.bralavia.ecommerce.firebasecomment

class MNOFirebaseCommentUser() {
    var id: String? = null
    var name: String? = null
    var phone: String? = null

    constructor(id: String?, name: String?, phone: String?) : this() {
        this.id = id
        this.name = name
        this.phone = phone
    }
}
