// Stands in for the app's remote server, which cannot be had: answers POST api/queryConfigByKey
// (form field key) and api/getPolicyInfo (umengid, channelId) from its data file (api-data.json)
// in the JSON shapes of entity/AdConfigModel and entity/PolicyInfoModel, and serves the policy
// pages under page/. Routes match the end of the path, so any base path (e.g. /m/) works.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class ApiServer {

    private ApiServer() {
    }

    /** Argument: the port. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("ApiServer: -Dapp.baseUrl=http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
    }

    /** Starts on the loopback address (port 0: any free port); stop it with {@code stop(0)}. */
    public static HttpServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Answers from dataFile (null: api-data.json on the class path). */
    public static HttpServer start(int port, File dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(readData(dataFile)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static String readData(File dataFile) throws IOException {
        if (dataFile != null) {
            return Files.readString(dataFile.toPath());
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("api-data.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void answer(HttpExchange exchange, JsonObject data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = readForm(exchange);
        JsonElement answer;
        if (path.endsWith("/api/queryConfigByKey")) {
            answer = data.getAsJsonObject("config").get(form.get("key"));
        } else if (path.endsWith("/api/getPolicyInfo")) {
            JsonObject policy = data.getAsJsonObject("policy");
            answer = policy.get(form.get("umengid") + ":" + form.get("channelId"));
            if (answer == null) {
                answer = policy.get(form.get("umengid"));
            }
        } else if (path.contains("/page/")) {
            JsonElement page = data.getAsJsonObject("pages").get(path.substring(path.lastIndexOf("/page/") + 6));
            send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8",
                    page == null ? "not found" : page.getAsString());
            return;
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", (answer == null ? data.get("missing") : answer).toString());
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
