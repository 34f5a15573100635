// Stand-in for the bank's server (not the bank's code): a small HTTP server that answers the app's
// net.RestService API from the JSON files in stubs/bank-server/data, keeping every change in memory
// while it runs. Start: BankServer.main(port) or BankServer.start(port); stop(): shuts it down.
package bankserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BankServer {

    /** An answer other than 200: HTTP status and the {error, message} body the app parses. */
    static class Fail extends RuntimeException {
        final int status;
        final String error;

        Fail(int status, String error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }

    private final HttpServer http;
    private final JsonArray users, branches, products, reasons, customers, accounts, subscribers;
    private final JsonObject nida;
    private final JsonArray groups = new JsonArray();
    private final Map<String, String> tokens = new HashMap<>();          // token -> username
    private final Map<String, int[]> nidaSessions = new HashMap<>();     // nin -> {question, wrong answers}
    private long nextRim, nextAccount, nextTrack = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Bank-server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** Data from stubs/bank-server/data, or the folder in system property bankserver.data. */
    public static BankServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("bankserver.data", "stubs/bank-server/data")));
    }

    public static BankServer start(int port, Path data) throws IOException {
        BankServer server = new BankServer(port, data);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    private BankServer(int port, Path data) throws IOException {
        users = read(data, "users.json").getAsJsonArray();
        branches = read(data, "branches.json").getAsJsonArray();
        products = read(data, "products.json").getAsJsonArray();
        reasons = read(data, "opening-reasons.json").getAsJsonArray();
        customers = read(data, "customers.json").getAsJsonArray();
        accounts = read(data, "accounts.json").getAsJsonArray();
        subscribers = read(data, "subscribers.json").getAsJsonArray();
        nida = read(data, "nida.json").getAsJsonObject();
        for (JsonElement c : customers) nextRim = Math.max(nextRim, Long.parseLong(str(c, "custNo")) + 1);
        for (JsonElement a : accounts) nextAccount = Math.max(nextAccount, Long.parseLong(str(a, "accountNo")) + 1);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        try (Reader r = Files.newBufferedReader(dir.resolve(name), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r);   // lenient: the files start with a // comment
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            JsonObject body = new JsonObject();
            if (method.equals("POST")) {
                try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                    JsonElement e = new JsonParser().parse(r);
                    if (!e.isJsonObject()) throw new Fail(400, "Bad Request", "A JSON object is expected");
                    body = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    if (e instanceof Fail) throw e;
                    throw new Fail(400, "Bad Request", "The body is not JSON");
                }
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                if (auth != null && !tokens.containsKey(auth.replaceFirst("^Bearer ", "")))
                    throw new Fail(401, "Unauthorized", "The session has expired, sign in again");
                answer = route(method + " " + path, body);
            }
        } catch (Fail f) {
            status = f.status;
            JsonObject e = new JsonObject();
            e.addProperty("error", f.error);
            e.addProperty("message", f.getMessage());
            answer = e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            JsonObject o = new JsonObject();
            o.addProperty("error", "Internal Server Error");
            o.addProperty("message", String.valueOf(e));
            answer = o;
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement route(String request, JsonObject body) {
        switch (request) {
            case "POST /signin": return signIn(body);
            case "POST /accounts/search": return searchAccount(body);
            case "POST /accounts/create": return createAccount(body);
            case "GET /products": return products;
            case "POST /products/query": return filter(products, str(body, "query"), "productName", "productCode");
            case "POST /opening-reasons/query": return filter(reasons, str(body, "query"), "description");
            case "POST /customers/search": return searchCustomer(body);
            case "POST /customers/create": return createCustomer(body);
            case "POST /customers/create-other-id": return createCustomerOtherId(body);
            case "POST /groups/create": return createGroup(body);
            case "POST /nida": return nida(body);
            case "POST /mobile/name-query": return nameQuery(body);
            default: throw new Fail(404, "Not Found", "No such endpoint: " + request);
        }
    }

    // ---- users ----

    private JsonElement signIn(JsonObject req) {
        String username = required(req, "username"), password = required(req, "password");
        JsonObject user = find(users, "username", username);
        if (user == null || !password.equals(str(user, "password")))
            throw new Fail(401, "Unauthorized", "Bad credentials");
        String token = UUID.randomUUID().toString();
        tokens.put(token, username);
        JsonObject r = new JsonObject();
        r.addProperty("username", username);
        r.addProperty("type", str(user, "type"));
        r.addProperty("token", token);
        return r;
    }

    // ---- accounts, products, customers ----

    private JsonElement searchAccount(JsonObject req) {
        String acctNo = required(req, "acctNo");
        JsonObject a = find(accounts, "accountNo", acctNo);
        if (a == null) throw new Fail(404, "Not Found", "No account " + acctNo);
        JsonObject branch = find(branches, "code", str(a, "branchCode"));
        JsonObject r = new JsonObject();
        r.addProperty("accountNo", acctNo);
        r.addProperty("customerNumber", str(a, "customerNumber"));
        r.addProperty("accountTitle", str(a, "accountTitle"));
        r.add("accountProduct", find(products, "productId", str(a, "productId")));
        r.add("branch", branch);
        r.addProperty("cbsResponseCode", "0");
        r.addProperty("cbsResponseMessage", str(a, "status"));   // the account's status
        r.addProperty("connectToMobileChannel", str(a, "connectToMobileChannel"));
        return r;
    }

    private JsonElement createAccount(JsonObject req) {
        String custNo = required(req, "customerNumber"), productId = required(req, "productId");
        JsonObject customer = find(customers, "custNo", custNo);
        if (customer == null) return response("1", "Customer " + custNo + " does not exist");
        if (find(products, "productId", productId) == null)
            return response("1", "Product " + productId + " does not exist");
        String title = str(req, "accountTitle");
        if (title == null || title.isEmpty()) title = str(customer, "firstName") + " " + str(customer, "lastName");
        JsonObject r = response("0", "Account created");
        r.addProperty("customerRim", custNo);
        String accountNo = openAccount(custNo, title, productId, "110");
        find(accounts, "accountNo", accountNo).addProperty("connectToMobileChannel", str(req, "connectToMobileChannel"));
        r.addProperty("accountNo", accountNo);
        return r;
    }

    private String openAccount(String custNo, String title, String productId, String branchCode) {
        JsonObject a = new JsonObject();
        a.addProperty("accountNo", String.valueOf(nextAccount++));
        a.addProperty("customerNumber", custNo);
        a.addProperty("accountTitle", title);
        a.addProperty("productId", productId);
        a.addProperty("branchCode", branchCode);
        a.addProperty("status", "Active");
        accounts.add(a);
        return str(a, "accountNo");
    }

    /** searchBy "custno" (exact customer number) or "phone" (any of 0…, 255…, +255… forms). */
    private JsonElement searchCustomer(JsonObject req) {
        String by = required(req, "searchBy"), text = required(req, "searchText").trim();
        JsonArray found = new JsonArray();
        for (JsonElement c : customers) {
            boolean match;
            switch (by) {
                case "custno": match = text.equals(str(c, "custNo")); break;
                case "phone": match = phoneKey(text).equals(phoneKey(str(c, "phoneNumber"))); break;
                default: throw new Fail(400, "Bad Request", "Unknown searchBy " + by);
            }
            if (match) found.add(c);
        }
        return found;
    }

    /** KycReq (national ID) and CustomerReq (other ID): a new customer number (RIM) and account. */
    private JsonElement createCustomer(JsonObject req) {
        for (String f : new String[]{"firstName", "lastName", "phoneNumber", "idNumber", "dob"}) required(req, f);
        String productId = str(req, "productId");
        if (productId == null || productId.isEmpty()) productId = str(products.get(0), "productId");
        if (find(products, "productId", productId) == null)
            return response("1", "Product " + productId + " does not exist");
        String branch = str(req, "branchCode");
        if (find(branches, "code", branch) == null) branch = "110";
        JsonObject c = req.deepCopy();      // the customer's record: all that was sent, and a number
        c.addProperty("custNo", String.valueOf(nextRim++));
        customers.add(c);
        String rim = str(c, "custNo");
        JsonObject r = response("0", "Customer created");
        r.addProperty("customerRim", rim);
        r.addProperty("accountNo", openAccount(rim, str(req, "firstName") + " " + str(req, "lastName"), productId, branch));
        return r;
    }

    /** CustomerReq (other ID): refused while a customer already holds the same ID number. */
    private JsonElement createCustomerOtherId(JsonObject req) {
        String id = required(req, "idNumber");
        if (find(customers, "idNumber", id) != null)
            return response("1", "A customer with ID number " + id + " already exists");
        return createCustomer(req);
    }

    /** A group needs a registered name and at least one signatory, each an existing customer. */
    private JsonElement createGroup(JsonObject req) {
        String name = required(req, "registeredName");
        JsonArray signatories = req.has("custNo") && req.get("custNo").isJsonArray()
                ? req.getAsJsonArray("custNo") : new JsonArray();
        if (signatories.size() == 0) return response("1", "A group needs at least one signatory");
        for (JsonElement s : signatories)
            if (find(customers, "custNo", s.getAsString()) == null)
                return response("1", "Signatory " + s.getAsString() + " does not exist");
        String trackNo = String.format("TRK%06d", nextTrack++);
        JsonObject g = req.deepCopy();
        g.addProperty("trackNo", trackNo);
        groups.add(g);
        JsonObject r = response("0", "Group " + name + " registered");
        r.addProperty("trackNo", trackNo);
        return r;
    }

    // ---- subscriber register ----

    private JsonElement nameQuery(JsonObject req) {
        String phone = required(req, "phoneNumber");
        String network = str(req, "network");
        if (network == null) throw new Fail(400, "Bad Request", "No mobile network serves " + phone);
        for (JsonElement s : subscribers) {
            if (network.equals(str(s, "network")) && phoneKey(phone).equals(phoneKey(str(s, "phoneNumber")))) {
                JsonObject r = new JsonObject();
                r.addProperty("responseCode", "0");
                r.addProperty("phoneNumber", str(s, "phoneNumber"));
                r.addProperty("customerName", str(s, "name"));
                return r;
            }
        }
        throw new Fail(404, "Not Found", "No " + network + " subscriber " + phone);
    }

    // ---- national-ID register ----

    /**
     * bodystatus: "00" success (with the person's record), "120" a question, "01" general failure,
     * "001"/"002"/"003" the stakeholder (this bank) is unknown/suspended/expired, "122" too many
     * wrong answers, "131" NIN invalid, "132" NIN not found, "141" fingerprint does not match.
     */
    private JsonElement nida(JsonObject req) {
        String type = required(req, "ninQryType");
        switch (nida.get("stakeholder").getAsString()) {
            case "NONE": return status("001");
            case "SUSPENDED": return status("002");
            case "EXPIRED": return status("003");
        }
        String nin = str(req, "nin");
        if (nin == null || !nin.replace("-", "").matches("\\d{20}")) return status("131");
        nin = nin.replace("-", "");
        JsonObject person = find(nida.getAsJsonArray("people"), "nin", nin);
        if (person == null) return status("132");
        JsonObject prints = person.getAsJsonObject("fingerprints");
        switch (type) {
            case "qns": return questions(req, nin, person);
            case "bio": {
                String code = str(req, "fingerCode"), image = str(req, "fingerImage");
                boolean match = code != null && image != null && prints.has(code)
                        && clean(image).equals(clean(prints.get(code).getAsString()));
                return match ? record(person) : status("141");
            }
            case "syncbio": {
                if (!req.has("biometrics") || !req.get("biometrics").isJsonObject())
                    throw new Fail(400, "Bad Request", "biometrics is required");
                JsonObject hand = req.getAsJsonObject("biometrics");
                String h = "Left".equals(str(hand, "handType")) ? "L" : "Right".equals(str(hand, "handType")) ? "R" : null;
                if (h == null) throw new Fail(400, "Bad Request", "handType must be Left or Right");
                for (int i = 1; i <= 4; i++) {      // finger1..4 = index..little = L2..L5 / R2..R5
                    String image = str(hand, "finger" + i);
                    if (image == null || !clean(image).equals(clean(prints.get(h + (i + 1)).getAsString())))
                        return status("141");
                }
                return record(person);
            }
            default: return status("01");
        }
    }

    private JsonElement questions(JsonObject req, String nin, JsonObject person) {
        JsonArray qs = person.getAsJsonArray("questions");
        if (!"N".equals(str(req, "reqQns"))) {           // "Y": a new exchange starts
            nidaSessions.put(nin, new int[]{0, 0});
            return question(qs.get(0).getAsJsonObject());
        }
        int[] session = nidaSessions.get(nin);
        String code = str(req, "answerQnsCode"), answer = str(req, "answerQns");
        JsonObject q = session == null ? null : qs.get(session[0]).getAsJsonObject();
        if (q == null || !str(q, "code").equals(code) || answer == null) return status("01");
        if (answer.trim().equalsIgnoreCase(str(q, "answer"))) {
            nidaSessions.remove(nin);
            return record(person);
        }
        if (++session[1] >= nida.get("maxWrongAnswers").getAsInt()) {
            nidaSessions.remove(nin);
            return status("122");
        }
        session[0] = (session[0] + 1) % qs.size();
        return question(qs.get(session[0]).getAsJsonObject());
    }

    private static JsonObject question(JsonObject q) {
        JsonObject r = status("120");
        r.addProperty("rqcode", str(q, "code"));
        r.addProperty("en", str(q, "en"));
        r.addProperty("sw", str(q, "sw"));
        return r;
    }

    private static JsonObject record(JsonObject person) {
        JsonObject r = person.deepCopy();
        r.remove("questions");
        r.remove("fingerprints");
        r.addProperty("bodystatus", "00");
        return r;
    }

    private static JsonObject status(String code) {
        JsonObject r = new JsonObject();
        r.addProperty("bodystatus", code);
        return r;
    }

    // ---- helpers ----

    private static JsonObject response(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("responseCode", code);
        r.addProperty("message", message);
        return r;
    }

    private static JsonArray filter(JsonArray list, String query, String... fields) {
        String q = query == null ? "" : query.trim().toLowerCase();
        JsonArray r = new JsonArray();
        for (JsonElement e : list)
            for (String f : fields)
                if (str(e, f) != null && str(e, f).toLowerCase().contains(q)) {
                    r.add(e);
                    break;
                }
        return r;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list)
            if (value != null && value.equals(str(e, field))) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonElement o, String field) {
        JsonElement e = o.getAsJsonObject().get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject o, String field) {
        String v = str(o, field);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, "Bad Request", field + " is required");
        return v;
    }

    /** The last nine digits: 0754123456, 255754123456 and +255754123456 are one number. */
    private static String phoneKey(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.length() > 9 ? d.substring(d.length() - 9) : d;
    }

    private static String clean(String base64) {
        return base64.replaceAll("\\s", "");
    }
}
