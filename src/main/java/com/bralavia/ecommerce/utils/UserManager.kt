/*
 * Stores the user's fields, a Gson-serialized Account, several counters and a few app settings in
 * the injected PreferenceManager, one key per value. saveUser splits a User into name, phone,
 * session id and customer id, and getUser rebuilds it from those keys. Login state is derived: a
 * customer id of -1, the default when none is saved, means logged out. The properties at the
 * bottom re-read preferences on every access.
 */
package com.bralavia.ecommerce.utils

import com.google.gson.Gson
import com.bralavia.ecommerce.model.Account
import com.bralavia.ecommerce.model.User

class UserManager(val prefManager: PreferenceManager) {

    fun getUser():User{
        // Passes phone, name, session id and customer id in that order; each missing key falls
        // back to its getter's default, so with nothing stored the id is -1.
        return User(getPhone(),getName(),getSessionId(),getId())
    }

    fun saveUser(user:User){
        saveName(user.name)
        savePhone(user.phone)
        saveSessionId(user.sessionId)
        saveId(user.id)
    }

    /**
     * Writes logged-out values (id -1, empty strings) before prefManager.clear(), so getId then
     * reads -1 and isLogged returns false.
     */
    fun clearUser(){
        saveId(-1)
        saveName("")
        saveSessionId("")
        savePhone("")
        prefManager.clear()
    }

    /**
     * Any id of 0 or more counts as logged in; the default argument reads the stored user, but a
     * caller can test another User.
     */
    fun isLogged(user:User = getUser()):Boolean{
        return user.id > -1;
    }

    fun saveAccount(account:Account){
        var result = Gson().toJson(account)
        saveAccountValue(result)
    }

    fun getAccount():Account?{
        var result = getAccountValue()
        // An empty or absent account string returns null; otherwise Gson parses it, and a
        // malformed stored string makes fromJson throw.
        if(result!=null && result!!.length>0) {
            return Gson().fromJson(result, Account::class.java)
        }
        return null
    }

    fun getName():String{
        // getName, getPhone and getSessionId return their literal defaults when nothing is stored;
        // the !! asserts that prefManager's result is non-null.
        return prefManager.getString("user_name","I 'am batman")!!
    }

    fun saveName(value:String?):Boolean{
        return prefManager.putString("user_name",value)
    }

    fun getPhone():String{
        return prefManager.getString("user_phone","0987654321")!!
    }

    fun savePhone(value:String?):Boolean{
        return prefManager.putString("user_phone",value)
    }

    fun getSessionId():String{
        return prefManager.getString("session_id","-1")!!
    }

    fun saveSessionId(value:String?):Boolean{
        return prefManager.putString("session_id",value)
    }

    fun getId():Long{
        return prefManager.getLong("customer_id",-1)
    }

    fun saveId(value:Long):Boolean{
        return prefManager.putLong("customer_id",value)
    }

    fun saveAccountValue(value:String?):Boolean{
        return prefManager.putString("account",value)
    }
    fun getAccountValue():String?{
        return prefManager.getString("account","")
    }

    fun getCartCount():Int{
        return prefManager.getInt("cart_count",0)
    }

    fun saveCartCount(count:Int):Boolean{

        return prefManager.putInt("cart_count",count)
    }

    fun getNotificationCount():Int{
        return prefManager.getInt("cart_notification",0)
    }

    fun saveNotificationCount(count:Int):Boolean{

        return prefManager.putInt("cart_notification",count)
    }
    fun getActiveNotificationCount():Int{
        return prefManager.getInt("cart_active_notification",0)
    }

    fun saveActiveNotificationCount(count:Int):Boolean{
        return prefManager.putInt("cart_active_notification",count)
    }
    fun getPastNotificationCount():Int{
        return prefManager.getInt("cart_past_notification",0)
    }

    fun savePastNotificationCount(count:Int):Boolean{
        return prefManager.putInt("cart_past_notification",count)
    }
    fun getOtherNotificationCount():Int{
        return prefManager.getInt("cart_other_notification",0)
    }

    fun saveOtherNotificationCount(count:Int):Boolean{
        return prefManager.putInt("cart_other_notification",count)
    }

    /**
     * These one-line accessors return whatever prefManager returns, so getFreshChatId is a
     * nullable String? and the setters return the put result.
     */
    fun getFreshChatId() = prefManager.getString("freshChatRestoreId","")
    fun saveFreshChatId(value: String?) = prefManager.putString("freshChatRestoreId",value)

    fun getCurrentPopUpId() = prefManager.getLong("popupBannerId",0)
    fun setCurrentPopUpId(id: Long) = prefManager.putLong("popupBannerId",id)

    fun getCurrentAppIconId() = prefManager.getString("appIconCode", "LINN_APPICON_DEFAULT")
    fun setCurrentAppIconId(appIconCode: String) = prefManager.putString("appIconCode",appIconCode)

    // Property forms of the getters above, for the callers that read them as properties.
    val user: User @JvmName("userProperty") get() = getUser()
    val account: Account? @JvmName("accountProperty") get() = getAccount()
    val cartCount: Int @JvmName("cartCountProperty") get() = getCartCount()
    val notificationCount: Int @JvmName("notificationCountProperty") get() = getNotificationCount()
    val activeNotificationCount: Int @JvmName("activeNotificationCountProperty") get() = getActiveNotificationCount()
    val pastNotificationCount: Int @JvmName("pastNotificationCountProperty") get() = getPastNotificationCount()
    val otherNotificationCount: Int @JvmName("otherNotificationCountProperty") get() = getOtherNotificationCount()
    /**
     * Assigning null stores an empty string, so this property never writes null.
     */
    var currentAppIconId: String?
        @JvmName("currentAppIconIdProperty") get() = getCurrentAppIconId()
        @JvmName("setCurrentAppIconIdProperty") set(value) { setCurrentAppIconId(value ?: "") }
}
