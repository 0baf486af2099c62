// Stand-in for the app server that the app and SmApi post to: uploads, WeChat orders, Alipay order
// strings and feedback, on 127.0.0.1. Run by hand: java stubs/server/AppServer.java [port]
package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    /** What one ring-back tone costs, in fen. */
    private static final int PRICE = 100;
    private static final AtomicInteger COUNTER = new AtomicInteger();
    /** Where uploads and feedback.txt are kept. */
    public static final Path DIR = Paths.get(System.getProperty("java.io.tmpdir"), "appserver");

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8055);
        System.out.println("App server on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8055"));
    }

    public static HttpServer start(int port) throws IOException {
        Files.createDirectories(DIR);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String query = exchange.getRequestURI().getQuery();
            String id = System.currentTimeMillis() + "" + COUNTER.incrementAndGet();
            String answer;
            switch (exchange.getRequestURI().getPath()) {
                case "/upload.aspx":
                    Files.write(DIR.resolve("upload_" + id), body);
                    answer = "{\"price\":" + PRICE + ",\"upload_no\":\"" + id + "\",\"cailing\":true}";
                    break;
                case "/WeChat_order.aspx":
                    answer = "{\"xml\":\"<xml><return_code>SUCCESS</return_code><prepay_id>wx" + id
                            + "</prepay_id></xml>\"}";
                    break;
                case "/alipay_signature.aspx":
                    // The posted fields as an order string, with the query's upload number.
                    Matcher field = Pattern.compile("\"([^\"]*)\":\"([^\"]*)\"").matcher(new String(body, StandardCharsets.UTF_8));
                    StringBuilder order = new StringBuilder(query == null ? "" : query);
                    while (field.find()) {
                        order.append(order.length() == 0 ? "" : "&").append(field.group(1)).append('=')
                                .append(URLEncoder.encode(field.group(2), "UTF-8"));
                    }
                    answer = order.toString();
                    break;
                case "/feedback.aspx":
                    Files.write(DIR.resolve("feedback.txt"), (new String(body, StandardCharsets.UTF_8) + "\n")
                            .getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    answer = "ok";
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return server;
    }
}
