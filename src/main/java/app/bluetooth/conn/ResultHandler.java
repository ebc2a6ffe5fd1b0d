package app.bluetooth.conn;

import app.bluetooth.BtRequestHandler;
import app.crypto.key.AesKeySpec;

import me.jzn.android.bluetooth.http.requests.BtHttpRequest;
import me.jzn.android.bluetooth.http.response.BtResponse;
import me.jzn.android.bluetooth.http.response.rest.BtResponseCmdServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers one request of the server: the route's result, or the error with its code, wrapped as
 * BtResponseCmdServer and sent back under the request's url and key.
 */
public final class ResultHandler {
    private static final Logger log = LoggerFactory.getLogger(ResultHandler.class);

    public BtResponse handle(BtHttpRequest request) {
        BtResponseCmdServer result;
        try {
            result = new BtResponseCmdServer(BtRequestHandler.handleRequest(request));
        } catch (Throwable e) {
            log.warn("bt request {} failed", request.uri, e);
            result = new BtResponseCmdServer(e);
        }
        BtResponse response = new BtResponse();
        response.uri = request.uri;
        response.body = request.key;
        response.codec = new ObjectCodec(request.key == null ? null : new AesKeySpec(request.key, AesKeySpec.MODE_CBC));
        response.setBody(result);
        return response;
    }
}
