/*
 * Converts a MobilityIntervalConfig to and from a flat Gson JsonObject with nine properties.
 * serialize copies each getter into a named property. deserialize wraps the object in a private
 * implementation that reads every property once, when it is built. Any key that is missing falls
 * back to the matching value on MobilityIntervalConfig.Default. The property names written here
 * must match the ones read in the private class, or values are lost on a round trip.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.MobilityIntervalConfig
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

internal class MobilityIntervalSettingsSerializer: ItemSerializer<MobilityIntervalConfig> {

    override fun serialize(src: MobilityIntervalConfig?, type: Type?, context: JsonSerializationContext?): JsonElement? {
        // A null source gives a null element, not an empty object.
        val item = src ?: return null
        return JsonObject().apply {
            addProperty("isEnabled", item.isEnabled())
            // Several JSON keys differ from their getter names (for example
            // "minWindowsMobilityChange" for getMinWindowsForMobilityChange). The private class
            // reads these exact keys, so a rename has to be made on both sides.
            addProperty("minWindowsMobilityChange", item.getMinWindowsForMobilityChange())
            addProperty("hintMaxTimeCellMinutes", item.getHintMaxTimeCellMinutes())
            addProperty("hintNeighboringCellsMin", item.getHintNeighboringCellsMin())
            addProperty("hintCellsMinInVehicle", item.getHintCellsMinForInVehicle())
            addProperty("hintCellsMaxStill", item.getHintCellsMaxForStill())
            addProperty("hintConcentratedCellsMinInVehicle", item.getHintConcentratedCellsMinForInVehicle())
            addProperty("triggerLockGpsSpeed", item.getTriggerLockGpsSpeed())
            addProperty("unlockStillLocationDistance", item.getUnlockStillLocationDistance())
        }
    }

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): MobilityIntervalConfig? {
        // A null element returns null. Any other non-object element, such as an array or a
        // primitive, fails the cast with a ClassCastException.
        return MobilityIntervalSettings((json ?: return null) as JsonObject)
    }

    /**
     * Every field is set in the constructor, so a value that cannot be converted fails during
     * deserialize and not on a later getter call.
     */
    private class MobilityIntervalSettings(json: JsonObject): MobilityIntervalConfig {

        /**
         * The default is used only when json.get finds no such key. A key that is present is
         * converted with Gson's as* accessors.
         */
        private val enabled: Boolean = json.get("isEnabled")?.asBoolean ?: MobilityIntervalConfig.Default.isEnabled()
        private val minWindowsForMobilityChange: Int = json.get("minWindowsMobilityChange")?.asInt ?: MobilityIntervalConfig.Default.getMinWindowsForMobilityChange()
        private val hintMaxTimeCellMinutes: Int = json.get("hintMaxTimeCellMinutes")?.asInt ?: MobilityIntervalConfig.Default.getHintMaxTimeCellMinutes()
        private val hintNeighboringCellsMin: Int = json.get("hintNeighboringCellsMin")?.asInt ?: MobilityIntervalConfig.Default.getHintNeighboringCellsMin()
        private val hintCellsMinForInVehicle: Int = json.get("hintCellsMinInVehicle")?.asInt ?: MobilityIntervalConfig.Default.getHintCellsMinForInVehicle()
        private val hintCellsMaxForStill: Int = json.get("hintCellsMaxStill")?.asInt ?: MobilityIntervalConfig.Default.getHintCellsMaxForStill()
        private val hintConcentratedCellsMinForInVehicle: Int = json.get("hintConcentratedCellsMinInVehicle")?.asInt ?: MobilityIntervalConfig.Default.getHintConcentratedCellsMinForInVehicle()
        /**
         * This is the only Double property. An integer JSON value such as 5 is read back as 5.0.
         */
        private val triggerLockGpsSpeed: Double = json.get("triggerLockGpsSpeed")?.asDouble ?: MobilityIntervalConfig.Default.getTriggerLockGpsSpeed()
        private val unlockStillLocationDistance: Int = json.get("unlockStillLocationDistance")?.asInt ?: MobilityIntervalConfig.Default.getUnlockStillLocationDistance()


        override fun getTriggerLockGpsSpeed(): Double = triggerLockGpsSpeed

        override fun getUnlockStillLocationDistance(): Int = unlockStillLocationDistance

        override fun getHintCellsMaxForStill(): Int = hintCellsMaxForStill

        override fun getHintCellsMinForInVehicle(): Int = hintCellsMinForInVehicle
        override fun getHintConcentratedCellsMinForInVehicle(): Int {
            return hintConcentratedCellsMinForInVehicle
        }

        override fun getHintMaxTimeCellMinutes(): Int = hintMaxTimeCellMinutes

        override fun getHintNeighboringCellsMin(): Int = hintNeighboringCellsMin

        override fun getMinWindowsForMobilityChange(): Int = minWindowsForMobilityChange

        override fun isEnabled(): Boolean = enabled

        /**
         * Passes straight through to the interface's own toJsonString.
         */
        override fun toJsonString(): String = super.toJsonString()

    }
}
