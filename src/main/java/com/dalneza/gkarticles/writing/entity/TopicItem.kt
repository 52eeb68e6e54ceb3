/*
 * A topic list entry with the same fields as TopicDetail, but declared in a different order. Its
 * parcel layout follows this class's own order: uid, images, userCount, title, weiboCount, user,
 * viewCount, desc. Because of this, the two classes' parcel formats are not interchangeable. The
 * nullable list and user are prefixed by a 0/1 presence flag, and the list also carries its size.
 */
package com.dalneza.gkarticles.writing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TopicItem(
        @SerializedName("uid")
        val uid: String?,
        @SerializedName("images")
        val images: List<TopicImageItem>?,
        @SerializedName("user_count")
        val userCount: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("weibo_count")
        val weiboCount: Int,
        @SerializedName("user")
        val topicUser: TopicUser?,
        @SerializedName("view_count")
        val viewCount: Int,
        @SerializedName("desc")
        val desc: String?
) : Parcelable {

    class TopicItemCreator : Parcelable.Creator<TopicItem> {
        override fun createFromParcel(parcel: Parcel): TopicItem = TopicItem(
                uid = parcel.readString(),
                images = if (parcel.readInt() == 0) null
                else {
                    val count = parcel.readInt()
                    ArrayList<TopicImageItem>(count).apply {
                        repeat(count) {
                            add(TopicImageItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                userCount = parcel.readInt(),
                title = parcel.readString()!!,
                weiboCount = parcel.readInt(),
                topicUser = if (parcel.readInt() != 0) TopicUser.CREATOR.createFromParcel(parcel) else null,
                viewCount = parcel.readInt(),
                desc = parcel.readString()
        )

        override fun newArray(size: Int): Array<TopicItem?> = arrayOfNulls<TopicItem>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicItem> = TopicItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match TopicItemCreator.createFromParcel field for field, including the
     * flag and size ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uid)
        if (this.images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.images.size)
            this.images.forEach {
                it.writeToParcel(dest, 0)
            }
        }
        dest.writeInt(this.userCount)
        dest.writeString(this.title)
        dest.writeInt(this.weiboCount)
        if (this.topicUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.topicUser.writeToParcel(dest, 0)
        }
        dest.writeInt(this.viewCount)
        dest.writeString(this.desc)
    }

}
