/*
 * Builds the reply that BtResponseCmdClient reads. fastjson serializes it through the getters
 * getC, getM and getD, giving the keys c, m and d. The code stays 0 unless it is set directly or
 * taken from an exception.
 */
package me.jzn.android.bluetooth.http.response.rest;

import androidx.annotation.Keep;
import androidx.lifecycle.CommonHelpers;

import me.jzn.core.exceptions.CodeException;

import com.alibaba.fastjson2.JSONObject;

import app.exception.AppException;

/**
 * 这就是服务器端响应时返回的格式，这里的错误码取之于异常类，msg也取之于异常类
 * 如果成功的话，则code=0
 */

@Keep
public class BtResponseCmdServer {
    private int code=0;
    private String msg;
    private Object data;

    public BtResponseCmdServer() {
    }

    public BtResponseCmdServer(Object data) {
        this.data = data;
    }

    /**
     * Takes the code from AppException or CodeException and falls back to -1 for any other
     * throwable; the message always comes from getMessage.
     */
    public BtResponseCmdServer(Throwable throwable) {
        if(throwable instanceof AppException) {
            this.code = ((AppException)throwable).code;
        }else if(throwable instanceof CodeException) {
            this.code = ((CodeException)throwable).getCode();
        }else{
            this.code = -1;
        }
        this.msg = throwable.getMessage();
    }

    public BtResponseCmdServer(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getC() {
        return code;
    }

    public Object getD() {
        return data;
    }

    public String getM() {
        return msg;
    }

    /**
     * Creates a JSONObject on first use; if data already holds another type, the cast fails.
     */
    public void put(String name, Object value){
        if(data == null) {
            data = new JSONObject();
        }
        ((JSONObject)data).put(name,value);
    }

    public void setC(int code) {
        this.code = code;
    }

    public void setD(Object data) {
        this.data = data;
    }

    public void setM(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return com.alibaba.fastjson2.JSON.toJSONString(this);
    }
}
