/*
 * Models one user-generated post as mapped by Gson: author, images, counters, topics, content, and
 * love and collect flags kept as 1/0 ints behind boolean properties. isOwner and shareUrl resolve
 * services through ARouter on each read, so their results depend on those routes being registered.
 * writeToParcel and UgcDetailCreator form a matched pair. The nullable user, images and topics are
 * preceded by a 1/0 presence flag, and the lists are also preceded by their size. Every field must
 * be read back in exactly the order it was written, because one misplaced read shifts all later
 * values.
 */
package com.dalneza.gkarticles.writing.entity

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.annotations.SerializedName
import com.dalneza.gkarticles.base.BaseEntity
import com.dalneza.gkarticles.base.router.account.AccountService
import com.dalneza.gkarticles.base.router.dev.DevService

class UgcDetail (
        @SerializedName("user") val user: TopicUser?,
        @SerializedName("images") private val images: List<UgcImageItem>?,
        @SerializedName("love_count") var loveCount: Int,
        @SerializedName("comment_count") var commentCount: Int,
        @SerializedName("view_count") private val viewCount: Int,
        @SerializedName("topics") val topics: List<TopicItem>?,
        @SerializedName("uid") val uid: String?,
        @SerializedName("is_top") private val top: Boolean,
        @SerializedName("content") val content: String?,
        @SerializedName("source") private val source: String?,
        @SerializedName("created_at") val createdAt: String?,
        @SerializedName("is_loved") private var loved: Int,
        @SerializedName("is_collect") private val collected: Int
) : BaseEntity(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = UgcDetailCreator()
    }


    /**
     * These four properties are not written by writeToParcel, so after a parcel round trip they
     * come back as null or 0.
     */
    var title: String? = null

    var subject: String? = null

    var pageIndex: Int = 0

    var tags: MutableList<String>? = null

    /**
     * Only loved == 1 reads as true, so 0, 2 or -1 all give false; setting writes back 1 or 0,
     * which writeToParcel then carries.
     */
    var isLoved: Boolean
        get() = loved == 1
        set(value) {
            loved = if (value) 1 else 0
        }

    val isCollected: Boolean
        get() = collected == 1

    val isOwner: Boolean
        get() {
            if (user != null) {
                // A missing route or a service of another type makes the safe cast yield null, and
                // isOwner then returns false.
                val service = ARouter.getInstance().build("/account/router/account_info").navigation() as? AccountService
                val account = service?.getCompanion()
                if (account != null) {
                    // True only when a signed-in account exists and its uid equals the author's
                    // uid; no user, no service or no account all give false.
                    return account.uid == user.uid
                }
            }
            return false
        }

    // Points at the test host while the dev service reports debug mode
    val shareUrl: String
        get() {
            // The service is looked up on every read; if it is absent, the production host is
            // used.
            val service = ARouter.getInstance().build("/dev/router").navigation() as? DevService
            return if (service != null && service.isDebugEnabled()) "http://test.writing-app.example/page/view/weibo/$uid/" else "https://api.writing-app.example/page/view/weibo/$uid/"
        }

    /**
     * Only the first topic counts; a null or empty list gives null, as does topicId below.
     */
    val topicName: String?
        get() = topics?.getOrNull(0)?.title

    val topicId: String?
        get() = topics?.getOrNull(0)?.uid


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The 1/0 flag tells the creator whether to call the TopicUser creator or leave user null.
        if (user != null) {
            writeInt(1)
            user.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (images != null) {
            writeInt(1)
            // The size goes before the items so the reader knows how many to read; three images
            // write 1, 3, then three image records.
            writeInt(images.size)
            images.forEach { it.writeToParcel(this, 0) }
        } else {
            writeInt(0)
        }
        writeInt(loveCount)
        writeInt(commentCount)
        writeInt(viewCount)
        if (topics != null) {
            writeInt(1)
            writeInt(topics.size)
            topics.forEach { it.writeToParcel(this, 0) }
        } else {
            writeInt(0)
        }
        writeString(uid)
        // The boolean is stored as an int, and the creator treats any nonzero value as true.
        writeInt(if (top) 1 else 0)
        writeString(content)
        writeString(source)
        writeString(createdAt)
        // The raw int is written, so a value other than 0 or 1 survives the round trip unchanged.
        writeInt(loved)
        writeInt(collected)
    }


    class UgcDetailCreator : Parcelable.Creator<UgcDetail> {

        override fun newArray(size: Int): Array<UgcDetail?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): UgcDetail = with(source) {
            // Each read mirrors one write in writeToParcel, in the same order and of the same
            // type.
            var user = if (readInt() != 0) TopicUser.CREATOR.createFromParcel(this) else null
            var images = if (readInt() != 0) {
                val iLength = readInt()
                val iList = arrayListOf<UgcImageItem>()
                for (i in 0 until iLength) {
                    iList.add(UgcImageItem.CREATOR.createFromParcel(this))
                }
                iList
            } else null
            val loveCount = readInt()
            val commentCount = readInt()
            val viewCount = readInt()
            // A flag of 0 yields null rather than an empty list, matching a null topics on the
            // writing side.
            val topics = if (readInt() != 0) {
                val tLength = readInt()
                val tList = arrayListOf<TopicItem>()
                for (i in 0 until tLength) {
                    tList.add(TopicItem.CREATOR.createFromParcel(this))
                }
                tList
            } else null
            val uid = readString()
            val top = readInt() != 0
            val content = readString()
            val source = readString()
            val createdAt = readString()
            val loved = readInt()
            val collected = readInt()
            return UgcDetail(
                    user,
                    images,
                    loveCount,
                    commentCount,
                    viewCount,
                    topics,
                    uid,
                    top,
                    content,
                    source,
                    createdAt,
                    loved,
                    collected
            )
        }
    }

}
