// Stand-in for the two web APIs that the app calls, the YTS movie list and TMDB, which can't be
// reached from here. It serves the calls that the app makes on a loopback port, and computes every
// answer from a data file of made-up movies (stubs/movies.json by default).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieApiServer {

    public static final String DEFAULT_DATA_FILE = "stubs/movies.json";

    private final HttpServer server;
    /**
     * The YTS catalogue; each movie also holds its TMDB id, cast and crew.
     */
    private final JsonArray movies;
    /**
     * Every movie that TMDB knows: the catalogue's, then those that the catalogue lacks.
     */
    private final List<JsonObject> tmdbMovies = new ArrayList<>();

    private MovieApiServer(int port, String dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            movies = data.getAsJsonArray("movies");
            for (JsonElement movie : movies) {
                tmdbMovies.add(movie.getAsJsonObject());
            }
            for (JsonElement movie : data.getAsJsonArray("tmdb_only")) {
                tmdbMovies.add(movie.getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts serving on the given loopback port; 0 takes a free one.
     */
    public static MovieApiServer start(int port, String dataFile) throws IOException {
        return new MovieApiServer(port, dataFile);
    }

    public String ytsBaseUrl() {
        return baseUrl() + "api/v2/";
    }

    public String tmdbBaseUrl() {
        return baseUrl() + "3/";
    }

    private String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Arguments: [port [data file]].
     */
    public static void main(String[] args) throws IOException {
        MovieApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
        System.out.println("YTS list API:  " + server.ytsBaseUrl());
        System.out.println("TMDB API:      " + server.tmdbBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        JsonObject body = null;
        try {
            if (path.equals("/api/v2/list_movies.json")) {
                body = listMovies(query);
            } else if (path.startsWith("/3/") && query.getOrDefault("api_key", "").isEmpty()) {
                status = 401;
                body = tmdbError(7, "Invalid API key: You must be granted a valid key.");
            } else if (path.startsWith("/3/")) {
                body = tmdb(path.substring("/3/".length()), query);
            }
            if (body == null) {
                status = 404;
                body = tmdbError(34, "The resource you requested could not be found.");
            }
        } catch (NumberFormatException e) {
            status = 400;
            body = tmdbError(22, "Invalid number: " + e.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * YTS list_movies.json: matches of query_term (an exact IMDb code, or part of a title), sorted
     * highest first by sort_by, one page of limit movies.
     */
    private JsonObject listMovies(Map<String, String> query) {
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        String term = query.getOrDefault("query_term", "");
        final String sortBy = query.getOrDefault("sort_by", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : movies) {
            JsonObject movie = element.getAsJsonObject();
            if (term.isEmpty() || movie.get("imdb_code").getAsString().equals(term) || titleContains(movie, term)) {
                found.add(movie);
            }
        }
        if (!found.isEmpty() && found.get(0).has(sortBy)) {
            found.sort(Comparator.comparingDouble((JsonObject movie) -> movie.get(sortBy).getAsDouble()).reversed());
        }
        JsonArray pageOfMovies = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(found.size(), page * limit); i++) {
            JsonObject movie = found.get(i).deepCopy();
            movie.remove("tmdb_id");
            movie.remove("cast");
            movie.remove("crew");
            pageOfMovies.add(movie);
        }
        JsonObject data = new JsonObject();
        data.addProperty("movie_count", found.size());
        data.addProperty("limit", limit);
        data.addProperty("page_number", page);
        data.add("movies", pageOfMovies);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("status_message", "Query was successful");
        answer.add("data", data);
        return answer;
    }

    /**
     * TMDB search/movie, movie/{id} and movie/{id}/credits; null when nothing matches.
     */
    private JsonObject tmdb(String path, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        if (path.equals("search/movie")) {
            JsonArray results = new JsonArray();
            for (JsonObject movie : tmdbMovies) {
                if (titleContains(movie, query.getOrDefault("query", ""))) {
                    JsonObject result = new JsonObject();
                    result.add("id", movie.get("tmdb_id"));
                    result.add("title", movie.get("title_english"));
                    result.add("poster_path", movie.get("poster_path"));
                    results.add(result);
                }
            }
            // Unlike TMDB, which pages search results twenty at a time and reports total_pages,
            // this puts every match on page 1 and gives no total_pages.
            answer.addProperty("page", 1);
            answer.add("results", results);
            answer.addProperty("total_results", results.size());
            return answer;
        }
        String[] parts = path.split("/");
        if (!parts[0].equals("movie") || parts.length < 2 || parts.length > 3
                || (parts.length == 3 && !parts[2].equals("credits"))) {
            return null;
        }
        for (JsonObject movie : tmdbMovies) {
            // movie/{id} takes a TMDB id or an IMDb code
            if (movie.get("tmdb_id").getAsString().equals(parts[1]) || movie.get("imdb_code").getAsString().equals(parts[1])) {
                answer.add("id", movie.get("tmdb_id"));
                if (parts.length == 3) {
                    answer.add("cast", movie.has("cast") ? movie.get("cast") : new JsonArray());
                    answer.add("crew", movie.has("crew") ? movie.get("crew") : new JsonArray());
                } else {
                    answer.add("imdb_id", movie.get("imdb_code"));
                    answer.add("title", movie.get("title_english"));
                }
                return answer;
            }
        }
        return null;
    }

    private static boolean titleContains(JsonObject movie, String text) {
        return !text.isEmpty() && movie.get("title_english").getAsString().toLowerCase().contains(text.toLowerCase());
    }

    private static JsonObject tmdbError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("success", false);
        error.addProperty("status_code", code);
        error.addProperty("status_message", message);
        return error;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
