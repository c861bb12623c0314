// Stand-in for firebase-auth's FirebaseUser (the library is not served here): an anonymous user with an id
// that can delete itself, the only members the app calls.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(val uid: String, private val auth: FirebaseAuth) {

    fun delete(): Task<Void> {
        auth.forget(this)
        return Tasks.forResult(null)
    }
}
