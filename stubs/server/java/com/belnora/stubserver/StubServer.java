/*
 * A stand-in for the app's own REST server (the back end that Retrofit/APIInterface calls), which
 * can't be had here. It runs on 127.0.0.1 with the JDK's HTTP server under /api/, keeps users and
 * OTPs in memory, and serves the offers and the privacy page from its data files (stubs/server/data,
 * read from the classpath). The SMS it would send (OTP, forgotten password) go to standard output.
 * Start: java -cp <test classes>:<gson jar> com.belnora.stubserver.StubServer [port]  (default 8089)
 */
package com.belnora.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    public static final int DEFAULT_PORT = 8089;

    private final Gson gson = new Gson();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private HttpServer server;

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer();
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext("/api/", stub::handle);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS outbox: the OTP last sent to a number (as the user would read it on the phone). */
    public synchronized String getOtp(String mobileNo) {
        JsonObject user = find(mobileNo);
        return user == null ? null : otps.get(user.get("mobile_no").getAsString());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("BelnoRa server stand-in on http://127.0.0.1:" + port + "/api/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String[] raw = ex.getRequestURI().getRawPath().substring("/api/".length()).split("/", -1);
        String[] segments = new String[raw.length];
        for (int i = 0; i < raw.length; i++) {
            segments[i] = URLDecoder.decode(raw[i].replace("+", "%2B"), "UTF-8");
        }
        String route = ex.getRequestMethod() + " " + segments[0] + "/" + (segments.length > 1 ? segments[1] : "");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/api/";
        JsonObject answer;
        if (route.equals("POST user/new_register")) {
            answer = register(gson.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class));
        } else if (route.equals("GET user/send") && segments.length >= 5 && segments[2].equals("otp")) {
            answer = login(segments[3], segments[4], segments.length > 5 ? segments[5] : "");
        } else if (route.equals("GET user/resend") && segments.length == 4 && segments[2].equals("otp")) {
            answer = resendOtp(segments[3]);
        } else if (route.equals("GET user/verify") && segments.length == 5 && segments[2].equals("otp")) {
            answer = verifyOtp(segments[3], segments[4]);
        } else if (route.equals("GET user/forgotPassword") && segments.length == 4) {
            answer = forgotPassword(segments[2]);
        } else if (route.equals("GET offers/getOffers") && segments.length == 2) {
            answer = offers(base);
        } else if (route.equals("GET offers/image") && segments.length == 3 && resource(segments[2]) != null) {
            send(ex, "image/png", resource(segments[2]));
            return;
        } else if (route.startsWith("GET privacy/") && segments.length == 2) {
            byte[] page = resource("privacy_" + segments[1] + ".html");
            answer = answer(true, "Privacy policy");
            answer.addProperty("data", new String(page != null ? page : resource("privacy_en.html"), StandardCharsets.UTF_8));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject register(JsonObject body) {
        String mobileNo = body.get("mobile_no").getAsString();
        if (users.containsKey(mobileNo)) {
            return answer(false, "Mobile is already registered");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        for (String key : Arrays.asList("first_name", "last_name", "mobile_no", "country_code", "country_name", "referral_url", "device_token")) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                user.addProperty(key, body.get(key).getAsString());
            }
        }
        user.addProperty("final_referrer_status", 0);
        user.addProperty("created_at", now);
        user.addProperty("updated_at", now);
        user.addProperty("installation_date", now);
        users.put(mobileNo, user);
        passwords.put(mobileNo, body.has("password") ? body.get("password").getAsString() : "");
        JsonObject answer = answer(true, "Registered successfully.");
        answer.add("data", user);
        return answer;
    }

    // user/send/otp: the password login
    private JsonObject login(String mobileNo, String deviceToken, String password) {
        JsonObject user = find(mobileNo);
        if (user == null) {
            return answer(false, "Mobile number is not registered");
        }
        if (!passwords.get(user.get("mobile_no").getAsString()).equals(password)) {
            return answer(false, "Password is wrong");
        }
        user.addProperty("device_token", deviceToken);
        JsonObject answer = answer(true, "Login successfully.");
        answer.add("data", user);
        return answer;
    }

    private JsonObject resendOtp(String mobileNo) {
        JsonObject user = find(mobileNo);
        if (user == null) {
            return answer(false, "Mobile number is not registered");
        }
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(user.get("mobile_no").getAsString(), otp);
        System.out.println("SMS to " + mobileNo + ": your BelnoRa OTP is " + otp);
        return answer(true, "OTP sent successfully.");
    }

    private JsonObject verifyOtp(String mobileNo, String otp) {
        JsonObject user = find(mobileNo);
        if (user == null) {
            return answer(false, "Mobile number is not registered");
        }
        if (!otp.equals(otps.get(user.get("mobile_no").getAsString()))) {
            return answer(false, "OTP not match");
        }
        otps.remove(user.get("mobile_no").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("name", user.get("first_name").getAsString());
        JsonObject answer = answer(true, "OTP verified success");
        answer.add("data", data);
        return answer;
    }

    private JsonObject forgotPassword(String mobileNo) {
        JsonObject user = find(mobileNo);
        if (user == null) {
            return answer(false, "Mobile number is not registered");
        }
        System.out.println("SMS to " + mobileNo + ": your BelnoRa password is " + passwords.get(user.get("mobile_no").getAsString()));
        return answer(true, "Password sent to your registered mobile number.");
    }

    private JsonObject offers(String base) {
        JsonElement list = gson.fromJson(new String(resource("offers.json"), StandardCharsets.UTF_8).replace("{base}", base), JsonElement.class);
        if (list.getAsJsonArray().size() == 0) {
            return answer(false, "No offers available");
        }
        JsonObject answer = answer(true, "Offers");
        answer.add("data", list);
        return answer;
    }

    // a number as stored (country code and number), or the number alone, as the OTP and forgot-password screens send it
    private JsonObject find(String mobileNo) {
        if (users.containsKey(mobileNo)) {
            return users.get(mobileNo);
        }
        for (JsonObject user : users.values()) {
            String code = user.has("country_code") ? user.get("country_code").getAsString().replace("+", "") : "";
            if (user.get("mobile_no").getAsString().equals(code + mobileNo)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject answer(boolean status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private byte[] resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
