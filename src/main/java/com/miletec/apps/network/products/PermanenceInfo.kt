/*
 * Models a permanence record in three variants, each holding the shared name, product id,
 * description, begin and end dates and penalty fee, plus its own type field. Because the parent is
 * sealed, a `when` over these three subclasses can be exhaustive, and Moshi generates a JSON
 * adapter for each subclass.
 */
package com.miletec.apps.network.products

import java.util.Date
import com.squareup.moshi.JsonClass

/**
 * The properties are open so each data subclass can redeclare them as its own constructor
 * properties, which puts them into the generated equals, hashCode, copy and toString.
 */
sealed class PermanenceInfo(
  open val name: String,
  open val productId: String,
  open val description: String,
  open val beginDate: Date,
  open val endDate: Date,
  open val penaltyFee: PriceInfo
) {

  /**
   * The type field sits between description and beginDate, so positional constructor calls must
   * follow that order.
   */
  @JsonClass(generateAdapter = true)
  data class DevicePermanenceInfo(
    override val name: String,
    override val productId: String,
    override val description: String,
    val devicePermanenceType: DevicePermanenceType,
    override val beginDate: Date,
    override val endDate: Date,
    override val penaltyFee: PriceInfo,
  ) : PermanenceInfo(name, productId, description, beginDate, endDate, penaltyFee)

  /**
   * Same shape as the device variant, with a ProductPermanenceType.
   */
  @JsonClass(generateAdapter = true)
  data class ProductPermanenceInfo(
    override val name: String,
    override val productId: String,
    override val description: String,
    val productPermanenceType: ProductPermanenceType,
    override val beginDate: Date,
    override val endDate: Date,
    override val penaltyFee: PriceInfo
  ) : PermanenceInfo(name, productId, description, beginDate, endDate, penaltyFee)

  /**
   * Same shape again, with a VasPermanenceType.
   */
  @JsonClass(generateAdapter = true)
  data class VasPermanenceInfo(
    override val name: String,
    override val productId: String,
    override val description: String,
    val vasPermanenceType: VasPermanenceType,
    override val beginDate: Date,
    override val endDate: Date,
    override val penaltyFee: PriceInfo
  ) : PermanenceInfo(name, productId, description, beginDate, endDate, penaltyFee)

}
