// Stand-in for the Freshchat SDK's FreshchatUser (not served here): who the chat is tied to and the
// restore id of their conversation.
package com.freshchat.consumer.sdk

class FreshchatUser internal constructor(val externalId: String?, val restoreId: String?)
