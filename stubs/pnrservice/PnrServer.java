/*
 * Stand-in for the PNR web service, which cannot be had here: a small HTTP server on this machine.
 * A GET of <base address><PNR> answers that PNR's booking from the data file (bookings.json beside
 * this file: a JSON object of bookings by PNR, in the JSON that models/PnrData reads), read anew
 * for every request; a PNR it holds no booking for gets the same JSON with no passengers. When the
 * data file can't be read it answers 500.
 * Run on its own: mvn -q compile && mvn -q exec:java -Dexec.mainClass=pnrservice.PnrServer -Dexec.args="8080"
 */
package pnrservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PnrServer {
    public static final String BOOKINGS = "stubs/pnrservice/bookings.json";
    private static final String PATH = "/pnr/";

    private final HttpServer server;
    private final String bookings;

    /** Starts on the given port (0 for a free one), answering from the data file at bookings. */
    public PnrServer(int port, String bookings) throws IOException {
        this.bookings = bookings;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::answer);
        server.start();
    }

    /** The base address that the app appends a PNR to. */
    public String baseAddress() {
        return "http://localhost:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String pnr = exchange.getRequestURI().getPath().substring(PATH.length());
        int status = 200;
        String body;
        try (Reader reader = Files.newBufferedReader(Paths.get(bookings), StandardCharsets.UTF_8)) {
            JsonElement booking = JsonParser.parseReader(reader).getAsJsonObject().get(pnr);
            if (booking == null) {
                JsonObject none = new JsonObject();
                none.add("pnrPassengerData", new JsonArray());
                booking = none;
            }
            body = booking.toString();
        } catch (Exception e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("error", e.toString());
            body = error.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        PnrServer server = new PnrServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : BOOKINGS);
        System.out.println("PNR service at " + server.baseAddress());
    }
}
