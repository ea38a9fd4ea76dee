package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.SalesApiServer.Part;
import stubserver.SalesApiServer.Request;
import stubserver.SalesStore.Agreement;
import stubserver.SalesStore.Attendance;
import stubserver.SalesStore.AuthCode;
import stubserver.SalesStore.Brand;
import stubserver.SalesStore.DisplayRecord;
import stubserver.SalesStore.Goods;
import stubserver.SalesStore.Order;
import stubserver.SalesStore.Route;
import stubserver.SalesStore.StockCount;
import stubserver.SalesStore.Store;
import stubserver.SalesStore.Task;
import stubserver.SalesStore.Visit;

import static stubserver.SalesStore.DATE;
import static stubserver.SalesStore.DATE_TIME;

/**
 * The endpoints of the sales API (network/WebService) over SalesStore: each answer is computed
 * from the request and the store. Status 1 = 成功, -1 = token missing or expired, or an account
 * that no longer logs in (the app goes back to login), -99 = refused, with the reason in message.
 */
public class SalesApi {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private interface Handler {
        Object on(Request r, Matcher path);
    }

    private static final class RouteDef {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler handler;

        RouteDef(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final SalesStore db;
    private final SalesApiServer server;
    private final List<RouteDef> routes = new ArrayList<>();

    SalesApi(SalesStore db, SalesApiServer server) {
        this.db = db;
        this.server = server;
        // 账号
        on("POST", "/v1/salesman/login", false, (r, m) -> login(r));
        on("POST", "/v1/salesman/baseInfo/updatePassword", true, (r, m) -> updatePassword(r));
        on("GET", "/v1/version/app", false, (r, m) -> version(r));
        // 首页、业绩
        on("GET", "/v1/home/index", true, (r, m) -> ok(home()));
        on("GET", "/v1/home/index/order", true, (r, m) -> ok(orderSums("copy".equals(r.param("state")))));
        on("GET", "/v1/home/index/visitInfo", true, (r, m) -> visitInfo(r));
        on("GET", "/v1/home/target", true, (r, m) -> performance(r));
        // 店铺列表、详情
        on("GET", "/v1/store/newList", false, (r, m) -> nearbyByMid(r));
        on("POST", "/v1/store/newList", true, (r, m) -> storeList(r, false));
        on("GET", "/v1/store/storeList", true, (r, m) -> storeList(r, true));
        on("POST", "/v1/store/getRoutes", true, (r, m) -> routes());
        on("GET", "/v1/store/(\\d+)/detail", true, (r, m) -> storeDetail(r, id(m)));
        on("GET", "/v1/store/goodsClassifyList", true, (r, m) -> catalog(r));
        on("POST", "/v1/store/relocate", true, (r, m) -> relocate(r));
        on("POST", "/v2/store/(\\d+)/storeFavicon/upload", true, (r, m) -> storeImage(r, id(m)));
        // 订单
        on("GET", "/v1/salesman/order/list", true, (r, m) -> orderList(r, 0));
        on("GET", "/v1/store/(\\d+)/order/list", true, (r, m) -> orderList(r, id(m)));
        on("GET", "/v1/salesman/order/detail", true, (r, m) -> orderDetail(r));
        on("GET", "/v1/salesman/order/goodsModelList", true, (r, m) -> goodsModels(r));
        // 拜访签到、下单授权
        on("GET", "/v1/base/get/assist", true, (r, m) -> assists());
        on("POST", "/v2/store/(\\d+)/check", true, (r, m) -> storeSignIn(r, id(m)));
        on("GET", "/v2/store/(\\d+)/check", true, (r, m) -> signInHistory(r, id(m)));
        on("POST", "/v2/store/(\\d+)/upload", true, (r, m) -> visitPhotos(r, id(m), r.param("storeRecordId")));
        on("POST", "/v1/store/(\\d+)/check", true, (r, m) -> visitPhotos(r, id(m), first(r.param("storeRecordId"), r.param("id"))));
        on("GET", "/v1/store/query/recentlySign", true, (r, m) -> recentlySign(0));
        on("GET", "/v1/store/(\\d+)/authCode/detail", true, (r, m) -> recentlySign(id(m)));
        on("POST", "/v1/store/(\\d+)/authCode/create", true, (r, m) -> createAuthCode(id(m)));
        // 考勤
        on("POST", "/v1/salesman/act/signIn", true, (r, m) -> clockIn(r));
        on("POST", "/v1/salesman/act/signOut", true, (r, m) -> clockOut(r));
        on("GET", "/v1/salesman/baseInfo/signInRecord", true, (r, m) -> attendanceRecord());
        on("GET", "/v1/base/get/timeLimit", true, (r, m) -> ok(workTime()));
        // 陈列
        on("GET", "/v1/store/exhibit/oss_info", true, (r, m) -> ossInfo());
        on("GET", "/v1/store/exhibit/exhibitRecordList", true, (r, m) -> displayBrands(r));
        on("GET", "/v1/store/exhibit/brandProtocalInfo", true, (r, m) -> brandInfo(r));
        on("POST", "/v1/store/exhibit/exhibitProtocalSave", true, (r, m) -> saveAgreement(r));
        on("POST", "/v1/store/exhibit/storeExhibitRecordSave", true, (r, m) -> saveDisplayRecord(r));
        // 新建、修改店铺
        on("POST", "/v1/store/validateStore", true, (r, m) -> validateStore(r));
        on("POST", "/v1/store/createApplySecond", true, (r, m) -> createOptions());
        on("POST", "/v1/store/createApplyThird", true, (r, m) -> createStore(r));
        on("GET", "/v1/store/updateDetail", true, (r, m) -> storeInfo(r.intParam("storeId", -1)));
        on("POST", "/v1/store/updateStore", true, (r, m) -> updateStore(r));
        // 库存盘点
        on("POST", "/v1/store/goodList", true, (r, m) -> stockGoods(r));
        on("POST", "/v1/store/checkList", true, (r, m) -> stockHistory(r));
        on("POST", "/v1/store/addCheck", true, (r, m) -> commitStock(r));
        // 店铺跟踪
        on("GET", "/v2/maintainerFollow/followTask/(-?\\d+)", true, (r, m) -> tasks(r, id(m)));
        on("GET", "/v2/maintainerFollow/taskDetail/(\\d+)", true, (r, m) -> taskDetail(id(m)));
        on("POST", "/v2/maintainerFollow/addVerifyInfo", true, (r, m) -> verifyTask(r));
    }

    private void on(String method, String path, boolean auth, Handler handler) {
        routes.add(new RouteDef(method, path, auth, handler));
    }

    /** The answer to a request, or null when no endpoint matches. */
    Object handle(Request r) {
        for (RouteDef d : routes) {
            Matcher m = d.path.matcher(r.path);
            if (d.method.equals(r.method) && m.matches()) {
                if (d.auth && !db.tokenValid(r.token())) {
                    return obj("status", -1, "message", "登录已失效，请重新登录");
                }
                return d.handler.on(r, m);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject ok(Object data) {
        return obj("status", 1, "message", "成功", "data", data);
    }

    static JsonObject okList(JsonArray page, int count) {
        JsonObject o = ok(page);
        o.addProperty("count", count);
        return o;
    }

    static JsonObject done(String message) {
        return obj("status", 1, "message", message);
    }

    static JsonObject fail(String message) {
        return obj("status", -99, "message", message);
    }

    private static int id(Matcher m) {
        return Integer.parseInt(m.group(1));
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static <T> JsonArray page(List<T> list, int offset, int limit, java.util.function.Function<T, JsonObject> toJson) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, offset);
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        for (int i = from; i < to; i++) {
            page.add(toJson.apply(list.get(i)));
        }
        return page;
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double parseDouble(String s, double def) {
        try {
            return s == null ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- account

    private Object login(Request r) {
        String email = r.param("email");
        String password = r.param("password");
        if (empty(email) || empty(password)) {
            return obj("status", -99, "message", "请输入账号和密码");
        }
        String token = db.login(email, password);
        if (token == null) {
            return obj("status", -1, "message", "账号或密码错误");
        }
        return obj("status", 1, "message", "登录成功", "token", token);
    }

    private Object updatePassword(Request r) {
        String oldPassword = r.param("oldPassword");
        String newPassword = r.param("newPassword");
        if (empty(oldPassword) || empty(newPassword)) {
            return fail("原密码和新密码都不能为空");
        }
        if (!oldPassword.equals(db.salesman.password)) {
            return fail("原密码错误");
        }
        if (newPassword.length() < 6) {
            return fail("新密码不能少于6位");
        }
        if (newPassword.equals(oldPassword)) {
            return fail("新密码不能与原密码相同");
        }
        db.salesman.password = newPassword;
        // 修改密码后所有登录失效，需用新密码重新登录
        db.tokens.clear();
        return done("修改成功");
    }

    private Object version(Request r) {
        return ok(obj("code", SalesApiServer.appVersionCode,
                "url", server.getUrl() + "/download/app.apk",
                "content", db.versionContent,
                "upgradeFlag", SalesApiServer.appUpgradeFlag));
    }

    // ---------------------------------------------------------------- home & performance

    private JsonObject home() {
        LocalDate today = LocalDate.now();
        LocalDate monthStart = today.withDayOfMonth(1);
        double monthSum = 0;
        for (Order o : db.orders) {
            if (SalesStore.valid(o) && SalesStore.within(o.time, monthStart, today)) {
                monthSum += db.sum(o);
            }
        }
        double target = db.salesman.monthTarget;
        Set<Integer> visitedThisMonth = visitedStores(monthStart, today);
        JsonObject orderInfo = obj("money", target, "completeness", target <= 0 ? 0 : Math.round(monthSum / target * 10000) / 10000.0);
        JsonObject signInInfo = obj("allStores", db.stores.size(),
                "completeness", db.stores.isEmpty() ? 0 : Math.round((double) visitedThisMonth.size() / db.stores.size() * 10000) / 10000.0,
                "week", db.salesman.visitWeek, "times", db.salesman.visitTimes);
        LocalDate weekStart = SalesStore.weekStart(today);
        LocalDate lastMonthStart = monthStart.minusMonths(1);
        JsonObject checkRecord = obj(
                "day", checkRecord(today, today),
                "week", checkRecord(weekStart, today),
                "month", checkRecord(monthStart, today),
                "lastWeek", checkRecord(weekStart.minusWeeks(1), weekStart.minusDays(1)),
                "lastMonth", checkRecord(lastMonthStart, monthStart.minusDays(1)));
        JsonArray recent = new JsonArray();
        Order latest = null;
        for (Order o : db.orders) {
            if (latest == null || o.time.isAfter(latest.time)) {
                latest = o;
            }
        }
        if (latest != null) {
            Store s = db.store(latest.storeId);
            recent.add(obj("id", latest.id, "storeName", s == null ? "" : s.name,
                    "stateInfo", SalesStore.stateInfo(latest.state), "sum", db.sum(latest)));
        }
        return obj("orderInfo", orderInfo, "signInInfo", signInInfo, "storeGoodsOrderSum", orderSums(false),
                "storeCheckRecord", checkRecord, "recentlyOrder", obj("data", recent));
    }

    private Set<Integer> visitedStores(LocalDate from, LocalDate to) {
        Set<Integer> set = new HashSet<>();
        for (Visit v : db.visits) {
            if (v.type == 1 && SalesStore.within(v.time, from, to)) {
                set.add(v.storeId);
            }
        }
        return set;
    }

    private JsonObject checkRecord(LocalDate from, LocalDate to) {
        int times = 0;
        for (Visit v : db.visits) {
            if (v.type == 1 && SalesStore.within(v.time, from, to)) {
                times++;
            }
        }
        return obj("storeNumber", visitedStores(from, to).size(), "times", times);
    }

    /** 今日、本周、本月的下单/取消/送达金额；copy = 只算业务员代下单（orderType 21） */
    private JsonObject orderSums(boolean copyOnly) {
        LocalDate today = LocalDate.now();
        return obj("day", orderSum(today, today, copyOnly),
                "week", orderSum(SalesStore.weekStart(today), today, copyOnly),
                "month", orderSum(today.withDayOfMonth(1), today, copyOnly));
    }

    private JsonObject orderSum(LocalDate from, LocalDate to, boolean copyOnly) {
        double all = 0, cancel = 0, arrived = 0;
        for (Order o : db.orders) {
            if ((!copyOnly || o.orderType == 21) && SalesStore.within(o.time, from, to)) {
                double sum = db.sum(o);
                all += sum;
                if (SalesStore.cancelled(o)) {
                    cancel += sum;
                }
                if (SalesStore.arrived(o)) {
                    arrived += sum;
                }
            }
        }
        return obj("allSum", SalesStore.round(all), "cancelSum", SalesStore.round(cancel), "arrivedSum", SalesStore.round(arrived));
    }

    /** 业绩：time 当天、所在周（周一起）、所在月至 time；type route = 当天线路的店铺，all = 全部店铺 */
    private Object performance(Request r) {
        LocalDate day = SalesStore.parseDay(r.param("time"));
        if (day == null) {
            day = LocalDate.now();
        }
        boolean routeOnly = !"all".equals(r.param("type"));
        Set<Integer> scope = new HashSet<>();
        for (Store s : db.stores) {
            Route route = db.route(s.routeId);
            if (!routeOnly || (route != null && route.dayOfWeek == day.getDayOfWeek().getValue())) {
                scope.add(s.id);
            }
        }
        LocalDate[][] periods = {{day, day}, {SalesStore.weekStart(day), day}, {day.withDayOfMonth(1), day}};
        String[] names = {"day", "week", "month"};
        JsonObject visitCount = new JsonObject(), dailyCount = new JsonObject(), orderSum = new JsonObject(),
                ordered = new JsonObject(), notOrdered = new JsonObject();
        JsonObject xd = new JsonObject(), cl = new JsonObject(), ad = new JsonObject(), er = new JsonObject();
        for (int i = 0; i < 3; i++) {
            LocalDate from = periods[i][0], to = periods[i][1];
            int visits = 0;
            for (Visit v : db.visits) {
                if (v.type == 1 && scope.contains(v.storeId) && SalesStore.within(v.time, from, to)) {
                    visits++;
                }
            }
            int active = 0;
            for (Store s : db.stores) {
                if (scope.contains(s.id) && SalesStore.within(s.lastLogin, from, to)) {
                    active++;
                }
            }
            Set<Integer> orderedStores = new HashSet<>();
            double[] all = new double[2], cancel = new double[2], arrived = new double[2], rejected = new double[2];
            int orders = 0;
            for (Order o : db.orders) {
                if (!scope.contains(o.storeId) || !SalesStore.within(o.time, from, to)) {
                    continue;
                }
                double sum = db.sum(o);
                orders++;
                add(all, sum);
                if (SalesStore.valid(o)) {
                    orderedStores.add(o.storeId);
                }
                if (SalesStore.cancelled(o)) {
                    add(cancel, sum);
                }
                if (SalesStore.arrived(o)) {
                    add(arrived, sum);
                }
                if (SalesStore.rejected(o)) {
                    add(rejected, sum);
                }
            }
            visitCount.addProperty(names[i], visits);
            dailyCount.addProperty(names[i], active);
            orderSum.addProperty(names[i], orders);
            ordered.addProperty(names[i], orderedStores.size());
            notOrdered.addProperty(names[i], scope.size() - orderedStores.size());
            xd.add(names[i], obj("sum", SalesStore.round(all[0]), "count", all[1]));
            cl.add(names[i], obj("sum", SalesStore.round(cancel[0]), "count", cancel[1]));
            ad.add(names[i], obj("sum", SalesStore.round(arrived[0]), "count", arrived[1]));
            er.add(names[i], obj("sum", SalesStore.round(rejected[0]), "count", rejected[1]));
        }
        return ok(obj("visitCount", visitCount, "storeCount", String.valueOf(scope.size()), "dailyCount", dailyCount,
                "orderSum", orderSum, "storeCountOfOrder", ordered, "orderedStore", ordered, "sd", notOrdered,
                "xd", xd, "cl", cl, "ad", ad, "er", er));
    }

    private static void add(double[] sumAndCount, double sum) {
        sumAndCount[0] += sum;
        sumAndCount[1]++;
    }

    // ---------------------------------------------------------------- stores

    private static String distanceText(double metres) {
        if (metres < 0) {
            return "";
        }
        return metres < 1000 ? String.format("%dm", Math.round(metres)) : String.format("%.1fkm", metres / 1000);
    }

    /** -1 when the request carries no position. */
    private static double distanceTo(Store s, double lat, double lon) {
        return lat == 0 && lon == 0 ? -1 : SalesStore.distance(lat, lon, s.lat, s.lon);
    }

    private JsonObject shopJson(Store s, double lat, double lon) {
        int weekVisit = db.currentWeekVisit(s);
        return obj("sid", s.id, "title", s.name, "user", s.user, "phone", s.phone, "address", s.fullAddress(),
                "imagePath", s.imagePath, "distance", distanceText(distanceTo(s, lat, lon)),
                "indicators", "指标：" + s.week + "周" + s.time + "次",
                "finish", "已完成：" + weekVisit + "/" + s.time,
                "signStatus", db.signStatus(s), "week", s.week, "time", s.time, "currentWeekVisit", weekVisit,
                "vipExperience", s.vip, "location", obj("lat", s.lat, "lon", s.lon));
    }

    private JsonObject storeListJson(Store s, double lat, double lon) {
        JsonObject o = shopJson(s, lat, lon);
        LocalDate today = LocalDate.now();
        LocalDate monthStart = today.withDayOfMonth(1);
        o.addProperty("currentMonthMoney", orderMoney(s.id, monthStart, today));
        o.addProperty("previousMonthMoney", orderMoney(s.id, monthStart.minusMonths(1), monthStart.minusDays(1)));
        o.addProperty("currentWeekMoney", orderMoney(s.id, SalesStore.weekStart(today), today));
        o.addProperty("lastLoginTime", s.lastLogin == null ? 0 : SalesStore.epochMillis(s.lastLogin));
        LocalDateTime lastOrder = null;
        for (Order order : db.orders) {
            if (order.storeId == s.id && (lastOrder == null || order.time.isAfter(lastOrder))) {
                lastOrder = order.time;
            }
        }
        o.addProperty("lastOrderTime", lastOrder == null ? 0 : SalesStore.epochMillis(lastOrder));
        return o;
    }

    private double orderMoney(int storeId, LocalDate from, LocalDate to) {
        double sum = 0;
        for (Order o : db.orders) {
            if (o.storeId == storeId && SalesStore.valid(o) && SalesStore.within(o.time, from, to)) {
                sum += db.sum(o);
            }
        }
        return SalesStore.round(sum);
    }

    /**
     * 店铺列表（POST /v1/store/newList 与 GET /v1/store/storeList）：按拜访情况、线路、关键字、店铺类型/大小/等级、
     * 活跃度筛选，按距离或最近拜访时间排序，再按 offset/limit 分页。
     */
    private Object storeList(Request r, boolean withMoney) {
        double lat = r.doubleParam("latitude", 0);
        double lon = r.doubleParam("longitude", 0);
        String visitedType = first(r.param("visitedType"), "all");
        LocalDate from = SalesStore.parseDay(r.param("visitedStartTime"));
        LocalDate to = SalesStore.parseDay(r.param("visitedEndTime"));
        int routerId = r.intParam("routerId", -1);
        String keyWord = r.param("keyWord");
        Set<Integer> capacity = ints(r.params("capacity"));
        Set<Integer> storeType = ints(r.params("storeType"));
        Set<Integer> vip = ints(r.params("vipExperience"));
        int activeType = r.intParam("activeType", 0);
        LocalDate today = LocalDate.now();

        List<Store> list = new ArrayList<>();
        for (Store s : db.stores) {
            if (!"all".equals(visitedType)) {
                boolean visited = false;
                for (Visit v : db.visits) {
                    if (v.storeId == s.id && v.type == 1 && (from == null || !v.time.toLocalDate().isBefore(from))
                            && (to == null || !v.time.toLocalDate().isAfter(to))) {
                        visited = true;
                    }
                }
                if (visited != "yes".equals(visitedType)) {
                    continue;
                }
            }
            if (routerId > 0 && s.routeId != routerId) {
                continue;
            }
            if (!empty(keyWord) && !(s.name + s.user + s.phone + s.fullAddress()).contains(keyWord.trim())) {
                continue;
            }
            if (!capacity.isEmpty() && !capacity.contains(s.capacity)
                    || !storeType.isEmpty() && !storeType.contains(db.storeType(s))
                    || !vip.isEmpty() && !vip.contains(s.vip)) {
                continue;
            }
            if (activeType == 1 && (s.lastLogin == null || !s.lastLogin.toLocalDate().equals(today))
                    || activeType == 2 && s.lastLogin != null && !s.lastLogin.toLocalDate().isBefore(SalesStore.weekStart(today))
                    || activeType == 3 && s.lastLogin != null && !s.lastLogin.toLocalDate().isBefore(today.withDayOfMonth(1))) {
                continue;
            }
            list.add(s);
        }
        String orderType = first(r.param("orderType"), "closetVisitDesc");
        Comparator<Store> byDistance = Comparator.comparingDouble(s -> distanceTo(s, lat, lon));
        LocalDateTime never = LocalDateTime.of(1970, 1, 1, 0, 0);
        Comparator<Store> byVisit = Comparator.comparing(s -> {
            LocalDateTime t = db.lastVisitTime(s);
            return t == null ? never : t;
        });
        if ("latestVisitAsc".equals(orderType)) {
            list.sort(byVisit.thenComparing(byDistance));
        } else if ("latestVisitDesc".equals(orderType)) {
            list.sort(byVisit.reversed().thenComparing(byDistance));
        } else {
            list.sort(byDistance.thenComparingInt(s -> s.id));
        }
        JsonArray page = page(list, r.intParam("offset", 0), r.intParam("limit", 0),
                s -> withMoney ? storeListJson(s, lat, lon) : shopJson(s, lat, lon));
        return okList(page, list.size());
    }

    private static Set<Integer> ints(List<String> values) {
        Set<Integer> set = new HashSet<>();
        for (String v : values) {
            for (String part : v.split(",")) {
                if (!part.trim().isEmpty()) {
                    set.add(parseInt(part, Integer.MIN_VALUE));
                }
            }
        }
        return set;
    }

    /** 按业务员编号查附近店铺（GET /v1/store/newList，不带 token） */
    private Object nearbyByMid(Request r) {
        int mid = r.intParam("mid", -1);
        if (mid != db.salesman.id && !String.valueOf(r.param("mid")).equals(db.salesman.mid)) {
            return fail("业务员不存在");
        }
        return storeList(r, false);
    }

    /** 今日待拜访：今天线路上、今天还没开始拜访的店铺，按距离排序 */
    private Object visitInfo(Request r) {
        double lat = r.doubleParam("latitude", 0);
        double lon = r.doubleParam("longitude", 0);
        int dayOfWeek = LocalDate.now().getDayOfWeek().getValue();
        List<Store> list = new ArrayList<>();
        for (Store s : db.stores) {
            Route route = db.route(s.routeId);
            if (route != null && route.dayOfWeek == dayOfWeek && db.signStatus(s) == 0) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingDouble(s -> distanceTo(s, lat, lon)));
        return okList(page(list, r.intParam("offset", 0), r.intParam("limit", 0), s -> shopJson(s, lat, lon)), list.size());
    }

    private Object routes() {
        JsonArray list = new JsonArray();
        for (Route route : db.routes) {
            list.add(obj("id", route.id, "name", route.name, "dayOfWeek", route.dayOfWeek));
        }
        return ok(list);
    }

    private Object storeDetail(Request r, int id) {
        Store s = db.store(id);
        if (s == null) {
            return fail("店铺不存在");
        }
        return ok(shopJson(s, r.doubleParam("latitude", 0), r.doubleParam("longitude", 0)));
    }

    /** 店铺经营分类：days 天内（0 = 全部）有效订单按商品分类统计 */
    private Object catalog(Request r) {
        Store s = db.store(r.intParam("storeId", -1));
        if (s == null) {
            return fail("店铺不存在");
        }
        int days = r.intParam("days", 0);
        LocalDate from = days <= 0 ? LocalDate.MIN : LocalDate.now().minusDays(days - 1);
        Map<Integer, double[]> perCategory = new LinkedHashMap<>();
        for (JsonElement c : db.goodsCategories) {
            perCategory.put(c.getAsJsonObject().get("id").getAsInt(), new double[2]);
        }
        int orders = 0;
        double total = 0;
        for (Order o : db.orders) {
            if (o.storeId != s.id || !SalesStore.valid(o) || !SalesStore.within(o.time, from, LocalDate.now())) {
                continue;
            }
            orders++;
            Set<Integer> counted = new HashSet<>();
            for (int[] item : o.items) {
                Goods g = db.goods(item[0]);
                double[] c = g == null ? null : perCategory.get(g.categoryId);
                if (c == null) {
                    continue;
                }
                c[1] += g.price * item[1];
                total += g.price * item[1];
                if (counted.add(g.categoryId)) {
                    c[0]++;
                }
            }
        }
        JsonArray classify = new JsonArray();
        for (JsonElement c : db.goodsCategories) {
            double[] v = perCategory.get(c.getAsJsonObject().get("id").getAsInt());
            classify.add(obj("classifyName", c.getAsJsonObject().get("name").getAsString(), "orderNums", (int) v[0],
                    "money", SalesStore.round(v[1])));
        }
        return ok(obj("sumOrderNums", orders, "sumMoney", SalesStore.round(total), "classifyInfo", classify));
    }

    /** 门店重新定位：storeId（或 id / sid）、latitude、longitude、address */
    private Object relocate(Request r) {
        Store s = db.store(parseInt(first(first(r.param("storeId"), r.param("id")), r.param("sid")), -1));
        if (s == null) {
            return fail("店铺不存在");
        }
        double lat = r.doubleParam("latitude", 0);
        double lon = r.doubleParam("longitude", 0);
        if (lat == 0 || lon == 0) {
            return fail("未获取到经纬度");
        }
        s.lat = lat;
        s.lon = lon;
        String address = first(r.param("address"), r.param("locationAddress"));
        if (!empty(address)) {
            s.locationAddress = address.trim();
            s.address = "";
        }
        return done("定位成功");
    }

    private Object storeImage(Request r, int id) {
        Store s = db.store(id);
        if (s == null) {
            return fail("店铺不存在");
        }
        List<Part> files = r.files();
        if (files.isEmpty() || files.get(0).data.length == 0) {
            return fail("请选择店铺图片");
        }
        s.imagePath = db.saveFile(server.getUrl(), "store" + id, files.get(0).data);
        return ok(obj("imagePath", s.imagePath));
    }

    // ---------------------------------------------------------------- orders

    /**
     * 订单列表：state 为空 = 全部；isOld 0 = 近三个月，1 = 含三个月之前的全部订单（offset 是 app 已有的
     * 订单数，近三个月的也算在内）；按下单时间倒序分页
     */
    private Object orderList(Request r, int storeId) {
        if (storeId != 0 && db.store(storeId) == null) {
            return fail("店铺不存在");
        }
        String state = r.param("state");
        boolean old = r.intParam("isOld", 0) == 1;
        LocalDate limitDay = LocalDate.now().minusMonths(3);
        List<Order> list = new ArrayList<>();
        for (Order o : db.orders) {
            if ((storeId == 0 || o.storeId == storeId) && (empty(state) || state.equals(SalesStore.stateKey(o.state)))
                    && (old || !o.time.toLocalDate().isBefore(limitDay))) {
                list.add(o);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        return okList(page(list, r.intParam("offset", 0), r.intParam("limit", 0), o -> obj("id", o.id, "sum", db.sum(o),
                "createdAt", o.time.format(DATE_TIME), "stateInfo", SalesStore.stateInfo(o.state), "orderType", o.orderType)), list.size());
    }

    private Object orderDetail(Request r) {
        Order o = db.order(r.intParam("id", -1));
        if (o == null) {
            return fail("订单不存在");
        }
        Store s = db.store(o.storeId);
        JsonArray lines = new JsonArray();
        for (int[] item : o.items) {
            Goods g = db.goods(item[0]);
            lines.add(obj("name", g == null ? "" : g.name + " " + g.specification, "amount", item[1], "price", g == null ? 0 : g.price));
        }
        SalesStore.Courier courier = o.state >= 5 && !db.couriers.isEmpty() ? db.couriers.get(o.id % db.couriers.size()) : null;
        return ok(obj("id", o.id, "storeName", s == null ? "" : s.name, "address", s == null ? "" : s.fullAddress(),
                "name", s == null ? "" : s.user, "phoneNum", s == null ? "" : s.phone, "createdAt", o.time.format(DATE_TIME),
                "state", o.state, "stateInfo", SalesStore.stateInfo(o.state),
                "courierName", courier == null ? "" : courier.name, "courierPhone", courier == null ? "" : courier.phone,
                "maintainerName", db.salesman.name, "allPrice", db.allPrice(o), "sum", db.sum(o),
                "dadouOff", o.dadouOff, "dadouUseOff", o.dadouUseOff, "couponCodeOff", o.couponCodeOff,
                "redGiftOff", o.redGiftOff, "fullCutOff", o.fullCutOff, "storeGoodsOrderDetails", lines));
    }

    /** 商品统计：days 天内（0 = 本月）、storeId（-1 = 全部店铺）的有效订单按商品汇总；orderBy amount / money / orderDate */
    private Object goodsModels(Request r) {
        int days = r.intParam("days", 0);
        int storeId = r.intParam("storeId", -1);
        LocalDate from = days <= 0 ? LocalDate.now().withDayOfMonth(1) : LocalDate.now().minusDays(days - 1);
        Map<Integer, Object[]> perGoods = new LinkedHashMap<>(); // orders, amount, money, last time
        for (Order o : db.orders) {
            if ((storeId > 0 && o.storeId != storeId) || !SalesStore.valid(o) || !SalesStore.within(o.time, from, LocalDate.now())) {
                continue;
            }
            for (int[] item : o.items) {
                Goods g = db.goods(item[0]);
                if (g == null) {
                    continue;
                }
                Object[] v = perGoods.computeIfAbsent(g.id, k -> new Object[]{0, 0, 0.0, o.time});
                v[0] = (Integer) v[0] + 1;
                v[1] = (Integer) v[1] + item[1];
                v[2] = (Double) v[2] + g.price * item[1];
                if (o.time.isAfter((LocalDateTime) v[3])) {
                    v[3] = o.time;
                }
            }
        }
        List<Map.Entry<Integer, Object[]>> list = new ArrayList<>(perGoods.entrySet());
        String orderBy = first(r.param("orderBy"), "orderDate");
        if ("amount".equals(orderBy)) {
            list.sort((a, b) -> (Integer) b.getValue()[1] - (Integer) a.getValue()[1]);
        } else if ("money".equals(orderBy)) {
            list.sort((a, b) -> Double.compare((Double) b.getValue()[2], (Double) a.getValue()[2]));
        } else {
            list.sort((a, b) -> ((LocalDateTime) b.getValue()[3]).compareTo((LocalDateTime) a.getValue()[3]));
        }
        return okList(page(list, r.intParam("offset", 0), r.intParam("limit", 0), e -> {
            Goods g = db.goods(e.getKey());
            return obj("goodsName", g.name + " " + g.specification, "orderNums", e.getValue()[0], "goodsNums", e.getValue()[1],
                    "allMoney", SalesStore.round((Double) e.getValue()[2]));
        }), list.size());
    }

    // ---------------------------------------------------------------- store visits

    private Object assists() {
        JsonArray list = new JsonArray();
        for (SalesStore.Assist a : db.assists) {
            list.add(obj("id", a.id, "name", a.name));
        }
        return ok(list);
    }

    /** 开始/结束拜访（type 1 / -1）：结束拜访前必须已开始 */
    private Object storeSignIn(Request r, int id) {
        Store s = db.store(id);
        if (s == null) {
            return fail("店铺不存在");
        }
        int type = r.intParam("type", 0);
        if (type != 1 && type != -1) {
            return fail("签到类型错误");
        }
        double lat = r.doubleParam("latitude", 0);
        double lon = r.doubleParam("longitude", 0);
        if (lat == 0 || lon == 0) {
            return fail("未获取到当前位置");
        }
        if (type == -1 && db.signStatus(s) != -1) {
            return fail("请先开始拜访");
        }
        if (type == 1 && db.signStatus(s) == -1) {
            return fail("该店铺正在拜访中，请先结束拜访");
        }
        int accompanyId = r.intParam("accompanyId", 0);
        if (accompanyId != 0 && db.assistName(accompanyId).isEmpty()) {
            return fail("协访人员不存在");
        }
        Visit v = new Visit();
        v.id = db.newId();
        v.storeId = s.id;
        v.type = type;
        v.status = 0;
        v.time = LocalDateTime.now();
        v.lat = lat;
        v.lon = lon;
        v.address = first(r.param("address"), s.fullAddress());
        v.remark = first(r.param("remark"), "");
        v.accompanyId = accompanyId;
        db.visits.add(v);
        return obj("status", 1, "message", type == 1 ? "开始拜访成功" : "结束拜访成功", "id", v.id);
    }

    private Object signInHistory(Request r, int id) {
        if (db.store(id) == null) {
            return fail("店铺不存在");
        }
        int type = r.intParam("type", 1);
        List<Visit> list = new ArrayList<>();
        for (Visit v : db.visitsOf(id)) {
            if (v.type == type) {
                list.add(v);
            }
        }
        return okList(page(list, r.intParam("offset", 0), r.intParam("limit", 0), v -> obj(
                "id", v.id, "day", v.time.format(DATE), "signInTime", v.time.format(DATE_TIME), "status", v.status,
                "signInImage", v.images, "remark", v.remark, "accompanyName", db.assistName(v.accompanyId),
                "signInAddress", v.address)), list.size());
    }

    /** 拜访照片上传：照片归入该店铺的拜访记录（recordId 为空时取该店铺最近一条） */
    private Object visitPhotos(Request r, int storeId, String recordId) {
        if (db.store(storeId) == null) {
            return fail("店铺不存在");
        }
        Visit target = null;
        for (Visit v : db.visitsOf(storeId)) {
            if (empty(recordId) ? target == null : String.valueOf(v.id).equals(recordId.trim())) {
                target = v;
            }
        }
        if (target == null) {
            return fail("拜访记录不存在");
        }
        List<Part> files = r.files();
        if (files.isEmpty()) {
            return fail("请选择要上传的照片");
        }
        for (Part p : files) {
            target.images.add(db.saveFile(server.getUrl(), "visit" + target.id, p.data));
        }
        return done("上传成功");
    }

    /** 最近签到的店铺（storeId 0 = 今天最后签到的店铺）及其下单授权倒计时 */
    private Object recentlySign(int storeId) {
        Store s = null;
        if (storeId == 0) {
            Visit latest = null;
            for (Visit v : db.visits) {
                if (v.time.toLocalDate().equals(LocalDate.now()) && (latest == null || v.time.isAfter(latest.time))) {
                    latest = v;
                }
            }
            if (latest == null) {
                return fail("今天还没有签到的店铺");
            }
            s = db.store(latest.storeId);
        } else {
            s = db.store(storeId);
            if (s == null) {
                return fail("店铺不存在");
            }
            if (db.lastVisitToday(s.id) == null) {
                return fail("今天还没有在该店铺签到");
            }
        }
        AuthCode code = db.activeAuthCode(s.id);
        long remaining = code == null ? 0 : java.time.Duration.between(LocalDateTime.now(), code.until).toMillis();
        return obj("status", 1, "message", "成功", "ordering", code != null, "time", remaining,
                "data", obj("id", s.id, "name", s.name, "storeUser", s.user, "phoneNum", s.phone, "address", s.fullAddress()));
    }

    /** 开始下单授权：今天签到过的店铺，10 分钟内不可重复 */
    private Object createAuthCode(int storeId) {
        Store s = db.store(storeId);
        if (s == null) {
            return fail("店铺不存在");
        }
        if (db.lastVisitToday(s.id) == null) {
            return fail("请先在该店铺拜访签到");
        }
        if (db.activeAuthCode(s.id) != null) {
            return fail("下单授权进行中，请稍后再试");
        }
        AuthCode code = new AuthCode();
        code.storeId = s.id;
        code.code = String.format("%06d", db.newId() * 7919 % 1000000);
        code.until = LocalDateTime.now().plusMinutes(10);
        db.authCodes.add(code);
        return obj("status", 1, "message", "成功", "data", obj("storeId", s.id, "code", code.code,
                "expireTime", code.until.format(DATE_TIME)));
    }

    // ---------------------------------------------------------------- attendance

    private Object clockIn(Request r) {
        if (db.attendanceToday() != null) {
            return fail("今天已经签到过了");
        }
        String photo = attendancePhoto(r, "in");
        if (photo == null) {
            return fail("请拍照后再签到");
        }
        if (r.doubleParam("latitude", 0) == 0 || r.doubleParam("longitude", 0) == 0) {
            return fail("未获取到当前位置");
        }
        Attendance a = new Attendance();
        a.day = LocalDate.now();
        a.inTime = LocalDateTime.now();
        a.inAddress = first(r.param("address"), "");
        a.inDimAddress = first(r.param("dimAddress"), a.inAddress);
        a.inLat = r.doubleParam("latitude", 0);
        a.inLon = r.doubleParam("longitude", 0);
        a.inImage = photo;
        db.attendances.add(a);
        return obj("status", 1, "message", "签到成功", "mid", db.salesman.mid);
    }

    private Object clockOut(Request r) {
        Attendance a = db.attendanceToday();
        if (a == null) {
            return fail("今天还没有签到，不能签退");
        }
        if (a.outTime != null) {
            return fail("今天已经签退过了");
        }
        String photo = attendancePhoto(r, "out");
        if (photo == null) {
            return fail("请拍照后再签退");
        }
        if (r.doubleParam("latitude", 0) == 0 || r.doubleParam("longitude", 0) == 0) {
            return fail("未获取到当前位置");
        }
        a.outTime = LocalDateTime.now();
        a.outAddress = first(r.param("address"), "");
        a.outDimAddress = first(r.param("dimAddress"), a.outAddress);
        a.outLat = r.doubleParam("latitude", 0);
        a.outLon = r.doubleParam("longitude", 0);
        a.outImage = photo;
        return done("签退成功");
    }

    private String attendancePhoto(Request r, String kind) {
        List<Part> files = r.files();
        if (files.isEmpty() || files.get(0).data.length == 0) {
            return null;
        }
        return db.saveFile(server.getUrl(), "attend_" + LocalDate.now() + "_" + kind, files.get(0).data);
    }

    private JsonObject workTime() {
        String day = LocalDate.now().format(DATE);
        return obj("startTime", day + " " + db.salesman.workStart + ":00", "endTime", day + " " + db.salesman.workEnd + ":00");
    }

    private Object attendanceRecord() {
        Attendance a = db.attendanceToday();
        JsonObject data = null;
        if (a != null) {
            data = obj("dimInAddress", a.inDimAddress, "signInAddress", a.inAddress, "signInTime", a.inTime.format(DATE_TIME),
                    "signInImage", a.inImage,
                    "dimOutAddress", a.outTime == null ? "" : a.outDimAddress, "signOutAddress", a.outTime == null ? "" : a.outAddress,
                    "signOutTime", a.outTime == null ? "" : a.outTime.format(DATE_TIME), "signOutImage", a.outTime == null ? "" : a.outImage);
        }
        return obj("status", 1, "message", "成功", "timeInfo", workTime(), "data", data);
    }

    // ---------------------------------------------------------------- display (陈列)

    private Object ossInfo() {
        return ok(obj("token", db.issueOssToken(), "bucket_url", server.getUrl() + "/" + SalesStore.OSS_BUCKET));
    }

    /** 店铺的品牌列表：type 1 = 协议有效期内；forceCloseSave = 今天已上传过该品牌陈列 */
    private Object displayBrands(Request r) {
        Store s = db.store(r.intParam("storeId", -1));
        if (s == null) {
            return fail("店铺不存在");
        }
        JsonArray list = new JsonArray();
        for (Brand b : db.brands) {
            Agreement a = db.activeAgreement(s.id, b.brandNo);
            boolean savedToday = false;
            for (DisplayRecord d : db.displayRecords) {
                if (d.storeId == s.id && d.brandNo.equals(b.brandNo) && d.time.toLocalDate().equals(LocalDate.now())) {
                    savedToday = true;
                }
            }
            list.add(obj("brandName", b.brandName, "brandNo", b.brandNo, "type", a == null ? 0 : 1, "storeId", String.valueOf(s.id),
                    "storeProtocalNo", a == null ? "" : a.protocalNo, "picDemand", b.picDemand, "forceCloseSave", savedToday));
        }
        return ok(list);
    }

    private Object brandInfo(Request r) {
        Brand b = db.brand(r.param("brandNo"));
        if (b == null) {
            return fail("品牌不存在");
        }
        JsonArray modes = new JsonArray();
        for (SalesStore.Mode m : b.modes) {
            modes.add(obj("modeNo", m.modeNo, "content", m.content, "checked", false));
        }
        return ok(obj("brandName", b.brandName, "endTime", b.endTime, "modelNos", modes));
    }

    /** 保存陈列协议：协议照片须已上传到 OSS，结束时间不晚于品牌协议截止时间 */
    private Object saveAgreement(Request r) {
        Brand b = db.brand(r.param("brandNo"));
        Store s = db.store(r.intParam("storeId", -1));
        if (b == null || s == null) {
            return fail(b == null ? "品牌不存在" : "店铺不存在");
        }
        String exhibitNo = r.param("exhibitNo");
        boolean modeFound = false;
        for (SalesStore.Mode m : b.modes) {
            modeFound |= m.modeNo.equals(exhibitNo);
        }
        if (!modeFound) {
            return fail("请选择陈列模式");
        }
        String picUrl = r.param("picUrl");
        if (empty(picUrl) || !db.ossObjects.containsKey(picUrl)) {
            return fail("协议图片未上传");
        }
        long start = (long) r.doubleParam("startTime", 0);
        long end = (long) r.doubleParam("endTime", 0);
        if (start <= 0 || end <= start) {
            return fail("协议结束时间必须晚于开始时间");
        }
        if (end > b.endTime) {
            return fail("协议结束时间不能晚于品牌协议截止日期");
        }
        if (r.doubleParam("latitude", 0) == 0 && r.doubleParam("longitude", 0) == 0) {
            return fail("未获取到经纬度");
        }
        if (db.activeAgreement(s.id, b.brandNo) != null) {
            return fail("该店铺已签约此品牌");
        }
        Agreement a = new Agreement();
        a.storeId = s.id;
        a.brandNo = b.brandNo;
        a.exhibitNo = exhibitNo;
        a.picUrl = picUrl;
        a.startTime = start;
        a.endTime = end;
        a.lat = r.doubleParam("latitude", 0);
        a.lon = r.doubleParam("longitude", 0);
        a.protocalNo = "XY" + s.id + b.brandNo + db.newId();
        db.agreements.add(a);
        return done("协议保存成功");
    }

    /** 保存陈列记录：需有效协议，照片须已上传到 OSS */
    private Object saveDisplayRecord(Request r) {
        Store s = db.store(r.intParam("storeId", -1));
        Brand b = db.brand(r.param("brandNo"));
        if (b == null || s == null) {
            return fail(b == null ? "品牌不存在" : "店铺不存在");
        }
        Agreement a = db.activeAgreement(s.id, b.brandNo);
        if (a == null || !a.protocalNo.equals(r.param("storeProtocalNo"))) {
            return fail("该品牌没有有效的陈列协议");
        }
        JsonArray pics = r.json == null || !r.json.has("pics") || !r.json.get("pics").isJsonArray() ? new JsonArray() : r.json.getAsJsonArray("pics");
        if (pics.size() == 0) {
            return fail("请上传陈列照片");
        }
        DisplayRecord d = new DisplayRecord();
        for (JsonElement e : pics) {
            JsonObject p = e.getAsJsonObject();
            String url = p.has("picUrl") ? p.get("picUrl").getAsString() : null;
            if (url == null || !db.ossObjects.containsKey(url)) {
                return fail("陈列照片未上传：" + url);
            }
            Map<String, String> pic = new LinkedHashMap<>();
            pic.put("picType", p.has("picType") ? p.get("picType").getAsString() : "");
            pic.put("picUrl", url);
            d.pics.add(pic);
        }
        d.storeId = s.id;
        d.brandNo = b.brandNo;
        d.brandName = b.brandName;
        d.storeName = s.name;
        d.storeProtocalNo = a.protocalNo;
        d.lat = r.doubleParam("latitude", 0);
        d.lon = r.doubleParam("longitude", 0);
        d.time = LocalDateTime.now();
        db.displayRecords.add(d);
        return done("保存成功");
    }

    // ---------------------------------------------------------------- create / edit store

    private Store storeByPhone(String phone, int exceptId) {
        for (Store s : db.stores) {
            if (s.id != exceptId && s.phone.equals(phone == null ? null : phone.trim())) {
                return s;
            }
        }
        return null;
    }

    private Object validateStore(Request r) {
        String phone = r.param("phoneNumber");
        if (empty(phone)) {
            return fail("请输入手机号");
        }
        Store s = storeByPhone(phone, -1);
        if (s != null) {
            JsonObject o = fail("该手机号已有店铺");
            o.add("data", obj("name", s.name, "storeUser", s.user, "phoneNum", s.phone, "address", s.fullAddress()));
            return o;
        }
        return obj("status", 1, "message", "可以创建", "data", null);
    }

    private Object createOptions() {
        return ok(obj("city", db.cities, "county", db.counties, "category", db.categories, "secondWorkArea", db.secondWorkArea,
                "priceArea", db.priceArea, "warehouses", db.warehouses));
    }

    /** 新建店铺（multipart）：图片 image0..，资料字段同修改店铺，另有 warehouseId */
    private Object createStore(Request r) {
        String problem = checkStoreFields(r, -1);
        if (problem != null) {
            return fail(problem);
        }
        List<Part> images = r.files();
        if (images.isEmpty()) {
            return fail("请至少上传一张店铺照片");
        }
        if (SalesStore.findById(db.warehouses, r.param("warehouseId"), null) == null) {
            return fail("请选择所属仓库");
        }
        Store s = new Store();
        s.id = 1;
        for (Store other : db.stores) {
            s.id = Math.max(s.id, other.id + 1);
        }
        applyStoreFields(s, r);
        s.warehouseId = parseInt(r.param("warehouseId"), 0);
        for (Part p : images) {
            s.images.add(db.saveFile(server.getUrl(), "newstore" + s.id, p.data));
        }
        s.imagePath = s.images.get(0);
        db.stores.add(s);
        return done("创建成功");
    }

    private Object updateStore(Request r) {
        Store s = db.store(r.intParam("storeId", -1));
        if (s == null) {
            return fail("店铺不存在");
        }
        String problem = checkStoreFields(r, s.id);
        if (problem != null) {
            return fail(problem);
        }
        applyStoreFields(s, r);
        return done("修改成功");
    }

    /** The reason a store form is refused, or null. */
    private String checkStoreFields(Request r, int storeId) {
        if (empty(r.param("storeUser")) || empty(r.param("storeName"))) {
            return "店主姓名和店铺名称不能为空";
        }
        String phone = r.param("storePhoneNum");
        if (empty(phone) || !phone.trim().matches("1\\d{10}")) {
            return "请确认联系手机是否正确";
        }
        Store other = storeByPhone(phone, storeId);
        if (other != null) {
            return "该手机号已被店铺“" + other.name + "”使用";
        }
        if (r.doubleParam("latitude", 0) == 0 || r.doubleParam("longitude", 0) == 0) {
            return "位置获取失败，请重新获取后提交";
        }
        if (SalesStore.findById(db.categories, r.param("categoryId"), "secondStoreCategory") == null) {
            return "请选择店铺类型";
        }
        int capacity = r.intParam("capacity", 0);
        if (capacity != 10 && capacity != 20 && capacity != 30) {
            return "请选择店铺大小";
        }
        if (SalesStore.findById(db.secondWorkArea, r.param("workAreaId"), "secondWorkAreas") == null) {
            return "请选择区块信息";
        }
        if (SalesStore.findById(db.priceArea, r.param("priceAreaId"), null) == null) {
            return "请选择销售区域";
        }
        JsonObject county = SalesStore.findById(db.counties, r.param("countyId"), null);
        if (SalesStore.findById(db.cities, r.param("cityId"), null) == null || county == null
                || SalesStore.findById(county.getAsJsonArray("streets"), r.param("streetId"), null) == null) {
            return "请选择所在地";
        }
        int buyWay = r.intParam("buyWay", 0);
        if (buyWay != 1 && buyWay != 2) {
            return "请选择下单方式";
        }
        return null;
    }

    private void applyStoreFields(Store s, Request r) {
        s.user = r.param("storeUser").trim();
        s.phone = r.param("storePhoneNum").trim();
        s.cardId = first(r.param("storeCardId"), "");
        s.name = r.param("storeName").trim();
        s.locationAddress = first(r.param("locationAddress"), "");
        s.address = first(r.param("address"), "");
        s.lat = r.doubleParam("latitude", 0);
        s.lon = r.doubleParam("longitude", 0);
        s.categoryId = r.intParam("categoryId", 0);
        s.capacity = r.intParam("capacity", 0);
        s.workAreaId = r.intParam("workAreaId", 0);
        s.priceAreaId = r.param("priceAreaId");
        s.cityId = r.param("cityId");
        s.countyId = r.param("countyId");
        s.streetId = r.param("streetId");
        s.buyWay = r.intParam("buyWay", 0);
    }

    private static String name(JsonObject o, String key) {
        return o == null ? "" : o.get(key).getAsString();
    }

    private Object storeInfo(int storeId) {
        Store s = db.store(storeId);
        if (s == null) {
            return fail("店铺不存在");
        }
        JsonObject county = SalesStore.findById(db.counties, s.countyId, null);
        String[] capacities = {"20㎡以下", "20-100㎡", "100㎡以上"};
        String[] buyWays = {"店主自主下单", "业务员代下单"};
        return ok(obj("storeUser", s.user, "phoneNum", s.phone, "storeCardID", s.cardId, "name", s.name,
                "shortAddress", s.address, "locationAddress", s.locationAddress, "address", s.fullAddress(),
                "category", obj("id", String.valueOf(s.categoryId), "name", name(SalesStore.findById(db.categories, String.valueOf(s.categoryId), "secondStoreCategory"), "name")),
                "capacity", s.capacity, "capacityStr", s.capacity / 10 >= 1 && s.capacity / 10 <= 3 ? capacities[s.capacity / 10 - 1] : "",
                "city", obj("id", s.cityId, "name", name(SalesStore.findById(db.cities, s.cityId, null), "cityName")),
                "county", obj("id", s.countyId, "name", name(county, "countyName")),
                "street", obj("id", s.streetId, "name", county == null ? "" : name(SalesStore.findById(county.getAsJsonArray("streets"), s.streetId, null), "name")),
                "buyWay", s.buyWay, "buyWayStr", s.buyWay >= 1 && s.buyWay <= 2 ? buyWays[s.buyWay - 1] : "",
                "workArea", obj("id", String.valueOf(s.workAreaId), "name", name(SalesStore.findById(db.secondWorkArea, String.valueOf(s.workAreaId), "secondWorkAreas"), "name")),
                "priceArea", obj("id", s.priceAreaId, "name", name(SalesStore.findById(db.priceArea, s.priceAreaId, null), "name")),
                "latitude", s.lat, "longitude", s.lon));
    }

    // ---------------------------------------------------------------- stock counts

    private StockCount stockCount(int id) {
        for (StockCount c : db.stockCounts) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** 盘点商品：带 storeStockId 时为该次盘点的数量，否则全部商品未盘点（-1） */
    private Object stockGoods(Request r) {
        int stockId = r.intParam("storeStockId", 0);
        StockCount c = stockId > 0 ? stockCount(stockId) : null;
        if (stockId > 0 && c == null) {
            return fail("盘点记录不存在");
        }
        JsonArray list = new JsonArray();
        for (Goods g : db.goods) {
            int stock = -1;
            if (c != null) {
                for (int[] line : c.stock) {
                    if (line[0] == g.id) {
                        stock = line[1];
                    }
                }
            }
            list.add(obj("goodId", g.id, "goodName", g.name, "imageUrl", g.imageUrl, "specification", g.specification,
                    "unit", g.unit, "stock", stock));
        }
        return ok(list);
    }

    private Object stockHistory(Request r) {
        int storeId = r.intParam("storeId", -1);
        if (db.store(storeId) == null) {
            return fail("店铺不存在");
        }
        List<StockCount> list = new ArrayList<>();
        for (StockCount c : db.stockCounts) {
            if (c.storeId == storeId) {
                list.add(c);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        return okList(page(list, r.intParam("offset", 0), r.intParam("limit", 0),
                c -> obj("id", c.id, "createdAt", c.time.format(DATE_TIME), "status", 1)), list.size());
    }

    /** 提交盘点：storeStockId > 0 修改当天的那次盘点，否则新建 */
    private Object commitStock(Request r) {
        int storeId = r.intParam("storeId", -1);
        if (db.store(storeId) == null) {
            return fail("店铺不存在");
        }
        JsonArray details = r.json != null && r.json.has("storeStockDetail") && r.json.get("storeStockDetail").isJsonArray()
                ? r.json.getAsJsonArray("storeStockDetail") : new JsonArray();
        if (details.size() == 0) {
            return fail("没有盘点商品");
        }
        List<int[]> lines = new ArrayList<>();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            int goodId = d.has("goodId") ? d.get("goodId").getAsInt() : 0;
            int stock = d.has("stock") ? d.get("stock").getAsInt() : -1;
            if (db.goods(goodId) == null) {
                return fail("商品不存在：" + goodId);
            }
            if (stock < 0) {
                return fail("盘点数量不能为负数");
            }
            lines.add(new int[]{goodId, stock});
        }
        int stockId = r.intParam("storeStockId", 0);
        StockCount c;
        if (stockId > 0) {
            c = stockCount(stockId);
            if (c == null || c.storeId != storeId) {
                return fail("盘点记录不存在");
            }
            if (!c.time.toLocalDate().equals(LocalDate.now())) {
                return fail("只可修改当天盘点");
            }
        } else {
            c = new StockCount();
            c.id = db.newId();
            c.storeId = storeId;
            c.time = LocalDateTime.now();
            db.stockCounts.add(c);
        }
        c.stock = lines;
        return done("提交成功");
    }

    // ---------------------------------------------------------------- tracking tasks (店铺跟踪)

    private Object tasks(Request r, int state) {
        List<Task> list = new ArrayList<>();
        for (Task t : db.tasks) {
            if (t.state == state) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingInt((Task t) -> t.daysAgo).thenComparingInt(t -> -t.id));
        return okList(page(list, r.intParam("offset", 0), r.intParam("limit", 0), t -> {
            Store s = db.store(t.storeId);
            return obj("id", String.valueOf(t.id), "shopName", s == null ? "" : s.name, "shopLocation", s == null ? "" : s.fullAddress(),
                    "note", t.remark);
        }), list.size());
    }

    private Object taskDetail(int id) {
        Task t = db.task(id);
        if (t == null) {
            return fail("任务不存在");
        }
        Store s = db.store(t.storeId);
        return ok(obj("storeName", s == null ? "" : s.name, "storeAddress", s == null ? "" : s.fullAddress(),
                "taskRemark", t.remark, "taskExecuteRemark", t.executeRemark, "taskVerifyRemark", t.verifyRemark,
                "imageAddress", t.images));
    }

    /** 提交跟踪结果：待跟踪（1）的任务，带执行描述和照片，提交后变为待审核（2） */
    private Object verifyTask(Request r) {
        Task t = db.task(parseInt(r.param("id"), -1));
        if (t == null) {
            return fail("任务不存在");
        }
        if (t.state != 1) {
            return fail("该任务不是待跟踪状态");
        }
        if (empty(r.param("remark"))) {
            return fail("任务执行描述不能为空！");
        }
        List<Part> files = r.files();
        if (files.isEmpty()) {
            return fail("图片不能为空！");
        }
        t.images.clear();
        for (Part p : files) {
            t.images.add(db.saveFile(server.getUrl(), "task" + t.id, p.data));
        }
        t.executeRemark = r.param("remark").trim();
        t.verifyRemark = "";
        t.state = 2;
        return done("上传成功");
    }
}
