/*
 * Lenient JSON helpers built on org.json. The getters catch lookup and parse exceptions and return
 * a default, and the numeric getters read the value as a string and then parse it. The three
 * JsonToHashMap overloads call each other recursively: objects become HashMaps, arrays become
 * lists of maps, and leaf values are stored after StringUtil.replaceBlank runs on the key and on
 * string values. mapToJsonStr goes the other way, writing a flat String map as JSON-like text.
 */
package com.fennonex.ewan.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{

    public static int getInt(JSONObject json, String name)
    {
        try
        {
            // Reading through getString means both 12 and "12" yield 12. A decimal such as 12.5, a
            // missing key, a null json or any non-integer text yields 0.
            return Integer.parseInt(json.getString(name));
        }
        catch (Exception e)
        {
        }
        return 0;
    }

    public static int getInt(JSONObject json, String name, int defValue)
    {
        try
        {
            // Same parsing as the overload above, but failures return defValue.
            return Integer.parseInt(json.getString(name));
        }
        catch (Exception e)
        {
        }
        return defValue;
    }

    public static long getLong(JSONObject json, String name)
    {
        try
        {
            // Missing, decimal or non-integer values give 0.
            return Long.parseLong(json.getString(name));
        }
        catch (Exception e)
        {
        }
        return 0;
    }

    public static String getString(JSONObject json, String name)
    {
        return getString(json, name, null);
    }

    public static String getString(JSONObject json, String name, String defValue)
    {
        try
        {
            // org.json's getString turns numbers and booleans into text, so {"n":5} yields "5". A
            // missing key, or a null json whose NullPointerException is caught, falls back to
            // defValue.
            return json.getString(name);
        }
        catch (Exception e)
        {
        }
        return defValue;
    }

    public static String getString(String json, String name)
    {
        return getString(json, name, null);
    }

    public static String getString(String json, String name, String defValue)
    {
        try
        {
            // Malformed JSON text gives defValue. The parsed object is discarded after one lookup,
            // so each call parses the string again.
            JSONObject obj = new JSONObject(json);
            return getString(obj, name, defValue);
        }
        catch (JSONException e)
        {
        }
        return defValue;
    }

    public static float getFloat(JSONObject json, String name)
    {
        try
        {
            // Text such as "1.5" parses. Any failure returns 0.
            return Float.parseFloat(json.getString(name));
        }
        catch (Exception e)
        {
        }
        return 0;
    }

    public static boolean getBoolean(JSONObject json, String name)
    {
        return getBoolean(json, name, false);
    }

    public static boolean getBoolean(JSONObject json, String name, boolean defValue)
    {
        try
        {
            // A missing key or a non-boolean value gives defValue.
            return json.getBoolean(name);
        }
        catch (Exception e)
        {
        }
        return defValue;
    }

    public static JSONArray getJsonArray(JSONObject json, String name)
    {
        try
        {
            // Returns null when the key is missing or the value is not an array.
            return json.getJSONArray(name);
        }
        catch (Exception e)
        {

        }
        return null;
    }

    public static String mapToJsonStr(Map<String, String> map)
    {
        // A null map gives an empty string, while an empty map gives {}.
        if (map == null)
        {
            return "";
        }
        Set<String> keySet = map.keySet();
        StringBuilder sb = new StringBuilder();
        sb.append("{");

        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext())
        {
            String key = iterator.next();
            // Every value is written as quoted text, verbatim and unescaped, in the map's
            // iteration order. For example, {a=1, b=x} becomes {"a":"1","b":"x"}, and a null value
            // appears as "null" in quotes.
            String value = map.get(key);
            sb.append("\"");
            sb.append(key);
            sb.append("\"");

            sb.append(":");

            sb.append("\"");
            sb.append(value);
            sb.append("\"");
            // A comma is written only between entries, so the last entry has none.
            if (iterator.hasNext())
            {
                sb.append(",");
            }

        }

        sb.append("}");

        return sb.toString();

    }

    public static HashMap<String, String> toHashMap(String object)
    {
        // Invalid JSON returns this empty map rather than null. Every value is stored in its
        // string form, so a nested object is kept as its JSON text.
        HashMap<String, String> data = new HashMap<String, String>();
        try
        {
            JSONObject jsonObject = new JSONObject(object);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext())
            {
                String key = String.valueOf(it.next());
                String value = jsonObject.getString(key);
                data.put(key, value);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * convert a JSONObject into a HashMap and put it into the map
     */
    public static void JsonToHashMap(JSONObject object, Map<String, Object> map)
    {
        try
        {
            // Fills the caller's map in place. Nested objects recurse into new HashMaps and arrays
            // into lists, so the result mirrors the JSON tree. Keys of nested objects and arrays
            // are only trimmed, while leaf keys also go through replaceBlank in the three-argument
            // overload.
            Iterator<String> it = object.keys();
            while (it.hasNext())
            {
                String key = it.next().trim();

                if (object.get(key) instanceof JSONObject)
                {
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    JsonToHashMap((JSONObject) object.get(key), item);
                    map.put(key, item);
                }
                else if (object.get(key) instanceof JSONArray)
                {
                    ArrayList<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
                    JsonToHashMap((JSONArray) object.get(key), array);
                    map.put(key, array);
                }
                else
                {
                    JsonToHashMap(key, object.get(key), map);
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * convert a JSONArray into a HashMap and put it into the array of list
     */
    public static void JsonToHashMap(JSONArray object, List<Map<String, Object>> list, String... keys)
    {
        try
        {
            for (int i = 0; i < object.length(); i++)
            {
                // Only JSONObject elements are kept. Strings, numbers and nested arrays inside the
                // array are dropped, so ["a",{"k":1}] yields a one-element list.
                if (object.get(i) instanceof JSONObject)
                {
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    JsonToHashMap((JSONObject) object.get(i), item);
                    list.add(item);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * convert a Json key-value into a HashMap and put it into the map
     */
    public static void JsonToHashMap(String key, Object value, Map<String, Object> map)
    {
        // Keys always pass through replaceBlank, but only String values do. Numbers, booleans and
        // other values are stored as they are.
        key = StringUtil.replaceBlank(key);
        if (value instanceof String)
        {
            value = StringUtil.replaceBlank(((String) value));
            map.put(key, value);
        }
        else
        {
            map.put(key, value);
        }
    }


}
