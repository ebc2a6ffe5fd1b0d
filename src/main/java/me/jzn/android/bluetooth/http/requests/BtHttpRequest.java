/*
 * Carries a request over a Bluetooth connection as an Externalizable object. The constructor picks
 * a codec from the URL scheme: bthttps gets a fresh random AES-CBC key. writeExternal sends the
 * url, then the Base64 key when there is one, then the headers, the JSON body and the file parts,
 * all through that codec. readExternal reads the same fields in the same order and rebuilds the
 * codec from the scheme.
 */
package me.jzn.android.bluetooth.http.requests;

import android.util.Base64;

import com.alibaba.fastjson2.JSON;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bluetooth.conn.BluetoothObjectInputStream;
import app.bluetooth.conn.FilePart;
import app.bluetooth.conn.ObjectCodec;
import app.crypto.key.AesKeySpec;
import app.dispatch.CallbackDispatcher;
import me.jzn.core.enums.FileFmt;

/**
 * A request sent over a Bluetooth connection, in the same layout as BtResponse: the url, for
 * bthttps the AES key of this request (Base64), then the headers, the JSON body and the file parts,
 * each through the codec.
 */
public final class BtHttpRequest implements Externalizable {
    public URI uri;
    /**
     * The key is non-null only for bthttps, and the codec encrypts with it; both sides must agree
     * on it.
     */
    public byte[] key;
    public ObjectCodec codec;
    public String contentType = FileFmt.JSON.getMime();
    public Map headers;
    public String json;
    public List<FilePart> fileParts;

    public BtHttpRequest() {
    }

    public BtHttpRequest(String url) {
        this.uri = URI.create(url);
        if ("bthttps".equals(uri.getScheme())) {
            this.key = AesKeySpec.randomKey();
            this.codec = new ObjectCodec(new AesKeySpec(key, AesKeySpec.MODE_CBC));
        } else {
            this.codec = new ObjectCodec(null);
        }
    }

    public void setBody(Object body) {
        this.json = body == null ? null : JSON.toJSONString(body);
    }

    public <T> T parseBody(Class<T> clazz) {
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeUTF(uri.toString());
        // The reader expects a key line exactly when the scheme is bthttps. A request built
        // through the no-arg constructor must therefore set uri, key and codec consistently before
        // it is written.
        if (key != null) {
            out.writeUTF(Base64.encodeToString(key, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        }
        // Writing mutates the request: a missing headers map is created, and the current
        // contentType overwrites any "mime" header.
        if (headers == null) {
            headers = new HashMap();
        }
        headers.put("mime", contentType);
        codec.writeObject(out, JSON.toJSONString(headers));
        codec.writeObject(out, json);
        // A null fileParts list is written as count 0, and the reader always builds a list, even
        // an empty one.
        int size = fileParts == null ? 0 : fileParts.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            FilePart part = fileParts.get(i);
            codec.writeObject(out, part.name);
            codec.writeObject(out, part.value);
            codec.writeStream(out, part.openStream());
        }
        out.flush();
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // The fields must be read in exactly the order writeExternal wrote them; a change on one
        // side has to be mirrored on the other.
        this.uri = URI.create(in.readUTF());
        if ("bthttps".equals(uri.getScheme())) {
            this.key = Base64.decode(in.readUTF(), Base64.URL_SAFE | Base64.NO_WRAP);
            this.codec = new ObjectCodec(new AesKeySpec(key, AesKeySpec.MODE_CBC));
        } else {
            this.codec = new ObjectCodec(null);
        }
        this.headers = JSON.parseObject(codec.readString(in));
        this.contentType = (String) headers.get("mime");
        this.json = codec.readString(in);
        int size = in.readInt();
        this.fileParts = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            String name = codec.readString(in);
            String mime = codec.readString(in);
            // The stream type is checked only when there is at least one file part, after that
            // part's name and mime have been read.
            if (!(in instanceof BluetoothObjectInputStream)) {
                throw new IOException("ObjectInputStream请用BluetoothObjectInputStream");
            }
            fileParts.add(new FilePart(name, mime, new CallbackDispatcher(15, codec.readFile((BluetoothObjectInputStream) in))));
        }
    }
}
