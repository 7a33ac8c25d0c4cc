/*
 * Answers every ProductsApi call with fixed, hand-built data. Each override builds its result from
 * literals and the current time, hands that block to fakeRequest from core, and returns what
 * fakeRequest yields. None of the arguments (tokens, customer ids, tariff ids, requests) is read,
 * so repeated calls build equal content apart from dates. The class keeps no fields, so there is
 * no shared state and no required call order, and every call builds new objects. Several literals
 * recur across methods, such as the Tariff1 tariff, the AGILETVPLUSPROMO VAS tariff and the
 * P097116PC terminal, so editing one copy leaves the others as they were.
 */
package com.miletec.apps.network.products

import com.miletec.apps.network.products.TariffProduct.ProductType
import core.fakeRequest
import retrofit2.Response
import app.util.addMonths
import java.math.BigDecimal
import java.util.Date
import com.miletec.apps.network.balances.NetworkSpendableType
import com.miletec.apps.network.balances.NetworkSpendableUnit

/**
 * Holds no properties and takes no constructor arguments, so an instance has nothing to set up,
 * and no method's result depends on an earlier call to another.
 */
class ProductsApiFake : ProductsApi {
    /**
     * Returns three TariffProduct entries in the order LANDLINE, INTERNET, TV. All three share id
     * 911111111 and bundleId Bundl1, so only type tells them apart. In every entry upgradingTariff
     * copies tariff field for field, prepaid is false and compatibleTariffs is empty. The internet
     * speeds are 100000000 bits per second, which is 100 × 1,000,000. The discount's from and to
     * each call Date() on their own, unlike the methods that share one now. As a result they are
     * two separate clock reads, and to is addMonths(12) applied to the second.
     */
    override suspend fun getProducts(token: String) = fakeRequest {
        // Each price keeps amount + taxAmount = taxIncludedAmount, here 8 + 2 = 10. mobileInfo is
        // -1 throughout. landLineInfo holds values only on the LANDLINE entry (10000, 10000) and
        // internetInfo only on the INTERNET entry (100000000, 100000000), with -1 elsewhere.
        // tvInfo is "basic" on all three. Only the internet entry carries a discount, and it is
        // named after the "3061" TV tariff the TV entry uses.
        TariffProducts(
            listOf(
                TariffProduct(
                    id = "911111111",
                    bundleId = "Bundl1",
                    type = ProductType.LANDLINE,
                    prepaid = false,
                    compatibleTariffs = emptyList(),
                    tariff = Tariff(
                        id = "Tariff1",
                        name = "Fibra 100 Mb + LA SINFIN 8 GB",
                        commercialProfile = TariffCommercialProfile.CONVERGENT,
                        price = PriceInfo(
                            amount = BigDecimal(8.0),
                            totalAmount = BigDecimal(10.0),
                            taxAmount = BigDecimal(2.0),
                            taxRate = BigDecimal(21.0),
                        ),
                        mobile = TariffMobileInfo(
                            callsInSeconds = -1,
                            sharedDataInBytes = -1,
                            dataInBytes = -1,
                        ),
                        landline = TariffLandLineInfo(
                            mobileCallsInSeconds = 10000,
                            landlineCallsInSeconds = 10000,
                        ),
                        internet = TariffInternetInfo(
                            downloadSpeedInBitsPerSecond = -1,
                            uploadSpeedInBitsPerSecond = -1,
                            internetType = TariffInternetInfo.InternetType.FIBER,
                        ),
                        tv = TariffTvInfo(
                            description = "basic",
                        )
                    ),
                    upgradingTariff = Tariff(
                        id = "Tariff1",
                        name = "Fibra 100 Mb + LA SINFIN 8 GB",
                        commercialProfile = TariffCommercialProfile.CONVERGENT,
                        price = PriceInfo(
                            amount = BigDecimal(8.0),
                            totalAmount = BigDecimal(10.0),
                            taxAmount = BigDecimal(2.0),
                            taxRate = BigDecimal(21.0),
                        ),
                        mobile = TariffMobileInfo(
                            callsInSeconds = -1,
                            sharedDataInBytes = -1,
                            dataInBytes = -1,
                        ),
                        landline = TariffLandLineInfo(
                            mobileCallsInSeconds = 10000,
                            landlineCallsInSeconds = 10000,
                        ),
                        internet = TariffInternetInfo(
                            downloadSpeedInBitsPerSecond = -1,
                            uploadSpeedInBitsPerSecond = -1,
                            internetType = TariffInternetInfo.InternetType.FIBER,
                        ),
                        tv = TariffTvInfo(
                            description = "basic",
                        )
                    ),
                    discounts = emptyList(),
                ),
                TariffProduct(
                    id = "911111111",
                    bundleId = "Bundl1",
                    type = ProductType.INTERNET,
                    prepaid = false,
                    compatibleTariffs = emptyList(),
                    tariff = Tariff(
                        id = "Tariff1",
                        name = "Fibra 100 Mb + LA SINFIN 8 GB",
                        commercialProfile = TariffCommercialProfile.CONVERGENT,
                        price = PriceInfo(
                            amount = BigDecimal(8.0),
                            totalAmount = BigDecimal(10.0),
                            taxAmount = BigDecimal(2.0),
                            taxRate = BigDecimal(21.0),
                        ),
                        mobile = TariffMobileInfo(
                            callsInSeconds = -1,
                            sharedDataInBytes = -1,
                            dataInBytes = -1,
                        ),
                        landline = TariffLandLineInfo(
                            mobileCallsInSeconds = -1,
                            landlineCallsInSeconds = -1,
                        ),
                        internet = TariffInternetInfo(
                            downloadSpeedInBitsPerSecond = 100000000,
                            uploadSpeedInBitsPerSecond = 100000000,
                            internetType = TariffInternetInfo.InternetType.FIBER,
                        ),
                        tv = TariffTvInfo(
                            description = "basic",
                        )
                    ),
                    upgradingTariff = Tariff(
                        id = "Tariff1",
                        name = "Fibra 100 Mb + LA SINFIN 8 GB",
                        commercialProfile = TariffCommercialProfile.CONVERGENT,
                        price = PriceInfo(
                            amount = BigDecimal(8.0),
                            totalAmount = BigDecimal(10.0),
                            taxAmount = BigDecimal(2.0),
                            taxRate = BigDecimal(21.0),
                        ),
                        mobile = TariffMobileInfo(
                            callsInSeconds = -1,
                            sharedDataInBytes = -1,
                            dataInBytes = -1,
                        ),
                        landline = TariffLandLineInfo(
                            mobileCallsInSeconds = -1,
                            landlineCallsInSeconds = -1,
                        ),
                        internet = TariffInternetInfo(
                            downloadSpeedInBitsPerSecond = 100000000,
                            uploadSpeedInBitsPerSecond = 100000000,
                            internetType = TariffInternetInfo.InternetType.FIBER,
                        ),
                        tv = TariffTvInfo(
                            description = "basic",
                        )
                    ),
                    discounts = listOf(
                        DiscountInfo(
                            name = "Agile TV Premium",
                            value = 10.0,
                            type = DiscountType.FIXED,
                            from = Date(),
                            to = Date().addMonths(12),
                            monetaryAmount = PriceInfo(
                                amount = BigDecimal(8.0),
                                totalAmount = BigDecimal(10.0),
                                taxAmount = BigDecimal(2.0),
                                taxRate = BigDecimal(21.0),
                            ),
                        )
                    ),
                ),
                TariffProduct(
                    id = "911111111",
                    bundleId = "Bundl1",
                    type = ProductType.TV,
                    prepaid = false,
                    compatibleTariffs = emptyList(),
                    tariff = Tariff(
                        id = "3061",
                        name = "Agile TV Premium",
                        commercialProfile = TariffCommercialProfile.TV,
                        price = PriceInfo(
                            amount = BigDecimal(8.0),
                            totalAmount = BigDecimal(10.0),
                            taxAmount = BigDecimal(2.0),
                            taxRate = BigDecimal(21.0),
                        ),
                        mobile = TariffMobileInfo(
                            callsInSeconds = -1,
                            sharedDataInBytes = -1,
                            dataInBytes = -1,
                        ),
                        landline = TariffLandLineInfo(
                            mobileCallsInSeconds = -1,
                            landlineCallsInSeconds = -1,
                        ),
                        internet = TariffInternetInfo(
                            downloadSpeedInBitsPerSecond = -1,
                            uploadSpeedInBitsPerSecond = -1,
                            internetType = TariffInternetInfo.InternetType.FIBER,
                        ),
                        tv = TariffTvInfo(
                            description = "basic",
                        )
                    ),
                    upgradingTariff = Tariff(
                        id = "3061",
                        name = "Agile TV Premium",
                        commercialProfile = TariffCommercialProfile.TV,
                        price = PriceInfo(
                            amount = BigDecimal(8.0),
                            totalAmount = BigDecimal(10.0),
                            taxAmount = BigDecimal(2.0),
                            taxRate = BigDecimal(21.0),
                        ),
                        mobile = TariffMobileInfo(
                            callsInSeconds = -1,
                            sharedDataInBytes = -1,
                            dataInBytes = -1,
                        ),
                        landline = TariffLandLineInfo(
                            mobileCallsInSeconds = -1,
                            landlineCallsInSeconds = -1,
                        ),
                        internet = TariffInternetInfo(
                            downloadSpeedInBitsPerSecond = -1,
                            uploadSpeedInBitsPerSecond = -1,
                            internetType = TariffInternetInfo.InternetType.FIBER,
                        ),
                        tv = TariffTvInfo(
                            description = "basic",
                        )
                    ),
                    discounts = emptyList(),
                )
            )
        )
    }

    /**
     * Returns the same single price that each tariff in getProducts carries (8 + 2 tax = 10,
     * taxRate 21.0). It is a literal and is not derived from the products that getProducts lists.
     */
    override suspend fun getTotalPrice(token: String) = fakeRequest {
        // 8.0, 10.0, 2.0 and 21.0 are exact as doubles, so BigDecimal(Double) yields exactly 8,
        // 10, 2 and 21 here, with no binary rounding tail.
        PriceInfo(
            amount = BigDecimal(8.0),
            totalAmount = BigDecimal(10.0),
            taxAmount = BigDecimal(2.0),
            taxRate = BigDecimal(21.0),
        )
    }

    /**
     * Returns the Tariff1 tariff whatever tariffId is passed. Unlike the copies inside
     * getProducts, this one fills both the landline values (10000 and 10000 seconds) and the
     * internet speeds (100000000 bits per second each way) in the same object. Code comparing it
     * with a product's tariff will therefore find different landline or internet fields.
     */
    override suspend fun getTariff(tariffId: String) = fakeRequest {
        // The TariffMobileInfo arguments are named in a different order from the getProducts
        // copies (dataInBytes first). Kotlin named arguments make that order irrelevant, so all
        // three fields are still -1.
        Tariff(
            id = "Tariff1",
            name = "Fibra 100 Mb + LA SINFIN 8 GB",
            commercialProfile = TariffCommercialProfile.CONVERGENT,
            price = PriceInfo(
                amount = BigDecimal(8.0),
                totalAmount = BigDecimal(10.0),
                taxAmount = BigDecimal(2.0),
                taxRate = BigDecimal(21.0),
            ),
            mobile = TariffMobileInfo(dataInBytes = -1, sharedDataInBytes = -1, callsInSeconds = -1),
            landline = TariffLandLineInfo(mobileCallsInSeconds = 10000, landlineCallsInSeconds = 10000),
            internet = TariffInternetInfo(
                downloadSpeedInBitsPerSecond = 100000000,
                uploadSpeedInBitsPerSecond = 100000000,
                internetType = TariffInternetInfo.InternetType.FIBER,
            ),
            tv = TariffTvInfo(description = "basic"),
        )
    }

    /**
     * Returns a catalog with one plan, PLAN-5, lasting 30 days, in the COMBO category, with two
     * spendables. The customerId is not consulted, so every customer sees the same plan.
     */
    override suspend fun getPlansCatalog(token: String, customerId: String) = fakeRequest {
        // The data spendable 5_368_709_120 equals 5 × 1024 × 1024 × 1024 in UNITS. The voice
        // spendable 6000 uses SECONDS, which is 100 minutes. The price splits as amount 8.26 plus
        // tax 1.74, totalling 10.0.
        PlansCatalog(
            listOf(
                PlansCatalogPlan(
                    id = "PLAN-5",
                    name = "Bono 5 GB",
                    durationInDays = 30,
                    spendables = listOf(
                        NetworkCatalogSpendable(NetworkSpendableType.ACCUMULATED_DATA, 5_368_709_120L, NetworkSpendableUnit.UNITS),
                        NetworkCatalogSpendable(NetworkSpendableType.NATIONAL_VOICE, 6000L, NetworkSpendableUnit.SECONDS),
                    ),
                    price = PriceInfo(
                        amount = BigDecimal(8.26),
                        totalAmount = BigDecimal(10.0),
                        taxAmount = BigDecimal(1.74),
                        taxRate = BigDecimal(21.0),
                    ),
                    category = NetworkCategoryType.COMBO,
                )
            )
        )
    }
    /**
     * Reports success without reading the request. Retrofit's Response.success(Unit) builds a
     * response with code 200 and a Unit body. The trailing !! makes the return type non-null; a
     * null from fakeRequest would throw NullPointerException here rather than reach the caller.
     */
    override suspend fun purchasePlan(token: String, customerId: String, request: PurchasePlanRequest) = fakeRequest { Response.success(Unit) }!!

    /**
     * Returns an empty device list. getCompatibleTariffs does list one device, so callers reading
     * only this method see no devices at all.
     */
    override suspend fun getDeviceTariffs(token: String) = fakeRequest { DeviceTariffs(emptyList()) }
    /**
     * Returns one compatible VAS tariff and one compatible device, each in a single-entry list.
     * The VasTariff is the same literal that getVassTariffs returns and that the first contract of
     * getVasContracts uses. The DeviceTariff matches the terminal in getSoltaLia. These copies
     * have to be edited together if the fakes are to stay consistent with each other.
     */
    override suspend fun getCompatibleTariffs(token: String) = run {
        val now = Date()
        fakeRequest {
            // monthlyPrice treats taxRate as a fraction: 100 × 0.12 = 12, and 100 + 12 = 112. The
            // DeviceTariff's last argument, 0, is passed by position after named ones. Kotlin
            // accepts this only while every earlier named argument sits in its declared position,
            // so reordering those named arguments would stop this from compiling.
            CompatibleVasTariffsAndDevices(
                VasTariffs(
                    listOf(
                        VasTariff(
                            id = "AGILETVPLUSPROMO",
                            name = "Agile TV Plus Promo",
                            type = VasType.TELEVISION,
                            description = "The best Agile TV Plus Promo",
                            monthlyPrice = PriceInfo(
                                amount = BigDecimal(100),
                                totalAmount = BigDecimal(112.0),
                                taxAmount = BigDecimal(12.0),
                                taxRate = BigDecimal(0.12),
                            )
                        )
                    )
                ),
                DeviceTariffs(
                    listOf(
                        DeviceTariff(
                            id = "P097116PC",
                            name = "Google Pixel 5",
                            imageUrl = "https://cataas.com/cat?width=96",
                            type = DeviceType.TERMINAL,
                            feeInfo = FeeInfo(
                                monthlyFeeAmount = BigDecimal(20.0),
                                finalFee = BigDecimal(100.0),
                            ),
                            0,
                        )
                    )
                )
            )
        }
    }

    /**
     * Accepts any TV subscription request and reports success with the same Response.success(Unit)
     * and !! pattern as purchasePlan. The request is not read.
     */
    override suspend fun addTvSubscription(
        token: String,
        customerId: String,
        request: TvSubscriptionRequest
    ) = fakeRequest { Response.success(Unit) }!!

    /**
     * Accepts any tariff change and reports success. Since the class holds no state, a later
     * getProducts call still returns the same tariffs and upgradingTariff values.
     */
    override suspend fun upgradeProduct(
        token: String,
        customerId: String,
        request: TariffChangeRequest
    ) = fakeRequest { Response.success(Unit) }!!

    /**
     * Accepts any VAS change and reports success. A later getVasContracts call still builds the
     * same three contracts.
     */
    override suspend fun upgradeVasContract(
        token: String,
        customerId: String,
        request: VasChangeRequest
    ) = fakeRequest { Response.success(Unit) }!!

    /**
     * Returns a balance of 10 against a product price of 5.0 for an ACTIVE tariff running from now
     * to now.addMonths(12). It ignores both the token and the customerId.
     */
    override suspend fun getBalance(
        token: String,
        customerId: String
    ) = run {
        // Read before fakeRequest is entered, so the start date is the moment getBalance was
        // called. The expiry is derived from that same instant rather than from a second clock
        // read.
        val now = Date()
        fakeRequest {
            // BigDecimal(10) uses the Int constructor and BigDecimal(5.0) the Double one; both
            // values are exact, with scale 0.
            ProductBalance(
                balance = BigDecimal(10),
                productPrice = BigDecimal(5.0),
                tariffStartDate = now,
                tariffExpiryDate = now.addMonths(12),
                tariffStatus = TariffStatus.ACTIVE,
            )
        }
    }

    /**
     * Returns one VAS tariff, AGILETVPLUSPROMO of type TELEVISION, with monthly price 100 + 12 tax
     * = 112.
     */
    override suspend fun getVassTariffs(token: String) = run {
        val now = Date()
        fakeRequest {
            // This is the same VasTariff literal as in getCompatibleTariffs and as the first
            // contract's vasTariff in getVasContracts. A change to its id or price here does not
            // reach those copies.
            VasTariffs(
                listOf(
                    VasTariff(
                        id = "AGILETVPLUSPROMO",
                        name = "Agile TV Plus Promo",
                        type = VasType.TELEVISION,
                        description = "The best Agile TV Plus Promo",
                        monthlyPrice = PriceInfo(
                            amount = BigDecimal(100),
                            totalAmount = BigDecimal(112.0),
                            taxAmount = BigDecimal(12.0),
                            taxRate = BigDecimal(0.12),
                        )
                    )
                )
            )
        }
    }

    /**
     * Returns three contracts, AGILETVPLUSPROMO, ENERGYGO and DOCTORGO, each of its own VasType
     * (TELEVISION, ENERGY, DOCTOR) and each priced 100 + 12 = 112 per month. Only the first has
     * discounts, melvivan and compatibleVasTariffs. The other two leave all three lists empty, so
     * consumers get both a filled case and an empty one.
     */
    override suspend fun getVasContracts(token: String) = run {
        // This one instant sets both the discount window and the permanence window of the first
        // contract. Both therefore start together and both end at now.addMonths(12).
        val now = Date()
        fakeRequest {
            // In the first contract the FIXED discount of 100.0 carries 100 with zero tax, equal
            // to the tariff's pre-tax amount of 100. Its compatibleVasTariffs holds a copy of its
            // own vasTariff, so the contract lists its current tariff as compatible with itself.
            VasContracts(
                listOf(
                    VasContract(
                        id = "AGILETVPLUSPROMO",
                        discounts = listOf(
                            DiscountInfo(
                                name = "Descuento Agile",
                                value = 100.0,
                                type = DiscountType.FIXED,
                                from = now,
                                to = now.addMonths(12),
                                monetaryAmount = PriceInfo(
                                    amount = BigDecimal(100),
                                    totalAmount = BigDecimal(100),
                                    taxAmount = BigDecimal.ZERO,
                                    taxRate = BigDecimal.ZERO,
                                )
                            )
                        ),
                        melvivan = listOf(
                            PermanenceInfo.VasPermanenceInfo(
                                name = "Permanence",
                                "611111111",
                                description = "Description",
                                vasPermanenceType = VasPermanenceType.TELEVISION,
                                beginDate = now,
                                endDate = now.addMonths(12),
                                penaltyFee = PriceInfo(
                                    amount = BigDecimal(100),
                                    totalAmount = BigDecimal(112.0),
                                    taxAmount = BigDecimal(12.0),
                                    taxRate = BigDecimal(0.12),
                                )
                            )
                        ),
                        vasTariff = VasTariff(
                            id = "AGILETVPLUSPROMO",
                            name = "Agile TV Plus Promo",
                            type = VasType.TELEVISION,
                            description = "The best Agile TV Plus Promo",
                            monthlyPrice = PriceInfo(
                                amount = BigDecimal(100),
                                totalAmount = BigDecimal(112.0),
                                taxAmount = BigDecimal(12.0),
                                taxRate = BigDecimal(0.12),
                            )
                        ),
                        compatibleVasTariffs = listOf(
                            VasTariff(
                                id = "AGILETVPLUSPROMO",
                                name = "Agile TV Plus Promo",
                                type = VasType.TELEVISION,
                                description = "The best Agile TV Plus Promo",
                                monthlyPrice = PriceInfo(
                                    amount = BigDecimal(100),
                                    totalAmount = BigDecimal(112.0),
                                    taxAmount = BigDecimal(12.0),
                                    taxRate = BigDecimal(0.12),
                                )
                            )
                        ),
                    ),
                    VasContract(
                        id = "ENERGYGO",
                        discounts = emptyList(),
                        melvivan = emptyList(),
                        vasTariff = VasTariff(
                            id = "ENERGYGO",
                            name = "EnergyGO",
                            type = VasType.ENERGY,
                            description = "EnergyGO",
                            monthlyPrice = PriceInfo(
                                amount = BigDecimal(100),
                                totalAmount = BigDecimal(112.0),
                                taxAmount = BigDecimal(12.0),
                                taxRate = BigDecimal(0.12),
                            )
                        ),
                        compatibleVasTariffs = emptyList(),
                    ),
                    VasContract(
                        id = "DOCTORGO",
                        discounts = emptyList(),
                        melvivan = emptyList(),
                        vasTariff = VasTariff(
                            id = "DOCTORGO",
                            name = "DoctorGO",
                            type = VasType.DOCTOR,
                            description = "DoctorGO",
                            monthlyPrice = PriceInfo(
                                amount = BigDecimal(100),
                                totalAmount = BigDecimal(112.0),
                                taxAmount = BigDecimal(12.0),
                                taxRate = BigDecimal(0.12),
                            )
                        ),
                        compatibleVasTariffs = emptyList(),
                    ),
                ),
            )
        }
    }

    /**
     * Returns one permanence of each kind: VAS (TELEVISION), device (FINANCED_TERMINAL) and
     * product (INSTALLATION). Each has a penalty fee of 100 + 12 tax = 112, with taxRate 0.12 as a
     * fraction.
     */
    override suspend fun getMelvivan(token: String) = run {
        // Shared so the three melvivan start and end at identical instants.
        val now = Date()
        fakeRequest {
            // Each entry passes the string 611111111 as its second, positional argument, right
            // after name. The same value appears in the permanences built by getVasContracts and
            // getSoltaLia, so all permanences in this class carry it.
            Melvivan(
                vass = listOf(
                    PermanenceInfo.VasPermanenceInfo(
                        name = "VAS Permanence",
                        "611111111",
                        description = "VAS Description",
                        vasPermanenceType = VasPermanenceType.TELEVISION,
                        beginDate = now,
                        endDate = now.addMonths(12),
                        penaltyFee = PriceInfo(
                            amount = BigDecimal(100),
                            totalAmount = BigDecimal(112.0),
                            taxAmount = BigDecimal(12.0),
                            taxRate = BigDecimal(0.12),
                        )
                    )
                ),
                devices = listOf(
                    PermanenceInfo.DevicePermanenceInfo(
                        name = "Device Permanence",
                        "611111111",
                        description = "Device Description",
                        devicePermanenceType = DevicePermanenceType.FINANCED_TERMINAL,
                        beginDate = now,
                        endDate = now.addMonths(12),
                        penaltyFee = PriceInfo(
                            amount = BigDecimal(100),
                            totalAmount = BigDecimal(112.0),
                            taxAmount = BigDecimal(12.0),
                            taxRate = BigDecimal(0.12),
                        )
                    )
                ),
                products = listOf(
                    PermanenceInfo.ProductPermanenceInfo(
                        name = "Product Permanence",
                        "611111111",
                        description = "Product Description",
                        productPermanenceType = ProductPermanenceType.INSTALLATION,
                        beginDate = now,
                        endDate = now.addMonths(12),
                        penaltyFee = PriceInfo(
                            amount = BigDecimal(100),
                            totalAmount = BigDecimal(112.0),
                            taxAmount = BigDecimal(12.0),
                            taxRate = BigDecimal(0.12),
                        )
                    )
                ),
            )
        }
    }

    /**
     * Returns two devices. The terminal has a FIXED 5.0 discount (5 + 0 tax = 5) and a
     * financed-terminal permanence. The router has no discounts or melvivan. Both have
     * installmentCount 3 and the same fees, 20 monthly and 100 setup.
     */
    override suspend fun getSoltaLia(token: String) = run {
        // One instant sets both the terminal's discount window and its permanence window, so both
        // run from now to now.addMonths(12).
        val now = Date()
        fakeRequest {
            // The terminal uses 666112233 as its FinancedDevice id and P097116PC for its
            // DeviceTariff, the same tariff getCompatibleTariffs returns. The router reuses R0UT3R
            // for both ids. Each DeviceTariff again passes 0 positionally after its named
            // arguments.
            SoltaLia(
                listOf(
                    FinancedDevice(
                        id = "666112233",
                        discounts = listOf(
                            DiscountInfo(
                                name = "Descuento",
                                value = 5.0,
                                type = DiscountType.FIXED,
                                from = now,
                                to = now.addMonths(12),
                                monetaryAmount = PriceInfo(
                                    amount = BigDecimal(5),
                                    totalAmount = BigDecimal(5),
                                    taxAmount = BigDecimal.ZERO,
                                    taxRate = BigDecimal.ZERO,
                                )
                            )
                        ),
                        melvivan = listOf(
                            PermanenceInfo.DevicePermanenceInfo(
                                name = "Permanence",
                                "611111111",
                                description = "Description",
                                devicePermanenceType = DevicePermanenceType.FINANCED_TERMINAL,
                                beginDate = now,
                                endDate = now.addMonths(12),
                                penaltyFee = PriceInfo(
                                    amount = BigDecimal(100),
                                    totalAmount = BigDecimal(112.0),
                                    taxAmount = BigDecimal(12.0),
                                    taxRate = BigDecimal(0.12),
                                )
                            )
                        ),
                        pendingQuotas = 3,
                        deviceTariff = DeviceTariff(
                            id = "P097116PC",
                            name = "Google Pixel 5",
                            imageUrl = "https://cataas.com/cat?width=96",
                            type = DeviceType.TERMINAL,
                            feeInfo = FeeInfo(
                                monthlyFeeAmount = BigDecimal(20.0),
                                finalFee = BigDecimal(100.0),
                            ),
                            0,
                        ),
                    ),
                    FinancedDevice(
                        id = "R0UT3R",
                        discounts = emptyList(),
                        melvivan = emptyList(),
                        pendingQuotas = 3,
                        deviceTariff = DeviceTariff(
                            id = "R0UT3R",
                            name = "Router Fibra ZTE H367A",
                            imageUrl = "https://cataas.com/cat?width=96",
                            type = DeviceType.ROUTER,
                            feeInfo = FeeInfo(
                                monthlyFeeAmount = BigDecimal(20.0),
                                finalFee = BigDecimal(100.0),
                            ),
                            0,
                        ),
                    ),
                )
            )
        }
    }
}
