/*
 * Serves as a DevicesApi with a fixed in-memory list of seven device deals, so callers of getDeals
 * can run with no network behind them. The subscription id is ignored, and no request is made.
 * Each call builds a new NetworkLorriZo that holds the same values in the same order. The data
 * covers both stock states and both fee types: LAST_UNITS on the fourth and sixth deals and
 * IN_STOCK elsewhere, DEFERRED on the first two deals and UNIQUE after them. Identifiers repeat:
 * the first three deals share one id, and groupIds P034F42 and P063A57 each appear on two deals,
 * so code keyed by id or groupId sees several entries under one key.
 */
package com.miletec.apps.network.devices

import java.math.BigDecimal

/**
 * Has no constructor parameters and no state, so any instance returns the same deals and can be
 * passed wherever a DevicesApi is expected.
 */
class DevicesApiFake(): DevicesApi {
    /**
     * The body is a single expression with no suspension point, so it returns at once, rebuilding
     * the whole literal on every call. The first five fees run over 24 months with a 12-month term
     * and a penalty of 50. The last two have months = 0; their monthly, final and commission
     * amounts are zero and only upfrontCost is 179, with a 24-month term and a penalty of 60.5.
     * Deals two and three show one device in one group under DEFERRED and UNIQUE fees: upfront
     * 2.13 against 5.0, monthly 5.30 against 5.0. Every device has exactly one image, of type
     * MAIN.
     */
    override suspend fun getDeals(subscriptionId: String): NetworkLorriZo =
        NetworkLorriZo(
            listOf(
                NetworkDeviceDeal(
                    id = "CDCVFI_2e26d55b9117d9385be07f10aa0a0057a",
                    groupId = "P034F41",
                    stock = NetworkStockType.IN_STOCK,
                    fee = NetworkFee(
                        upfrontCost = BigDecimal("2.13"),
                        monthlyCost = BigDecimal("5.03"),
                        finalPayment = BigDecimal(20.0),
                        totalCommission = BigDecimal(50.0),
                        commissionPercentage = BigDecimal("2.13"),
                        months = 24,
                        tin = BigDecimal(0.0),
                        tae = BigDecimal("4.01"),
                        term = NetworkFeeTerm(
                            penalty = BigDecimal(50.0),
                            months = 12
                        ),
                        type = NetworkFeeType.DEFERRED

                    ),
                    device = NetworkDevice(
                        id = "P034F41VC",
                        category = "SMARTPHONE",
                        brand = "BQ",
                        name = "Pro",
                        model = "256GB Green",
                        color = NetworkDeviceColor(name = "VERDE"),
                        images = listOf(
                            NetworkDeviceImage(
                                url = "https://cdn.telco.example/Resources/broadband-phones/P034F42VC/P034F42VC.png",
                                type = NetworkImageType.MAIN
                            )
                        )
                    )
                ),
                NetworkDeviceDeal(
                    id = "CDCVFI_2e26d55b9117d9385be07f10aa0a0057a",
                    groupId = "P034F42",
                    stock = NetworkStockType.IN_STOCK,
                    fee = NetworkFee(
                        upfrontCost = BigDecimal(2.13),
                        monthlyCost = BigDecimal(5.30),
                        finalPayment = BigDecimal(20.0),
                        totalCommission = BigDecimal(50.0),
                        commissionPercentage = BigDecimal(2.13),
                        months = 24,
                        tin = BigDecimal(0.0),
                        tae = BigDecimal(4.01),
                        term = NetworkFeeTerm(
                            penalty = BigDecimal(50.0),
                            months = 12
                        ),
                        type = NetworkFeeType.DEFERRED

                    ),
                    device = NetworkDevice(
                        id = "P034F42VC",
                        category = "SMARTPHONE",
                        brand = "SAMSUNG",
                        name = "Samsung Galaxy Z Fold4 5G",
                        model = "256GB Green",
                        color = NetworkDeviceColor(name = "VERDE"),
                        images = listOf(
                            NetworkDeviceImage(
                                url = "https://cdn.telco.example/Resources/broadband-phones/P034F42VC/P034F42VC.png",
                                type = NetworkImageType.MAIN
                            )
                        )
                    )
                ),
                NetworkDeviceDeal(
                    id = "CDCVFI_2e26d55b9117d9385be07f10aa0a0057a",
                    groupId = "P034F42",
                    stock = NetworkStockType.IN_STOCK,
                    fee = NetworkFee(
                        upfrontCost = BigDecimal(5.0),
                        monthlyCost = BigDecimal(5.0),
                        finalPayment = BigDecimal(20.0),
                        totalCommission = BigDecimal(50.0),
                        commissionPercentage = BigDecimal(2.13),
                        months = 24,
                        tin = BigDecimal(0.0),
                        tae = BigDecimal(4.01),
                        term = NetworkFeeTerm(
                            penalty = BigDecimal(50.0),
                            months = 12
                        ),
                        type = NetworkFeeType.UNIQUE

                    ),
                    device = NetworkDevice(
                        id = "P034F42VC",
                        category = "SMARTPHONE",
                        brand = "SAMSUNG",
                        name = "Samsung Galaxy Z Fold4 5G",
                        model = "256GB Green",
                        color = NetworkDeviceColor(name = "VERDE"),
                        images = listOf(
                            NetworkDeviceImage(
                                url = "https://cdn.telco.example/Resources/broadband-phones/P034F42VC/P034F42VC.png",
                                type = NetworkImageType.MAIN
                            )
                        )
                    )
                ),
                NetworkDeviceDeal(
                    id = "CDCVFI_2e26d55b9117d9385be07f10aa0a0057b",
                    groupId = "P034F43",
                    stock = NetworkStockType.LAST_UNITS,
                    fee = NetworkFee(
                        upfrontCost = BigDecimal(2.13),
                        monthlyCost = BigDecimal(5.0),
                        finalPayment = BigDecimal(20.0),
                        totalCommission = BigDecimal(50.0),
                        commissionPercentage = BigDecimal(2.13),
                        months = 24,
                        tin = BigDecimal(0.0),
                        tae = BigDecimal(4.01),
                        term = NetworkFeeTerm(
                            penalty = BigDecimal(50.0),
                            months = 12
                        ),
                        type = NetworkFeeType.UNIQUE

                    ),
                    device = NetworkDevice(
                        id = "P034F43VC",
                        category = "SMARTPHONE",
                        brand = "APPLE",
                        name = "iPhone 14 Pro Max",
                        model = "128GB Purple",
                        color = NetworkDeviceColor(name = "PÚRPURA"),
                        images = listOf(
                            NetworkDeviceImage(
                                url = "https://assets.mmsrg.com/isr/166325/c1/-/ASSET_MMS_97312039/fee_786_587_png",
                                type = NetworkImageType.MAIN
                            )
                        )
                    )
                ),
                NetworkDeviceDeal(
                    id = "CDCVFI_2e26d55b9117d9385be07f10aa0a0057c",
                    groupId = "P034F44",
                    stock = NetworkStockType.IN_STOCK,
                    fee = NetworkFee(
                        upfrontCost = BigDecimal(0.0),
                        monthlyCost = BigDecimal(5.0),
                        finalPayment = BigDecimal(20.0),
                        totalCommission = BigDecimal(50.0),
                        commissionPercentage = BigDecimal(2.13),
                        months = 24,
                        tin = BigDecimal(0.0),
                        tae = BigDecimal(4.01),
                        term = NetworkFeeTerm(
                            penalty = BigDecimal(50.0),
                            months = 12
                        ),
                        type = NetworkFeeType.UNIQUE

                    ),
                    device = NetworkDevice(
                        id = "P034F44VC",
                        category = "SMARTPHONE",
                        brand = "Motorola",
                        name = "Motorola G23",
                        model = "128GB Matte Charcoal",
                        color = NetworkDeviceColor(name = "MATTE CHARCOAL"),
                        images = listOf(
                            NetworkDeviceImage(
                                url = "https://assets.mmsrg.com/isr/166325/c1/-/ASSET_MMS_102841070/fee_786_587_png",
                                type = NetworkImageType.MAIN
                            )
                        )
                    )
                ),
                NetworkDeviceDeal(
                    id = "CDCVPU_28095883e4327c66862adad7f7663595a",
                    groupId = "P063A57",
                    stock = NetworkStockType.LAST_UNITS,
                    fee = NetworkFee(
                        upfrontCost = BigDecimal(179.0),
                        monthlyCost = BigDecimal(0),
                        finalPayment = BigDecimal(0),
                        totalCommission = BigDecimal(0),
                        commissionPercentage = BigDecimal(0),
                        months = 0,
                        tin = BigDecimal(0),
                        tae = BigDecimal(0),
                        term = NetworkFeeTerm(
                            penalty = BigDecimal(60.5),
                            months = 24
                        ),
                        type = NetworkFeeType.UNIQUE

                    ),
                    device = NetworkDevice(
                        id = "P063A57BC",
                        category = "SMARTPHONE",
                        brand = "OPPO",
                        name = "Oppo A57s",
                        model = "128 GB Negro",
                        color = NetworkDeviceColor(name = "NEGRO"),
                        images = listOf(
                            NetworkDeviceImage(
                                url = "https://cdn.telco.example/Resources/broadband-phones/P063A57BC/P063A57BC.png",
                                type = NetworkImageType.MAIN
                            )
                        )
                    )
                ),
                NetworkDeviceDeal(
                    id = "CDCVPU_2a03a845821702d2fad61af08ae4b313e",
                    groupId = "P063A57",
                    stock = NetworkStockType.IN_STOCK,
                    fee = NetworkFee(
                        upfrontCost = BigDecimal(179.0),
                        monthlyCost = BigDecimal(0),
                        finalPayment = BigDecimal(0),
                        totalCommission = BigDecimal(0),
                        commissionPercentage = BigDecimal(0),
                        months = 0,
                        tin = BigDecimal(0),
                        tae = BigDecimal(0),
                        term = NetworkFeeTerm(
                            penalty = BigDecimal(60.5),
                            months = 24
                        ),
                        type = NetworkFeeType.UNIQUE

                    ),
                    device = NetworkDevice(
                        id = "P063A57AC",
                        category = "SMARTPHONE",
                        brand = "OPPO",
                        name = "Oppo A57s",
                        model = "128 GB Azul",
                        color = NetworkDeviceColor(name = "AZUL"),
                        images = listOf(
                            NetworkDeviceImage(
                                url = "https://cdn.telco.example/Resources/broadband-phones/P063A57AC/P063A57AC.png",
                                type = NetworkImageType.MAIN
                            )
                        )
                    )
                )
            )
        )
}
