/*
 * Stand-in for the three servers the app talks to (the config server, the policy server and the
 * signature server), for tests and local runs. Listens on 127.0.0.1 only; reads its config file anew
 * at each request: {"configs": {"<key>": {AdConfigModel JSON}}, "policies": {"0": "...", "1": "..."}}.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class StubServer {
    private static final String[] FAMILIES = {Font.SERIF, Font.SANS_SERIF, Font.MONOSPACED};
    private static final int[] STYLES = {Font.PLAIN, Font.BOLD, Font.ITALIC};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File configFile;
    private final Map<Integer, byte[]> images = new ConcurrentHashMap<>();
    private final AtomicInteger imageCount = new AtomicInteger();
    private final AtomicInteger configQueries = new AtomicInteger();

    private StubServer(int port, File configFile) throws IOException {
        this.configFile = configFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/m/api/queryConfigByKey", this::queryConfigByKey);
        server.createContext("/m/api/getPolicy", this::getPolicy);
        server.createContext("/a/re22.php", this::signature);
        server.createContext("/img/", this::image);
        server.setExecutor(executor);
        server.start();
    }

    public static StubServer start(int port, File configFile) throws IOException {
        return new StubServer(port, configFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** How many config queries have come in, answered or not. */
    public int configQueries() {
        return configQueries.get();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    private JsonObject config(String section) throws IOException {
        try (Reader reader = Files.newBufferedReader(configFile.toPath(), StandardCharsets.UTF_8)) {
            JsonElement part = JsonParser.parseReader(reader).getAsJsonObject().get(section);
            return part == null || part.isJsonNull() ? new JsonObject() : part.getAsJsonObject();
        }
    }

    private void queryConfigByKey(HttpExchange exchange) throws IOException {
        configQueries.incrementAndGet();
        JsonElement model = config("configs").get(form(exchange).get("key"));
        if (model == null) {
            send(exchange, 404, "text/plain", "unknown key".getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(exchange, model);
        }
    }

    private void getPolicy(HttpExchange exchange) throws IOException {
        JsonElement text = config("policies").get(form(exchange).get("type"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", text == null ? 0 : 200);
        answer.addProperty("msg", text == null ? "unknown type" : "ok");
        if (text == null) {
            answer.add("obj", JsonNull.INSTANCE);
        } else {
            JsonObject obj = new JsonObject();
            obj.add("privContent", text);
            answer.add("obj", obj);
        }
        sendJson(exchange, answer);
    }

    private void signature(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String name = form.get("id");
        if (name == null || name.isEmpty()) {
            send(exchange, 200, "text/html", new byte[0]);
            return;
        }
        int n = imageCount.incrementAndGet();
        images.put(n, render(name, Math.abs(number(form.get("id2"), 0)), new Color(number(form.get("id3"), 0))));
        String body = "<img src=\"" + baseUrl() + "/img/" + n + ".png\">";
        send(exchange, 200, "text/html", body.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] png = null;
        if (path.matches("/img/\\d{1,9}\\.png")) {
            png = images.get(Integer.valueOf(path.substring(5, path.length() - 4)));
        }
        if (png == null) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", png);
        }
    }

    /** The value as a number (decimal, or hex after # / 0x), or fallback. */
    private static int number(String value, int fallback) {
        try {
            return Integer.decode(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The name in the font picked by style (family, then bold/italic), on a transparent background. */
    private static byte[] render(String name, int style, Color colour) throws IOException {
        Font font = new Font(FAMILIES[style % FAMILIES.length],
                STYLES[style / FAMILIES.length % STYLES.length], 48);
        FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()
                .getFontMetrics(font);
        int width = Math.max(400, metrics.stringWidth(name) + 40);
        BufferedImage image = new BufferedImage(width, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(colour);
        g.drawString(name, (width - metrics.stringWidth(name)) / 2,
                (120 - metrics.getHeight()) / 2 + metrics.getAscent());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body;
        try (Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A")) {
            body = scanner.hasNext() ? scanner.next() : "";
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type",
                type.startsWith("image/") ? type : type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: port [configFile, default stubs/config.json]. */
    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.parseInt(args[0]),
                new File(args.length > 1 ? args[1] : "stubs/config.json"));
        System.out.println(stub.baseUrl());
    }
}
