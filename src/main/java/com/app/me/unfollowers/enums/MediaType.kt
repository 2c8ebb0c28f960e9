/*
 * Each kind carries its numeric API code in value.
 */
package com.app.me.unfollowers.enums

/**
 * The API's media_type values.
 */
enum class MediaType(val value: Int) {
    Image(1), Video(2), Carousel(8)
}
