package adservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the house-ad network's server, on loopback. GET /requests/<unit id> answers
 * {"code":1,"data":{"id","url","image":[...]}} for a unit that the data file lists, its images
 * served from here under /images/; any other unit answers {"code":0}. GET /clicks/<id> records the
 * click and answers {"code":1}.
 */
public class HouseAdServer {
    private final HttpServer server;
    private final List<String> clicks = new CopyOnWriteArrayList<>();

    /** dataFile maps unit ids to ads whose images are file names beside it. */
    public HouseAdServer(Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/requests/", exchange -> {
            String unitId = lastSegment(exchange);
            String body = "{\"code\":0}";
            try {
                JSONObject units = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
                if (units.has(unitId)) {
                    JSONObject ad = units.getJSONObject(unitId);
                    JSONArray images = new JSONArray();
                    for (int i = 0; i < ad.getJSONArray("image").length(); i++) {
                        images.put(url() + "images/" + ad.getJSONArray("image").getString(i));
                    }
                    ad.put("image", images);
                    body = new JSONObject().put("code", 1).put("data", ad).toString();
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            send(exchange, body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/clicks/", exchange -> {
            clicks.add(lastSegment(exchange));
            send(exchange, "{\"code\":1}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> send(exchange, Files.readAllBytes(dataFile.resolveSibling(lastSegment(exchange)))));
        server.start();
    }

    /** The address for the zalvolix.ads.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The ad ids clicked so far. */
    public List<String> clicks() {
        return clicks;
    }

    public void stop() {
        server.stop(0);
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
