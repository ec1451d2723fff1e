/*
 * Shares one Gson instance for turning objects into JSON and JSON back into a bean or a list of
 * beans.
 */
package com.ellelix.zcgame.common.net

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Description: Json 解析工具
 */
object GsonUtils {

    private val gson = Gson()

    fun toJsonString(obj: Any?): String = gson.toJson(obj)

    /**
     * 解析Json数组，空串或无法解析时返回空列表
     */
    fun <T> parserJsonToArrayBeans(json: String?, clazz: Class<T>): List<T> {
        val list = ArrayList<T>()
        if (json.isNullOrEmpty()) return list
        try {
            // Maps each array element separately. If the text is not a JSON array or an element
            // fails, the exception is logged and any elements added before it are kept.
            JsonParser.parseString(json).asJsonArray.forEach { list.add(gson.fromJson(it, clazz)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Not wrapped in try, so parse errors go straight to the caller.
     */
    fun <T> parserJsonToBean(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)
}
