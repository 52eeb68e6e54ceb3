/*
 * Holds a post author's uid, nickname, avatar and username as mapped from JSON by Gson, and lets
 * it travel through a Parcel. writeToParcel writes the four nullable strings in field order, and
 * the creator reads them back in that same order.
 */
package com.dalneza.gkarticles.writing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TopicUser(
        @SerializedName("uid") val uid: String?,
        @SerializedName("nickname") val nickname: String?,
        @SerializedName("avatar") val avatar: String?,
        @SerializedName("username") val username: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = TopicUserCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(uid)
        writeString(nickname)
        writeString(avatar)
        writeString(username)
    }

    class TopicUserCreator : Parcelable.Creator<TopicUser> {

        override fun createFromParcel(source: Parcel) =
                TopicUser(source.readString(), source.readString(), source.readString(), source.readString())


        override fun newArray(size: Int): Array<TopicUser?> {
            return arrayOfNulls(size)
        }
    }
}
