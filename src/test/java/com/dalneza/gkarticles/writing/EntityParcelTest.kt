/*
 * Round-trips writing and account entities through an Android Parcel and checks that nested users,
 * images, topic lists and null fields survive. roundTrip writes a value, rewinds to position 0 and
 * reads it back with the given creator. bytes marshals a value's written form, so the original and
 * the copy can be compared byte for byte. Each helper recycles its parcel after use.
 */
package com.dalneza.gkarticles.writing

import android.os.Parcel
import android.os.Parcelable
import com.dalneza.gkarticles.account.entity.ProductDetail
import com.dalneza.gkarticles.writing.entity.TopicDetail
import com.dalneza.gkarticles.writing.entity.TopicImageItem
import com.dalneza.gkarticles.writing.entity.TopicItem
import com.dalneza.gkarticles.writing.entity.TopicUser
import com.dalneza.gkarticles.writing.entity.UgcDetail
import com.dalneza.gkarticles.writing.entity.UgcImageItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EntityParcelTest {

    private fun bytes(value: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        return parcel.marshall().also { parcel.recycle() }
    }

    private fun <T> roundTrip(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Without rewinding, createFromParcel would start reading at the end of what was just
        // written.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    /**
     * Shared fixtures: the user and the image each have a null field, and topic nests both plus a
     * trailing null, so one round trip covers nesting and nulls together.
     */
    private val user = TopicUser("u1", "nick", null, "name")
    private val image = TopicImageItem("sum", null, 2, 1.5f, "thumb", 3, 4.5f)
    private val topic = TopicItem("t1", listOf(image), 7, "title", 8, user, 9, null)

    @Test
    fun topicsKeepNestedUsersImagesAndNulls() {
        assertEquals(topic, roundTrip(topic, TopicItem.CREATOR))
        val detail = TopicDetail(null, "title", "desc", 1, user, listOf(image, image), 2, 3)
        assertEquals(detail, roundTrip(detail, TopicDetail.CREATOR))
        // With a null id, description, user and image list, equality checks that absent values
        // come back as null and not as empty objects or lists.
        val bare = TopicDetail("d", "t", null, 0, null, null, 0, 0)
        assertEquals(bare, roundTrip(bare, TopicDetail.CREATOR))
    }

    @Test
    fun ugcDetailAndProductKeepEveryField() {
        val ugcImage = UgcImageItem(null, "img", 1, 2f, null, 3, 4f)
        val ugc = UgcDetail(user, listOf(ugcImage), 5, 6, 7, listOf(topic), "ugc", true, null, "src", "2026", 1, 0)
        val copy = roundTrip(ugc, UgcDetail.CREATOR)
        assertEquals(user, copy.user)
        assertEquals(listOf(topic), copy.topics)
        assertNull(copy.content)
        // Comparing the written bytes of the original and the copy covers every field, including
        // those not asserted one by one above.
        assertArrayEquals(bytes(ugc), bytes(copy))
        val empty = UgcDetail(null, null, 0, 0, 0, null, null, false, null, null, null, 0, 0)
        assertNull(roundTrip(empty, UgcDetail.CREATOR).user)

        // name is null here; the copy keeps it null, reports isSpecialType true, and writes the
        // same bytes as the original.
        val product = ProductDetail("p", null, "d", null, "i", 13, 9.9f, 19.9f)
        val productCopy = roundTrip(product, ProductDetail.CREATOR)
        assertNull(productCopy.name)
        assertEquals(true, productCopy.isSpecialType)
        assertArrayEquals(bytes(product), bytes(productCopy))
    }
}
