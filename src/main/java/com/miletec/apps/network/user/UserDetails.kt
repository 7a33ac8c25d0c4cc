/*
 * Holds a user's personal details as nested data classes: name parts, a postal address, an
 * identity document with its kind, contact details and a list of bank accounts. Each class
 * overrides toString to return a fixed masked text instead of its fields, while the generated
 * equals, hashCode and copy still use every field.
 */
package com.miletec.apps.network.user

data class UserDetails(
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val address: Address,
    val identityDocument: IdentityDocument,
    val contactDetails: ContactDetails,
    val bankAccounts: List<BankAccount>
) {
    /**
     * Replaces the generated toString, which would list every field, nested objects included.
     */
    override fun toString(): String {
        return "UserDetails(██)"
    }

    data class Address(
        val street: String,
        val city: String,
        val state: String,
        val country: String,
        val postalCode: String
    ) {
        override fun toString(): String {
            return "Address(██)"
        }
    }

    data class IdentityDocument(
        val value: String,
        val type: Type
    ) {
        override fun toString(): String {
            return "IdentityDocument(██)"
        }

        /**
         * Kinds of identity document that can accompany the document value.
         */
        enum class Type {
            NIF, DNI, NIE, PASSPORT, CIF, DOCUMENT
        }
    }

    data class ContactDetails(
        val phone: String,
        val email: String
    ) {
        override fun toString(): String {
            return "ContactDetails(██)"
        }
    }

    data class BankAccount(
        val accountId: String,
        val number: String
    ) {
        override fun toString(): String {
            return "BankAccount(██)"
        }
    }
}
