import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Small working replacement for the dancer server, which can't be had here. Run as
 * {@code java stubs/DancerServer.java FOLDER PORT}: on 127.0.0.1, GET /dncr/get_dancer.php answers
 * a JSON array with one dancer per image file in FOLDER (id, name, path and, for files under
 * FOLDER/ad/, "ad":"yes"), and every other path serves the file of that name in FOLDER.
 */
public class DancerServer {

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args[0]).toAbsolutePath().normalize();
        int port = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/dncr/get_dancer.php", exchange -> {
            StringBuilder json = new StringBuilder("[");
            List<Path> images = images(folder);
            for (int i = 0; i < images.size(); i++) {
                String file = folder.relativize(images.get(i)).toString().replace('\\', '/');
                json.append(i == 0 ? "{" : ",{").append("\"id\":").append(i + 1)
                        .append(",\"name\":\"").append(quote(file.substring(file.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "")))
                        .append("\",\"path\":\"http://127.0.0.1:").append(port).append('/').append(quote(file.replace(" ", "%20")))
                        .append(file.startsWith("ad/") ? "\",\"ad\":\"yes\"}" : "\"}");
            }
            send(exchange, 200, json.append(']').toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(folder) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        System.out.println("Dancer server on http://127.0.0.1:" + port + "/dncr/get_dancer.php serving " + folder);
    }

    static List<Path> images(Path folder) throws IOException {
        try (Stream<Path> files = Files.walk(folder)) {
            return files.filter(f -> f.toString().toLowerCase().matches(".*\\.(png|jpe?g|gif|webp)")).sorted().collect(Collectors.toList());
        }
    }

    static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
