/*
 * Converts a UserRagnarokV3 to and from a JSON object with a nested token, an optional
 * loginUserName and a required userId. The token is handled by a RagnarokTokenV3 adapter taken
 * from the same Moshi instance. fromJson tracks in an int bitmask whether loginUserName appeared.
 * If it did, fromJson calls the primary constructor; if not, it reflectively calls the synthetic
 * defaults constructor, so the class's own default for loginUserName applies. That reflected
 * constructor is cached in a volatile field and reused across calls.
 */
package com.miletec.apps.domain.userpreferences.migrations

import com.miletec.apps.domain.userpreferences.migrations.V3Migration.RagnarokTokenV3
import com.miletec.apps.domain.userpreferences.migrations.V3Migration.UserRagnarokV3
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

public class V3Migration_UserRagnarokV3JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserRagnarokV3>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "loginUserName", "userId")

  private val ragnarokTokenV3Adapter: JsonAdapter<RagnarokTokenV3> =
      moshi.adapter(RagnarokTokenV3::class.java, emptySet(), "token")

  /**
   * This adapter is nullable, so loginUserName accepts an explicit JSON null, unlike token and
   * userId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "loginUserName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  @Volatile
  private var constructorRef: Constructor<UserRagnarokV3>? = null

  override fun fromJson(reader: JsonReader): UserRagnarokV3 {
    var token: RagnarokTokenV3? = null
    var loginUserName: String? = null
    var userId: String? = null
    reader.beginObject()
    // Bit 1 stands for loginUserName, the parameter at index 1; all bits start set, which means
    // "use the default".
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> token =
            this.ragnarokTokenV3Adapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        1 -> { 
          loginUserName = this.nullableStringAdapter.fromJson(reader)
          // Clearing bit 1 records that loginUserName was present, even when its value is null, so
          // its default is not applied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> userId =
            this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit 1 cleared, so this matches exactly when loginUserName was
    // read; {"token":{...},"userId":"u1"} leaves mask0 at -1 and takes the reflective path.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are present, call the primary constructor.
      return UserRagnarokV3(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          loginUserName = loginUserName,
          userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
      )
    } else {
      // Reflectively invoke the synthetic constructor that takes a DefaultConstructorMarker.
      @Suppress("UNCHECKED_CAST", "RemoveToStringInStringTemplate", "USELESS_CAST")
      val localConstructor: Constructor<UserRagnarokV3> = this.constructorRef ?:
          UserRagnarokV3::class.java.getDeclaredConstructor(RagnarokTokenV3::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The last two arguments are the mask and a null marker, and the constructor uses defaults
      // for parameters whose bits are set; an absent token or userId still throws missingProperty
      // before the call.
      return localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          loginUserName,
          userId ?: throw Util.missingProperty("userId", "userId", reader),
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: UserRagnarokV3?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    this.ragnarokTokenV3Adapter.toJson(writer, value.token)
    writer.name("loginUserName")
    // loginUserName goes through the nullable adapter, so a null value does not throw here.
    this.nullableStringAdapter.toJson(writer, value.loginUserName)
    writer.name("userId")
    this.stringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("V3Migration.UserRagnarokV3").append(')') }
}
