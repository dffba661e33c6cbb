/*
 * A selectable content topic and its parts, each sent through an Android Parcel by hand-written
 * code. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in the same
 * order, so the two must change together. The nested Type is written through writeParcelable as a
 * class name plus a one-int marker, and each singleton's creator returns the existing object. Ads
 * is written inline and read straight through its own CREATOR. Type.fromName turns a type string
 * into one of the four singletons and treats any other value as Article.
 */
package com.jaltevio.domain.model

import android.os.Parcel
import android.os.Parcelable

import logging.Logger

/**
 * numericId defaults to the hash of key, so two topics with the same key get the same id. It can
 * also be passed explicitly, and the parcel code carries it across unchanged.
 */
data class Topic(
    val key: String,
    val name: String,
    val type: Type,
    val default: Boolean?,
    val mandatory: Boolean,
    val deprecated: Boolean,
    val count: Int,
    val icon: String,
    val ads: Ads,
    val url: String,
    val eTag: String,
    val isSelected: Boolean,

    val numericId: Long = key.hashCode().toLong(),

    // Subscription requirements for topics
    val subscriptionRequired: Boolean,
) : Parcelable {

    val isUnselected get() = !isSelected

    val isPodcast: Boolean get() = type is Topic.Type.Podcasts
    /**
     * Case-sensitive match on the display name; "puzzles" does not count.
     */
    val isPuzzles get() = name == "Puzzles"
    val isOptional get() = !mandatory

    /**
     * Each singleton writes a single int 1, and its creator reads that int and discards it, so the
     * Parcel stays aligned for the fields that follow. Returning the object itself, not a copy,
     * keeps `is` checks such as isPodcast working after unparcelling.
     */
    sealed class Type(val typeName: String) : Parcelable {
        object Article : Type("article") {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Article> {
                override fun createFromParcel(parcel: Parcel): Article {
                    // This consumes the marker written by writeToParcel; skipping it would shift
                    // every later read in Topic by one int.
                    parcel.readInt()
                    return Article
                }

                override fun newArray(size: Int): Array<Article?> {
                    return arrayOfNulls(size)
                }
            }
        }

        object Podcasts : Type("podcast") {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Podcasts> {
                override fun createFromParcel(parcel: Parcel): Podcasts {
                    parcel.readInt()
                    return Podcasts
                }

                override fun newArray(size: Int): Array<Podcasts?> {
                    return arrayOfNulls(size)
                }
            }
        }

        object Horoscopes : Type("horoscope") {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Horoscopes> {
                override fun createFromParcel(parcel: Parcel): Horoscopes {
                    parcel.readInt()
                    return Horoscopes
                }

                override fun newArray(size: Int): Array<Horoscopes?> {
                    return arrayOfNulls(size)
                }
            }
        }

        object FuneralNotices : Type("funeral") {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<FuneralNotices> {
                override fun createFromParcel(parcel: Parcel): FuneralNotices {
                    parcel.readInt()
                    return FuneralNotices
                }

                override fun newArray(size: Int): Array<FuneralNotices?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object {
            /**
             * Matching is exact on typeName. "podcast" gives Podcasts, but "Podcast", null or any
             * other string falls through to Article and is logged.
             */
            fun fromName(type: String?) = when (type) {
                Article.typeName -> Article
                Podcasts.typeName -> Podcasts
                Horoscopes.typeName -> Horoscopes
                FuneralNotices.typeName -> FuneralNotices
                else -> Article.also {
                    // Unknown types are logged and fall back to Article
                    Logger.instance.log("Unknown type: $type")
                }
            }
        }
    }

    data class Ads(
        val adId: String,
        val videoAdId: String
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(adId)
            dest.writeString(videoAdId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Ads> = object : Parcelable.Creator<Ads> {
                override fun createFromParcel(parcel: Parcel): Ads {
                    // Reads adId, then videoAdId, matching the write order; a null string in
                    // either slot throws.
                    return Ads(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Ads?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        // writeParcelable records Type's class name before its marker, which is why the reader
        // uses readParcelable with a class loader.
        dest.writeParcelable(type, flags)
        // The nullable default takes a presence flag, then the value only when it is present. null
        // gives [0], true gives [1, 1], and false gives [1, 0].
        if (default == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (default) 1 else 0)
        }
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeInt(if (deprecated) 1 else 0)
        dest.writeInt(count)
        dest.writeString(icon)
        // Ads is written without a class name, so the reader calls Ads.CREATOR directly rather
        // than readParcelable.
        ads.writeToParcel(dest, flags)
        dest.writeString(url)
        dest.writeString(eTag)
        dest.writeInt(if (isSelected) 1 else 0)
        // The stored id is written as is, not recomputed from key, so an explicitly supplied
        // numericId survives a round trip.
        dest.writeLong(numericId)
        dest.writeInt(if (subscriptionRequired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Topic> = object : Parcelable.Creator<Topic> {
            override fun createFromParcel(parcel: Parcel): Topic {
                // Kotlin evaluates these positional arguments left to right, so the reads run in
                // exactly the order writeToParcel wrote them.
                return Topic(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable<Type>(Topic::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    Ads.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<Topic?> {
                return arrayOfNulls(size)
            }
        }
    }
}
