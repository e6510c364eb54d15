// Stand-in for the game's own web service (highscores, reported words, two-player words, info
// splash), which cannot be had here: a small HTTP server on 127.0.0.1 that reads the app's form
// posts and answers as the app's callbacks read the answers, keeping what it is told in memory.
// start() points the app at it through the system property hangman.service.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import eu.belnelia.library.helper.Crypto;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebServiceStandIn {
    /** Player id to {name, score}, as the last set_highscore told. */
    public final Map<String, String[]> highscores = new LinkedHashMap<String, String[]>();
    /** The form fields of each reported word and each two-player word, in arrival order. */
    public final List<Map<String, String>> words = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> twoPlayerWords = new ArrayList<Map<String, String>>();

    private final HttpServer server;
    private final String address;

    private WebServiceStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public static WebServiceStandIn start() throws IOException {
        WebServiceStandIn standIn = new WebServiceStandIn();
        System.setProperty("hangman.service", standIn.address);
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        String type = "application/json";
        try {
            if (exchange.getRequestURI().getPath().endsWith(".png")) {
                answer = image();
                type = "image/png";
            } else {
                answer = answer(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            answer = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private synchronized JSONObject answer(Map<String, String> fields) throws Exception {
        String action = fields.get("action");
        if ("set_highscore".equals(action)) {
            highscores.put(decrypt(fields.get("playerid")),
                    new String[] {decrypt(fields.get("playername")), fields.get("hscore")});
            return new JSONObject().put("ok", true);
        }
        if ("get_highscore".equals(action)) {
            return ranking(decrypt(fields.get("playerid")));
        }
        if ("wort".equals(action)) {
            words.add(fields);
            return new JSONObject().put("wort", fields.get("wort"));
        }
        if ("mpwort".equals(action)) {
            twoPlayerWords.add(fields);
            return new JSONObject();
        }
        if ("splash".equals(action)) {
            return new JSONObject().put("image", address + "/splash/" + fields.get("app") + ".png");
        }
        throw new IllegalArgumentException("unknown action " + action);
    }

    private JSONObject ranking(String askingPlayer) throws JSONException {
        List<Map.Entry<String, String[]>> ranked = new ArrayList<Map.Entry<String, String[]>>(highscores.entrySet());
        ranked.sort((a, b) -> Integer.compare(points(b.getValue()[1]), points(a.getValue()[1])));
        JSONArray scores = new JSONArray();
        for (int i = 0; i < ranked.size() && i < 11; i++) {
            Map.Entry<String, String[]> entry = ranked.get(i);
            scores.put(new JSONArray().put(new JSONObject().put("rang", String.valueOf(i + 1))
                    .put("PlayerName", entry.getValue()[0]).put("PlayerScore", entry.getValue()[1])
                    .put("marker", entry.getKey().equals(askingPlayer))));
        }
        return new JSONObject().put("scores", scores);
    }

    private static int points(String score) {
        try {
            return Integer.parseInt(score);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String decrypt(String hex) throws Exception {
        return new String(Crypto.decrypt(hex), StandardCharsets.UTF_8);
    }

    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, 0x2060C0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
