/*
 * Stand-in for the part of Airtable's REST API that the app uses (the real service can't be had
 * here). GET <any base path>/<table>?view=... answers Airtable's list JSON built from
 * data/<table>.txt, a line a record: id|createdTime|image file|time. Each image file becomes an
 * address on this server, GET /images/<file>, which serves images/<file>; an empty one stays
 * empty. An unknown table gets 404 and Airtable's error JSON.
 * Run from the project's root: java stubs/airtable/AirtableStub.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class AirtableStub {
    static final Path HOME = Path.of("stubs", "airtable");

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", AirtableStub::handle);
        server.start();
        System.out.println("Airtable stand-in on http://127.0.0.1:" + args[0] + "/v0/local/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Path image = HOME.resolve("images").resolve(name);
        Path table = HOME.resolve("data").resolve(name + ".txt");
        if (path.startsWith("/images/") && Files.isRegularFile(image)) {
            send(exchange, 200, "image/png", Files.readAllBytes(image));
        } else if (!path.startsWith("/images/") && Files.isRegularFile(table)) {
            List<String> records = new ArrayList<>();
            for (String line : Files.readAllLines(table)) {
                String[] field = line.split("\\|", -1);
                String url = field[2].isEmpty() ? "" : "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/" + field[2];
                records.add(String.format("{\"id\":\"%s\",\"createdTime\":\"%s\",\"fields\":{\"imageURL\":\"%s\",\"time\":\"%s\"}}",
                        field[0], field[1], url, field[3]));
            }
            send(exchange, 200, "application/json", ("{\"records\":[" + String.join(",", records) + "]}").getBytes(StandardCharsets.UTF_8));
        } else {
            String error = "{\"error\":{\"type\":\"TABLE_NOT_FOUND\",\"message\":\"Could not find table " + name + " in this base\"}}";
            send(exchange, 404, "application/json", error.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
