// Stands in for the app's web API server (server_url): a small HTTP server on this machine that
// answers the endpoints the app calls, with the content catalogue from seed.json and every other
// state in memory. Start it with ApiServer.start(port) (0 = a free port) or its main method.
package com.cymelix.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class ApiServer {

    /** The system property the app reads to replace server_url (see unnamed.ApiClient). */
    public static final String SERVER_URL_PROPERTY = "cymelix.server_url";
    static final Gson GSON = new Gson();

    interface Route {
        JsonObject handle(Call call) throws ApiException;
    }

    /** A refusal that goes back as an error status with the envelope's Message. */
    static class ApiException extends Exception {
        final int status;

        ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: the signed-in account (if any) and the JSON body, with typed readers. */
    static class Call {
        final Store.Account user;
        final JsonObject body;
        final String token;

        Call(Store.Account user, JsonObject body, String token) {
            this.user = user;
            this.body = body;
            this.token = token;
        }

        int i(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }

        long l(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        }

        boolean b(String key) {
            JsonElement e = body.get(key);
            return e != null && !e.isJsonNull() && e.getAsBoolean();
        }

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        JsonArray a(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(Store.readSeed(), "http://127.0.0.1:" + http.getAddress().getPort() + "/api/");
        AccountApi.register(this);
        ContentApi.register(this);
        MeditationApi.register(this);
        CommunityApi.register(this);
        CheckInApi.register(this);
        http.createContext("/api/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts the server on the port (0 picks a free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /** Starts the server on a free port and points the app at it through the server_url setting. */
    public static ApiServer startForApp() throws IOException {
        ApiServer server = start(0);
        System.setProperty(SERVER_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Port: the first argument, else the "cymelix.server.port" property, else 8080 (server_url's). */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("cymelix.server.port", 8080));
        System.out.println("Web API stand-in at " + server.baseUrl());
    }

    public String baseUrl() {
        return store.base;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route that answers without a signed-in user. */
    void openRoute(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    // ---------------- envelopes ----------------

    static JsonObject ok(Object data) {
        return envelope(true, "", data);
    }

    static JsonObject ok(Object data, String message) {
        return envelope(true, message, data);
    }

    static JsonObject fail(String message) {
        return envelope(false, message, null);
    }

    /** A refusal that the app reads from the answer itself (IsSuccess false) with a status code. */
    static JsonObject fail(int statusCode, String message) {
        JsonObject envelope = envelope(false, message, null);
        envelope.addProperty("StatusCode", statusCode);
        return envelope;
    }

    static JsonObject envelope(boolean success, String message, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("IsSuccess", success);
        envelope.addProperty("Message", message);
        envelope.addProperty("StatusCode", 0);
        JsonElement tree = data == null ? null : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        envelope.addProperty("TotalCount", tree != null && tree.isJsonArray() ? tree.getAsJsonArray().size() : 0);
        if (tree != null) {
            envelope.add("Data", tree);
        }
        return envelope;
    }

    // ---------------- HTTP ----------------

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (WebContent.serves(path)) {
                WebContent.Reply reply = WebContent.get(store, path, exchange, body);
                send(exchange, reply.status, reply.type, reply.bytes);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                throw new ApiException(404, "Unknown endpoint " + path);
            }
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            JsonObject answer;
            synchronized (store) {
                Store.Account user = store.accountForToken(token);
                if (user == null && !open.contains(path)) {
                    throw new ApiException(401, "Your session has ended. Please sign in again.");
                }
                CheckInApi.openDue(store);
                answer = route.handle(new Call(user, json, token));
            }
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (ApiException e) {
            JsonObject answer = fail(e.getMessage());
            answer.addProperty("StatusCode", e.status);
            send(exchange, e.status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", fail("The server could not handle this request.").toString()
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
