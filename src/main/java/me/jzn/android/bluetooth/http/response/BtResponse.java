/*
 * Sends and receives a response over an object stream by Java externalization. writeExternal
 * writes the URI, then, for the bthttps scheme, body as a Base64 key, then the headers as JSON.
 * After that it writes, by the mime header, either the JSON text or a file value followed by its
 * byte stream, and readExternal reads that sequence back in the same order. For bthttps the reader
 * sets the key on the codec before any of its codec reads.
 */
package me.jzn.android.bluetooth.http.response;

import android.util.Base64;

import androidx.lifecycle.CommonHelpers;

import app.bluetooth.conn.BluetoothObjectInputStream;
import app.bluetooth.conn.FilePart;
import app.bluetooth.conn.ObjectCodec;

import com.alibaba.fastjson2.ThrowHelper;

import app.crypto.key.AesKeySpec;
import app.dispatch.CallbackDispatcher;

import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.Lombok;

import me.jzn.core.enums.FileFmt;

import app.log.ErrorReporter;

public final class BtResponse implements Externalizable{
    public ObjectCodec codec;
    public URI uri;
    public String mime;
    public byte[] body;
    public Map headers;
    public FilePart fileBody;
    public String json;

    /**
     * Works only while mime is unset; a second call is reported and changes nothing. The value is
     * stored in json as text, not in body.
     */
    public final void setBody(Object body){
        if(mime == null) {
            mime = FileFmt.JSON.getMime();
            headers = new HashMap();
            headers.put("mime",mime);
            this.json = body == null?null:com.alibaba.fastjson2.JSON.toJSONString(body);
        }else{
            ErrorReporter.reportValue(mime,"已经设置过返回值了!mime=");
        }
    }

    @Override
    public final void writeExternal(ObjectOutput out) {
        try{
            out.writeUTF(uri.toString());
            if("bthttps".equals(uri.getScheme())){
                out.writeUTF(Base64.encodeToString(body, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                out.flush();
            }
            // With nothing set, the body goes out as the JSON of an empty map.
            if(mime == null) {
                setBody(Collections.EMPTY_MAP);
            }
            codec.writeObject(out,com.alibaba.fastjson2.JSON.toJSONString(headers));
            out.flush();
            // readExternal branches on the same mime test, so this layout must match what it
            // expects.
            if(FileFmt.JSON.getMime().equals(mime)){
                codec.writeObject(out,json);
                out.flush();
            }else {
                codec.writeObject(out, fileBody.value);
                out.flush();
                codec.writeStream(out, fileBody.openStream());
            }
            out.flush();
        }catch (Throwable e){
            throw Lombok.sneakyThrow(e);
        }
    }

    @Override
    public final void readExternal(ObjectInput in) throws IOException {
        ObjectCodec c = this.codec;
        this.uri = URI.create(in.readUTF());
        if("bthttps".equals(uri.getScheme())){
            //bthttps在读取未解密前的key
            this.body = Base64.decode(in.readUTF(), Base64.URL_SAFE| Base64.NO_WRAP);
            // This is set before any codec read below, so the headers and body are read only after
            // the codec holds this key.
            c.key = new AesKeySpec(this.body, AesKeySpec.MODE_CBC);
        }
        String js = codec.readString(in);
        headers = (Map) com.alibaba.fastjson2.JSON.parseObject(js,new JsonStringMapType());
        mime = (String) headers.get("mime");
        if(FileFmt.JSON.getMime().equals(mime)) {
            this.json = codec.readString(in);
        }else {
            String mimeMemory = codec.readString(in);
            if(in instanceof BluetoothObjectInputStream) {
                File file = c.readFile((BluetoothObjectInputStream) in);
                this.fileBody = new FilePart(null, mimeMemory, new CallbackDispatcher(15, file));
            }else{
                // A non-JSON body needs a BluetoothObjectInputStream, because the codec reads the
                // file from it.
                ThrowHelper.throwIllegalState("ObjectInputStream请用BluetoothObjectInputStream");
            }
        }
    }
}
