/*
 * Holds a product's details, deserialized by Gson from the JSON keys in the annotations, and lets
 * it cross Android component boundaries as a Parcelable. writeToParcel writes the eight fields in
 * constructor order and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package com.dalneza.gkarticles.account.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dalneza.gkarticles.base.BaseEntity

class ProductDetail(@SerializedName("uid") val uid: String?,
                    @SerializedName("name") val name: String?,
                    @SerializedName("desc") val desc: String?,
                    @SerializedName("content") val content: String?,
                    @SerializedName("img") val img: String?,
                    @SerializedName("types") val types: Int,
                    @SerializedName("price") val price: Float,
                    @SerializedName("origin_price") val originPrice: Float): BaseEntity(), Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductDetail> = object: Parcelable.Creator<ProductDetail> {
            override fun createFromParcel(parcel: Parcel): ProductDetail {
                // Reads mirror writeToParcel exactly: five strings, then an int, then two floats;
                // a null string that was written comes back as null.
                return ProductDetail(parcel.readString(),
                                    parcel.readString(),
                                    parcel.readString(),
                                    parcel.readString(),
                                    parcel.readString(),
                                    parcel.readInt(),
                                    parcel.readFloat(),
                                    parcel.readFloat())
            }

            override fun newArray(size: Int): Array<ProductDetail?> = arrayOfNulls(size)
        }
    }

    /**
     * True only when types equals 13; every other value gives false.
     */
    val isSpecialType: Boolean get() = types == 13

    override fun describeContents(): Int {
        // 0 because no file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(content)
        parcel.writeString(img)
        parcel.writeInt(types)
        parcel.writeFloat(price)
        parcel.writeFloat(originPrice)
    }
}
