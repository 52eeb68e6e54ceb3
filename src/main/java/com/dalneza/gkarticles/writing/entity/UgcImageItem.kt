/*
 * Describes one image of a post: summary text, image and thumbnail references, type and space
 * ints, and width and height floats. writeToParcel writes the seven values in declaration order
 * with typed calls. The creator reads them back in that same order and with the same types:
 * string, string, int, float, string, int, float. Reordering or retyping either side alone would
 * corrupt every value after the change.
 */
package com.dalneza.gkarticles.writing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UgcImageItem(
        @SerializedName("summary") val summary: String?,
        @SerializedName("img") val img: String?,
        @SerializedName("types") val types: Int,
        @SerializedName("width") val width: Float,
        @SerializedName("thumb_img") val thumbImg: String?,
        @SerializedName("space") val space: Int,
        @SerializedName("height") val height: Float
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = UgcImageItemCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)= with(dest) {
        writeString(summary)
        writeString(img)
        writeInt(types)
        writeFloat(width)
        writeString(thumbImg)
        writeInt(space)
        writeFloat(height)
    }

    class UgcImageItemCreator : Parcelable.Creator<UgcImageItem> {

        override fun createFromParcel(source: Parcel) = with(source) {


            // Kotlin evaluates these arguments left to right, so each read lands in the matching
            // constructor parameter.
            UgcImageItem(readString(),
                    readString(),
                    readInt(),
                    readFloat(),
                    readString(),
                    readInt(),
                    readFloat())

        }


        override fun newArray(size: Int): Array<UgcImageItem?> {
            return arrayOfNulls(size)
        }
    }
}
