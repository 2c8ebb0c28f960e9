/*
 * Holds one user profile that Gson fills from JSON and that Android can pass between components as
 * a Parcelable. Gson maps each @Expose field by its serialized name, and fullName accepts either
 * "name" or "full_name". The fields uniqueId, timestamp and status carry no @Expose, so they are
 * set in the app rather than read from JSON. Equality rests on just three fields, and
 * writeToParcel and CREATOR must keep the same field order so a parcel reads back into the same
 * values.
 */
package com.app.me.unfollowers.data.model.base

import android.os.Parcel
import android.os.Parcelable
import com.app.me.unfollowers.enums.FollowStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class User @JvmOverloads constructor(
    var uniqueId: String = "",

    @Expose
    @SerializedName("pk")
    var pk: String = "",

    @Expose
    @SerializedName("account_id")
    var accountId: String? = null,

    @Expose
    @SerializedName("username")
    var username: String? = null,

    @Expose
    @SerializedName(value = "name", alternate = ["full_name"])
    var fullName: String? = null,

    @Expose
    @SerializedName("profile_pic_url")
    var profilePicUrl: String? = null,

    @Expose
    @SerializedName("hd_img_url")
    var hdImgUrl: String? = null,

    @Expose
    @SerializedName("hd_profile_pic_url_info")
    val hdProfilePicUrlInfo: UserHdImage? = null,

    @Expose
    @SerializedName("biography")
    var biography: String? = null,

    @Expose
    @SerializedName("media_count")
    var mediaCount: Int? = null,

    @Expose
    @SerializedName("following_count")
    var followingCount: Int? = null,

    @Expose
    @SerializedName("follower_count")
    var followerCount: Int? = null,

    @Expose
    @SerializedName("is_private")
    var isPrivate: Boolean? = null,

    @Expose
    @SerializedName("is_business")
    var isBusiness: Boolean? = null,

    @Expose
    @SerializedName("is_verified")
    var isVerified: Boolean? = null,

    var timestamp: Long? = null,

    var status: FollowStatus = FollowStatus.NONE
) : Parcelable {

    /**
     * Only uniqueId, pk and timestamp decide equality, so profile fields and status are ignored.
     * The same pk with a different timestamp counts as a different user.
     */
    override fun equals(other: Any?): Boolean = when {
        other is User -> other.uniqueId == uniqueId
                && other.pk == pk
                && other.timestamp == timestamp
        else -> false
    }

    /**
     * Hashes the same three fields as equals so equal users share a hash, combining them with the
     * usual 31 multiplier; a null timestamp adds 0.
     */
    override fun hashCode(): Int {
        var result = uniqueId.hashCode()
        result = 31 * result + pk.hashCode()
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    // Nullable values are written with a leading presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // uniqueId and pk are non-null, which lets createFromParcel read them back with !!.
        parcel.writeString(uniqueId)
        parcel.writeString(pk)
        parcel.writeString(accountId)
        parcel.writeString(username)
        parcel.writeString(fullName)
        parcel.writeString(profilePicUrl)
        parcel.writeString(hdImgUrl)
        // Written with Java serialization, which works because UserHdImage implements
        // Serializable.
        parcel.writeSerializable(hdProfilePicUrlInfo)
        parcel.writeString(biography)

        // For example, mediaCount 42 writes the ints 1 then 42, while null writes a single 0, so
        // the reader must check the flag before reading a value.
        if (null != mediaCount) {
            parcel.writeInt(1)
            parcel.writeInt(mediaCount!!)
        } else {
            parcel.writeInt(0)
        }

        if (null != followingCount) {
            parcel.writeInt(1)
            parcel.writeInt(followingCount!!)
        } else {
            parcel.writeInt(0)
        }

        if (null != followerCount) {
            parcel.writeInt(1)
            parcel.writeInt(followerCount!!)
        } else {
            parcel.writeInt(0)
        }

        if (null != isPrivate) {
            parcel.writeInt(1)
            // A Boolean takes two ints when present: true is written as 1, 1 and false as 1, 0,
            // while null is a single 0.
            parcel.writeInt(if (isPrivate!!) 1 else 0)
        } else parcel.writeInt(0)

        if (null != isBusiness) {
            parcel.writeInt(1)
            parcel.writeInt(if (isBusiness!!) 1 else 0)
        } else parcel.writeInt(0)

        if (null != isVerified) {
            parcel.writeInt(1)
            parcel.writeInt(if (isVerified!!) 1 else 0)
        } else parcel.writeInt(0)

        // The flag is an int but the timestamp itself is written as a long, and createFromParcel
        // reads it back the same way.
        if (null != timestamp) {
            parcel.writeInt(1)
            parcel.writeLong(timestamp!!)
        } else parcel.writeInt(0)

        // Status is stored by enum name, so renaming a FollowStatus constant makes valueOf throw
        // for parcels written before the rename.
        parcel.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User?> =
            object : Parcelable.Creator<User?> {
                // Reads in exactly the order writeToParcel wrote, and each flag it reads decides
                // whether a value follows.
                override fun createFromParcel(parcel: Parcel): User = User(
                    uniqueId = parcel.readString()!!,
                    pk = parcel.readString()!!,
                    accountId = parcel.readString(),
                    username = parcel.readString(),
                    fullName = parcel.readString(),
                    profilePicUrl = parcel.readString(),
                    hdImgUrl = parcel.readString(),
                    hdProfilePicUrlInfo = parcel.readSerializable() as UserHdImage?,
                    biography = parcel.readString(),
                    mediaCount = if (parcel.readInt() != 0) parcel.readInt() else null,
                    followingCount = if (parcel.readInt() != 0) parcel.readInt() else null,
                    followerCount = if (parcel.readInt() != 0) parcel.readInt() else null,
                    isPrivate = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    isBusiness = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    isVerified = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    timestamp = if (parcel.readInt() != 0) parcel.readLong() else null,
                    status = FollowStatus.valueOf(parcel.readString()!!)
                )

                // Returns an array of nulls that the caller fills.
                override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
            }
    }
}
