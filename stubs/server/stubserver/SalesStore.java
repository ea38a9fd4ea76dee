package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * In-memory data of the sales API stand-in, loaded from seed.json beside this class (times in the
 * seed are relative to the moment of loading). Everything the API saves lands here; tests read
 * the public lists to see what the server now holds.
 */
public class SalesStore {

    /** 陈列照片的 OSS bucket（与 App 上传时使用的一致） */
    public static final String OSS_BUCKET = "salesmanexhibit";

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    // ---------------------------------------------------------------- entities

    public static class Salesman {
        public int id;
        public String mid, name, email, password, phone, workStart, workEnd;
        public double monthTarget;
        public int visitWeek, visitTimes;
    }

    public static class Route {
        public int id;
        public String name;
        public int dayOfWeek;
    }

    public static class Store {
        public int id;
        public String name, user, phone, cardId, locationAddress, address;
        public double lat, lon;
        public int routeId, categoryId, capacity, vip, week = 1, time = 1, workAreaId, buyWay, warehouseId;
        public String cityId, countyId, streetId, priceAreaId;
        public Integer lastLoginDaysAgo;
        public String imagePath = "";
        public List<String> images = new ArrayList<>();
        public transient LocalDateTime lastLogin;

        public String fullAddress() {
            return (locationAddress == null ? "" : locationAddress) + (address == null ? "" : address);
        }
    }

    public static class Goods {
        public int id, categoryId;
        public String name, specification, unit, imageUrl = "";
        public double price;
    }

    public static class Order {
        public int id, storeId, state, orderType;
        public int daysAgo;
        public String at;
        public List<int[]> items = new ArrayList<>();
        public double dadouOff, dadouUseOff, couponCodeOff, redGiftOff, fullCutOff;
        public transient LocalDateTime time;
    }

    /** 一条拜访记录：type 1 开始拜访，-1 结束拜访；status 0 未审核，1 合格，-1 不合格 */
    public static class Visit {
        public int id, storeId, type, status, accompanyId;
        public String remark = "", address = "";
        public double lat, lon;
        public List<String> images = new ArrayList<>();
        public transient LocalDateTime time;
    }

    static class VisitSeed {
        int storeId, daysAgo, status, accompanyId;
        String start, end, remark;
    }

    /** 一天的考勤：签到、签退 */
    public static class Attendance {
        public LocalDate day;
        public String inAddress, inDimAddress, inImage, outAddress, outDimAddress, outImage;
        public LocalDateTime inTime, outTime;
        public double inLat, inLon, outLat, outLon;
    }

    public static class Assist {
        public int id;
        public String name;
    }

    public static class Brand {
        public String brandNo, brandName;
        public List<String> picDemand = new ArrayList<>();
        public int endDaysAhead;
        public List<Mode> modes = new ArrayList<>();
        public transient long endTime;
    }

    public static class Mode {
        public String modeNo, content;
    }

    /** 陈列协议 */
    public static class Agreement {
        public int storeId;
        public String brandNo, exhibitNo, picUrl = "", protocalNo;
        public int startDaysAgo, endDaysAhead;
        public long startTime, endTime;
        public double lat, lon;
    }

    /** 陈列记录（一次陈列照片上传） */
    public static class DisplayRecord {
        public int storeId;
        public String brandNo, brandName, storeName, storeProtocalNo;
        public List<Map<String, String>> pics = new ArrayList<>();
        public double lat, lon;
        public LocalDateTime time;
    }

    /** 库存盘点 */
    public static class StockCount {
        public int id, storeId, daysAgo;
        public String at;
        public List<int[]> stock = new ArrayList<>();
        public transient LocalDateTime time;
    }

    /** 店铺跟踪任务：state 1 待跟踪，2 待审核，10 已完成 */
    public static class Task {
        public int id, storeId, state, daysAgo;
        public String remark = "", executeRemark = "", verifyRemark = "";
        public List<String> images = new ArrayList<>();
    }

    public static class Courier {
        public String name, phone;
    }

    /** 下单授权（10 分钟） */
    public static class AuthCode {
        public int storeId;
        public String code;
        public LocalDateTime until;
    }

    static class Seed {
        Salesman salesman;
        JsonObject version;
        List<Route> routes;
        List<Store> stores;
        List<Goods> goods;
        JsonArray goodsCategories;
        List<Courier> couriers;
        List<Order> orders;
        List<VisitSeed> visits;
        List<Assist> assists;
        List<Brand> brands;
        List<Agreement> agreements;
        List<StockCount> stockCounts;
        List<Task> tasks;
        JsonArray cities, counties, categories, secondWorkArea, priceArea, warehouses;
    }

    // ---------------------------------------------------------------- data

    public final Salesman salesman;
    public final String versionContent;
    public final List<Route> routes;
    public final List<Store> stores;
    public final List<Goods> goods;
    public final JsonArray goodsCategories;
    public final List<Courier> couriers;
    public final List<Order> orders;
    public final List<Visit> visits = new ArrayList<>();
    public final List<Assist> assists;
    public final List<Brand> brands;
    public final List<Agreement> agreements;
    public final List<DisplayRecord> displayRecords = new ArrayList<>();
    public final List<StockCount> stockCounts;
    public final List<Task> tasks;
    public final List<Attendance> attendances = new ArrayList<>();
    public final List<AuthCode> authCodes = new ArrayList<>();
    public final JsonArray cities, counties, categories, secondWorkArea, priceArea, warehouses;

    /** token → salesman id */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** OSS AccessKeyId → SecurityToken issued by oss_info */
    public final Map<String, String> ossCredentials = new HashMap<>();
    /** OSS objects of the bucket, by object key */
    public final Map<String, byte[]> ossObjects = new LinkedHashMap<>();
    /** uploaded photos served under /files/ */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** trace: entity name → its last add request; all points added */
    public final Map<String, Map<String, String>> traceEntities = new LinkedHashMap<>();
    public final List<Map<String, String>> tracePoints = new ArrayList<>();

    private int nextId = 5000;

    public SalesStore() {
        Seed seed;
        try (InputStream in = SalesStore.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json not found beside " + SalesStore.class.getName());
            }
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        salesman = seed.salesman;
        versionContent = seed.version.get("content").getAsString();
        routes = seed.routes;
        stores = seed.stores;
        goods = seed.goods;
        goodsCategories = seed.goodsCategories;
        couriers = seed.couriers;
        orders = seed.orders;
        assists = seed.assists;
        brands = seed.brands;
        agreements = seed.agreements;
        stockCounts = seed.stockCounts;
        tasks = seed.tasks;
        cities = seed.cities;
        counties = seed.counties;
        categories = seed.categories;
        secondWorkArea = seed.secondWorkArea;
        priceArea = seed.priceArea;
        warehouses = seed.warehouses;

        LocalDate today = LocalDate.now();
        for (Store s : stores) {
            if (s.lastLoginDaysAgo != null && s.lastLoginDaysAgo >= 0) {
                s.lastLogin = at(s.lastLoginDaysAgo, "08:15");
            }
        }
        for (Order o : orders) {
            o.time = at(o.daysAgo, o.at);
        }
        for (VisitSeed v : seed.visits) {
            Store s = store(v.storeId);
            visits.add(visit(s, 1, at(v.daysAgo, v.start), v.status, v.remark, v.accompanyId));
            visits.add(visit(s, -1, at(v.daysAgo, v.end), v.status, v.remark, v.accompanyId));
        }
        for (Brand b : brands) {
            b.endTime = epochMillis(today.plusDays(b.endDaysAhead).atTime(23, 59, 59));
        }
        for (Agreement a : agreements) {
            a.startTime = epochMillis(today.minusDays(a.startDaysAgo).atStartOfDay());
            a.endTime = epochMillis(today.plusDays(a.endDaysAhead).atTime(23, 59, 59));
            a.protocalNo = "XY" + a.storeId + a.brandNo;
        }
        for (StockCount c : stockCounts) {
            c.id = newId();
            c.time = at(c.daysAgo, c.at);
        }
    }

    private Visit visit(Store s, int type, LocalDateTime time, int status, String remark, int accompanyId) {
        Visit v = new Visit();
        v.id = newId();
        v.storeId = s.id;
        v.type = type;
        v.time = time;
        v.status = status;
        v.remark = remark == null ? "" : remark;
        v.accompanyId = accompanyId;
        v.address = s.fullAddress();
        v.lat = s.lat;
        v.lon = s.lon;
        return v;
    }

    synchronized int newId() {
        return ++nextId;
    }

    /** daysAgo days before today at hh:mm; a time later than now (today) is moved to just before now. */
    static LocalDateTime at(int daysAgo, String hhmm) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime t = LocalDate.now().minusDays(daysAgo).atTime(LocalTime.parse(hhmm));
        if (t.isAfter(now)) {
            t = now.minusMinutes(5 + Math.abs(hhmm.hashCode() % 50));
            if (t.toLocalDate().isBefore(LocalDate.now())) {
                t = LocalDate.now().atStartOfDay();
            }
        }
        return t;
    }

    static long epochMillis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---------------------------------------------------------------- look-ups

    public Store store(int id) {
        for (Store s : stores) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    public Goods goods(int id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    public Route route(int id) {
        for (Route r : routes) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    public Brand brand(String brandNo) {
        for (Brand b : brands) {
            if (b.brandNo.equals(brandNo)) {
                return b;
            }
        }
        return null;
    }

    public Task task(int id) {
        for (Task t : tasks) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    public Order order(int id) {
        for (Order o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    public String assistName(int id) {
        for (Assist a : assists) {
            if (a.id == id) {
                return a.name;
            }
        }
        return "";
    }

    /** An entry of a seed list (cities, counties, categories …) by its id, searched one level deep too. */
    static JsonObject findById(JsonArray list, String id, String childKey) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
            if (childKey != null && o.has(childKey)) {
                JsonObject child = findById(o.getAsJsonArray(childKey), id, null);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** 店铺类型（筛选用 1 烟酒店 … 99 其他）= 二级店铺品类的 code */
    public int storeType(Store s) {
        JsonObject c = findById(categories, String.valueOf(s.categoryId), "secondStoreCategory");
        return c == null || !c.has("code") ? 0 : c.get("code").getAsInt();
    }

    // ---------------------------------------------------------------- sessions

    public String login(String email, String password) {
        if (email == null || password == null || !email.trim().equalsIgnoreCase(salesman.email) || !password.equals(salesman.password)) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, salesman.id);
        return token;
    }

    public boolean tokenValid(String token) {
        return token != null && tokens.containsKey(token);
    }

    /**
     * Real STS credentials can only be used with their AccessKeySecret and are refused once
     * Expiration passes. Here the secret is random and never stored, and the one-hour Expiration
     * is only reported, so an issued key id and token stay usable for as long as the store lives.
     */
    public JsonObject issueOssToken() {
        String keyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        String securityToken = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        ossCredentials.put(keyId, securityToken);
        JsonObject t = new JsonObject();
        t.addProperty("AccessKeyId", keyId);
        t.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("SecurityToken", securityToken);
        t.addProperty("Expiration", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        return t;
    }

    /**
     * Real OSS would refuse an expired token and a request whose signature does not match the
     * secret. This check passes for any key id in ossCredentials whose security token matches
     * exactly.
     */
    public boolean ossTokenValid(String accessKeyId, String securityToken) {
        String expected = ossCredentials.get(accessKeyId);
        return expected != null && expected.equals(securityToken);
    }

    /** Saves an uploaded photo; returns its URL on this server. */
    public String saveFile(String baseUrl, String prefix, byte[] data) {
        String name = prefix + "_" + newId() + ".png";
        files.put(name, data);
        return baseUrl + "/files/" + name;
    }

    /** 升级包：一个小 zip（apk 即 zip），内容标明版本号 */
    public byte[] updatePackage(int versionCode) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion-Code: " + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/changelog.txt"));
            zip.write(versionContent.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- time helpers

    static LocalDate weekStart(LocalDate d) {
        return d.with(DayOfWeek.MONDAY);
    }

    static boolean within(LocalDateTime t, LocalDate from, LocalDate to) {
        return t != null && !t.toLocalDate().isBefore(from) && !t.toLocalDate().isAfter(to);
    }

    /** Parses "2024-3-5", "2024-03-05" or "2024-03-05 10:00:00"; null when empty or unreadable. */
    static LocalDate parseDay(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            String[] p = text.trim().split("[ T]")[0].split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- orders

    public double allPrice(Order o) {
        double sum = 0;
        for (int[] item : o.items) {
            Goods g = goods(item[0]);
            sum += g == null ? 0 : g.price * item[1];
        }
        return round(sum);
    }

    /** 实付 = 商品总价 - 各项优惠 */
    public double sum(Order o) {
        return round(Math.max(0, allPrice(o) - o.dadouOff - o.dadouUseOff - o.couponCodeOff - o.redGiftOff - o.fullCutOff));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static boolean cancelled(Order o) {
        return o.state == -99 || o.state == -100;
    }

    static boolean rejected(Order o) {
        return o.state == -201;
    }

    /** 有效订单：未取消、未拒收 */
    static boolean valid(Order o) {
        return !cancelled(o) && !rejected(o);
    }

    static boolean arrived(Order o) {
        return o.state >= 10;
    }

    /** 订单状态的查询参数：ready 待配货，prepare 配货中，onLoading 已发货，arrived 已完成，cancel 已取消，reject 已拒收 */
    static String stateKey(int state) {
        if (state == 0) {
            return "ready";
        } else if (state >= 1 && state < 5) {
            return "prepare";
        } else if (state >= 5 && state < 10) {
            return "onLoading";
        } else if (state >= 10) {
            return "arrived";
        } else if (state == -201) {
            return "reject";
        }
        return "cancel";
    }

    static String stateInfo(int state) {
        switch (stateKey(state)) {
            case "ready":
                return "待配货";
            case "prepare":
                return "配货中";
            case "onLoading":
                return "已发货";
            case "arrived":
                return "已完成";
            case "reject":
                return "已拒收";
            default:
                return "已取消";
        }
    }

    // ---------------------------------------------------------------- visits

    public List<Visit> visitsOf(int storeId) {
        List<Visit> list = new ArrayList<>();
        for (Visit v : visits) {
            if (v.storeId == storeId) {
                list.add(v);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        return list;
    }

    /** The store's latest visit record of today, or null. */
    public Visit lastVisitToday(int storeId) {
        for (Visit v : visitsOf(storeId)) {
            return v.time.toLocalDate().equals(LocalDate.now()) ? v : null;
        }
        return null;
    }

    /** 今日拜访状态：0 未拜访（可开始），-1 拜访中（需结束），-5 今日已拜访 */
    public int signStatus(Store s) {
        Visit last = lastVisitToday(s.id);
        if (last == null) {
            return 0;
        }
        return last.type == 1 ? -1 : -5;
    }

    /** 本考核周期（week 周）内开始拜访的次数 */
    public int currentWeekVisit(Store s) {
        LocalDate from = weekStart(LocalDate.now()).minusWeeks(Math.max(1, s.week) - 1);
        int n = 0;
        for (Visit v : visits) {
            if (v.storeId == s.id && v.type == 1 && within(v.time, from, LocalDate.now())) {
                n++;
            }
        }
        return n;
    }

    public LocalDateTime lastVisitTime(Store s) {
        List<Visit> list = visitsOf(s.id);
        return list.isEmpty() ? null : list.get(0).time;
    }

    public Attendance attendanceToday() {
        for (Attendance a : attendances) {
            if (a.day.equals(LocalDate.now())) {
                return a;
            }
        }
        return null;
    }

    public AuthCode activeAuthCode(int storeId) {
        for (AuthCode c : authCodes) {
            if (c.storeId == storeId && c.until.isAfter(LocalDateTime.now())) {
                return c;
            }
        }
        return null;
    }

    public Agreement activeAgreement(int storeId, String brandNo) {
        long now = System.currentTimeMillis();
        for (Agreement a : agreements) {
            if (a.storeId == storeId && a.brandNo.equals(brandNo) && a.startTime <= now && a.endTime >= now) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- distance

    /** Great-circle distance in metres (haversine). */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- trace

    /** 鹰眼轨迹服务替身：entity/add、track/addpoint 以及查询 entity/list、track/gethistory */
    public JsonObject trace(String path, SalesApiServer.Request req) {
        Map<String, String> f = new LinkedHashMap<>(req.form);
        for (Map.Entry<String, List<String>> q : req.query.entrySet()) {
            if (!q.getValue().isEmpty()) {
                f.putIfAbsent(q.getKey(), q.getValue().get(0));
            }
        }
        JsonObject r = new JsonObject();
        String entity = f.get("entity_name");
        switch (path) {
            case "/entity/add":
                if (entity == null || entity.isEmpty()) {
                    r.addProperty("status", 2);
                    r.addProperty("message", "参数错误：entity_name 不能为空");
                    return r;
                }
                traceEntities.put(entity, f);
                break;
            case "/track/addpoint":
                if (entity == null || f.get("latitude") == null || f.get("longitude") == null) {
                    r.addProperty("status", 2);
                    r.addProperty("message", "参数错误：entity_name、latitude、longitude 不能为空");
                    return r;
                }
                if (!traceEntities.containsKey(entity)) {
                    r.addProperty("status", 3003);
                    r.addProperty("message", "entity不存在");
                    return r;
                }
                tracePoints.add(f);
                break;
            case "/entity/list": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Map<String, String>> e : traceEntities.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("entity_name", e.getKey());
                    Map<String, String> last = null;
                    for (Map<String, String> p : tracePoints) {
                        if (e.getKey().equals(p.get("entity_name"))) {
                            last = p;
                        }
                    }
                    if (last != null) {
                        JsonObject point = new JsonObject();
                        point.addProperty("latitude", Double.parseDouble(last.get("latitude")));
                        point.addProperty("longitude", Double.parseDouble(last.get("longitude")));
                        point.addProperty("loc_time", last.get("loc_time"));
                        o.add("realtime_point", point);
                    }
                    list.add(o);
                }
                r.addProperty("status", 0);
                r.addProperty("message", "成功");
                r.addProperty("size", list.size());
                r.add("entities", list);
                return r;
            }
            case "/track/gethistory": {
                JsonArray points = new JsonArray();
                for (Map<String, String> p : tracePoints) {
                    if (entity == null || entity.equals(p.get("entity_name"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("latitude", Double.parseDouble(p.get("latitude")));
                        o.addProperty("longitude", Double.parseDouble(p.get("longitude")));
                        o.addProperty("loc_time", p.get("loc_time"));
                        points.add(o);
                    }
                }
                r.addProperty("status", 0);
                r.addProperty("message", "成功");
                r.addProperty("entity_name", entity);
                r.addProperty("total", points.size());
                r.addProperty("size", points.size());
                r.add("points", points);
                return r;
            }
            default:
                r.addProperty("status", 1);
                r.addProperty("message", "不支持的接口：" + path);
                return r;
        }
        r.addProperty("status", 0);
        r.addProperty("message", "成功");
        return r;
    }
}
