/*
 * A topic detail that Gson fills from JSON using the SerializedName keys, and that can be sent
 * through a Parcel. writeToParcel and TopicDetailCreator.createFromParcel must handle the fields
 * in the same order. A nullable user or image list is preceded by an int flag, 0 for null and 1
 * for present, and the list also carries its size. Nested users and images use their own parcel
 * code.
 */
package com.dalneza.gkarticles.writing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalneza.gkarticles.base.BaseEntity

data class TopicDetail(
        @SerializedName("uid")
        val uid: String?,
        @SerializedName("title")
        val title: String,
        @SerializedName("desc")
        val desc: String?,
        @SerializedName("view_count")
        val viewCount: Int,
        @SerializedName("user")
        val topicUser: TopicUser?,
        @SerializedName("images")
        val images: List<TopicImageItem>?,
        @SerializedName("user_count")
        val userCount: Int,
        @SerializedName("weibo_count")
        val weiboCount: Int
) : BaseEntity(), Parcelable {

    class TopicDetailCreator : Parcelable.Creator<TopicDetail> {
        override fun createFromParcel(parcel: Parcel): TopicDetail = TopicDetail(
                uid = parcel.readString(),
                title = parcel.readString()!!,
                desc = parcel.readString(),
                viewCount = parcel.readInt(),
                topicUser = if (parcel.readInt() != 0) TopicUser.CREATOR.createFromParcel(parcel) else null,
                images = if (parcel.readInt() == 0) null
                else {
                    // The size follows the flag. For example, a list of two images is written as
                    // 1, 2 and then two image records. An empty list is written as 1, 0 and reads
                    // back as empty, not null.
                    val count = parcel.readInt()
                    ArrayList<TopicImageItem>(count).apply {
                        repeat(count) {
                            add(TopicImageItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                userCount = parcel.readInt(),
                weiboCount = parcel.readInt()
        )

        override fun newArray(size: Int): Array<TopicDetail?> = arrayOfNulls<TopicDetail>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicDetail> = TopicDetailCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is uid, title, desc, viewCount, user, images, userCount, weiboCount. It must
     * match createFromParcel exactly, or every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uid)
        dest.writeString(this.title)
        dest.writeString(this.desc)
        dest.writeInt(this.viewCount)
        if (this.topicUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested records are written inline, directly after their presence flag.
            this.topicUser.writeToParcel(dest, 0)
        }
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
        dest.writeInt(this.weiboCount)
    }

}
