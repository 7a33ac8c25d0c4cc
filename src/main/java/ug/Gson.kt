package ug

// Gson's classes under their minified names.

typealias e_2 = com.google.gson.Gson
typealias i_2 = com.google.gson.JsonDeserializationContext
typealias k_2 = com.google.gson.JsonElement
typealias m_2 = com.google.gson.JsonObject
typealias o_2 = com.google.gson.JsonSerializationContext
