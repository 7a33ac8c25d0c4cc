/*
 * Converts AccessToken to and from JSON with Moshi. It does not use reflection on fields: it reads
 * each known key into a local variable, checks that required values are present and not null, and
 * then builds the object. When one or both optional keys are missing, it builds the object through
 * the Kotlin defaults constructor so those parameters get their declared defaults. Writing emits
 * all five keys in a fixed order. The defaults constructor is looked up once and then kept in a
 * field that every later call reuses.
 */
package com.miletec.apps.domain.authn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccessTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccessToken>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the 0 to 4
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "access_token", "expires_in", "refresh_token", "require_password_change", "token_type")

  /**
   * This one non-null String adapter serves both token and tokenType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "expiresInSeconds")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "refreshToken")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "requirePasswordChange")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only means two
   * threads look up the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AccessToken>? = null

  override fun fromJson(reader: JsonReader): AccessToken {
    var token: String? = null
    var expiresInSeconds: Long? = null
    var refreshToken: String? = null
    var requirePasswordChange: Boolean? = null
    var tokenType: String? = null
    // Starts with all bits set, and each set bit asks the defaults constructor to use a default;
    // bit 2 (0x4) belongs to refreshToken and bit 3 (0x8) to requirePasswordChange, matching their
    // parameter positions.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options return -1 and are skipped along with their values.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          token = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required key fails here, while a key that is absent fails
          // later with missingProperty.
          if (token == null) {
            throw Util.unexpectedNull("token",
                "access_token", reader)
          }
        }
        1 -> {
          expiresInSeconds = longAdapter.fromJson(reader)
          if (expiresInSeconds == null) {
            throw Util.unexpectedNull("expiresInSeconds",
                "expires_in", reader)
          }
        }
        2 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          // Clears bit 2 even when the value is JSON null, so an explicit null is passed as-is
          // rather than replaced by the default.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          requirePasswordChange = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          tokenType = stringAdapter.fromJson(reader)
          if (tokenType == null) {
            throw Util.unexpectedNull("tokenType",
                "token_type", reader)
          }
        }
      }
    }
    reader.endObject()
    // Both optional keys seen: -1 with bits 2 and 3 cleared gives 0xfffffff3. If only
    // refresh_token was present, mask is 0xfffffffb, so the reflective path runs and bit 3 makes
    // requirePasswordChange take its default.
    if (mask == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AccessToken(
          token = token ?: throw Util.missingProperty("token", "access_token", reader),
          expiresInSeconds = expiresInSeconds ?: throw Util.missingProperty("expiresInSeconds",
              "expires_in", reader),
          refreshToken = refreshToken,
          requirePasswordChange = requirePasswordChange,
          tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type",
              reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = this.constructorRef ?:
        AccessToken::class.java.getDeclaredConstructor(
            String::class.java,
            Long::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The mask marks which parameters use defaults, and the trailing null fills the marker
    // parameter of the synthetic constructor.
    return localConstructor.newInstance(
        token ?: throw Util.missingProperty("token", "access_token", reader),
        expiresInSeconds ?: throw Util.missingProperty("expiresInSeconds",
            "expires_in", reader),
        refreshToken,
        requirePasswordChange,
        tokenType ?: throw Util.missingProperty("tokenType", "token_type",
            reader),
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccessToken?) {
    // A null value is rejected, and callers must wrap the adapter with nullSafe to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("expires_in")
    longAdapter.toJson(writer, value_.expiresInSeconds)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("require_password_change")
    nullableBooleanAdapter.toJson(writer, value_.requirePasswordChange)
    writer.name("token_type")
    stringAdapter.toJson(writer, value_.tokenType)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length of "GeneratedJsonAdapter(AccessToken)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AccessToken").append(')') }
}
