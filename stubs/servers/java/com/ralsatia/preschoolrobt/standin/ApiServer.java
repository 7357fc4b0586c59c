/*
 * STAND-IN for the app's API server, which can't be had here: a small working replacement on this
 * machine (127.0.0.1), started by the tests and the start example. It really keeps each owner's
 * family (add, delete, get), answers the user-state check with the user's sessions elsewhere as
 * given at its start, and serves a plain good-habit page that uses the app's JavaScript bridge.
 */
package com.ralsatia.preschoolrobt.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer implements Closeable {
    static final String HABIT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Good habits</title></head>\n"
            + "<body onload=\"control.receiveInfo ? control.receiveInfo() : control.getUserInfo()\">\n"
            + "<p id=\"user\"></p>\n"
            + "<button onclick=\"share(1)\">WeChat</button> <button onclick=\"share(2)\">Moments</button>\n"
            + "<button onclick=\"share(3)\">QZone</button> <button onclick=\"share(4)\">Weibo</button>\n"
            + "<button onclick=\"send({cmd:'star',name:'star1'})\">Star</button>\n"
            + "<button onclick=\"send({cmd:'back'})\">Back</button> <button onclick=\"send({cmd:'finish'})\">Finish</button>\n"
            + "<script>\n"
            + "function getUserInfo(info) { document.getElementById('user').textContent = 'Hello ' + info.user_name + ' (' + info.user_id + ')'; }\n"
            + "function send(cmd) { control.jsOnclick(JSON.stringify(cmd)); }\n"
            + "function share(n) { send({cmd:'sharePage', url:location.href, data:String(n)}); }\n"
            + "</script></body></html>\n";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Integer> sessionsElsewhere;
    private final Map<String, List<Map<String, String>>> families = new HashMap<>();

    /**
     * @param sessionsElsewhere per user id, the sessions of that user on other phones
     */
    public ApiServer(int port, Map<String, Integer> sessionsElsewhere) throws IOException {
        this.sessionsElsewhere = sessionsElsewhere;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/family/", this::family);
        server.createContext("/user/state", exchange -> {
            String userId = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceFirst(".*userId=([^&]*).*", "$1"), "UTF-8");
            JsonObject body = new JsonObject();
            body.addProperty("totalNum", sessionsElsewhere.getOrDefault(userId, 0));
            send(exchange, "application/json", body.toString());
        });
        server.createContext("/habit/", exchange -> send(exchange, "text/html; charset=utf-8", HABIT_PAGE));
        server.start();
    }

    private synchronized void family(HttpExchange exchange) throws IOException {
        JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String userId = request.get("userId").getAsString();
        List<Map<String, String>> family = families.computeIfAbsent(request.get("ownerId").getAsString(), k -> new ArrayList<>());
        Map<String, String> member = null;
        for (Map<String, String> m : family) {
            if (m.get("userId").equals(userId)) {
                member = m;
            }
        }
        JsonObject answer = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/add") && member != null) {
            answer.addProperty("result", false);
            answer.addProperty("message", userId + " is already a family member");
        } else if (path.endsWith("/add")) {
            member = new HashMap<>();
            member.put("userId", userId);
            member.put("mobile", request.get("mobile").getAsString());
            member.put("relationship", request.get("relationship").getAsString());
            family.add(member);
            answer.addProperty("result", true);
            answer.addProperty("message", "family member added");
        } else if (path.endsWith("/delete") && member == null) {
            answer.addProperty("result", false);
            answer.addProperty("message", userId + " is not a family member");
        } else if (path.endsWith("/delete")) {
            family.remove(member);
            answer.addProperty("result", true);
            answer.addProperty("message", "family member deleted");
        } else {
            JsonObject data = new JsonObject();
            data.add("list", gson.toJsonTree(family));
            answer.addProperty("result", true);
            answer.addProperty("message", "ok");
            answer.add("data", data);
        }
        send(exchange, "application/json", answer.toString());
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
