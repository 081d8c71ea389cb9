/*
 * Stand-in for the app's backend, for local runs and tests: the state the stand-in server keeps
 * in memory. It is loaded from stubs/server/seed.json (users, HQs with their doctors, master lists,
 * and per user a few visits with the customers, leads and images recorded on them) and then
 * grows with what the app uploads. Nothing is written to disk.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {

    /** The date format of the app's visit lists (CommonUtils.gsonWithDateSerializer). */
    static final DateTimeFormatter VISIT_DATE = DateTimeFormatter.ofPattern("E dd MMM yyyy", Locale.US);

    /** Keys that are the app's local row ids or flags, not part of what the server holds. */
    private static final String[] LOCAL_KEYS = {"visitDtoOfflineId", "visitOfflineId", "syncFailed"};

    /** A partner (one per user) with everything recorded for it. */
    static class User {
        int userId;
        String username;
        String password;
        String name;
        String mobile;
        String email;
        String roleId;
        String partnerId;
        String partnerType;
        String zone;
        JsonObject hq;
        /** The one valid token, or null once expired. */
        String token;
        /** Every token issued to this user; an expired one may still be refreshed. */
        final Set<String> issued = new HashSet<String>();
        final List<Visit> visits = new ArrayList<Visit>();
        final Map<String, JsonObject> customers = new LinkedHashMap<String, JsonObject>();
        final Map<String, JsonObject> ensureLeads = new LinkedHashMap<String, JsonObject>();
        final Map<String, JsonObject> neproLeads = new LinkedHashMap<String, JsonObject>();
        final List<JsonObject> naImages = new ArrayList<JsonObject>();
        /** Nepro consent image per visit id (the app keeps one per visit). */
        final Map<String, String> consentImages = new LinkedHashMap<String, String>();
        final Map<String, JsonObject> attendance = new LinkedHashMap<String, JsonObject>();
    }

    static class Visit {
        String visitId;
        /** Null for a visit with no doctor ("Other"); then visitDesc names it. */
        JsonObject doctor;
        String doctorId;
        String visitDesc;
        int leadSourceId;
        LocalDate date;
        String time;
        int status;
        String productId;
    }

    final List<User> users = new ArrayList<User>();
    final Map<String, User> byToken = new HashMap<String, User>();
    final List<JsonObject> hqs = new ArrayList<JsonObject>();
    final Map<String, JsonArray> masters = new HashMap<String, JsonArray>();
    final Map<String, String> otps = new HashMap<String, String>();
    final Map<String, String> sms = new HashMap<String, String>();
    String appToken;
    private int nextVisitId = 1001;
    private int nextPatientId = 5001;

    static Store load(String seedFile) throws IOException {
        Store s = new Store();
        JsonObject seed;
        Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seedFile)), StandardCharsets.UTF_8);
        try {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } finally {
            in.close();
        }
        s.appToken = seed.get("appToken").getAsString();
        for (JsonElement hq : seed.getAsJsonArray("hqs")) {
            s.hqs.add(hq.getAsJsonObject());
        }
        for (String list : new String[]{"brands", "brandsRecommended", "languages", "doctorTypes"}) {
            s.masters.put(list, seed.getAsJsonArray(list));
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userId = o.get("userId").getAsInt();
            u.username = str(o, "username");
            u.password = str(o, "password");
            u.name = str(o, "name");
            u.mobile = str(o, "mobile");
            u.email = str(o, "email");
            u.roleId = str(o, "roleId");
            u.partnerId = str(o, "abbottPartnerId");
            u.partnerType = str(o, "partnerType");
            u.zone = str(o, "zone");
            u.hq = s.hq(o.get("hqId").getAsInt());
            s.users.add(u);
            for (JsonElement ve : o.getAsJsonArray("visits")) {
                s.seedVisit(u, ve.getAsJsonObject(), today);
            }
        }
        return s;
    }

    /**
     * A seeded visit falls on "day" days from today, or from the first of this month when "from"
     * is "monthStart" (so that it always lands in last month).
     */
    private void seedVisit(User u, JsonObject o, LocalDate today) {
        LocalDate base = "monthStart".equals(str(o, "from")) ? today.withDayOfMonth(1) : today;
        Visit v = addVisit(u, str(o, "doctorId"), str(o, "visitDesc"), o.get("leadSourceId").getAsInt(),
                base.plusDays(o.get("day").getAsInt()), str(o, "time"), productOf(u.roleId));
        v.status = o.get("status").getAsInt();
        String created = v.date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        for (JsonElement c : array(o, "customers")) {
            for (JsonElement l : array(c.getAsJsonObject(), "consumerLeads")) {
                JsonObject lead = l.getAsJsonObject();
                lead.addProperty("visitId", v.visitId);
                lead.addProperty("abbottPartnerId", u.partnerId);
                if (!lead.has("createdDate")) {
                    lead.addProperty("createdDate", created);
                }
            }
            putCustomer(u, c.getAsJsonObject());
        }
        for (JsonElement l : array(o, "ensureLeads")) {
            l.getAsJsonObject().addProperty("visitId", v.visitId);
            l.getAsJsonObject().addProperty("abbottPartnerId", u.partnerId);
            putLead(u.ensureLeads, "ensureLeadId", l.getAsJsonObject());
        }
        for (JsonElement l : array(o, "neproLeads")) {
            l.getAsJsonObject().addProperty("visitId", v.visitId);
            putLead(u.neproLeads, "neproLeadId", l.getAsJsonObject());
        }
        for (JsonElement i : array(o, "naImages")) {
            i.getAsJsonObject().addProperty("visitId", v.visitId);
            u.naImages.add(i.getAsJsonObject());
        }
        if (o.has("consentImage")) {
            u.consentImages.put(v.visitId, str(o, "consentImage"));
        }
    }

    /** The product the app names for a role (CommonUtils.getProductByRole). */
    static String productOf(String roleId) {
        return "ROLE_ENSURE".equals(roleId) || "ROLE_ENSURE_NSE".equals(roleId) ? "IN_KB_ENS" : "IN_KB_PEDIA";
    }

    JsonObject hq(int hqId) {
        for (JsonObject hq : hqs) {
            if (hq.get("hqId").getAsInt() == hqId) {
                return hq;
            }
        }
        throw new IllegalArgumentException("No HQ " + hqId);
    }

    JsonObject doctor(User u, String doctorId) {
        for (JsonElement d : u.hq.getAsJsonArray("doctors")) {
            if (doctorId.equals(str(d.getAsJsonObject(), "doctorId"))) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    User user(String username) {
        for (User u : users) {
            if (u.username.equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    User userById(String userId) {
        for (User u : users) {
            if (String.valueOf(u.userId).equals(userId)) {
                return u;
            }
        }
        return null;
    }

    User partner(String abbottPartnerId) {
        for (User u : users) {
            if (u.partnerId.equals(abbottPartnerId)) {
                return u;
            }
        }
        throw new IllegalArgumentException("No partner " + abbottPartnerId);
    }

    /** Issues a new token for the user; the one it had before stops being accepted. */
    String issueToken(User u) {
        expireToken(u);
        u.token = UUID.randomUUID().toString();
        u.issued.add(u.token);
        byToken.put(u.token, u);
        return u.token;
    }

    void expireToken(User u) {
        if (u.token != null) {
            byToken.remove(u.token);
            u.token = null;
        }
    }

    Visit addVisit(User u, String doctorId, String visitDesc, int leadSourceId, LocalDate date, String time,
                   String productId) {
        Visit v = new Visit();
        v.visitId = String.valueOf(nextVisitId++);
        v.doctorId = doctorId == null ? "0" : doctorId;
        v.doctor = doctorId == null ? null : doctor(u, doctorId);
        v.visitDesc = visitDesc;
        v.leadSourceId = leadSourceId;
        v.date = date;
        v.time = time;
        v.status = 3;
        v.productId = productId;
        u.visits.add(v);
        return v;
    }

    static Visit visit(User u, String visitId) {
        for (Visit v : u.visits) {
            if (v.visitId.equals(visitId)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Stores a customer by its customerId; one already held takes the new values, and its
     * consumer leads are merged by consumerId. consumerLeads is always an array and
     * consumerCount its size.
     */
    JsonObject putCustomer(User u, JsonObject c) {
        dropLocalKeys(c);
        JsonObject held = customer(str(c, "customerId"));
        if (held == null) {
            held = c;
            if (!held.has("consumerLeads") || !held.get("consumerLeads").isJsonArray()) {
                held.add("consumerLeads", new JsonArray());
            }
            u.customers.put(str(c, "customerId"), held);
        } else {
            JsonArray leads = held.getAsJsonArray("consumerLeads");
            for (JsonElement l : array(c, "consumerLeads")) {
                JsonObject lead = l.getAsJsonObject();
                JsonObject old = lead(leads, str(lead, "consumerId"));
                if (old == null) {
                    leads.add(lead);
                } else {
                    merge(old, lead);
                }
            }
            c.remove("consumerLeads");
            merge(held, c);
        }
        held.addProperty("consumerCount", held.getAsJsonArray("consumerLeads").size());
        return held;
    }

    /** Stores an Ensure or Nepro lead by its app id; a new one gets a server patientId. */
    JsonObject putLead(Map<String, JsonObject> leads, String idKey, JsonObject lead) {
        dropLocalKeys(lead);
        JsonObject held = leads.get(str(lead, idKey));
        if (held == null) {
            lead.addProperty("patientId", String.valueOf(nextPatientId++));
            leads.put(str(lead, idKey), lead);
            return lead;
        }
        lead.remove("patientId");
        merge(held, lead);
        return held;
    }

    JsonObject customer(String customerId) {
        for (User u : users) {
            if (u.customers.containsKey(customerId)) {
                return u.customers.get(customerId);
            }
        }
        return null;
    }

    static JsonObject lead(JsonArray leads, String consumerId) {
        for (JsonElement l : leads) {
            if (l.getAsJsonObject().has("consumerId") && str(l.getAsJsonObject(), "consumerId").equals(consumerId)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean onVisit(JsonObject customer, String visitId) {
        for (JsonElement l : customer.getAsJsonArray("consumerLeads")) {
            if (visitId.equals(str(l.getAsJsonObject(), "visitId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the visit's people to mobiles (one per customer or lead) and returns how many consumers
     * (children, Ensure and Nepro leads) were recorded on it.
     */
    static int tally(User u, Visit v, Set<String> mobiles) {
        int total = 0;
        for (JsonObject c : u.customers.values()) {
            for (JsonElement l : c.getAsJsonArray("consumerLeads")) {
                if (v.visitId.equals(str(l.getAsJsonObject(), "visitId"))) {
                    total++;
                    mobiles.add(str(c, "mobileNo"));
                }
            }
        }
        for (Map<String, JsonObject> leads : lists(u)) {
            for (JsonObject l : leads.values()) {
                if (v.visitId.equals(str(l, "visitId"))) {
                    total++;
                    mobiles.add(str(l, "mobileNo"));
                }
            }
        }
        return total;
    }

    static List<Map<String, JsonObject>> lists(User u) {
        List<Map<String, JsonObject>> l = new ArrayList<Map<String, JsonObject>>();
        l.add(u.ensureLeads);
        l.add(u.neproLeads);
        return l;
    }

    static int imageCount(User u, Visit v) {
        int n = u.consentImages.containsKey(v.visitId) ? 1 : 0;
        for (JsonObject i : u.naImages) {
            if (v.visitId.equals(str(i, "visitId"))) {
                n++;
            }
        }
        return n;
    }

    /** The visit as the app's VisitDtoOffline, with no local visitDtoOfflineId. */
    JsonObject visitJson(User u, Visit v, boolean withDate) {
        JsonObject o = new JsonObject();
        o.addProperty("doctorId", v.doctorId);
        o.addProperty("visitId", v.visitId);
        if (v.doctor != null) {
            o.addProperty("doctorName", str(v.doctor, "doctorName"));
            o.addProperty("doctorTypeDesc", doctorTypeDesc(str(v.doctor, "doctorTypeId")));
            o.addProperty("doctorMobileNo", str(v.doctor, "mobileNo"));
            o.addProperty("doctorAddress", str(v.doctor, "address"));
        }
        o.addProperty("leadSourceId", v.leadSourceId);
        o.addProperty("leadSourceDesc", v.leadSourceId == 1 ? "Dietician" : v.leadSourceId == 2 ? "NA" : "Other");
        o.addProperty("abbottPartnerId", u.partnerId);
        if (withDate) {
            o.addProperty("visitDate", v.date.format(VISIT_DATE));
        }
        o.addProperty("visitTime", v.time);
        o.addProperty("status", v.status);
        o.addProperty("statusDesc", new String[]{"", "Started", "Scheduled", "Completed", "Cancelled"}[v.status]);
        o.addProperty("userId", u.userId);
        o.addProperty("productId", v.productId);
        o.addProperty("visitDesc", v.visitDesc);
        Set<String> mobiles = new HashSet<String>();
        o.addProperty("totalConsumer", tally(u, v, mobiles));
        o.addProperty("uniqueConsumer", mobiles.size());
        o.addProperty("imageCount", imageCount(u, v));
        return o;
    }

    private String doctorTypeDesc(String doctorTypeId) {
        for (JsonElement t : masters.get("doctorTypes")) {
            if (str(t.getAsJsonObject(), "doctorTypeId").equals(doctorTypeId)) {
                return str(t.getAsJsonObject(), "doctorTypeDesc");
            }
        }
        return null;
    }

    /** Overwrites held's values with those of update. */
    static void merge(JsonObject held, JsonObject update) {
        for (Map.Entry<String, JsonElement> e : update.entrySet()) {
            held.add(e.getKey(), e.getValue());
        }
    }

    static void dropLocalKeys(JsonObject o) {
        for (String k : LOCAL_KEYS) {
            o.remove(k);
        }
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The value as text, or null when absent or JSON null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
