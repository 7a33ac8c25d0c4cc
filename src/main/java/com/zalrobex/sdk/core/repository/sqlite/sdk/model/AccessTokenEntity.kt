/*
 * ORMLite row for the access_token table. Each row must point to an account_info row through a
 * foreign key. invoke attaches that account and returns the same instance, so a token can be
 * linked in one chained call before it is inserted. The expiry is kept as epoch milliseconds and
 * wrapped in a WeplanDate on read.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AccessTokenData
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "access_token")
@Deprecated("Not used anymore")
internal class AccessTokenEntity : AccessTokenData, (AccountInfoEntity) -> AccessTokenEntity {

    @DatabaseField(generatedId = true, columnName = "_id", allowGeneratedIdInsert = true)
    private var id: Int = 0

    @DatabaseField(columnName = "token")
    private var token: String? = null

    @DatabaseField(columnName = "refresh_token")
    override var refreshToken: String? = null

    @DatabaseField(columnName = "type")
    private var type: String? = null

    @DatabaseField(columnName = "expire_time")
    private var expireTimeInMillis: Long = 0

    /**
     * canBeNull = false means the row cannot be written until invoke has set an account.
     */
    @DatabaseField(columnName = "id_account_info", canBeNull = false, foreign = true)
    private var accountInfo: AccountInfoEntity? = null
    
    override fun invoke(accountInfo: AccountInfoEntity): AccessTokenEntity {
        this.accountInfo = accountInfo
        return this
    }
    
    /**
     * A new, unloaded row reports an expiry at epoch zero.
     */
    override fun getExpireTime(): WeplanDate = WeplanDate(expireTimeInMillis)
}
