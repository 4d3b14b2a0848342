/*
 * Stand-in for the game's server, which can't be had here. It is a plain JDK HttpServer on this
 * machine that keeps a small seed in memory (one user, three markets with two weeks of results) and
 * the tickets booked against it, and computes each answer from the request and that state, with the
 * form fields and JSON keys the app sends and reads. The app reaches it through Cofig's base URL.
 * Run it with `java stubs/MatkaServer.java [port]`; the tests start it the same way.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class MatkaServer {
    public static final int PORT = 8383;
    /** A winning half sangam line pays its points times this. */
    static final int RATE = 1000;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter CHART_DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    static class User {
        String id, name, mobile, password;
        int balance;
    }

    static class Market {
        String id, name, open, close;
        boolean sat, sun;
        /** Declared results by day: open panna and close panna. */
        TreeMap<LocalDate, String[]> results = new TreeMap<>();
    }

    static class Ticket {
        int number, total;
        String userId, date, time;
        Market market;
        Map<String, Integer> lines = new LinkedHashMap<>();
    }

    /** A booking or a refund in a user's wallet. */
    static class Entry {
        int number;
        String userId, date, time, text;
    }

    private static MatkaServer running;

    final HttpServer server;
    final List<User> users = new ArrayList<>();
    final List<Market> markets = new ArrayList<>();
    final List<Ticket> tickets = new ArrayList<>();
    final List<Entry> wallet = new ArrayList<>();
    int nextTicket = 1001;

    /** Starts a server with a fresh seed on port, stopping one this process started before. */
    public static synchronized MatkaServer start(int port) throws IOException {
        if (running != null) {
            running.server.stop(0);
        }
        running = new MatkaServer(port);
        return running;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Stand-in server on http://localhost:" + port + "/");
    }

    MatkaServer(int port) throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    void seed() {
        User user = new User();
        user.id = "1";
        user.name = "Ravi Kumar";
        user.mobile = "9876543210";
        user.password = "1234";
        user.balance = 1000;
        users.add(user);
        addMarket("1", "KALYAN", "03:45 PM", "05:45 PM", true, false);
        addMarket("2", "MILAN DAY", "03:00 PM", "05:00 PM", true, true);
        addMarket("3", "MAIN BAZAR", "09:30 PM", "11:55 PM", false, false);
    }

    /** Adds a market with a result for each of the last fourteen days it ran, today included. */
    void addMarket(String id, String name, String open, String close, boolean sat, boolean sun) {
        Market m = new Market();
        m.id = id;
        m.name = name;
        m.open = open;
        m.close = close;
        m.sat = sat;
        m.sun = sun;
        int k = Integer.parseInt(id);
        for (int i = 0; i < 14; i++) {
            LocalDate day = LocalDate.now().minusDays(13 - i);
            if ((day.getDayOfWeek() == DayOfWeek.SATURDAY && !sat) || (day.getDayOfWeek() == DayOfWeek.SUNDAY && !sun)) {
                continue;
            }
            m.results.put(day, new String[]{panna(7 * k + i), panna(11 * k + 3 * i + 5)});
        }
        markets.add(m);
    }

    static String panna(int n) {
        return "" + n % 10 + (3 * n + 1) % 10 + (7 * n + 2) % 10;
    }

    /** The last digit of a panna's digit sum. */
    static int single(String panna) {
        int sum = 0;
        for (char c : panna.toCharArray()) {
            sum += c - '0';
        }
        return sum % 10;
    }

    static String jodi(String[] result) {
        return "" + single(result[0]) + single(result[1]);
    }

    static String result(String[] result) {
        return result[0] + "-" + jodi(result) + "-" + result[1];
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String answer;
        int status = 200;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring(1), form);
        } catch (RuntimeException e) {
            answer = obj("message", "fail", "msg", "Bad request: " + e.getMessage());
            status = 400;
        }
        if (answer == null) {
            answer = obj("message", "fail", "msg", "Unknown address");
            status = 404;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String path, Map<String, String> form) {
        User user = user(form.get("user_id"));
        switch (path) {
            case "login":
                return login(form.get("mobile"), form.get("password"));
            case "markets":
                return marketList();
            case "games":
                return games();
            case "half":
                return half(user, form);
            case "tickets":
                return ticketList(user);
            case "ticket_details":
                return ticketDetails(ticket(user, form.get("id")));
            case "delete_ticket":
                return deleteTicket(user, form.get("ticket_id"));
            case "wallet":
                return walletOf(user);
            case "change_password":
                return changePassword(user, form.get("old_password"), form.get("new_password"));
            case "chart":
                return chart(market(form.get("id")));
            case "results":
                return results();
            case "notices":
                return notices();
            default:
                return null;
        }
    }

    User user(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    Market market(String id) {
        for (Market m : markets) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    Ticket ticket(User user, String number) {
        for (Ticket t : tickets) {
            if (user != null && t.userId.equals(user.id) && String.valueOf(t.number).equals(number)) {
                return t;
            }
        }
        return null;
    }

    String login(String mobile, String password) {
        for (User u : users) {
            if (u.mobile.equals(mobile) && u.password.equals(password)) {
                return obj("message", "sucess", "user_id", u.id, "name", u.name, "balance", u.balance,
                        "site_name", "Online Matka", "site_mobile", "919000012345");
            }
        }
        return obj("message", "fail", "msg", "Wrong mobile or password");
    }

    String marketList() {
        List<String> value = new ArrayList<>();
        for (Market m : markets) {
            String latest = m.results.isEmpty() ? "" : result(m.results.lastEntry().getValue());
            value.add(obj("name", m.name, "name_id", m.id, "time", m.open, "close", m.close, "type", latest));
        }
        return obj("message", "sucess", "value", value);
    }

    /** Each market has an Open game until its open time and a Close game until its close time. */
    String games() {
        List<String> value = new ArrayList<>();
        for (Market m : markets) {
            value.add(obj("name", m.name, "name_id", m.id, "type", "Open", "time", m.open, "open", m.close));
            value.add(obj("name", m.name, "name_id", m.id, "type", "Close", "time", m.close, "open", m.close));
        }
        return obj("message", "sucess", "value", value);
    }

    /** Books the text[OPEN*CLOSE]=POINTS lines as one ticket when the user has the points. */
    String half(User user, Map<String, String> form) {
        Market market = market(form.get("name_id[]"));
        Ticket t = new Ticket();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getKey().startsWith("text[") && field.getKey().endsWith("]")) {
                int points = Integer.parseInt(field.getValue());
                t.lines.put(field.getKey().substring(5, field.getKey().length() - 1), points);
                t.total += points;
            }
        }
        if (user == null || market == null || t.lines.isEmpty()) {
            return obj("message", "fail", "balance", user == null ? 0 : user.balance, "msg", "No game or no entries to book");
        }
        if (t.total > user.balance) {
            return obj("message", "fail", "balance", user.balance, "msg", "Not enough points: " + t.total + " asked, " + user.balance + " held");
        }
        t.number = nextTicket++;
        t.userId = user.id;
        t.market = market;
        t.date = form.getOrDefault("date", LocalDate.now().format(DAY));
        t.time = LocalTime.now().format(CLOCK);
        tickets.add(t);
        user.balance -= t.total;
        record(user, t.number, "Ticket " + t.number + " booked: -" + t.total + " points");
        return obj("message", "sucess", "balance", user.balance, "msg", "Ticket " + t.number + " booked for " + t.total + " points");
    }

    void record(User user, int number, String text) {
        Entry e = new Entry();
        e.number = number;
        e.userId = user.id;
        e.date = LocalDate.now().format(DAY);
        e.time = LocalTime.now().format(CLOCK);
        e.text = text;
        wallet.add(e);
    }

    String ticketList(User user) {
        List<String> value = new ArrayList<>();
        for (Ticket t : tickets) {
            if (user != null && t.userId.equals(user.id)) {
                value.add(0, obj("ticket_number", t.number, "date", t.date, "time", t.time, "name", t.market.name,
                        "type", "Half Sangam", "tot_amount", t.total));
            }
        }
        return obj("message", "sucess", "value", value);
    }

    /**
     * A line OPEN*CLOSE wins when OPEN is the open single digit and CLOSE the close panna of the
     * market's result on the ticket's day.
     */
    String ticketDetails(Ticket t) {
        List<String> value = new ArrayList<>();
        if (t != null) {
            String[] result = t.market.results.get(LocalDate.parse(t.date, DAY));
            for (Map.Entry<String, Integer> line : t.lines.entrySet()) {
                int amount = line.getValue() * RATE;
                boolean won = result != null && line.getKey().equals(single(result[0]) + "*" + result[1]);
                value.add(obj("number", line.getKey(), "quantity", line.getValue(), "amount", amount, "win_amount", won ? amount : 0));
            }
        }
        return obj("message", "sucess", "value", value);
    }

    String deleteTicket(User user, String number) {
        Ticket t = ticket(user, number);
        if (t == null) {
            return obj("message", "fail", "balance", user == null ? 0 : user.balance, "msg", "Ticket " + number + " not found");
        }
        tickets.remove(t);
        user.balance += t.total;
        record(user, t.number, "Ticket " + t.number + " deleted: +" + t.total + " points");
        return obj("message", "sucess", "balance", user.balance, "msg", "Ticket " + t.number + " deleted, " + t.total + " points returned");
    }

    String walletOf(User user) {
        List<String> value = new ArrayList<>();
        for (Entry e : wallet) {
            if (user != null && e.userId.equals(user.id)) {
                value.add(0, obj("ticket_number", e.number, "date", e.date, "time", e.time, "name", e.text));
            }
        }
        return obj("message", "sucess", "balance", user == null ? 0 : user.balance, "value", value);
    }

    String changePassword(User user, String oldPassword, String newPassword) {
        if (user == null || !user.password.equals(oldPassword)) {
            return obj("message", "fail", "msg", "Old password is wrong");
        }
        user.password = newPassword;
        return obj("message", "sucess", "msg", "Password changed");
    }

    /** The market's weeks from Monday to Sunday; a day without a result has an empty final. */
    String chart(Market m) {
        List<String> value = new ArrayList<>();
        String[] days = {"mon", "tue", "wed", "thrus", "fri", "sat", "sun"};
        String[] colours = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
        LocalDate monday = m.results.firstKey().with(DayOfWeek.MONDAY);
        for (; !monday.isAfter(m.results.lastKey()); monday = monday.plusWeeks(1)) {
            List<Object> week = new ArrayList<>(List.of("start_date", monday.format(CHART_DAY), "end_date", monday.plusDays(6).format(CHART_DAY)));
            for (int d = 0; d < 7; d++) {
                String[] r = m.results.get(monday.plusDays(d));
                String jodi = r == null ? "" : jodi(r);
                week.addAll(List.of(days[d] + "_final", r == null ? "" : r[0], days[d] + "_single", jodi,
                        days[d] + "_double", r == null ? "" : r[1],
                        colours[d] + "_color", !jodi.isEmpty() && jodi.charAt(0) == jodi.charAt(1) ? "#D32F2F" : "#212121"));
            }
            value.add(obj(week.toArray()));
        }
        return obj("message", "sucess", "sat", m.sat ? "on" : "off", "sun", m.sun ? "on" : "off", "value", value);
    }

    String results() {
        List<String> value = new ArrayList<>();
        for (Market m : markets) {
            Map.Entry<LocalDate, String[]> last = m.results.lastEntry();
            value.add(obj("name", m.name, "time", last.getKey().format(DAY), "close", result(last.getValue())));
        }
        return obj("message", "sucess", "value", value);
    }

    /** One notice for each declared result, the newest first. */
    String notices() {
        TreeMap<String, String[]> byTime = new TreeMap<>();
        for (Market m : markets) {
            for (Map.Entry<LocalDate, String[]> r : m.results.entrySet()) {
                LocalTime close = LocalTime.parse(m.close, CLOCK);
                byTime.put(r.getKey().atTime(close) + m.id, new String[]{r.getKey().format(DAY), m.close, m.name + " result " + result(r.getValue())});
            }
        }
        List<String> value = new ArrayList<>();
        int number = byTime.size();
        for (String[] n : byTime.descendingMap().values()) {
            value.add(obj("ticket_number", number--, "date", n[0], "time", n[1], "name", n[2]));
        }
        return obj("message", "sucess", "value", value);
    }

    /** A JSON object of name, value pairs: a list is an array of JSON texts, anything else a string. */
    static String obj(Object... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i > 0 ? "," : "").append(quote(pairs[i])).append(':');
            json.append(pairs[i + 1] instanceof List ? "[" + String.join(",", (List<String>) pairs[i + 1]) + "]" : quote(pairs[i + 1]));
        }
        return json.append('}').toString();
    }

    static String quote(Object value) {
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
