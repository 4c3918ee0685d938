/*
 * Persists compiled VanGoghPageModel objects as JSON strings in one private SharedPreferences
 * file, under the key prefix + adId + "_" + url. createSP must run first; until then writes are
 * dropped and reads return null. Debug mode turns off all three operations. Caller callbacks can
 * veto a write or a read and receive the raw string after a successful read.
 */
package com.ss.android.vangogh.ttad

import android.content.Context
import android.content.SharedPreferences

import com.ss.android.vangogh.VanGoghPageModel

import org.json.JSONObject

object VanGoghAdSpManager {
  private  const val VANGOGH_SP_NAME = "VANGOGH_AD_STORE"
  private  const val VANGOGH_KEY_NAME = "vangogh_key_2_"

  private var mSp: SharedPreferences? = null

  @Synchronized
  fun createSP(context: Context) {
    if (VanGoghDynamicAdManager.isDebug() ) return
    // Only the first call's context is used; taking applicationContext avoids holding an Activity.
    if (mSp != null) return
    mSp = context.applicationContext.getSharedPreferences(VANGOGH_SP_NAME, Context.MODE_PRIVATE)
  }

  fun writePageModel2Sp(vanGoghPageModel: VanGoghPageModel, adId: Long, url : String, actionBeforeWrite : (SharedPreferences.Editor) -> Boolean) {
    if (VanGoghDynamicAdManager.isDebug() ) return
    mSp?.run {
      val edit = edit()
      if (edit != null) {
        // A false return skips the write; edits the callback puts on the same editor are applied
        // together with the model.
        if (!actionBeforeWrite(edit)) return
        val jsonObject = JSONObject()
        vanGoghPageModel.write(jsonObject)
        edit.putString(VANGOGH_KEY_NAME + adId + "_" + url, jsonObject.toString())
        edit.apply()
      }
    }
  }

  fun readPageModelFromSp(adId: Long, url : String, actionBeforeRead : (SharedPreferences?) -> Boolean, actionAfterRead : (String, String) -> Unit) : VanGoghPageModel?{
    if(VanGoghDynamicAdManager.isDebug()) return null
    if (!actionBeforeRead(mSp)) return null
    return try {
      val strModel =mSp?.getString(VANGOGH_KEY_NAME + adId + "_" + url, null)
      strModel?.run {
        val model = VanGoghPageModel()
        model.read(JSONObject(strModel))
        // The callback runs only after the JSON parsed without error.
        actionAfterRead(strModel, VANGOGH_KEY_NAME + adId + "_" + url)
        return model
      }
      null
    }catch (e : Throwable){
      e.printStackTrace()
      null
    }
  }

}
