// Stand-in for the chords site and the photo site that the app scrapes, which cannot be reached
// here. It listens on 127.0.0.1 as an HTTP proxy: the app's JVM sends its requests to it through
// -Dhttp.proxyHost/-Dhttp.proxyPort (and the https ones), so the app's URLs stay as they are.
// Plain requests arrive in absolute form; for https it answers CONNECT and takes the TLS itself with
// the self-signed certificate in standin.p12. Every page is made per request from songs.tsv and the
// photos/ folder beside this file.
//
// Run: java stubs/site/SiteStandIn.java PORT [FOLDER]
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.stream.*;
import javax.net.ssl.*;

/**
 * Each accepted connection gets its own thread and is answered once, then closed. A plain request
 * is routed by the host in its absolute URI. A tunnelled request is routed by the host named in
 * CONNECT, because the inner request's headers, Host among them, are read and dropped.
 */
public class SiteStandIn {
    static final String CHORDS_HOST = "www.guitargaga.com";
    static final String PHOTOS_HOST = "www.pexels.com";
    static final int PAGE_SIZE = 20;
    static final char[] STORE_PASSWORD = "standin".toCharArray();

    record Song(String slug, String title, String singer, String lang, String added, int popularity, String sheet) {}

    static Path folder;
    static List<Song> songs;
    static SSLContext tls;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        folder = Paths.get(args.length > 1 ? args[1] : "stubs/site");
        songs = Files.readAllLines(folder.resolve("songs.tsv"), StandardCharsets.UTF_8).stream()
                .filter(l -> !l.isBlank() && !l.startsWith("#")).map(l -> l.split("\t"))
                .map(f -> new Song(f[0], f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), f[6])).collect(Collectors.toList());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(folder.resolve("standin.p12"))) {
            store.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD);
        tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("site stand-in listening on 127.0.0.1:" + port);
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        }
    }

    static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] request = readHead(in);
            if (request == null) return;
            if (request[0].equals("CONNECT")) {
                String host = request[1].split(":")[0];
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                ssl.setUseClientMode(false);
                try (ssl) {
                    String[] inner = readHead(ssl.getInputStream());
                    if (inner != null) answer(ssl.getOutputStream(), host, inner[1]);
                }
            } else {
                URI uri = URI.create(request[1]);
                answer(s.getOutputStream(), uri.getHost(), uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            }
        } catch (IOException e) {
            System.err.println("site stand-in: " + e);
        }
    }

    /** Reads the request line and headers; returns the method and target, or null at end of stream. */
    static String[] readHead(InputStream in) throws IOException {
        String first = readLine(in);
        if (first == null || first.isEmpty()) return null;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            // headers are not needed
        }
        return first.split(" ");
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.append((char) c);
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
    }

    static void answer(OutputStream out, String host, String target) throws IOException {
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> query = parseQuery(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
        if (CHORDS_HOST.equals(host) && path.equals("/search.php")) {
            send(out, 200, "text/html; charset=utf-8", searchPage(query).getBytes(StandardCharsets.UTF_8));
        } else if (CHORDS_HOST.equals(host) && path.startsWith("/chords/")) {
            Optional<Song> song = songs.stream().filter(x -> path.equals("/chords/" + x.slug() + ".html")).findFirst();
            if (song.isPresent()) send(out, 200, "text/html; charset=utf-8", songPage(song.get()).getBytes(StandardCharsets.UTF_8));
            else notFound(out);
        } else if (PHOTOS_HOST.equals(host) && path.equals("/")) {
            send(out, 200, "text/html; charset=utf-8", photosPage().getBytes(StandardCharsets.UTF_8));
        } else if (PHOTOS_HOST.equals(host) && path.startsWith("/photos/") && Files.isRegularFile(photo(path))) {
            send(out, 200, "image/png", Files.readAllBytes(photo(path)));
        } else {
            notFound(out);
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** One page of the songs that match kw and lang, newest or most popular first when asked. */
    static String searchPage(Map<String, String> query) {
        String kw = query.getOrDefault("kw", "").toLowerCase(Locale.ROOT);
        String lang = query.getOrDefault("lang", "");
        String skip = query.getOrDefault("skip", "");
        Stream<Song> found = songs.stream()
                .filter(s -> s.title().toLowerCase(Locale.ROOT).contains(kw) || s.singer().toLowerCase(Locale.ROOT).contains(kw))
                .filter(s -> lang.isEmpty() || s.lang().equals(lang));
        if ("1".equals(query.get("latest"))) found = found.sorted(Comparator.comparing(Song::added).reversed());
        else if ("1".equals(query.get("popular"))) found = found.sorted(Comparator.comparingInt(Song::popularity).reversed());
        StringBuilder html = new StringBuilder("<html><body><a href=\"/\">Home</a><ul>");
        found.skip(skip.isEmpty() ? 0 : Integer.parseInt(skip)).limit(PAGE_SIZE).forEach(s -> html
                .append("<li><a class=\"orange\" href=\"chords/").append(s.slug()).append(".html\">").append(s.title())
                .append("</a> by <a href=\"/singer-").append(s.singer().toLowerCase(Locale.ROOT).replace(' ', '-'))
                .append("\">").append(s.singer()).append("</a></li>"));
        return html.append("</ul><a class=\"orange\" href=\"#top\">^</a></body></html>").toString();
    }

    static String songPage(Song song) {
        return "<html><body><h1>" + song.title() + "</h1><div id=\"song_content\"><a href=\"#share\">Share</a><p>"
                + song.sheet().replace("|", "<br>") + "</p></div></body></html>";
    }

    /** The photo site's home page: one img whose srcset lists each photo of the folder at 1x and 2x. */
    static String photosPage() throws IOException {
        StringBuilder html = new StringBuilder("<html><body><img src=\"/logo.png\">");
        try (Stream<Path> files = Files.list(folder.resolve("photos"))) {
            files.map(p -> p.getFileName().toString()).sorted().forEach(name -> html
                    .append("<img srcset=\"https://").append(PHOTOS_HOST).append("/photos/").append(name).append("?w=80 1x, https://")
                    .append(PHOTOS_HOST).append("/photos/").append(name).append(" 2x\">"));
        }
        return html.append("</body></html>").toString();
    }

    /**
     * Only the last path segment is used, so /photos/a/b.png looks up b.png. The ?w=80 on the 1x
     * srcset links was already cut off in answer, so both densities return the same file bytes.
     */
    static Path photo(String path) {
        return folder.resolve("photos").resolve(Paths.get(path).getFileName().toString());
    }

    static void notFound(OutputStream out) throws IOException {
        send(out, 404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only 200 and 404 are ever passed here. Every reply carries an exact Content-Length and
     * Connection: close, so a client reads the body to that length and needs a new connection for
     * its next request.
     */
    static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
