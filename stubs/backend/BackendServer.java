/*
 * Stand-in for the app's backend (the server behind UrlInfo.ROOT_URL), which can't be had here.
 * A JDK HttpServer on a loopback port that answers every endpoint the app calls from records kept
 * per endpoint: loaded from a JSON data file at start, changed by the app's POSTs (add, edit,
 * delete, addCount), in the envelope each caller parses. Nothing is written back to the file.
 *
 *   java stubs/backend/BackendServer.java <data.json> [port]
 *
 * Port 0 (the default) takes a free port. The first line printed is
 * "BackendServer http://127.0.0.1:<port>", the value to hand the app as its server.
 * README describes the data file and the envelopes.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class BackendServer {

    /**
     * "path kind [store] [param=field ...] [#key ...]". store: the endpoint whose records this one
     * shares (default: its own); param=field: a parameter that names a record field otherwise;
     * #key: the fields that pick the records an edit, delete or addCount changes. Kinds:
     * one {message, ...last match}; items {message, total, items}; data {message, data:{message,
     * total, records}}; dataitems the same with items; identity data plus the first match's fields
     * at the top; datalist {message, data:[...]}; count {message, count}; add, edit, delete, addcount.
     */
    static final String[] ROUTES = {
        "/p/crm/yun_xin_user/get one",
        "/p/crm/yun_xin_user/getSellInfo one",
        "/p/crm/yun_xin_user/getUserId one",
        "/p/order/sell/get one",
        "/p/order/clearing/estimateGet one",
        "/p/exam/exam/get one",
        "/p/crm/objectManage/get one /p/crm/objectManages/get",
        "/p/crm/group_msg/get one groupMsgId=id",
        "/p/crm/send_entrance/get one /p/crm/send_entrances/get",
        "/p/ticketWeb/course_section/get one /p/ticketWeb/course_sections/get",
        "/p/opencms/course_section/get one /p/opencms/course_sections/get",
        "/p/crm/objectManages/get items",
        "/p/crm/comments/get items",
        "/p/material/content_favoritess/get items contentIds=contentId ifTeam=ifTeamFlg",
        "/p/crm/send_entrances/get items",
        "/p/ticketWeb/course_sections/get items",
        "/p/opencms/course_sections/get items",
        "/p/crm/user_yun_xin_group/getDetail items",
        "/p/crm/user_yun_xin_group/getGroupCategory items",
        "/p/crm/user_yun_xin_group/getOverview items",
        "/p/crm/user_info/get data",
        "/p/crm/own_bussiness_data/get data /p/crm/bussiness_data/get",
        "/p/crm/bussiness_data/get data",
        "/p/crm/group_trading/get data",
        "/p/crm/group_not_order/get data",
        "/p/crm/more_inventory/get data",
        "/p/crm/shipments_index/get data",
        "/p/crm/object_manage_report/get data",
        "/p/crm/one_customers/get data",
        "/p/crm/users/get data username=userName",
        "/p/crm/sellers/get data",
        "/p/order/sells/unqualifiedGet dataitems",
        "/p/crm/user/get_identity identity",
        "/p/roseBi/temp/recommend datalist",
        "/p/clearing/clearing_final/countGet count",
        "/p/crm/objectManage/add add /p/crm/objectManages/get",
        "/p/crm/objectManage/edit edit /p/crm/objectManages/get #id",
        "/p/crm/comment/add add /p/crm/comments/get",
        "/p/crm/group_msg/add add /p/crm/group_msg/get",
        "/p/crm/group_msg/addCount addcount /p/crm/group_msg/get #msgIdentifier",
        "/p/material/content_favorites/add add /p/material/content_favoritess/get",
        "/p/material/content_favorites/delete delete /p/material/content_favoritess/get #id",
        "/p/crm/customer_note/add edit /p/crm/yun_xin_user/get customerId=userNumber #userNumber",
        "/p/ticketWeb/user_course_record/add edit /p/ticketWeb/course_sections/get length=recordLength #id",
        "/p/opencms/user_course_record/add edit /p/opencms/course_sections/get length=recordLength #id",
    };
    static final String MEMBERS = "/p/crm/user_yun_xin_group/getDetail";

    final Map<String, List<Map<String, Object>>> stores = new HashMap<>();
    // token -> fields every record added under that token gets (who posted it)
    final Map<String, Object> tokens = new HashMap<>();

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/backend/BackendServer.java <data.json> [port]");
            System.exit(2);
        }
        BackendServer backend = new BackendServer();
        Map<String, Object> data = (Map<String, Object>) new Json(Files.readString(Path.of(args[0]))).value();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getKey().equals("tokens")) {
                backend.tokens.putAll((Map<String, Object>) entry.getValue());
            } else {
                backend.stores.put(entry.getKey(), (List<Map<String, Object>>) entry.getValue());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 0), 0);
        server.createContext("/", exchange -> {
            try {
                backend.handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                backend.send(exchange, 500, Map.of("message", String.valueOf(e)));
            }
        });
        server.start();
        System.out.println("BackendServer http://127.0.0.1:" + server.getAddress().getPort());
        System.out.flush();
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String route = null;
        for (String line : ROUTES) {
            if (line.startsWith(path + " ")) {
                route = line;
            }
        }
        if (route == null && !stores.containsKey(path)) {
            send(exchange, 404, Map.of("message", "no such endpoint: " + path));
            return;
        }
        String[] parts = (route == null ? path + " items" : route).split(" ");
        String kind = parts[1];
        String store = path;
        List<String> keys = new ArrayList<>();
        for (int i = 2; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (parts[i].startsWith("/")) {
                store = parts[i];
            } else if (parts[i].startsWith("#")) {
                keys.add(parts[i].substring(1));
            } else if (params.containsKey(parts[i].substring(0, eq))) {
                params.put(parts[i].substring(eq + 1), params.remove(parts[i].substring(0, eq)));
            }
        }
        String token = params.remove("token");
        int pageNo = number(params.remove("pageNo"), 1);
        int pageSize = number(params.remove("pageSize"), Integer.MAX_VALUE);
        List<Map<String, Object>> records = stores.computeIfAbsent(store, k -> new ArrayList<>());
        List<Map<String, Object>> found = filter(records, params, params.keySet(), false);
        int from = (int) Math.min((long) (pageNo - 1) * pageSize, found.size());
        List<Map<String, Object>> page = found.subList(Math.max(from, 0), (int) Math.min((long) from + pageSize, found.size()));

        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> data = new LinkedHashMap<>();
        switch (kind) {
            case "one":
                if (!found.isEmpty()) {
                    answer.putAll(found.get(found.size() - 1));
                }
                answer.put("message", "success");
                break;
            case "items":
                answer.put("message", "success");
                answer.put("total", found.size());
                answer.put("items", page);
                break;
            case "identity":
                if (!found.isEmpty()) {
                    answer.putAll(found.get(0));
                }
                // and on as data
            case "data":
            case "dataitems":
                data.put("message", "SUCCESS");
                data.put("total", found.size());
                data.put(kind.equals("dataitems") ? "items" : "records", page);
                answer.put("message", "SUCCESS");
                answer.put("data", data);
                break;
            case "datalist":
                answer.put("message", "success");
                answer.put("data", page);
                break;
            case "count":
                answer.put("message", "SUCCESS");
                answer.put("count", found.size());
                break;
            case "delete":
                List<Map<String, Object>> gone = filter(records, params, keys, true);
                records.removeAll(gone);
                answer.put("message", "success");
                answer.put("total", gone.size());
                break;
            default: // add, edit, addcount
                List<Map<String, Object>> hits = kind.equals("add") ? new ArrayList<>() : filter(records, params, keys, true);
                if (hits.isEmpty() && kind.equals("edit")) {
                    answer.put("message", "no such record");
                    break;
                }
                if (hits.isEmpty()) {
                    Map<String, Object> record = new LinkedHashMap<>(params);
                    if (kind.equals("addcount")) {
                        record.keySet().retainAll(keys);
                        record.put("replyCount", 0);
                    }
                    stamp(record, records, kind.equals("add") ? token : null);
                    records.add(record);
                    hits.add(record);
                } else if (kind.equals("edit")) {
                    for (Map<String, Object> record : hits) {
                        params.forEach((field, value) -> record.put(field, typed(record.get(field), value)));
                    }
                }
                if (kind.equals("addcount")) {
                    for (Map<String, Object> record : hits) {
                        record.put("replyCount", number(text(record.get("replyCount")), 0) + 1);
                    }
                }
                answer.putAll(hits.get(hits.size() - 1));
                answer.put("message", "success");
        }
        send(exchange, 200, answer);
    }

    /**
     * The records whose fields equal the given parameters. Unless strict, a parameter that no
     * record of the endpoint has as a field (e.g. a month that the data leaves out) filters
     * nothing. A field with no parameter matches nothing.
     */
    static List<Map<String, Object>> filter(List<Map<String, Object>> records, Map<String, String> params, Iterable<String> fields, boolean strict) {
        List<Map<String, Object>> found = new ArrayList<>(records);
        for (String field : fields) {
            String value = params.get(field);
            if (value == null) {
                return new ArrayList<>();
            }
            if (strict || records.stream().anyMatch(r -> r.containsKey(field))) {
                found.removeIf(r -> !r.containsKey(field) || !same(r.get(field), value));
            }
        }
        return found;
    }

    /** Fills in what the server itself sets on a new record: id, createTime, the poster, names. */
    void stamp(Map<String, Object> record, List<Map<String, Object>> records, String token) {
        long id = 0;
        for (Map<String, Object> r : records) {
            id = Math.max(id, number(text(r.get("id")), 0));
        }
        record.putIfAbsent("id", String.valueOf(id + 1));
        record.putIfAbsent("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (tokens.get(token) instanceof Map) {
            ((Map<String, Object>) tokens.get(token)).forEach(record::putIfAbsent);
        }
        // A post names the members it @s by userIds; the answer lists them as items.
        if (record.containsKey("userIds") && !record.containsKey("items")) {
            List<String> userIds = Arrays.asList(text(record.get("userIds")).split(","));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> member : stores.getOrDefault(MEMBERS, List.of())) {
                if (userIds.contains(text(member.get("userId"))) && text(member.get("groupId")).equals(text(record.get("groupId")))) {
                    items.add(member);
                }
            }
            record.put("items", items);
        }
        // A reply names the user it answers by replyUserId; the name and icon come from the tokens.
        for (Object user : tokens.values()) {
            Map<String, Object> fields = (Map<String, Object>) user;
            if (record.containsKey("replyUserId") && text(fields.get("userId")).equals(text(record.get("replyUserId")))) {
                record.putIfAbsent("replyUserName", fields.get("userName"));
                if (fields.get("userIcon") != null) {
                    record.putIfAbsent("replyUserIcon", fields.get("userIcon"));
                }
            }
        }
    }

    void send(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        byte[] body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** A parameter "true"/"false" also matches the flags 1/0 that the beans keep as numbers. */
    static boolean same(Object field, String value) {
        String text = text(field);
        return text.equals(value) || text.equals(value.equals("true") ? "1" : value.equals("false") ? "0" : null);
    }

    /** An edited value keeps the field's JSON type (number, true/false) where it fits. */
    static Object typed(Object old, String value) {
        if (old instanceof BigDecimal && value.matches("-?\\d+(\\.\\d+)?")) {
            return new BigDecimal(value);
        }
        return old instanceof Boolean && value.matches("true|false") ? Boolean.valueOf(value) : value;
    }

    static String text(Object value) {
        return value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** JSON text to Map/List/String/BigDecimal/Boolean/null and back. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                while (skip() != '}') {
                    String key = (String) value();
                    skip();
                    i++; // ':'
                    map.put(key, value());
                    if (skip() == ',') {
                        i++;
                    }
                }
                i++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                while (skip() != ']') {
                    list.add(value());
                    if (skip() == ',') {
                        i++;
                    }
                }
                i++;
                return list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else {
                            ch = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(ch));
                        }
                    }
                    out.append(ch);
                }
                i++;
                return out.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : new BigDecimal(word);
        }

        char skip() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return s.charAt(i);
        }

        static String write(Object value) {
            if (value instanceof Map) {
                StringBuilder out = new StringBuilder("{");
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(out.length() > 1 ? "," : "").append(write(entry.getKey())).append(':').append(write(entry.getValue()));
                }
                return out.append('}').toString();
            }
            if (value instanceof List) {
                StringBuilder out = new StringBuilder("[");
                for (Object item : (List<?>) value) {
                    out.append(out.length() > 1 ? "," : "").append(write(item));
                }
                return out.append(']').toString();
            }
            if (value instanceof String) {
                StringBuilder out = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray()) {
                    out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                return out.append('"').toString();
            }
            return String.valueOf(value);
        }
    }
}
