// Stand-in for the Google Directions web API and the OpenWeather current-weather web API: a small
// HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1, on a free port. start() points the
// app's settings ("directions.url", "weather.url", "api.key" System properties) at it.
//  - GET /maps/api/directions/json?units=metric|imperial&origin=lat,lng&destination=lat,lng&key=
//    one route with one leg along the great circle between the two points: distance (metres, text
//    in km or miles), duration at a fixed 50 km/h, start/end locations, steps and overview with
//    polylines in Google's encoded polyline format.
//  - GET /data/2.5/weather?q=city[,country]&units=metric|imperial|standard&appid=
//    the current weather of a city of weather-cities.json (stubs/data, metric), converted to the
//    units asked; 404 for a city not in the file.
package webapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WebApiServer {
    static final String API_KEY = "local-stand-in-key";
    static final double EARTH_RADIUS_M = 6_371_008.8;
    static final double SPEED_M_PER_S = 50_000.0 / 3600.0;

    private static HttpServer server;

    private WebApiServer() {}

    /** Starts the server once (later calls return the same port) and sets the app's settings. */
    public static synchronized int start() {
        if (server == null) {
            try {
                HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                created.createContext("/maps/api/directions/", WebApiServer::directions);
                created.createContext("/data/2.5/weather", WebApiServer::weather);
                // Started from a daemon thread, the server's own thread is a daemon too, so it
                // never keeps the JVM alive.
                Thread starter = new Thread(created::start, "web-api-stand-in");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                server = created;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("web API stand-in can't start", e);
            }
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("directions.url", base + "/maps/api/directions/");
            System.setProperty("weather.url", base + "/data/2.5/weather");
            System.setProperty("api.key", API_KEY);
        }
        return server.getAddress().getPort();
    }

    // ---------------------------------------------------------------- directions

    private static void directions(HttpExchange exchange) throws IOException {
        // The key parameter is never read here; the real Directions API answers status
        // REQUEST_DENIED when the key is missing or invalid.
        Map<String, String> q = query(exchange);
        JsonObject body = new JsonObject();
        JsonArray routes = new JsonArray();
        body.add("routes", routes);
        // Only the json output form is served; the real API also answers the xml form with an XML
        // document, which gets 404 here.
        if (!exchange.getRequestURI().getPath().endsWith("/json")) {
            send(exchange, 404, error("Not Found"));
            return;
        }
        double[] from = latLng(q.get("origin"));
        double[] to = latLng(q.get("destination"));
        // Only "lat,lng" text is accepted: a place name or address, which the real API would
        // geocode, gets NOT_FOUND here, and so does a missing origin or destination, for which the
        // real API answers INVALID_REQUEST.
        if (from == null || to == null) {
            body.addProperty("status", "NOT_FOUND");
            send(exchange, 200, body);
            return;
        }
        boolean imperial = "imperial".equals(q.get("units"));

        double metres = greatCircleMetres(from, to);
        List<double[]> path = greatCirclePath(from, to, (int) Math.max(1, Math.min(40, Math.ceil(metres / 2000))));
        // The path is cut into up to four steps; each step's polyline runs from its start to its end.
        int segments = path.size() - 1;
        int stepCount = Math.min(4, segments);
        JsonArray steps = new JsonArray();
        for (int s = 0; s < stepCount; s++) {
            int a = s * segments / stepCount, b = (s + 1) * segments / stepCount;
            List<double[]> part = path.subList(a, b + 1);
            // A step here holds only its two locations and its polyline; real steps also carry
            // distance, duration, travel_mode and html_instructions.
            JsonObject step = new JsonObject();
            step.add("start_location", location(part.get(0)));
            step.add("end_location", location(part.get(part.size() - 1)));
            step.add("polyline", polyline(part));
            steps.add(step);
        }
        JsonObject leg = new JsonObject();
        leg.add("distance", distance(metres, imperial));
        leg.add("duration", duration(metres));
        leg.add("start_location", location(from));
        leg.add("end_location", location(to));
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);

        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.add("overview_polyline", polyline(path));
        routes.add(route);
        body.addProperty("status", "OK");
        send(exchange, 200, body);
    }

    /** "lat,lng" in degrees, or null. */
    static double[] latLng(String text) {
        if (text == null) return null;
        String[] parts = text.split(",");
        if (parts.length != 2) return null;
        try {
            double lat = Double.parseDouble(parts[0].trim()), lng = Double.parseDouble(parts[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return null;
            return new double[] {lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Haversine distance in metres. */
    static double greatCircleMetres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** segments + 1 points evenly along the great circle from a to b (spherical interpolation). */
    static List<double[]> greatCirclePath(double[] a, double[] b, int segments) {
        double[] va = vector(a), vb = vector(b);
        double angle = Math.acos(Math.max(-1, Math.min(1, va[0] * vb[0] + va[1] * vb[1] + va[2] * vb[2])));
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= segments; i++) {
            double t = (double) i / segments;
            if (angle < 1e-12) {
                points.add(i == segments ? b : a);
                continue;
            }
            double wa = Math.sin((1 - t) * angle) / Math.sin(angle), wb = Math.sin(t * angle) / Math.sin(angle);
            double x = wa * va[0] + wb * vb[0], y = wa * va[1] + wb * vb[1], z = wa * va[2] + wb * vb[2];
            points.add(i == 0 ? a : i == segments ? b
                    : new double[] {Math.toDegrees(Math.atan2(z, Math.hypot(x, y))), Math.toDegrees(Math.atan2(y, x))});
        }
        return points;
    }

    private static double[] vector(double[] p) {
        double lat = Math.toRadians(p[0]), lng = Math.toRadians(p[1]);
        return new double[] {Math.cos(lat) * Math.cos(lng), Math.cos(lat) * Math.sin(lng), Math.sin(lat)};
    }

    /** Google's encoded polyline format: rounded 1e-5 degree deltas, zigzag, 5-bit chunks + 63. */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long v = delta < 0 ? ~(delta << 1) : delta << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static JsonObject polyline(List<double[]> points) {
        JsonObject o = new JsonObject();
        o.addProperty("points", encodePolyline(points));
        return o;
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    /** {text, value}: value in metres; text in m/km, or ft/mi for imperial. */
    static JsonObject distance(double metres, boolean imperial) {
        String text;
        if (imperial) {
            double miles = metres / 1609.344;
            text = miles < 0.1 ? Math.round(metres / 0.3048) + " ft"
                    : miles < 100 ? String.format(Locale.US, "%.1f mi", miles) : Math.round(miles) + " mi";
        } else {
            text = metres < 1000 ? Math.round(metres) + " m"
                    : metres < 100_000 ? String.format(Locale.US, "%.1f km", metres / 1000) : Math.round(metres / 1000) + " km";
        }
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", Math.round(metres));
        return o;
    }

    /** {text, value}: value in seconds at the fixed speed; text in days, hours and mins. */
    static JsonObject duration(double metres) {
        long seconds = Math.round(metres / SPEED_M_PER_S);
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        long days = minutes / 1440, hours = minutes % 1440 / 60, mins = minutes % 60;
        String text = days > 0 ? plural(days, "day") + (hours > 0 ? " " + plural(hours, "hour") : "")
                : hours > 0 ? plural(hours, "hour") + (mins > 0 ? " " + plural(mins, "min") : "")
                : plural(mins, "min");
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", seconds);
        return o;
    }

    private static String plural(long n, String unit) {
        return n + " " + unit + (n == 1 ? "" : "s");
    }

    // ---------------------------------------------------------------- weather

    private static JsonArray cities;

    private static synchronized JsonArray cities() throws IOException {
        if (cities == null) {
            try (InputStream in = WebApiServer.class.getClassLoader().getResourceAsStream("weather-cities.json")) {
                if (in == null) throw new IOException("weather-cities.json is not on the class path");
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    cities = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("cities");
                }
            }
        }
        return cities;
    }

    private static void weather(HttpExchange exchange) throws IOException {
        // The appid parameter is ignored; the real OpenWeather API answers 401 for a missing or
        // invalid key.
        Map<String, String> q = query(exchange);
        JsonObject city = findCity(q.get("q"));
        if (city == null) {
            JsonObject e = new JsonObject();
            e.addProperty("cod", "404");
            e.addProperty("message", "city not found");
            send(exchange, 404, e);
            return;
        }
        String units = q.getOrDefault("units", "standard");
        JsonObject main = new JsonObject();
        for (String t : new String[] {"temp", "feels_like", "temp_min", "temp_max"}) {
            main.addProperty(t, temperature(city.get(t).getAsDouble(), units));
        }
        main.addProperty("pressure", city.get("pressure").getAsInt());
        main.addProperty("humidity", city.get("humidity").getAsInt());
        JsonObject wind = new JsonObject();
        wind.addProperty("speed", speed(city.get("wind_speed").getAsDouble(), units));
        wind.addProperty("deg", city.get("wind_deg").getAsInt());
        wind.addProperty("gust", speed(city.get("wind_gust").getAsDouble(), units));
        JsonObject clouds = new JsonObject();
        clouds.addProperty("all", city.get("clouds").getAsInt());
        // Each weather entry here has only description and icon; the real one also gives id and
        // main.
        JsonObject w = new JsonObject();
        w.addProperty("description", city.get("description").getAsString());
        w.addProperty("icon", city.get("icon").getAsString());
        JsonArray weather = new JsonArray();
        weather.add(w);

        // The real body also holds coord, sys, name, id, dt, timezone, base and cod; only the
        // fields below are sent here.
        JsonObject body = new JsonObject();
        body.add("weather", weather);
        body.add("main", main);
        body.addProperty("visibility", city.get("visibility").getAsInt());
        body.add("wind", wind);
        body.add("clouds", clouds);
        send(exchange, 200, body);
    }

    /** "City" or "City,CC" matched without regard to case or surrounding spaces. */
    private static JsonObject findCity(String q) throws IOException {
        if (q == null) return null;
        String[] parts = q.split(",");
        String name = parts[0].trim();
        String country = parts.length > 1 ? parts[1].trim() : null;
        for (int i = 0; i < cities().size(); i++) {
            JsonObject c = cities().get(i).getAsJsonObject();
            if (c.get("name").getAsString().equalsIgnoreCase(name)
                    && (country == null || country.isEmpty() || c.get("country").getAsString().equalsIgnoreCase(country))) {
                return c;
            }
        }
        return null;
    }

    /** From degrees C: metric C, imperial F, standard K; two decimals. */
    static double temperature(double celsius, String units) {
        double v = "metric".equals(units) ? celsius : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
        return Math.round(v * 100) / 100.0;
    }

    /** From m/s: imperial mph, else m/s; two decimals. */
    static double speed(double metresPerSecond, String units) {
        double v = "imperial".equals(units) ? metresPerSecond / 0.44704 : metresPerSecond;
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- HTTP

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
