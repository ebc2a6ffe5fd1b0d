/*
 * Wraps a server reply parsed as JSON, taking the code from key c and the message from key m, and
 * reading the payload from key d on each obtain call. The payload accessors convert d with
 * fastjson into arrays, lists, strings or typed objects. The ByKey variants walk a dot-separated
 * path through nested objects inside d. A missing d yields null rather than an error.
 */
package me.jzn.android.bluetooth.http.response.rest;

import androidx.annotation.Keep;

import me.jzn.core.exceptions.UnableToRunHereException;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.lang.reflect.Array;
import java.util.List;

import lombok.Lombok;

/**
 * 这个类只是充当rawJson的包装器，没有其他多余的东西
 * 还有这2个app端的属性 code，msg
 */
@Keep
public class BtResponseCmdClient {
    private JSONObject rawJson;
    private int code;
    private String msg;

    public BtResponseCmdClient(JSONObject jsonObject) {
        rawJson = jsonObject;
        // getIntValue is used, so a missing c reads as 0.
        code = rawJson.getIntValue("c");
        msg = rawJson.getString("m");
    }

    public int getC() {
        return code;
    }

    public String getM() {
        return msg;
    }

    /**
     * Reuses out only when it is large enough. With 3 elements in d and out of length 5, slots 0
     * to 2 are filled and slots 3 and 4 keep their old values. With out of length 2, a new array
     * of length 3 is returned instead.
     */
    public <T> T[] obtainArray(T[] out) {
        JSONArray array = rawJson.getJSONArray("d");
        if(array == null)return null;
        Class<T> clazz = (Class<T>) out.getClass().getComponentType();
        if(out.length < array.size()) {
            return obtainArray(clazz);
        }
        for(int i=0;i< array.size();++i) {
            out[i] = array.getObject(i, clazz);
        }
        return out;
    }

    public <T> T[] obtainArray(Class<T> clazz) {
        JSONArray array = rawJson.getJSONArray("d");
        if(array == null)return null;
        T[] out = (T[])Array.newInstance(clazz,array.size());
        for(int i=0;i< out.length;++i) {
            out[i] = array.getObject(i, clazz);
        }
        return out;
    }

    public <T> T obtainData(Class<T> clazz) {
        return rawJson.getObject("d", clazz);
    }

    /**
     * For key a.b.c this reads object a from d, then object b from a, and returns field c
     * converted to clazz; any missing object along the way gives null.
     */
    public <T> T obtainDataByKey(String key, Class<T> clazz) {
        JSONObject data = this.rawJson.getJSONObject("d");
        if (data != null) {
            String[] keyArr = key.split("\\.");
            for (int i = 0; i < keyArr.length; ++i) {
                String k = keyArr[i];
                if (i == keyArr.length - 1) {
                    return data.getObject(k, clazz);
                }
                data = data.getJSONObject(k);
                if (data == null) {
                    return null;
                }
            }
        }
        return null;
    }

    public JSONObject obtainJsonData() {
        return rawJson.getJSONObject("d");
    }

    /**
     * Unlike obtainDataByKey, a missing intermediate object throws UnableToRunHereException, while
     * a missing last key or a missing d returns null.
     */
    public JSONObject obtainJsonDataByKey(String key) {
        JSONObject data = rawJson.getJSONObject("d");
        if(data == null)return null;
        JSONObject val=null;
        String[] keyArr = key.split("\\.");
        for (int i = 0; i < keyArr.length; ++i) {
            String k = keyArr[i];
            val = data.getJSONObject(k);
            if (i == keyArr.length - 1) {
                return val;
            }
            if (val == null) {
                break;
            }
            data = val;
        }
        throw new UnableToRunHereException("不存在的key:" + key);
    }

    public <T> List<T> obtainList(Class<T> clazz) {
        JSONArray a = rawJson.getJSONArray("d");
        if(a == null){
            return null;
        }
        return a.toJavaList(clazz);
    }

    @Deprecated
    public JSONObject obtainRaw(){
        return rawJson;
    }

    public String obtainString() {
        return rawJson.getString("d");
    }

    /**
     * Walks the path the same way as obtainDataByKey and returns the last field as a string.
     */
    public String obtainStringByKey(String key) {
        JSONObject data = this.rawJson.getJSONObject("d");
        if (data != null) {
            String[] keyArr = key.split("\\.");
            for (int i = 0; i < keyArr.length; ++i) {
                String k = keyArr[i];
                if (i == keyArr.length - 1) {
                    return data.getString(k);
                }
                data = data.getJSONObject(k);
                if (data == null) {
                    return null;
                }
            }
        }
        return null;
    }

    public List<String> obtainStringList() {
        return obtainList(String.class);
    }

    @Override
    public String toString() {
        return com.alibaba.fastjson2.JSON.toJSONString(rawJson);
    }

    /**
     * Leaves rawJson null, so only getC and getM can be used on such an instance.
     */
    public BtResponseCmdClient(int code,String msg){
        this.code = code;
        this.msg = msg;
    }
}
