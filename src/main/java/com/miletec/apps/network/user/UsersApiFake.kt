/*
 * Implements UsersApi from fixed in-memory values, so every call returns a successful result
 * without reading its arguments. getAccounts builds a UserAccounts from the public userDetails and
 * from getFakeAccounts, which picks among three prebuilt accounts by the user type read from
 * AppAnalytics.brandValues. The same lookup also fills the userType field. The consents call
 * returns a fixed list plus one response header, the write-style calls return empty successful
 * responses, and each result is returned from inside AppCoroutines.call. userDetails and the
 * accounts are built once per instance, at construction, and shared by all later calls.
 */
package com.miletec.apps.network.user

import app.core.AppAnalytics
import core.AppCoroutines
import okhttp3.Headers.Companion.headersOf
import retrofit2.Response
import retrofit2.http.Body

/**
 * Takes no constructor arguments; userDetails and the three accounts are vals, so they are never
 * reassigned after construction.
 */
class UsersApiFake() : UsersApi {

  /**
   * The user type is read twice, once here for userType and again inside getFakeAccounts. For
   * POSTPAID, POSTPAID_PREPAID or PREPAID the result carries three accounts, and for FULL_PREPAID
   * it carries one. The segment is RESIDENTIAL with three commercial profiles.
   */
  override suspend fun getAccounts(): UserAccounts = AppCoroutines.call {
    UserAccounts(
      userId = "MyUserId",
      userInfoId = "MyUserInfoId",
      userType = AppAnalytics.brandValues.userType(),
      userDetails = userDetails,
      segment = UserAccounts.Segment(
        id = UserAccounts.Segment.SegmentId.RESIDENTIAL,
        commercialProfiles = listOf(
          UserAccounts.Segment.SegmentCommercialProfile.MOBILE,
          UserAccounts.Segment.SegmentCommercialProfile.MOBILE_AND_LANDLINE,
          UserAccounts.Segment.SegmentCommercialProfile.CONVERGENT
        )
      ),
      accounts = getFakeAccounts(),
    )
  }

  /**
   * Discards the token, consents and headers and answers with an empty successful body, so later
   * getUserConsents calls still return the same fixed list.
   */
  override suspend fun updateUserConsents(
    token: String,
    userConsents: UserConsents,
    headers: Map<String, String>,
  ): Response<Unit> = AppCoroutines.call { Response.success(Unit) }

  /**
   * Returns six top-level consents with ids c01 to c05 and c09, in that order. c02 is REJECTED and
   * c09 has choice type OPPOSITION rather than CONSENT. c02 and c09 have empty descriptions.
   */
  override suspend fun getUserConsents(token: String): Response<UserConsents> = AppCoroutines.call {
    // c03 is the only consent with sub-consents, and all three are PENDING. Of them, only c011 has
    // needsConfirmation true, and it also has an empty description.
    val consents = UserConsents(
      listOf(
        UserConsent(
          id = "c01",
          title = "Información comercial de productos y servicios de nuestro Grupo de empresas",
          description = "Pertenecemos a un Grupo de empresas que prestan productos y servicios de diversa naturaleza, tales como energía o servicios de valor añadido relacionados, por ejemplo, con la salud o seguros, de los que nos gustaría poder informarte. ",
          choice = ConsentChoice.ACCEPTED,
          choiceType = ChoiceType.CONSENT,
          needsConfirmation = false,
          subConsents = listOf()
        ),
        UserConsent(
          id = "c02",
          title = "Información comercial de productos y servicios de terceros",
          description = "",
          choice = ConsentChoice.REJECTED,
          choiceType = ChoiceType.CONSENT,
          needsConfirmation = false,
          subConsents = listOf()
        ),
        UserConsent(
          id = "c03",
          title = "Información comercial, en base a mi perfil, adaptada a mis intereses y preferencias",
          description = "Tenemos el máximo interés en enviarte solo información que se adapte a tus necesidades y preferencias, para ello, si marcas esta casilla, te podremos enviar información de nuestros productos o servicios, de nuestro grupo o de terceros en base a un perfil que elaboraríamos en base a información propia y de terceros. Puedes modular este consentimiento en tu área de cliente.",
          choice = ConsentChoice.ACCEPTED,
          choiceType = ChoiceType.CONSENT,
          needsConfirmation = false,
          subConsents = listOf(
            UserConsentDetail(
              id = "c011",
              title = "Datos sociodemográficos y registros públicos",
              description = "",
              choice = ConsentChoice.PENDING,
              choiceType = ChoiceType.CONSENT,
              needsConfirmation = true
            ),
            UserConsentDetail(
              id = "c021",
              title = "Datos de uso de dispositivos y otros servicios contratados",
              description = "Datos de uso que podemos recabar a través de nuestros servicios de valor añadido, como televisión, o del uso que hagas de ciertos dispositivos o tecnología, como Smart Wifi.",
              choice = ConsentChoice.PENDING,
              choiceType = ChoiceType.CONSENT,
              needsConfirmation = false
            ),
            UserConsentDetail(
              id = "c031",
              title = "Interacción con web, app y redes sociales",
              description = "Datos de interacción con otros productos y servicios digitales como son nuestra APP, Cookies y Pixeles de nuestra página web, actuaciones que realices en nuestros perfiles de redes sociales.",
              choice = ConsentChoice.PENDING,
              choiceType = ChoiceType.CONSENT,
              needsConfirmation = false
            )
          )
        ),
        UserConsent(
          id = "c04",
          title = "Información comercial en base a mi tráfico y navegación",
          description = "Mediante este consentimiento aceptas que te enviemos información comercial que pueda ser interesante para ti en base a tu tráfico y navegación, por ejemplo, si tienes mucho tráfico desde el extranjero te podremos enviar información sobre tarifas con roaming o si te encanta ver series en streaming y tu tarifa no te ofrece la velocidad o capacidad más adecuada, te podremos informar de tarifas que puedan ser más adecuadas a tu uso. ",
          choice = ConsentChoice.ACCEPTED,
          choiceType = ChoiceType.CONSENT,
          needsConfirmation = false,
          subConsents = listOf()
        ),
        UserConsent(
          id = "c05",
          title = "Información comercial en base a mi localización",
          description = "Mediante este consentimiento aceptas que te enviemos información comercial en base a tu localización a nivel, como máximo, de código postal. En ningún caso vamos a tratar con esta finalidad tu posicionamiento ni ubicación exacta ni aproximada. ",
          choice = ConsentChoice.ACCEPTED,
          choiceType = ChoiceType.CONSENT,
          needsConfirmation = false,
          subConsents = listOf()
        ),
        UserConsent(
          id = "c09",
          title = "No tengo interés en recibir información y promociones relacionados con el servicio contratado.",
          description = "",
          choice = ConsentChoice.ACCEPTED,
          choiceType = ChoiceType.OPPOSITION,
          needsConfirmation = false,
          subConsents = listOf()
        )
      )
    )
    // Response.success with a Headers argument attaches those headers to the response. headersOf
    // takes alternating name and value arguments, so this builds a single x-key header.
    Response.success(
      consents,
      headersOf("x-key", "patata"),
    )
  }

  /**
   * Ignores the payment details, so userDetails.bankAccounts is unchanged and a later getAccounts
   * still lists the same two bank accounts.
   */
  override suspend fun changeBankAccount(
    token: String,
    @Body paymentInfo: PaymentInfo,
  ): Response<Unit> = AppCoroutines.call { Response.success(Unit) }

  /**
   * Succeeds for any token and otpPairId.
   */
  override suspend fun getOtp(token: String, otpPairId: String): Response<Unit> =
    AppCoroutines.call { Response.success(Unit) }

  /**
   * Reports no debt: isDebtor is false and the amount is BigDecimal.ZERO.
   */
  override suspend fun getDebt(token: String): Debt = AppCoroutines.call { Debt(isDebtor = false, amount = java.math.BigDecimal.ZERO) }

  /**
   * Returns an empty successful response for any token.
   */
  override suspend fun resetCredentials(token: String): Response<Unit> =
    AppCoroutines.call { Response.success(Unit) }

  /**
   * Both password calls accept any credentials object and never return an error response.
   */
  override suspend fun changePasswordWithToken(tokenCredentials: TokenCredentials): Response<Unit> =
    AppCoroutines.call { Response.success(Unit) }

  override suspend fun changePassword(credentials: Credentials): Response<Unit> =
    AppCoroutines.call { Response.success(Unit) }

  /**
   * The Username is built before entering AppCoroutines.call and only returned inside it. The
   * token is unused, so every token yields Fram.
   */
  override suspend fun getUsernameWithToken(token: String): Username {
    val username = Username("Fram")
    return AppCoroutines.call { username }
  }

  /**
   * The when is an expression with no else branch, so a new UserType value stops this from
   * compiling until it gets a branch here. For example, PREPAID yields account1, account2 and
   * account3, in that order.
   */
  private fun getFakeAccounts(): List<UserAccounts.Account> = when (AppAnalytics.brandValues.userType()) {
    UserAccounts.UserType.POSTPAID,
    UserAccounts.UserType.POSTPAID_PREPAID,
    UserAccounts.UserType.PREPAID -> {
      listOf(account1, account2, account3)
    }
    // copy keeps account3's id, name, rating and subscriptions and replaces only crm, so this
    // single entry differs from the shared account3 in that one field.
    UserAccounts.UserType.FULL_PREPAID -> {
      // Only one account
      listOf(account3.copy(crm = Crm.QVANTEL_PREPAID))
    }
  }

  /**
   * Public, unlike the accounts. Its bank account ids MyAccountId1 and MyAccountId2 match the ids
   * of account1 and account2. account3 has no matching bank account entry.
   */
  val userDetails = UserDetails(
    firstName = "firstName",
    middleName = "middleName",
    lastName = "lastName",
    address = UserDetails.Address(
      street = "Calle Falsa 123",
      city = "Madrid",
      state = "Madrid",
      country = "Spain",
      postalCode = "28000",
    ),
    identityDocument = UserDetails.IdentityDocument(
      value = "00000X",
      type = UserDetails.IdentityDocument.Type.NIE,
    ),
    contactDetails = UserDetails.ContactDetails(
      phone = "666112233",
      email = "mail@provider.example",
    ),
    bankAccounts = listOf(
      UserDetails.BankAccount(
        accountId = "MyAccountId1",
        number = "ES** **** **** **** 1234",
      ),
      UserDetails.BankAccount(
        accountId = "MyAccountId2",
        number = "ES** **** **** **** 2345",
      ),
    ),
  )

  /**
   * Has one ACTIVE subscription in every list, including a postpaid MAIN mobile. Its internet,
   * landline, tv and netflix entries share productId 911111111.
   */
  private val account1 = UserAccounts.Account(
    accountId = "MyAccountId1",
    accountName = "MyAccountName1",
    crm = Crm.MASSTACK,
    hasMoreSubscriptions = false,
    hasEnoughRating = true,
    subscriptions = UserAccounts.Account.Subscriptions(
      internet = listOf(
        UserAccounts.Account.Subscriptions.Internet(
          internetType = UserAccounts.Account.Subscriptions.Internet.Type.FIBER,
          productId = "911111111",
          status = UserAccounts.Account.Subscriptions.Status.ACTIVE,
          subscriptionId = "MyFiberSubscriptionId1",
        ),
      ),
      mobile = listOf(
        UserAccounts.Account.Subscriptions.Mobile(
          prepaid = false,
          productId = "611111111",
          status = UserAccounts.Account.Subscriptions.Status.ACTIVE,
          subscriptionId = "MyMobileSubscriptionId1",
          mobileType = UserAccounts.Account.Subscriptions.NetworkMobileType.MAIN,
        ),
      ),
      landLine = listOf(
        UserAccounts.Account.Subscriptions.LandLine(
          productId = "911111111",
          status = UserAccounts.Account.Subscriptions.Status.ACTIVE,
          subscriptionId = "MyLandlineSubscriptionId1",
        ),
      ),
      tv = listOf(
        UserAccounts.Account.Subscriptions.Tv(
          subscriptionId = "MyTvSubscription1",
          productId = "911111111",
          status = UserAccounts.Account.Subscriptions.Status.ACTIVE,
        ),
      ),
      netflix = listOf(
        UserAccounts.Account.Subscriptions.Netflix(
          subscriptionId = "MyNetflixSubscription1",
          productId = "911111111",
          status = UserAccounts.Account.Subscriptions.Status.ACTIVE,
        ),
      ),
    ),
  )

  /**
   * Holds two postpaid ACTIVE mobiles, one MAIN and one MOBILE, plus one landline, with the
   * internet, tv and netflix lists empty.
   */
  private val account2 = UserAccounts.Account(
    accountId = "MyAccountId2",
    accountName = "MyAccountName2",
    crm = Crm.MASSTACK,
    hasMoreSubscriptions = false,
    hasEnoughRating = true,
    subscriptions = UserAccounts.Account.Subscriptions(
      internet = listOf(),
      mobile = listOf(
        UserAccounts.Account.Subscriptions.Mobile(
          prepaid = false,
          productId = "622222222",
          status = UserAccounts.Account.Subscriptions.Status.ACTIVE,
          subscriptionId = "MyMobileSubscriptionId2",
          mobileType = UserAccounts.Account.Subscriptions.NetworkMobileType.MAIN,
        ),
        UserAccounts.Account.Subscriptions.Mobile(
          prepaid = false,
          productId = "622222223",
          status = UserAccounts.Account.Subscriptions.Status.ACTIVE,
          subscriptionId = "MyMobileSubscriptionId4",
          mobileType = UserAccounts.Account.Subscriptions.NetworkMobileType.MOBILE,
        ),
      ),
      landLine = listOf(
        UserAccounts.Account.Subscriptions.LandLine(
          productId = "912222222",
          status = UserAccounts.Account.Subscriptions.Status.ACTIVE,
          subscriptionId = "MyLandlineSubscriptionId2",
        ),
      ),
      tv = listOf(),
      netflix = listOf(),
    ),
  )

  /**
   * The only account with hasEnoughRating false and the only one with a prepaid mobile, a single
   * MOBILE line. Every other subscription list is empty.
   */
  private val account3 = UserAccounts.Account(
    accountId = "MyAccountId3",
    accountName = "MyAccountName3",
    crm = Crm.MASSTACK,
    hasMoreSubscriptions = false,
    hasEnoughRating = false,
    subscriptions = UserAccounts.Account.Subscriptions(
      internet = listOf(),
      mobile = listOf(
        UserAccounts.Account.Subscriptions.Mobile(
          prepaid = true,
          productId = "633333333",
          status = UserAccounts.Account.Subscriptions.Status.ACTIVE,
          subscriptionId = "MyMobileSubscriptionId3",
          mobileType = UserAccounts.Account.Subscriptions.NetworkMobileType.MOBILE,
        ),
      ),
      landLine = listOf(),
      tv = listOf(),
      netflix = listOf(),
    ),
  )
}
