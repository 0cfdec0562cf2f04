/*
 * Replacement for the games' ad config server (see README). On 127.0.0.1 at a free port it answers
 * GET /capi/config?gameid=G&type=a with the config of game G, read from G.json in its folder and
 * wrapped as the server wraps it: {"errno":100,"info":"{\"ad\":\"...\"}"}, the config's quotes
 * written as &quot;. An unknown game, or another type, answers errno 101.
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {
    public static final int ERRNO_OK = 100;
    public static final int ERRNO_UNKNOWN_GAME = 101;

    private final File mConfigDir;
    private final HttpServer mServer;

    public ConfigServer(File configDir) throws IOException {
        mConfigDir = configDir;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/capi/config", this::answer);
        mServer.start();
    }

    /** The address to put in SAAdCommon.mConfigBaseUrl. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        File config = new File(mConfigDir, query.get("gameid") + ".json");
        JSONObject answer = new JSONObject();
        try {
            if ("a".equals(query.get("type")) && config.isFile()) {
                String ad = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).replace("\"", "&quot;");
                answer.put("errno", ERRNO_OK).put("info", new JSONObject().put("ad", ad).toString());
            } else {
                answer.put("errno", ERRNO_UNKNOWN_GAME).put("info", "unknown game");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
