/*
 * Describes a like order returned by the server, with its ids, quantity, status code and timestamp
 * strings.
 */
package com.app.me.unfollowers.data.likeorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Extends BaseOrderRequest through its no-argument constructor, so the inherited fields keep their
 * defaults. They sit outside the primary constructor, so equals, hashCode, toString and copy leave
 * them out.
 */
data class LikeOrderResponse(
		@Expose
		@SerializedName("orderId")
		var orderId: Int? = null,
		@Expose
		@SerializedName("fz_service_id")
		var fzServiceId: Int? = null,
		@Expose
		@SerializedName("fz_order_id")
		var fzOrderId: Int? = null,
		@Expose
		@SerializedName("quantity")
		var quantity: Int? = null,
		@Expose
		@SerializedName("status")
		var status: Int? = null,
		@Expose
		@SerializedName("updated_at")
		var updatedAt: String? = null,
		@Expose
		@SerializedName("created_at")
		var createdAt: String? = null
) : BaseOrderRequest()
