/*
 * Stands in for the app's backend, which is not available: a small server on the JDK's HTTP server that answers
 * every endpoint the app calls, from in-memory data seeded by server/seed.json and from the requests it gets.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend. The app sends {@code http://127.0.0.1:<port>/<env>/<path>}; the environment
 * prefix is stripped (all environments share one data set), and the media upload, whose client drops any base
 * path, is served without it too. Every call but the login, the countries, the flags and the uploader token
 * needs {@code Authorization: Bearer <token>} with a token from {@code /Login} or the uploader token.
 */
public class StubServer {
    /** Environment prefixes the login form allows (LIVE, TEST, DEMO, UAT). */
    private static final Set<String> ENVIRONMENTS = Set.of("live", "test", "demo", "uat");
    /** Seconds a token stays valid; the app reads it as LoginSession.ExpiresIn. */
    private static final int EXPIRES_IN = 3600;
    /** Fields of a seed user the app may see (its UserBase), so passwords and centre lists stay inside. */
    private static final String[] USER_FIELDS = {"UserID", "UserName", "FullName", "Title", "EmailAddress", "UserRole",
        "Mobile", "Telephone", "GroupLogin", "DealerID", "UserPhotoUrl"};

    /** A signed-in user: the impersonation swaps the user behind a token, so users and centres follow it. */
    private record Session(JsonObject user, long validTo) { }

    /** Tells the client why a request is refused, with the HTTP status to send. */
    private static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, JsonObject> events = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger nextEventId = new AtomicInteger(1001);

    /** Binds to the loopback address only; port 0 takes a free port (see {@link #port()}). */
    public StubServer(int port) throws IOException {
        seed = loadSeed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Stand-in backend at http://127.0.0.1:" + server.port() + "/{live|test|demo|uat}/");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Events created by POST /Video1st/Events, by EventID, with their queued "Media" and "Completed" flag. */
    public Map<Integer, JsonObject> events() {
        return events;
    }

    /** Bytes of each uploaded file, by its file name, so a test can compare them with the app's files. */
    public Map<String, byte[]> uploads() {
        return uploads;
    }

    /** The seed data the answers come from, so a test can change them in memory. */
    public JsonObject seed() {
        return seed;
    }

    /** Error and support reports, as the JSON bodies they were sent with. */
    public List<JsonObject> reports() {
        return reports;
    }

    /** Reads the seed from the class path, or from the source tree when started from the project folder. */
    private static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/seed.json");
        try (Reader reader = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                : Files.newBufferedReader(Path.of("stubs", "server", "seed.json"))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath();
            String[] segments = path.split("/");
            if (segments.length > 1 && ENVIRONMENTS.contains(segments[1].toLowerCase())) {
                path = path.substring(segments[1].length() + 1);
            }
            answer = route(exchange.getRequestMethod() + " " + path, exchange);
        } catch (Refused e) {
            status = e.status;
            JsonObject message = new JsonObject();
            message.addProperty("Message", e.getMessage());
            answer = message;
        } catch (RuntimeException e) {
            status = 400;
            answer = e.toString();
        }
        byte[] bytes = answer instanceof byte[] png ? png : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Answers one call, given as "METHOD /path" without the environment prefix. */
    private Object route(String call, HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        if (call.startsWith("GET /flags/")) {
            return flag(call.substring("GET /flags/".length()).replace(".png", ""));
        }
        if (call.equals("GET /Globalization/Countries")) {
            return countries(exchange.getRequestHeaders().getFirst("Host"));
        }
        if (call.equals("POST /Login")) {
            return login(json(raw), "Username");
        }
        if (call.equals("POST /Video1st/Media/UploaderToken")) {
            JsonObject token = new JsonObject();
            token.addProperty("Token", login(json(raw), "Email").get("Token").getAsString());
            return token;
        }
        if (call.equals("POST /ErrorReports")) {
            reports.add(json(raw));
            return true;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Session session = auth == null || !auth.startsWith("Bearer ") ? null : sessions.get(auth.substring(7));
        if (session == null || session.validTo() < System.currentTimeMillis()) {
            throw new Refused(401, "A valid token is required.");
        }
        JsonObject user = session.user();
        JsonObject body = call.startsWith("POST /video1stmediauploadwithauth/") ? null : json(raw);
        String last = call.substring(call.lastIndexOf('/') + 1);
        switch (call.substring(0, call.lastIndexOf('/') + 1)) {
            case "GET /Globalization/Translations/Video1st/":
                return translations(last);
            case "GET /Customer/Customers/Titles/":
                return seed.getAsJsonObject("titles").has(last) ? seed.getAsJsonObject("titles").get(last) : new JsonArray();
            case "GET /Video1st/Parameters/Centre/":
                return centre(user, Integer.parseInt(last)).get("Parameters");
            case "GET /Video1st/Media/Resolutions/":
                centre(user, Integer.parseInt(last));
                return seed.get("resolutions");
            case "GET /Applications/":
                if (!seed.getAsJsonObject("applications").has(last)) {
                    throw new Refused(404, "No such application.");
                }
                return seed.getAsJsonObject("applications").get(last).getAsString();
            case "GET /Video1st/VehicleSpecifications/Optional/":
                JsonObject vehicle = find("vehicles", "ReferenceID", Integer.parseInt(last));
                return vehicle == null ? new JsonArray() : vehicle.get("Specifications");
            default:
                break;
        }
        switch (call) {
            case "POST /Video1st/Users/Verification":
                return integer(body, "UserID") == integer(user, "UserID") && integer(body, "DealerID") == integer(user, "DealerID")
                    && user.get("Video1stAccess").getAsBoolean();
            case "POST /Video1st/Users/List":
                return users(user);
            case "POST /Video1st/Users/ApplicationsCentres/List":
                return centres(user, integer(body, "UserID"));
            case "POST /Applications/AppDeviceDetails":
                JsonObject centre = find("centres", "CentreID", integer(body, "CentreId"));
                return centre != null && integer(centre, "DealerID") == integer(user, "DealerID");
            case "GET /Video1st/Events/Targets":
                return seed.get("targets");
            case "GET /User":
                String query = exchange.getRequestURI().getQuery();
                JsonObject other = find("users", "EmailAddress", query == null ? "" : query.replaceFirst("^userEmail=", ""));
                if (other == null) {
                    throw new Refused(404, "No such user.");
                }
                return pick(other, USER_FIELDS);
            case "POST /User/Impersonate":
                return impersonate(auth.substring(7), session, body);
            case "POST /Video1st/VehicleLookups":
                return vehicleLookup(body);
            case "POST /Video1st/Events":
                int eventId = nextEventId.getAndIncrement();
                body.addProperty("EventID", eventId);
                body.add("Media", new JsonArray());
                body.addProperty("Completed", false);
                events.put(eventId, body);
                return eventId;
            case "POST /Video1st/Media/Destination/Single":
                return destination(event(body));
            case "POST /video1stmediauploadwithauth/uploadmedia":
                return upload(exchange.getRequestHeaders().getFirst("Content-Type"), raw);
            case "POST /Video1st/Media/Queue":
                return queue(event(body), body.getAsJsonArray("MediaFiles"));
            case "PUT /Video1st/Events/UserComplete":
                event(body).addProperty("Completed", true);
                return true;
            default:
                throw new Refused(404, "No such endpoint: " + call);
        }
    }

    private static JsonObject json(byte[] raw) {
        return raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** An int member, 0 when absent (the app's org.json drops keys put with null). */
    private static int integer(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : 0;
    }

    private static JsonObject pick(JsonObject source, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.add(key, source.get(key));
        }
        return copy;
    }

    /** The first entry of a seed list whose member equals the value (strings ignore case, as e-mail addresses do). */
    private JsonObject find(String list, String key, Object value) {
        for (JsonElement element : seed.getAsJsonArray(list)) {
            JsonElement member = element.getAsJsonObject().get(key);
            if (value instanceof String text ? member.getAsString().equalsIgnoreCase(text) : member.getAsInt() == (Integer) value) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Countries with flag addresses on this server, as the client reached it. */
    private JsonArray countries(String host) {
        JsonArray countries = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("countries")) {
            JsonObject country = element.getAsJsonObject().deepCopy();
            country.addProperty("ImageUrl", "http://" + host + country.get("ImageUrl").getAsString());
            countries.add(country);
        }
        return countries;
    }

    /** A small flag in the country's colour, made on the fly so the seed needs no image files. */
    private byte[] flag(String code) throws IOException {
        JsonObject flags = seed.getAsJsonObject("flags");
        if (!flags.has(code)) {
            throw new Refused(404, "No such flag.");
        }
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(flags.get(code).getAsString()));
        graphics.fillRect(0, 0, 24, 16);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Checks e-mail and password (the uploader token sends the e-mail as "Email") and opens a session. */
    private JsonObject login(JsonObject body, String emailKey) {
        JsonObject user = find("users", "EmailAddress", body.has(emailKey) ? body.get(emailKey).getAsString() : "");
        if (user == null || !body.has("Password") || !user.get("Password").getAsString().equals(body.get("Password").getAsString())) {
            throw new Refused(401, "Invalid user name or password.");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(user, System.currentTimeMillis() + EXPIRES_IN * 1000L));
        JsonObject answer = pick(user, "FullName", "UserID", "UserPhotoUrl", "DealerID");
        answer.addProperty("Token", token);
        answer.add("IsGroupLogin", user.get("GroupLogin"));
        answer.addProperty("ExpiresIn", EXPIRES_IN);
        answer.addProperty("HasAddressLookup", false);
        answer.addProperty("IsMobileTechnicianCentreAllAvailable", false);
        return answer;
    }

    private JsonObject translations(String culture) {
        JsonObject all = seed.getAsJsonObject("translations");
        if (all.has(culture)) {
            return all.getAsJsonObject(culture);
        }
        JsonObject none = new JsonObject();
        for (String part : new String[] {"MobileVIDEO1stCaption", "MobileVIDEO1stWarning", "MobileVIDEO1stError"}) {
            none.add(part, new JsonObject());
        }
        return none;
    }

    /** The users of the signed-in user's dealer. */
    private JsonArray users(JsonObject user) {
        JsonArray users = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("users")) {
            if (integer(element.getAsJsonObject(), "DealerID") == integer(user, "DealerID")) {
                users.add(pick(element.getAsJsonObject(), USER_FIELDS));
            }
        }
        return users;
    }

    /** The centres of one user, if that user belongs to the signed-in user's dealer. */
    private JsonArray centres(JsonObject user, int userId) {
        JsonArray centres = new JsonArray();
        JsonObject chosen = find("users", "UserID", userId);
        if (chosen != null && integer(chosen, "DealerID") == integer(user, "DealerID")) {
            for (JsonElement id : chosen.getAsJsonArray("Centres")) {
                centres.add(pick(find("centres", "CentreID", id.getAsInt()), "CentreID", "Name"));
            }
        }
        return centres;
    }

    /** A centre of the signed-in user's dealer. */
    private JsonObject centre(JsonObject user, int centreId) {
        JsonObject centre = find("centres", "CentreID", centreId);
        if (centre == null || integer(centre, "DealerID") != integer(user, "DealerID")) {
            throw new Refused(404, "No such centre.");
        }
        return centre;
    }

    /** Lets the signed-in user act as another user of any dealer from now on, under the same token. */
    private boolean impersonate(String token, Session session, JsonObject body) {
        JsonObject other = find("users", "UserID", integer(body, "ImpersonateUserID"));
        if (other == null || integer(body, "UserID") != integer(session.user(), "UserID")) {
            return false;
        }
        sessions.put(token, new Session(other, session.validTo()));
        return true;
    }

    /**
     * Looks a registration up (spaces and case ignored); an unknown one is answered as not existing, and a known
     * one as confirmed unless its seed entry says "HasConfirmed": false.
     */
    private JsonObject vehicleLookup(JsonObject body) {
        String registration = body.has("Registration") ? body.get("Registration").getAsString().replaceAll("\\s", "") : "";
        JsonObject known = null;
        for (JsonElement element : seed.getAsJsonArray("vehicles")) {
            if (element.getAsJsonObject().getAsJsonObject("Vehicle").get("Registration").getAsString().equalsIgnoreCase(registration)) {
                known = element.getAsJsonObject();
            }
        }
        JsonObject answer = known == null ? new JsonObject() : pick(known, "ReferenceID", "ApplicationName", "Vehicle");
        if (known == null) {
            answer.addProperty("ReferenceID", 0);
            answer.addProperty("ApplicationName", "VIDEO1st");
        }
        answer.addProperty("Exists", known != null);
        answer.addProperty("HasConfirmed", known != null && (!known.has("HasConfirmed") || known.get("HasConfirmed").getAsBoolean()));
        return answer;
    }

    private JsonObject event(JsonObject body) {
        JsonObject event = events.get(integer(body, "EventID"));
        if (event == null) {
            throw new Refused(404, "No such event.");
        }
        return event;
    }

    /** Folders of one event, which the upload sends back in its destination_folder header. */
    private static JsonObject destination(JsonObject event) {
        String folder = "events/" + event.get("EventID").getAsInt();
        JsonObject destination = new JsonObject();
        destination.addProperty("Photo", folder + "/photos");
        destination.addProperty("PhotoWithCrop", folder + "/photos-cropped");
        destination.addProperty("Video", folder + "/videos");
        return destination;
    }

    /** Keeps every file part of a multipart body under its file name. */
    private boolean upload(String contentType, byte[] raw) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            throw new Refused(400, "A multipart body is required.");
        }
        // ISO-8859-1 maps each byte to one char and back, so the file bytes survive the split.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        boolean any = false;
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = fileName.matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
            if (name.find()) {
                uploads.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                any = true;
            }
        }
        if (!any) {
            throw new Refused(400, "No file in the upload.");
        }
        return true;
    }

    /** Attaches the uploaded files to the event and answers the names of those not uploaded. */
    private JsonArray queue(JsonObject event, JsonArray mediaFiles) {
        JsonArray missing = new JsonArray();
        for (JsonElement element : mediaFiles) {
            String name = element.getAsJsonObject().get("FileName").getAsString();
            if (uploads.containsKey(name)) {
                event.getAsJsonArray("Media").add(element);
            } else {
                missing.add(name);
            }
        }
        return missing;
    }
}
