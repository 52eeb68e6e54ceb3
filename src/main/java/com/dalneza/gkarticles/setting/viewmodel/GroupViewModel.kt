/*
 * Fetches the groups' join info on a background thread and gives the screen one result per
 * request.
 */
package com.dalneza.gkarticles.setting.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dalneza.gkarticles.base.ObservableResult
import com.dalneza.gkarticles.base.net.Api
import com.dalneza.gkarticles.setting.entity.GroupInfo
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import kotlin.concurrent.thread

class GroupViewModel(app: Application) : AndroidViewModel(app) {

    val groupResult = ObservableResult<GroupInfo>()

    /** Fetches the groups from the backend off the main thread; the answer goes to [groupResult]. */
    fun requestGroupList() {
        thread {
            val info = try {
                // Null when the request fails or Gson parses an empty body. Bad JSON is caught
                // below and also ends as null.
                Api.get(getApplication(), GROUPS_PATH)?.let { Gson().fromJson(it, GroupInfo::class.java) }
            } catch (e: JsonParseException) {
                null
            }
            // Every failure reaches observers as the same IOException, posted through postValue to
            // the main thread.
            if (info != null) groupResult.postSuccess(info) else groupResult.postError(IOException("no group list"))
        }
    }

    companion object {
        const val GROUPS_PATH = "setting/qq_groups.json"
    }
}
