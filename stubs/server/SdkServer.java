// Stand-in for the SDK server (sign-in check, orders, events), which is not shipped here: a small
// HTTP server on 127.0.0.1 that the tests and the start run in-process. The client's server URL
// names a host that can't be reached here, so start() makes this server the JVM's HTTP proxy,
// which points those requests at this machine; it routes them by path.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    private static HttpServer server;
    private static int nextOrder = 1;
    /** Each request as "path?body", in the order they came. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange);
                }
            });
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        requests.add(path + "?" + body);
        System.out.println("SdkServer: " + exchange.getRequestMethod() + " " + path + " " + body);
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(kv[0], kv[1]);
            }
        }
        JSONObject json = new JSONObject();
        try {
            if (path.equals("/user/login")) {
                if (filled(params, "sess") && filled(params, "channelid") && filled(params, "uin")) {
                    json.put("code", 0).put("data", new JSONObject().put("uid", params.get("channelid") + "_" + params.get("uin"))
                            .put("puid", params.get("uin")).put("antiAddiction", 0));
                } else {
                    json.put("code", 10001).put("msg", "missing sess, channelid or uin");
                }
            } else if (path.equals("/pay/order")) {
                float amount = 0;
                try {
                    amount = Float.parseFloat(params.get("amount"));
                } catch (RuntimeException e) {
                }
                if (filled(params, "uid") && amount > 0) {
                    json.put("code", 0).put("data", new JSONObject().put("orderId", "SO" + System.currentTimeMillis() + (nextOrder++))
                            .put("blocked", false));
                } else {
                    json.put("code", 20001).put("msg", "missing uid or amount");
                }
            } else if (path.startsWith("/event/")) {
                json.put("code", 0);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] out = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static boolean filled(Map<String, String> params, String key) {
        return params.get(key) != null && !params.get(key).isEmpty();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
