// Stand-in for the app's backend: GET /settings/{packageName} answers with the file
// {folder}/{packageName}.json (that package's ControlAds) inside NetResponse<SettingAds>, else 404.
// Run: java stubs/server/SettingsServer.java PORT FOLDER
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class SettingsServer {

    static public HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/settings/", exchange -> {
            String packageName = exchange.getRequestURI().getPath().substring("/settings/".length());
            Path file = folder.resolve(packageName + ".json");
            if (packageName.matches("[\\w.]+") && Files.isRegularFile(file)) {
                byte[] body = ("{\"data\":{\"controlAds\":" + Files.readString(file) + "}}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }
}
