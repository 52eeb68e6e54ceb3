/*
 * An image entry of a topic that Gson fills from JSON and that can be sent through a Parcel. It
 * has no nullable nested objects, so its parcel format is simply the seven values in declaration
 * order. writeToParcel writes them and createFromParcel reads them back in the same order.
 * TopicDetail and TopicItem embed these records inline after their list size.
 */
package com.dalneza.gkarticles.writing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TopicImageItem(
        @SerializedName("summary")
        val summary: String?,
        @SerializedName("img")
        val img: String?,
        @SerializedName("types")
        val types: Int,
        @SerializedName("width")
        val width: Float,
        @SerializedName("thumb_img")
        val thumbImg: String?,
        @SerializedName("space")
        val space: Int,
        @SerializedName("height")
        val height: Float
) : Parcelable {

    class TopicImageItemCreator : Parcelable.Creator<TopicImageItem> {
        /**
         * The reads mirror writeToParcel one to one; reordering either side shifts every later
         * field.
         */
        override fun createFromParcel(parcel: Parcel): TopicImageItem = TopicImageItem(
                summary = parcel.readString(),
                img = parcel.readString(),
                types = parcel.readInt(),
                width = parcel.readFloat(),
                thumbImg = parcel.readString(),
                space = parcel.readInt(),
                height = parcel.readFloat()
        )

        override fun newArray(size: Int): Array<TopicImageItem?> = arrayOfNulls<TopicImageItem>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicImageItem> = TopicImageItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nullable strings need no flag, because writeString accepts null and readString
        // returns it.
        dest.writeString(this.summary)
        dest.writeString(this.img)
        dest.writeInt(this.types)
        dest.writeFloat(this.width)
        dest.writeString(this.thumbImg)
        dest.writeInt(this.space)
        dest.writeFloat(this.height)
    }

}
