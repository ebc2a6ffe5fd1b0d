/*
 * Carries the generic type so fastjson parses headers into a LinkedHashMap<String,String>.
 */
package me.jzn.android.bluetooth.http.response;

import com.alibaba.fastjson2.TypeReference;

import java.util.LinkedHashMap;

class JsonStringMapType extends TypeReference<LinkedHashMap<String,String>>{
    public JsonStringMapType() {}
}
