/*
 * Helpers over lists of TariffProduct: one nests products by bundle and then by tariff, the other
 * sorts a set of products into one ProductTariffType.
 */
package com.miletec.apps.network.products

import app.util.isAnyOf

/**
 * groupBy keeps keys in first-seen order. For example, [A(b1,t1), B(b2,t1), C(b1,t2)] yields [(b1,
 * {t1:[A], t2:[C]}), (b2, {t1:[B]})].
 */
fun List<TariffProduct>.getBundlesWithGroupedTariffs(): List<Pair<String, Map<String, List<TariffProduct>>>> =
    groupBy { it.bundleId }.map { (bundleId, bundledProducts) ->
        bundleId to bundledProducts.groupBy { bundledAndGroupedProductDetails -> bundledAndGroupedProductDetails.tariff.id }
    }

/**
 * Branches are tried from top to bottom and the first one whose all-check passes wins, so narrower
 * type sets must stay above wider ones. An empty list passes the first all-check and returns
 * MOBILE. A list that passes no branch throws IllegalArgumentException that lists the types it
 * saw.
 */
fun List<TariffProduct>.tariffType(): ProductTariffType =
    when {
        all { it.type.isAnyOf(TariffProduct.ProductType.MOBILE) } -> ProductTariffType.MOBILE
        all { it.type.isAnyOf(TariffProduct.ProductType.LANDLINE) } -> ProductTariffType.LANDLINE
        all { it.type.isAnyOf(TariffProduct.ProductType.TV) } -> ProductTariffType.TV
        all {
            it.type.isAnyOf(
                TariffProduct.ProductType.MOBILE,
                TariffProduct.ProductType.LANDLINE
            )
        } -> ProductTariffType.MOBILE_AND_LANDLINE
        all {
            it.type.isAnyOf(
                TariffProduct.ProductType.LANDLINE,
                TariffProduct.ProductType.INTERNET
            )
        } -> ProductTariffType.LANDLINE_AND_INTERNET
        all {
            it.type.isAnyOf(
                TariffProduct.ProductType.LANDLINE,
                TariffProduct.ProductType.INTERNET,
                TariffProduct.ProductType.TV
            )
        } -> ProductTariffType.LANDLINE_AND_INTERNET_WITH_TV
        all {
            it.type.isAnyOf(
                TariffProduct.ProductType.MOBILE,
                TariffProduct.ProductType.LANDLINE,
                TariffProduct.ProductType.INTERNET
            )
        } -> ProductTariffType.CONVERGENT
        all {
            it.type.isAnyOf(
                TariffProduct.ProductType.MOBILE,
                TariffProduct.ProductType.LANDLINE,
                TariffProduct.ProductType.INTERNET,
                TariffProduct.ProductType.TV
            )
        } -> ProductTariffType.CONVERGENT_WITH_TV
        else -> throw IllegalArgumentException("Provided products have unsuitable types: ${map { it.type }}")
    }
