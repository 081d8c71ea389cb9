/*
 * Stand-in for the app's backend, for local runs and tests. It listens on 127.0.0.1:443 over TLS
 * (key store made at build time, -Dbackend.keystore), serves every path the app calls from the
 * state in Store (seeded from -Dbackend.seed), and writes to its log (standard output) the SMS
 * it would send. The app's JVM reaches it through -Djdk.net.hosts.file=stubs/server/hosts and
 * trusts it through -Djavax.net.ssl.trustStore (pom.xml, backend.jvm.args).
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stub.backend.Store.User;
import stub.backend.Store.Visit;

public class Backend implements HttpHandler {

    private static final char[] STORE_PASSWORD = "changeit".toCharArray();
    private static final DateTimeFormatter MASTER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static Backend instance;

    private volatile Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private Backend(Store store) {
        this.store = store;
    }

    /**
     * Starts the server once per JVM and returns it. Returns null when 127.0.0.1:443 already
     * answers (a server started by another class loader, or another process).
     */
    public static synchronized Backend ensureStarted() {
        if (instance != null) {
            return instance;
        }
        if (answers()) {
            return null;
        }
        try {
            Backend b = new Backend(Store.load(seedFile()));
            b.listen(System.getProperty("backend.keystore", "target/backend/keystore.jks"));
            instance = b;
            return b;
        } catch (BindException e) {
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in backend did not start", e);
        }
    }

    public static void main(String[] args) {
        if (ensureStarted() == null) {
            System.err.println("[backend] 127.0.0.1:443 already answers");
            System.exit(1);
        }
    }

    private static String seedFile() {
        return System.getProperty("backend.seed", "stubs/server/seed.json");
    }

    /** Puts everything it holds back to the seed. */
    public void reset() throws IOException {
        store = Store.load(seedFile());
    }

    private static boolean answers() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(loopback(), 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static InetAddress loopback() throws IOException {
        return InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
    }

    private void listen(String keyStoreFile) throws Exception {
        KeyStore keys = KeyStore.getInstance("JKS");
        InputStream in = Files.newInputStream(Paths.get(keyStoreFile));
        try {
            keys.load(in, STORE_PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASSWORD);
        // The first TLS provider: under Robolectric that is Conscrypt, which the JDK's own TLS
        // engine cannot then work with.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        }));
        server.createContext("/", this);
        server.start();
        log("listening on https://127.0.0.1:443");
    }

    // ---- State for tests ----

    /** The OTP last sent to the mobile number, or null. */
    public String lastOtp(String mobileNo) {
        synchronized (store) {
            return store.otps.get(mobileNo);
        }
    }

    /** The text of the SMS last sent to the mobile number (OTP or new password), or null. */
    public String lastSms(String mobileNo) {
        synchronized (store) {
            return store.sms.get(mobileNo);
        }
    }

    /** The user's valid token, or null when it has none. */
    public String token(String username) {
        synchronized (store) {
            return named(username).token;
        }
    }

    /** Makes the user's token invalid: the next call with it gets failedValue 11. */
    public void expireToken(String username) {
        synchronized (store) {
            store.expireToken(named(username));
        }
    }

    private User named(String username) {
        User u = store.user(username);
        if (u == null) {
            throw new IllegalArgumentException("No user " + username);
        }
        return u;
    }

    /** Sets the apptoken the server accepts (others get failedValue 99). */
    public void setAppToken(String appToken) {
        synchronized (store) {
            store.appToken = appToken;
        }
    }

    /** The partner's visits, as the visit lists show them. */
    public List<JsonObject> visits(String abbottPartnerId) {
        synchronized (store) {
            User u = store.partner(abbottPartnerId);
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (Visit v : u.visits) {
                out.add(store.visitJson(u, v, true));
            }
            return out;
        }
    }

    public List<JsonObject> customers(String abbottPartnerId) {
        synchronized (store) {
            return new ArrayList<JsonObject>(store.partner(abbottPartnerId).customers.values());
        }
    }

    public List<JsonObject> ensureLeads(String abbottPartnerId) {
        synchronized (store) {
            return new ArrayList<JsonObject>(store.partner(abbottPartnerId).ensureLeads.values());
        }
    }

    public List<JsonObject> neproLeads(String abbottPartnerId) {
        synchronized (store) {
            return new ArrayList<JsonObject>(store.partner(abbottPartnerId).neproLeads.values());
        }
    }

    /** NA images: visitId, skuId, answerId, brandId, productId and image (base64). */
    public List<JsonObject> naImages(String abbottPartnerId) {
        synchronized (store) {
            return new ArrayList<JsonObject>(store.partner(abbottPartnerId).naImages);
        }
    }

    /** Nepro consent images (base64) by visit id. */
    public Map<String, String> consentImages(String abbottPartnerId) {
        synchronized (store) {
            return new LinkedHashMap<String, String>(store.partner(abbottPartnerId).consentImages);
        }
    }

    /** Attendance marks: attendanceDate (yyyy-MM-dd), status and reasonId. */
    public List<JsonObject> attendance(String abbottPartnerId) {
        synchronized (store) {
            return new ArrayList<JsonObject>(store.partner(abbottPartnerId).attendance.values());
        }
    }

    // ---- HTTP ----

    /** An error answer: {"failedValue":value,"failedReason":reason} with the status. */
    private static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int value;

        Failure(int status, int value, String reason) {
            super(reason);
            this.status = status;
            this.value = value;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = path(ex.getRequestURI());
        int status = 200;
        String body;
        try {
            byte[] in = readAll(ex.getRequestBody());
            synchronized (store) {
                body = route(path, ex.getRequestHeaders(), in);
            }
        } catch (Failure f) {
            status = f.status;
            body = error(f.value, f.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            status = 422;
            body = error(0, "The request body is not what this path takes: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error(0, e.toString());
        }
        log(ex.getRequestMethod() + " " + path + " -> " + status);
        byte[] out = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
        ex.close();
    }

    /**
     * The request path with repeated slashes collapsed and no trailing slash. The app's
     * "https://host//path" puts "//path" on the wire, which java.net.URI reads as an authority.
     */
    static String path(URI uri) {
        String p = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            p = "/" + uri.getRawAuthority() + p;
        }
        p = p.replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private String error(int value, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("failedValue", value);
        o.addProperty("failedReason", reason);
        return gson.toJson(o);
    }

    private String route(String path, Headers h, byte[] body) {
        if (!store.appToken.equals(header(h, "apptoken"))) {
            throw new Failure(406, 99, "Old version APP.");
        }
        switch (path) {
            case "/api/login":
                return login(h);
            case "/api/forgotPassword":
                return forgotPassword(h);
            case "/api/flashScreen":
                return refreshToken(h);
            default:
                break;
        }
        User u = store.byToken.get(header(h, "token"));
        if (u == null) {
            throw new Failure(401, 11, "Invalid or expired token.");
        }
        String attendance = "/abbottPartner/markAttendence/";
        if (path.startsWith(attendance)) {
            return markAttendance(u, h, path.substring(attendance.length()));
        }
        switch (path) {
            case "/partner/changePassword":
                return changePassword(u, h);
            case "/otp/sendOtp":
                return sendOtp(h);
            case "/otp/verifyOtp":
                return verifyOtp(h);
            case "/customer/getCustomerByMobileNoOREmailId":
                return search(u, h);
            case "/customer/getCustomerByCustomerId":
                return gson.toJson(found(store.customer(id(h, "customerId")), "customer"));
            case "/customer/checkContactExistance":
                return checkContact(h);
            case "/customer/getCustomerByVisitId":
                return customersOfVisit(u, h);
            case "/customer/editCustomer":
                return editCustomer(body);
            case "/customer/editConsumer":
                return editConsumer(body);
            case "/customer/addCustomer":
                return addCustomer(u, body);
            case "/ensure/getCustomerByVisitId":
                return leadsOfVisit(u.ensureLeads.values(), visit(u, h));
            case "/ensure/getCustomerByCustomerId":
                return leadByPatientId(true, h);
            case "/ensure/addEnsureCustomer":
                return addLead(u, u.ensureLeads, "ensureLeadId", body);
            case "/nepro/getCustomerByVisitId":
                return leadsOfVisit(u.neproLeads.values(), visit(u, h));
            case "/nepro/getCustomerByCustomerId":
                return leadByPatientId(false, h);
            case "/nepro/addNeproCustomer":
                return addLead(u, u.neproLeads, "neproLeadId", body);
            case "/nepro/addNeproImages":
                u.consentImages.put(visit(u, h).visitId, image(body));
                return "{}";
            case "/NA/imageCountByVisitId":
                return gson.toJson(store.visitJson(u, visit(u, h), false));
            case "/NA/insertImageByVisitId":
                return insertNaImage(u, h, body);
            case "/visit/addScheduleVisitByAbbottPartner":
                return addVisit(u, h);
            case "/visit/getNotificationMessageByVisitId":
                return notification(u, visit(u, h));
            case "/visit/getCurrentVisitScheduleByAbbottPartner":
                return homeScreen(u);
            case "/visit/viewAllVisitByAbbottPartner":
            case "/visit/viewAllVisitByPartner":
                return visitList(u, h, false);
            case "/visit/lastMonthAndCurrentMonth":
                return visitList(u, h, true);
            case "/sync/getBrandList":
                return changedSince(store.masters.get("brands"), h);
            case "/sync/getBrandRecommendedList":
                return changedSince(store.masters.get("brandsRecommended"), h);
            case "/sync/getLanguageList":
                return changedSince(store.masters.get("languages"), h);
            case "/sync/getDoctorTypeList":
                return changedSince(store.masters.get("doctorTypes"), h);
            case "/sync/getDoctorListByHq":
                return changedSince(u.hq.getAsJsonArray("doctors"), h, "address", "doctorTypeId");
            default:
                throw new Failure(404, 0, "No such path: " + path);
        }
    }

    // ---- Users and tokens ----

    private String login(Headers h) {
        String username = header(h, "username");
        User u = username == null ? null : store.user(username);
        if (u == null) {
            throw new Failure(422, 1, "User does not exist.");
        }
        if (!u.password.equals(header(h, "password"))) {
            throw new Failure(422, 3, "Invalid password.");
        }
        return tokenJson(u);
    }

    /** A new password for the user, sent by SMS, when the mobile number is the user's. */
    private String forgotPassword(Headers h) {
        String username = header(h, "username");
        User u = username == null ? null : store.user(username);
        if (u == null) {
            throw new Failure(404, 1, "User does not exist.");
        }
        if (!u.mobile.equals(header(h, "mobileNo"))) {
            throw new Failure(422, 4, "This mobile number is not registered for the user.");
        }
        StringBuilder pw = new StringBuilder();
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 8; i++) {
            pw.append(chars.charAt(random.nextInt(chars.length())));
        }
        u.password = pw.toString();
        sms(u.mobile, "Your new password is " + u.password + ".");
        return "{}";
    }

    /** The token refresh: a new token for the user whose userId and (possibly expired) token match. */
    private String refreshToken(Headers h) {
        User u = store.userById(header(h, "userId"));
        if (u == null) {
            throw new Failure(404, 1, "User does not exist.");
        }
        if (!u.issued.contains(header(h, "token"))) {
            throw new Failure(401, 5, "This token was not issued to the user.");
        }
        return tokenJson(u);
    }

    private String tokenJson(User u) {
        JsonObject t = new JsonObject();
        t.addProperty("token", store.issueToken(u));
        t.addProperty("userId", String.valueOf(u.userId));
        t.addProperty("roleId", u.roleId);
        t.addProperty("userName", u.name);
        t.addProperty("abbottPartnerId", u.partnerId);
        t.addProperty("abbottPartnerMobile", u.mobile);
        t.addProperty("abbottPartnerEmail", u.email);
        t.addProperty("abbottPartnerZone", u.zone);
        return gson.toJson(t);
    }

    private String changePassword(User u, Headers h) {
        if (!u.password.equals(header(h, "oldPassword"))) {
            throw new Failure(422, 3, "The old password is wrong.");
        }
        String newPassword = header(h, "newPassword");
        if (newPassword == null || !newPassword.equals(header(h, "confirmPassword"))) {
            throw new Failure(422, 6, "The new password and its confirmation differ.");
        }
        u.password = newPassword;
        return "{}";
    }

    // ---- OTP ----

    /** The customer holding the number, or (empty answer) an OTP sent to it. */
    private String sendOtp(Headers h) {
        String mobile = mobile(h);
        JsonObject customer = null;
        for (User p : store.users) {
            for (JsonObject c : p.customers.values()) {
                if (mobile.equals(Store.str(c, "mobileNo"))) {
                    customer = c;
                }
            }
        }
        if (customer != null) {
            return gson.toJson(customer);
        }
        String otp = String.valueOf(1000 + random.nextInt(9000));
        store.otps.put(mobile, otp);
        sms(mobile, "Your OTP is " + otp + ".");
        return null;
    }

    private String verifyOtp(Headers h) {
        String sent = store.otps.get(mobile(h));
        if (sent == null) {
            throw new Failure(422, 17, "No OTP was sent to this number.");
        }
        if (!sent.equals(header(h, "otp"))) {
            throw new Failure(422, 17, "The OTP is wrong.");
        }
        return "{}";
    }

    private static String mobile(Headers h) {
        String mobile = header(h, "mobileNo");
        if (mobile == null || !mobile.matches("[1-9][0-9]{9}")) {
            throw new Failure(422, 34, "Invalid mobile number.");
        }
        return mobile;
    }

    private void sms(String mobile, String text) {
        store.sms.put(mobile, text);
        log("SMS to " + mobile + ": " + text);
    }

    // ---- Customers and leads ----

    /** By mobile number or e-mail, in the shape the caller's role parses. */
    private String search(User u, Headers h) {
        String text = header(h, "searchText");
        String role = header(h, "roleId") == null ? u.roleId : header(h, "roleId");
        JsonArray out = new JsonArray();
        for (User p : store.users) {
            Collection<JsonObject> rows = "ROLE_NEPRO".equals(role) ? p.neproLeads.values()
                    : "ROLE_ENSURE".equals(role) ? p.ensureLeads.values() : p.customers.values();
            for (JsonObject row : rows) {
                if (text != null && (text.equals(Store.str(row, "mobileNo"))
                        || text.equalsIgnoreCase(Store.str(row, "emailId")))) {
                    out.add(row);
                }
            }
        }
        return gson.toJson(out);
    }

    /** The unique code of the child (parent mobile, name, date of birth) it holds, if any. */
    private String checkContact(Headers h) {
        String mobile = header(h, "mobileNo");
        String name = header(h, "consumerName");
        String dob = header(h, "consumerDob");
        JsonObject out = new JsonObject();
        for (User p : store.users) {
            for (JsonObject c : p.customers.values()) {
                if (mobile == null || !mobile.equals(Store.str(c, "mobileNo"))) {
                    continue;
                }
                for (JsonElement e : c.getAsJsonArray("consumerLeads")) {
                    JsonObject l = e.getAsJsonObject();
                    String key = Store.str(l, "consumerUniqueKey");
                    if (name != null && name.equalsIgnoreCase(Store.str(l, "consumerName"))
                            && Objects.equals(dob, Store.str(l, "dob")) && key != null) {
                        out.addProperty("consumerUniqueCode", key);
                    }
                }
            }
        }
        return gson.toJson(out);
    }

    private String customersOfVisit(User u, Headers h) {
        Visit v = visit(u, h);
        JsonArray out = new JsonArray();
        for (JsonObject c : u.customers.values()) {
            if (Store.onVisit(c, v.visitId)) {
                out.add(c);
            }
        }
        return gson.toJson(out);
    }

    private String editCustomer(byte[] body) {
        JsonObject c = object(body);
        JsonObject held = found(store.customer(Store.str(c, "customerId")), "customer");
        c.remove("consumerLeads");
        c.remove("consumerCount");
        Store.dropLocalKeys(c);
        Store.merge(held, c);
        return "{}";
    }

    /** Updates a held child; an empty image (the app blanks it before sending) keeps the held one. */
    private String editConsumer(byte[] body) {
        JsonObject l = object(body);
        JsonObject held = null;
        for (User p : store.users) {
            for (JsonObject c : p.customers.values()) {
                JsonObject match = Store.lead(c.getAsJsonArray("consumerLeads"), Store.str(l, "consumerId"));
                held = match == null ? held : match;
            }
        }
        found(held, "consumer");
        if ("".equals(Store.str(l, "image"))) {
            l.remove("image");
        }
        Store.merge(held, l);
        return "{}";
    }

    private String addCustomer(User u, byte[] body) {
        JsonObject c = object(body);
        if (Store.str(c, "customerId") == null) {
            throw new Failure(422, 12, "customerId is missing.");
        }
        store.putCustomer(u, c);
        return "{}";
    }

    private String addLead(User u, Map<String, JsonObject> leads, String idKey, byte[] body) {
        JsonObject lead = object(body);
        if (Store.str(lead, idKey) == null) {
            throw new Failure(422, 12, idKey + " is missing.");
        }
        found(Store.visit(u, Store.str(lead, "visitId")), "visit");
        store.putLead(leads, idKey, lead);
        return "{}";
    }

    private String leadsOfVisit(Collection<JsonObject> leads, Visit v) {
        JsonArray out = new JsonArray();
        for (JsonObject l : leads) {
            if (v.visitId.equals(Store.str(l, "visitId"))) {
                out.add(l);
            }
        }
        return gson.toJson(out);
    }

    private String leadByPatientId(boolean ensure, Headers h) {
        String patientId = id(h, "customerId");
        for (User p : store.users) {
            for (JsonObject l : (ensure ? p.ensureLeads : p.neproLeads).values()) {
                if (Objects.equals(patientId, Store.str(l, "patientId"))) {
                    return gson.toJson(l);
                }
            }
        }
        throw new Failure(404, 42, "No patient with id " + patientId + ".");
    }

    // ---- Images ----

    /** Stores an NA image; the same image posted again for the same visit and answers is kept once. */
    private String insertNaImage(User u, Headers h, byte[] body) {
        JsonObject image = new JsonObject();
        image.addProperty("visitId", visit(u, h).visitId);
        for (String k : new String[]{"skuId", "answerId", "brandId", "productId"}) {
            image.addProperty(k, id(h, k));
        }
        image.addProperty("image", image(body));
        for (JsonObject held : u.naImages) {
            if (held.equals(image)) {
                return "{}";
            }
        }
        u.naImages.add(image);
        return "{}";
    }

    /** The body's JSON string literal: a base64 image, returned without its line breaks. */
    private static String image(byte[] body) {
        JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        String b64 = e.isJsonPrimitive() ? e.getAsString().replaceAll("\\s", "") : "";
        try {
            if (Base64.getMimeDecoder().decode(b64).length == 0) {
                throw new Failure(422, 12, "The image is missing.");
            }
        } catch (IllegalArgumentException x) {
            throw new Failure(422, 0, "The image is not base64.");
        }
        return b64;
    }

    // ---- Visits ----

    /**
     * Records a visit the app uploads (the sync sends completed and past visits). The same visit
     * posted again (same doctor or description, date and time) keeps its id.
     */
    private String addVisit(User u, Headers h) {
        String doctorId = id(h, "doctorId");
        doctorId = "0".equals(doctorId) ? null : doctorId;
        String desc = header(h, "visitDesc");
        if (doctorId == null && desc == null) {
            throw new Failure(422, 12, "doctorId or visitDesc is missing.");
        }
        if (doctorId != null && store.doctor(u, doctorId) == null) {
            throw new Failure(404, 42, "No doctor " + doctorId + " in the user's HQ.");
        }
        LocalDate date;
        int leadSourceId;
        try {
            date = LocalDate.parse(Objects.requireNonNull(header(h, "visitDate")));
            leadSourceId = Integer.parseInt(Objects.requireNonNull(id(h, "leadSourceId")));
        } catch (RuntimeException e) {
            throw new Failure(422, 12, "visitDate (yyyy-MM-dd) or leadSourceId is missing.");
        }
        String time = header(h, "visitTime");
        String doctorKey = doctorId == null ? "0" : doctorId;
        for (Visit v : u.visits) {
            if (v.doctorId.equals(doctorKey) && Objects.equals(v.visitDesc, desc) && v.date.equals(date)
                    && Objects.equals(v.time, time)) {
                return "{\"visitId\":\"" + v.visitId + "\"}";
            }
        }
        String product = id(h, "productId") == null ? Store.productOf(u.roleId) : id(h, "productId");
        Visit v = store.addVisit(u, doctorId, desc, leadSourceId, date, time, product);
        return "{\"visitId\":\"" + v.visitId + "\"}";
    }

    private String notification(User u, Visit v) {
        int customers = 0;
        int children = 0;
        for (JsonObject c : u.customers.values()) {
            if (Store.onVisit(c, v.visitId)) {
                customers++;
                for (JsonElement l : c.getAsJsonArray("consumerLeads")) {
                    children += v.visitId.equals(Store.str(l.getAsJsonObject(), "visitId")) ? 1 : 0;
                }
            }
        }
        int leads = Store.tally(u, v, new HashSet<String>()) - children;
        int images = Store.imageCount(u, v);
        List<String> parts = new ArrayList<String>();
        if (customers > 0) {
            parts.add(customers + " customer(s) with " + children + " child(ren)");
        }
        if (leads > 0) {
            parts.add(leads + " patient(s)");
        }
        if (images > 0) {
            parts.add(images + " image(s)");
        }
        JsonObject o = new JsonObject();
        o.addProperty("message", "Visit of " + v.date.format(Store.VISIT_DATE) + ": "
                + (parts.isEmpty() ? "nothing recorded." : String.join(", ", parts) + " recorded."));
        return gson.toJson(o);
    }

    /** Home's counts: this month's visits (cancelled ones left out), their people and consumers. */
    private String homeScreen(User u) {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        JsonArray list = new JsonArray();
        Set<String> mobiles = new HashSet<String>();
        int total = 0;
        for (Visit v : sorted(u, first, first.plusMonths(1).minusDays(1))) {
            if (v.status != 4) {
                list.add(store.visitJson(u, v, true));
                total += Store.tally(u, v, mobiles);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalConsumer", total);
        o.add("visitDTOList", list);
        o.addProperty("uniqueConsumer", mobiles.size());
        o.addProperty("visitCount", list.size());
        return gson.toJson(o);
    }

    /**
     * viewAllVisit...: periodId 1 today, 2 the 30 days before today, 3 after today.
     * lastMonthAndCurrentMonth: periodId 1 this month, 2 last month.
     */
    private String visitList(User u, Headers h, boolean months) {
        LocalDate today = LocalDate.now();
        LocalDate first = today.withDayOfMonth(1);
        String period = header(h, "periodId");
        LocalDate from;
        LocalDate to;
        if (months && "1".equals(period)) {
            from = first;
            to = first.plusMonths(1).minusDays(1);
        } else if (months && "2".equals(period)) {
            from = first.minusMonths(1);
            to = first.minusDays(1);
        } else if (!months && "1".equals(period)) {
            from = today;
            to = today;
        } else if (!months && "2".equals(period)) {
            from = today.minusDays(30);
            to = today.minusDays(1);
        } else if (!months && "3".equals(period)) {
            from = today.plusDays(1);
            to = LocalDate.MAX;
        } else {
            throw new Failure(422, 0, "Unknown periodId " + period + ".");
        }
        JsonArray out = new JsonArray();
        for (Visit v : sorted(u, from, to)) {
            out.add(store.visitJson(u, v, true));
        }
        return gson.toJson(out);
    }

    private static List<Visit> sorted(User u, LocalDate from, LocalDate to) {
        List<Visit> out = new ArrayList<Visit>();
        for (Visit v : u.visits) {
            if (!v.date.isBefore(from) && !v.date.isAfter(to)) {
                out.add(v);
            }
        }
        Collections.sort(out, new Comparator<Visit>() {
            @Override
            public int compare(Visit a, Visit b) {
                int c = a.date.compareTo(b.date);
                return c != 0 ? c : String.valueOf(a.time).compareTo(String.valueOf(b.time));
            }
        });
        return out;
    }

    private Visit visit(User u, Headers h) {
        String visitId = id(h, "visitId");
        if (visitId == null) {
            throw new Failure(422, 12, "visitId is missing.");
        }
        return found(Store.visit(u, visitId), "visit " + visitId);
    }

    // ---- Attendance and masters ----

    private String markAttendance(User u, Headers h, String date) {
        JsonObject o = new JsonObject();
        try {
            o.addProperty("attendanceDate", LocalDate.parse(date).toString());
            o.addProperty("status", id(h, "status") == null ? null : Integer.valueOf(id(h, "status")));
            o.addProperty("reasonId", id(h, "reasonId") == null ? null : Integer.valueOf(id(h, "reasonId")));
        } catch (RuntimeException e) {
            throw new Failure(422, 0, "Expected /abbottPartner/markAttendence/yyyy-MM-dd and numeric status, reasonId.");
        }
        u.attendance.put(date, o);
        return "{}";
    }

    /**
     * The rows modified after the lastModifiedDate header (yyyy-MM-dd HH:mm:ss or yyyy-MM-dd),
     * without the keys named in drop.
     */
    private String changedSince(JsonArray rows, Headers h, String... drop) {
        String since = header(h, "lastModifiedDate");
        LocalDateTime after;
        try {
            after = since == null ? LocalDateTime.MIN : since.length() == 10
                    ? LocalDate.parse(since).atStartOfDay() : LocalDateTime.parse(since, MASTER_DATE);
        } catch (DateTimeParseException e) {
            throw new Failure(422, 0, "lastModifiedDate must be yyyy-MM-dd HH:mm:ss.");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (LocalDateTime.parse(Store.str(row, "lastModifiedDate"), MASTER_DATE).isAfter(after)) {
                for (String k : drop) {
                    row.remove(k);
                }
                out.add(row);
            }
        }
        return gson.toJson(out);
    }

    // ---- Helpers ----

    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new Failure(404, 42, "No such " + what + ".");
        }
        return value;
    }

    private static JsonObject object(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The header's value (names are case-insensitive), or null when absent or empty. */
    private static String header(Headers h, String name) {
        String v = h.getFirst(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    /** As header, also taking the app's "null" (String.valueOf of a null id) as absent. */
    private static String id(Headers h, String name) {
        String v = header(h, name);
        return "null".equals(v) ? null : v;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
