/*
 * Immutable value that pairs a coupon's number and identifier with its image.
 */
package obnovia.com.domain.entity.game

import obnovia.com.domain.entity.Image

data class RewardCoupon(
  val num: Int,
  val id: String,
  val image: Image
)
