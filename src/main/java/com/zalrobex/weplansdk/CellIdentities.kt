package com.zalrobex.weplansdk

/*
 * The identities of the serving cells, as the SDK reads them from the platform's CellIdentity
 * classes. Int.MAX_VALUE (Long.MAX_VALUE for the NR cell id) marks a value the platform did not
 * give.
 */

/** A GSM cell's identity. */
interface AppEventStats {
    val cid: Int
    val lac: Int
    val mcc: Int
    val mnc: Int
    val arfcn: Int
    val bsic: Int
    val operatorNameShort: String?
    val operatorNameLong: String?
}

/** An LTE cell's identity. */
interface AppNetworkStats {
    val cellId: Int
    val mcc: Int
    val mnc: Int
    val pci: Int
    val tac: Int
    val earfcn: Int
    val bandwidth: Int
    val operatorNameShort: String?
    val operatorNameLong: String?
    val bands: List<Int>
}

/** A WCDMA cell's identity. */
interface AppForegroundInfo {
    fun getMcc(): Int
    fun getMnc(): Int
    fun getCid(): Int
    fun getLac(): Int
    fun getPsc(): Int
    fun getUarfcn(): Int
    fun getOperatorNameShort(): String?
    fun getOperatorNameLong(): String?
}

/** An NR cell's identity. */
interface NrCellIdentityInfo {
    fun getMcc(): Int
    fun getMnc(): Int
    fun getNci(): Long
    fun getNrArfcn(): Int
    fun getPci(): Int
    fun getTac(): Int
    fun getBands(): List<Int>
    fun getOperatorNameLong(): String?
    fun getOperatorNameShort(): String?

    fun toJsonString(): String = GsonFactory.create(listOf(NrCellIdentityInfo::class.java))
        .toJson(this, NrCellIdentityInfo::class.java)
}

/** The 3GPP NR operating bands. */
enum class NrBand(val value: Int) {
    BAND_UNKNOWN(-1),
    N1(1), N2(2), N3(3), N5(5), N7(7), N8(8), N12(12), N14(14), N18(18), N20(20), N25(25), N26(26), N28(28),
    N29(29), N30(30), N34(34), N38(38), N39(39), N40(40), N41(41), N48(48), N50(50), N51(51), N53(53),
    N65(65), N66(66), N70(70), N71(71), N74(74), N75(75), N76(76), N77(77), N78(78), N79(79), N80(80),
    N81(81), N82(82), N83(83), N84(84), N86(86), N89(89), N90(90), N91(91), N92(92), N93(93), N94(94),
    N95(95), N96(96), N257(257), N258(258), N259(259), N260(260), N261(261), N262(262);

    companion object {
        fun fromValue(value: Int): NrBand = entries.firstOrNull { it.value == value } ?: BAND_UNKNOWN
    }
}
