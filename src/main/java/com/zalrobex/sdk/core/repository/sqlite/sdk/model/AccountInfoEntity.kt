/*
 * ORMLite row for the account_info table, holding credentials, a creation time in epoch
 * milliseconds and four extra account fields. The three-argument invoke fills credentials and
 * creation time. invoke(date) changes only the creation time. applyAccountExtra copies the extra
 * fields from another AccountExtra. Each invoke returns the same instance for chaining.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AccountData
import com.zalrobex.weplansdk.AccountExtra
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "account_info")
@Deprecated("Mot used anymore")
internal class AccountInfoEntity : AccountData, AccountExtra, (String, String, WeplanDate) -> AccountInfoEntity,
    (WeplanDate) -> AccountInfoEntity {

    @DatabaseField(generatedId = true, columnName = "_id", allowGeneratedIdInsert = true)
    private var id: Int = 0

    @DatabaseField(columnName = "username")
    override var username: String? = null

    @DatabaseField(columnName = "password")
    override var password: String? = null

    @DatabaseField(columnName = "creation_timestamp")
    private var creationTimestamp: Long = 0

    @DatabaseField(columnName = "id_weplan_account")
    override var weplanAccountId: Int = 0

    @DatabaseField(columnName = "id_relation_line_plan")
    override var relationLinePlanId: Int = 0

    @DatabaseField(columnName = "id_relation_weplan_device")
    private var relationWeplanDevice: Int = 0

    /**
     * Defaults to true, so a row never given account extras reads as opted in.
     */
    @DatabaseField(columnName = "opt_in")
    private var optIn: Boolean = true

    override fun getRelationWeplanDeviceId(): Int {
        return relationWeplanDevice
    }

    override fun isOptIn(): Boolean {
        return optIn
    }

    /**
     * Leaves the id and the extra fields untouched, so it can update an existing row in place.
     */
    override fun invoke(username: String, password: String, creationDate: WeplanDate): AccountInfoEntity {
        this.username = username
        this.password = password
        this.creationTimestamp = creationDate.millis
        return this
    }

    /**
     * Copies all four extra fields at once; id, credentials and creation time are kept.
     */
    fun applyAccountExtra(accountExtra: AccountExtra) {
        this.weplanAccountId = accountExtra.weplanAccountId
        this.relationLinePlanId = accountExtra.relationLinePlanId
        this.relationWeplanDevice = accountExtra.getRelationWeplanDeviceId()
        this.optIn = accountExtra.isOptIn()
    }

    /**
     * An entity whose creation time was never set returns a WeplanDate of epoch zero.
     */
    override fun getCreationDate(): WeplanDate = WeplanDate(creationTimestamp)
    override fun invoke(date: WeplanDate): AccountInfoEntity {
        this.creationTimestamp = date.millis
        return this
    }

    /**
     * Picks the AccountExtra default implementation of isValid, so validity depends on the fields
     * that interface reads.
     */
    override fun isValid(): Boolean = super<AccountExtra>.isValid()
}
