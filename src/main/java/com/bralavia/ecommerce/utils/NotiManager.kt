/*
 * Persists a read count as an Int and one SaveNotificationMainVO as Gson JSON text through the
 * injected PreferenceNotiManager. Each typed save/get pair delegates to a raw key-level helper,
 * using the keys noti_count and noti_main.
 */
package com.bralavia.ecommerce.utils

import com.google.gson.Gson
import com.bralavia.ecommerce.model.localNotification.SaveNotificationMainVO

class NotiManager(val prefManager: PreferenceNotiManager) {

    fun saveReadCount(count:Int){
        saveNotiValue(count)
    }

    fun getReadCount():Int{
        return getNotiValue()
    }

    fun saveNotification(saveNotiVO: SaveNotificationMainVO){
        var result = Gson().toJson(saveNotiVO)
        saveNotiMainValue(result)
    }

    fun getNotification():SaveNotificationMainVO?{
        var result = getNotiMainValue()
        // Missing or empty stored text, which is the default when nothing was saved, yields null
        // instead of being parsed.
        if(result!=null && result!!.length>0) {
            return Gson().fromJson(result, SaveNotificationMainVO::class.java)
        }
        return null
    }
    fun saveNotiValue(value:Int):Boolean{
        return prefManager.putInt("noti_count",value)
    }
    fun getNotiValue():Int{
        return prefManager.getInt("noti_count",0)
    }

    fun saveNotiMainValue(value:String?):Boolean{
        return prefManager.putString("noti_main",value)
    }
    fun getNotiMainValue():String?{
        return prefManager.getString("noti_main","")
    }


}
