/*
 * Routes each request by method and path to a handler that either reads the seed catalog or
 * changes in-memory users, tokens, tables and orders, and it wraps every result in either the main
 * API's code/msg/data envelope or the career test's own shape.
 */
package com.talratro.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.talratro.stub.Catalog.ApiError;
import static com.talratro.stub.Catalog.Cand;
import static com.talratro.stub.Catalog.csv;
import static com.talratro.stub.Catalog.empty;
import static com.talratro.stub.Catalog.list;
import static com.talratro.stub.Catalog.m;
import static com.talratro.stub.Catalog.map;
import static com.talratro.stub.Catalog.maps;
import static com.talratro.stub.Catalog.n;
import static com.talratro.stub.Catalog.page;
import static com.talratro.stub.Catalog.s;

/**
 * StubServer: one small HTTP server that stands in for the app's two API servers, for tests and local runs.
 * <ul>
 *   <li>/v3/…        — the main API (YxsApiService.mainService, https://app.studyplanner.example/v3/);
 *       answers {"code":200,"msg":…,"data":…}; errors keep HTTP 200 and carry another code (400/401/404) and a Chinese msg.</li>
 *   <li>/DingZhi/gy/… — the external career test (YxsApiService.dingZhiService); answers {"code":"0",…} (CareerQuizBean).</li>
 *   <li>POST /sms/send?phone= — what the app's SMS-code sender stand-in calls; a random 6-digit code per phone.</li>
 * </ul>
 * Read-only data comes from stub-data.json ({@link Catalog} loads and queries it, {@link Content} holds the handlers that
 * only read it); this class keeps users, tokens, SMS codes, orders, application tables and career-test papers in memory. The Authorization header carries the token. Nothing here marks an order paid: tests call
 * {@link #markPaid(String)}. Point the app at it with -Dyxs.api.host=http://127.0.0.1:PORT.
 */
public final class StubServer {

    private interface Route {
        Object handle(Req r);
    }

    /** One request: query (@Query), form body (@Field), JSON body (@Body), token (Authorization). */
    static final class Req {
        final String method, path, token;
        final Map<String, String> query, form;
        final Object json;

        Req(String method, String path, String token, Map<String, String> query, Map<String, String> form, Object json) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.query = query;
            this.form = form;
            this.json = json;
        }

        String p(String name) {
            String v = form.containsKey(name) ? form.get(name) : query.get(name);
            return v == null || v.equals("null") ? null : v;
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        int i(String name, int def) {
            String v = p(name);
            if (empty(v)) return def;
            try {
                return (int) Math.round(Double.parseDouble(v.trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数" + name + "格式错误");
            }
        }

        int pageIndex() {
            return i("pageIndex", 1);
        }

        int pageSize() {
            return i("pageSize", 20);
        }
    }

    /** An HTML page (the career test's report). */
    private static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final Set<String> INTERNAL = Set.of("pwd", "courseFlag", "createTime");

    private final Catalog cat = new Catalog();
    private final Content content = new Content(this, cat);
    private final Gson out = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Gson in = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;

    // ---- in-memory state, guarded by synchronized (this)
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();   // memberId -> user
    private final Map<String, String[]> tokens = new HashMap<>();                    // token -> {memberId, appId}
    private final Map<String, String> appIds = new HashMap<>();                      // appId -> memberId
    private final Map<String, String> smsCodes = new HashMap<>();                    // phone -> last code
    private final Set<String> usedCards = new HashSet<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> tables = new ArrayList<>();              // application-table entries
    private final Map<String, Map<String, Object>> exams = new HashMap<>();          // career test examkey -> paper
    private final Map<String, Integer> views = new HashMap<>();                      // click / view counters
    private int seq;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        registerRoutes();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start StubServer on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on " + s.url() + "  (main API " + s.url() + "/v3/, career test "
                + s.url() + "/DingZhi/gy/)");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ test hooks (only tests call these)

    /** The last SMS code issued for the phone (null if none or already used). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Marks an order paid (what the payment provider's callback would do) and applies what was bought. */
    public synchronized void markPaid(String orderId) {
        Map<String, Object> o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (n(o, "tradeStatus") == 3) return;
        long now = System.currentTimeMillis();
        o.put("tradeStatus", 3);
        o.put("updateTime", now);
        o.put("beginTime", now);
        o.put("endTime", now + 365L * 24 * 3600 * 1000);
        Map<String, Object> u = users.get(s(o, "memberId"));
        if (u == null) return;
        if ("TP000006".equals(s(o, "productId"))) u.put("vipFlag", 1);
        if ("TP000007".equals(s(o, "productId"))) u.put("courseFlag", true);
    }

    /** A copy of the user with that phone (all fields, including the stored password md5 "pwd"), or null. */
    public synchronized Map<String, Object> user(String phone) {
        Map<String, Object> u = byPhone(phone);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    /** The next request to that route gets this answer instead: code 200 with data (null: a success without data), or error code and msg. */
    public synchronized void answerNext(String method, String path, int code, String msg, Object data) {
        String key = method + " " + path;
        Route route = routes.get(key);
        routes.put(key, r -> {
            routes.put(key, route);
            if (code != 200) throw new ApiError(code, msg);
            return data;
        });
    }

    /** A copy of an order (as getOrderById shows it, plus memberId and payType), or null. */
    public synchronized Map<String, Object> order(String orderId) {
        Map<String, Object> o = orders.get(orderId);
        return o == null ? null : new LinkedHashMap<>(o);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean career = path.startsWith("/DingZhi/");
        int status = 200;
        Object body;
        try {
            Req r = parse(ex);
            Route route = routes.get(r.method + " " + path);
            if (route == null) {
                boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                status = known ? 405 : 404;
                throw new ApiError(status, known ? "请求方法不支持" : "接口不存在");
            }
            Object result = route.handle(r);
            body = career || result instanceof Html ? result : m("code", 200, "msg", "成功", "data", result);
        } catch (ApiError e) {
            body = career ? m("code", String.valueOf(e.code), "msg", e.getMessage(), "data", null)
                    : m("code", e.code, "msg", e.getMessage(), "data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = m("code", career ? "500" : 500, "msg", "服务器错误：" + e, "data", null);
        }
        boolean html = body instanceof Html;
        byte[] bytes = (html ? ((Html) body).text : out.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        Map<String, String> form = type.contains("x-www-form-urlencoded") ? decode(text) : new HashMap<>();
        Object json = null;
        String trimmed = text.trim();
        if (type.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                json = trimmed.isEmpty() ? null : in.fromJson(trimmed, Object.class);
            } catch (JsonParseException e) {
                throw new ApiError(400, "请求数据格式错误");
            }
        }
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        return new Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath(), token, query, form, json);
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
        return out;
    }

    private void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    private void registerRoutes() {
        // accounts
        on("GET", "/v3/auth/token", this::guestToken);
        on("POST", "/v3/auth/token", this::login);
        on("PUT", "/v3/userAuth/updatePwdByPhone", this::resetPassword);
        on("PUT", "/v3/member", this::updateMember);
        on("POST", "/v3/auth/destroy", this::destroy);
        on("POST", "/sms/send", this::sendSms);
        // provinces, home, articles, videos
        on("GET", "/v3/base/province/list", r -> cat.provinces.values().stream().map(cat::provinceView).toList());
        on("GET", "/v3/base/info/list", content::provinceInfo);
        on("GET", "/v3/article/category/list", content::articleCategories);
        on("GET", "/v3/home/list", content::home);
        on("GET", "/v3/home/dz/list", content::homeDz);
        on("GET", "/v3/image/ios", content::images);
        on("GET", "/v3/article/list", content::articleList);
        on("GET", "/v3/video/list", content::videoList);
        on("POST", "/v3/video/update", r -> count("video", r.p("videoId"), "videos", "videoId", "视频不存在"));
        on("PUT", "/v3/banner/update", r -> count("banner", r.p("bannerId"), "banners", "bannerId", "广告不存在"));
        on("PUT", "/v3/college/update", content::collegeClick);
        // colleges, majors, rankings
        on("GET", "/v3/college/query/list", content::queryColleges);
        on("GET", "/v3/college/getCollegeListWithPage_sy", content::searchColleges);
        on("GET", "/v3/college/introduction", content::collegeIntroduction);
        on("GET", "/v3/college/profile/list", content::collegeProfiles);
        on("GET", "/v3/college/getCollegeProfile", content::collegeProfile);
        on("GET", "/v3/college/major", content::collegeMajors);
        on("GET", "/v3/major/info", r -> cat.majorTree(r.p("majorType", "")));
        on("GET", "/v3/major/query", content::majorQuery);
        on("GET", "/v3/major/detail", content::majorDetail);
        on("GET", "/v3/major/college/list", content::majorColleges);
        on("GET", "/v3/rank/list", content::rankList);
        on("GET", "/v3/rank/article/list", r -> page(cat.articles(need(r, "categoryId"), ""), r.pageIndex(), r.pageSize())
                .stream().map(a -> cat.articleView(a, views("article", s(a, "articleId")))).toList());
        on("GET", "/v3/rank/rank/list", content::rankBoard);
        // score lines, plans, score-rank table
        on("GET", "/v3/batch/line", r -> cat.batchLines(need(r, "provinceId")));
        on("GET", "/v3/score/findAll", content::scoreFindAll);
        on("GET", "/v3/statistic/info", content::scorepartInfo);
        on("GET", "/v3/statistic/list", r -> cat.scoreRankRows(need(r, "provinceId"), need(r, "subjectCode"), r.i("year", 0)));
        on("GET", "/v3/enroll/college/list", r -> page(cat.enrollColleges(need(r, "provinceId"), r.p("collegeName")),
                r.pageIndex(), r.pageSize()));
        on("GET", "/v3/enroll/type/list", content::enrollTypes);
        on("GET", "/v3/enroll/plan/list", content::enrollPlans);
        on("GET", "/v3/enroll/list", content::enrollList);
        on("GET", "/v3/priority/type/list", content::majorScoreTypes);
        on("GET", "/v3/priority/majorScore", content::majorScores);
        // admission analysis and application planning
        on("GET", "/v3/enrollAnalyse/execute", r -> cat.analyse(need(r, "provinceId"), subjectOf(r), score(r.p("score"))));
        on("GET", "/v3/enrollAnalyse/getCollegeList", content::analyseColleges);
        on("GET", "/v3/enrollAnalyse/simulate", content::simulate);
        on("GET", "/v3/priority/college", r -> priority(r, "1"));
        on("GET", "/v3/priority/major", r -> priority(r, "2"));
        on("GET", "/v3/priority/ai", r -> priority(r, "3"));
        on("GET", "/v3/priority/major/like", r -> cat.searchMajors(r.p("majorName")));
        on("GET", "/v3/table/list", this::tableList);
        on("POST", "/v3/table/addVolunt", this::addVolunt);
        on("POST", "/v3/table/delete", this::deleteVolunt);
        // 单招
        on("GET", "/v3/independent/getListPage", content::independentList);
        on("GET", "/v3/independent/getProfile", content::independentProfile);
        on("GET", "/v3/independent/getDZCollegeInfo", content::independentInfo);
        on("GET", "/v3/independent/questionAnswer", r -> page(cat.forProvince("questionAnswers", r.p("provinceId")),
                r.pageIndex(), r.pageSize()));
        // products, orders, payment, VIP cards
        on("GET", "/v3/product/getProductInfo", r -> content.productView(cat.product(need(r, "productId"))));
        on("GET", "/v3/order/createOrder", r -> createOrder(r, false));
        on("GET", "/v3/order/createGKZYKTOrder", r -> createOrder(r, true));
        on("GET", "/v3/order/createOneToOneOrder", this::createOneToOneOrder);
        on("POST", "/v3/volunt/addVoluntAndOrder", this::addVoluntAndOrder);
        on("GET", "/v3/order/getOrderById", this::orderById);
        on("GET", "/v3/order/getOrderList", this::orderList);
        on("POST", "/v3/pay/payOrder", this::payOrder);
        on("POST", "/v3/pay/queryOrder", this::queryOrder);
        on("POST", "/v3/pay/checkSign", this::checkSign);
        on("POST", "/v3/tradeCard/bindCard", this::bindCard);
        // quizzes and course
        on("GET", "/v3/mbti/getQuestionList", content::mbtiQuestions);
        on("POST", "/v3/mbti/addQuestionAndOption", content::mbtiResult);
        on("GET", "/v3/hld/getQuestionList", r -> maps(cat.root.get("hldQuestions")).stream()
                .map(q -> m("questionNo", n(q, "questionNo"), "questionContent", s(q, "questionContent"))).toList());
        on("POST", "/v3/hld/addQuestionAndOption", content::hldResult);
        for (String kind : List.of("mbti", "hld")) {      // the app sends @Path "mbti"/"hld"; career/… kept as alias
            on("GET", "/v3/" + kind + "/getMajorList", r -> content.careerMajors(kind, r.p("type")));
            on("GET", "/v3/career/" + kind + "/getMajorList", r -> content.careerMajors(kind, r.p("type")));
        }
        on("GET", "/v3/career/addCareerResult", this::addCareerResult);
        on("GET", "/v3/zykt/list", content::courseList);
        on("GET", "/DingZhi/gy/Ajax.aspx", this::careerTest);
        on("POST", "/DingZhi/gy/Ajax.aspx", this::careerTest);
    }

    // ------------------------------------------------------------------ helpers

    static String need(Req r, String name) {
        String v = r.p(name);
        if (empty(v)) throw new ApiError(400, "缺少参数" + name);
        return v;
    }

    static String now() {
        return LocalDateTime.now(ZONE).format(TIME);
    }

    static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZONE).toInstant().toEpochMilli();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static int score(String v) {
        int sc;
        try {
            sc = empty(v) ? 0 : (int) Math.round(Double.parseDouble(v.trim()));
        } catch (NumberFormatException e) {
            sc = 0;
        }
        if (sc < 1 || sc > 750) throw new ApiError(400, "请输入正确的高考分数");
        return sc;
    }

    synchronized int views(String kind, String id) {
        return views.getOrDefault(kind + ":" + id, 0);
    }

    synchronized void click(String kind, String id) {
        views.merge(kind + ":" + id, 1, Integer::sum);
    }

    /** Whether the request's user has paid for the course (TP000007). */
    synchronized boolean boughtCourse(Req r) {
        Map<String, Object> u = userOf(r);
        return u != null && Boolean.TRUE.equals(u.get("courseFlag"));
    }

    private synchronized Object count(String kind, String id, String seedList, String idKey, String missing) {
        boolean found = maps(cat.root.get(seedList)).stream().anyMatch(x -> s(x, idKey).equals(id));
        if (!found) throw new ApiError(404, missing);
        views.merge(kind + ":" + id, 1, Integer::sum);
        return null;
    }

    /** Subject for analysis calls: the parameter, else the user's, else the province's first. */
    synchronized String subjectOf(Req r) {
        String sub = r.p("subjectCode");
        if (!empty(sub)) return sub;
        Map<String, Object> u = userOf(r);
        if (u != null && !empty(s(u, "subjectCode"))) return s(u, "subjectCode");
        throw new ApiError(400, "请先完善选科信息");
    }

    // ------------------------------------------------------------------ users and tokens

    private Map<String, Object> newUser(int userType, String phone) {
        String id = "M" + (100000 + ++seq);
        Map<String, Object> u = new LinkedHashMap<>();
        for (String k : List.of("memberId", "memberNo", "originId", "originName", "phone", "nickName", "inviter", "channel",
                "gender", "provinceId", "provinceName", "cityId", "cityName", "districtId", "districtName", "subjectCode",
                "subjectName", "avatar", "birthday", "userType", "score", "careerName", "examKey")) u.put(k, null);
        u.put("memberId", id);
        u.put("memberNo", String.format("YXS%06d", seq));
        u.put("originId", "");
        u.put("originName", "");
        u.put("phone", phone);
        u.put("channel", "android");
        u.put("userType", userType);
        u.put("careerName", phone == null ? "游客" : "用户" + phone.substring(7));
        u.put("checkScoreFlag", true);
        u.put("infoFlag", userType == 1);
        u.put("vipFlag", 2);
        u.put("pwd", null);
        u.put("courseFlag", false);
        u.put("createTime", now());
        if (userType == 0) {    // a guest's subject: the first open province's first (the app reads it for every user)
            String province = cat.provinces.values().stream().filter(p -> Boolean.TRUE.equals(p.get("isOpen")))
                    .map(p -> s(p, "id")).findFirst().orElse(null), subject = cat.defaultSubject(province);
            u.put("subjectCode", subject);
            u.put("subjectName", cat.subjectName(province, subject));
        }
        users.put(id, u);
        return u;
    }

    private Map<String, Object> byPhone(String phone) {
        for (Map<String, Object> u : users.values()) if (phone != null && phone.equals(s(u, "phone"))) return u;
        return null;
    }

    synchronized Map<String, Object> userOf(Req r) {
        String[] t = r.token == null ? null : tokens.get(r.token);
        return t == null ? null : users.get(t[0]);
    }

    /** Any valid token (guest or member). */
    private Map<String, Object> requireUser(Req r) {
        Map<String, Object> u = userOf(r);
        if (u == null) throw new ApiError(401, empty(r.token) ? "请先登录" : "登录已失效，请重新登录");
        return u;
    }

    /** A logged-in member (not a guest token). */
    private Map<String, Object> requireMember(Req r) {
        Map<String, Object> u = requireUser(r);
        if (n(u, "userType") != 1) throw new ApiError(401, "请先登录");
        return u;
    }

    private String issueToken(Map<String, Object> u, String appId) {
        String token = hex(16);
        tokens.put(token, new String[]{s(u, "memberId"), appId});
        return token;
    }

    private String appIdOf(Req r) {
        String[] t = tokens.get(r.token);
        return t == null ? null : t[1];
    }

    private Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.keySet().removeAll(INTERNAL);
        return v;
    }

    /** AuthTokenBean with a fresh token. */
    private Map<String, Object> authBean(Map<String, Object> u, String appId) {
        if (empty(appId)) appId = "app" + hex(8);
        appIds.put(appId, s(u, "memberId"));
        boolean member = n(u, "userType") == 1;
        return m("appId", appId, "flag", member, "roles", List.of(member ? "member" : "guest"),
                "token", issueToken(u, appId), "user", userView(u));
    }

    /** GET auth/token: the user bound to appId gets a new token; an unknown/empty appId gets a new guest. */
    private synchronized Object guestToken(Req r) {
        String appId = r.p("appId");
        Map<String, Object> u = empty(appId) || !appIds.containsKey(appId) ? null : users.get(appIds.get(appId));
        if (u == null) u = newUser(0, null);
        return authBean(u, appId);
    }

    private String checkSms(String phone, String code) {
        if (!isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
        String issued = smsCodes.get(phone);
        if (issued == null || !issued.equals(code)) throw new ApiError(400, "验证码错误");
        smsCodes.remove(phone);
        return phone;
    }

    /** POST auth/token (LoginParam): "phone" = SMS code, "uname" = md5 password. */
    private synchronized Object login(Req r) {
        Map<String, Object> p = map(r.json);
        String type = s(p, "authType"), phone = s(p, "identifier"), credential = s(p, "credential");
        Map<String, Object> u;
        if ("phone".equals(type)) {
            checkSms(phone, credential);
            u = byPhone(phone);
            if (u == null) u = newUser(1, phone);
        } else if ("uname".equals(type)) {
            if (!isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
            u = byPhone(phone);
            if (u == null) throw new ApiError(404, "该手机号未注册");
            if (empty(s(u, "pwd"))) throw new ApiError(400, "尚未设置密码，请用验证码登录");
            if (!s(u, "pwd").equalsIgnoreCase(credential)) throw new ApiError(400, "密码错误");
        } else {
            throw new ApiError(400, "不支持的登录方式");
        }
        String appId = s(p, "appId");
        String previous = empty(appId) ? null : appIds.get(appId);
        if (previous != null && !previous.equals(s(u, "memberId")) && n(users.get(previous), "userType") == 0)
            dropUser(previous);    // the guest this device used before logging in
        return authBean(u, appId);
    }

    /** PUT userAuth/updatePwdByPhone (form code, phone, pwd = md5 as the app sends it). */
    private synchronized Object resetPassword(Req r) {
        String phone = r.p("phone"), pwd = r.p("pwd");
        if (empty(pwd)) throw new ApiError(400, "请输入新密码");
        if (!isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
        Map<String, Object> u = byPhone(phone);
        if (u == null) throw new ApiError(404, "该手机号未注册");
        checkSms(phone, r.p("code"));
        u.put("pwd", pwd);
        return authBean(u, appIdOf(r));
    }

    /** PUT member (MemberParam JSON): profile completion and edits; only the fields sent change. */
    private synchronized Object updateMember(Req r) {
        Map<String, Object> u = requireMember(r);
        Map<String, Object> p = map(r.json);
        String nick = val(p, "nickName");
        if (nick != null) {
            if (nick.length() > 12) throw new ApiError(400, "昵称不能超过12个字");
            u.put("nickName", nick);
            u.put("careerName", nick);
        }
        String provinceId = val(p, "provinceId");
        if (provinceId != null) {
            cat.province(provinceId);
            u.put("provinceId", provinceId);
            u.put("provinceName", cat.provinceName(provinceId));
        }
        String cityId = val(p, "cityId");
        if (cityId != null) {
            if (!cat.cities.containsKey(cityId)) throw new ApiError(400, "城市不存在");
            u.put("cityId", cityId);
            u.put("cityName", cat.cityName(cityId));
        }
        String districtId = val(p, "districtId");
        if (districtId != null) {
            if (!cat.districts.containsKey(districtId)) throw new ApiError(400, "区县不存在");
            u.put("districtId", districtId);
            u.put("districtName", cat.districts.get(districtId));
        }
        String originId = val(p, "originId");
        if (originId != null) {
            cat.province(originId);
            u.put("originId", originId);
            u.put("originName", cat.provinceName(originId));
        }
        String subjectCode = val(p, "subjectCode");
        if (subjectCode != null) {
            u.put("subjectCode", subjectCode);
            String name = val(p, "subjectName");
            String prov = empty(s(u, "originId")) ? s(u, "provinceId") : s(u, "originId");
            u.put("subjectName", name != null ? name : cat.subjectName(prov, subjectCode));
        }
        for (String k : List.of("gender", "birthday", "avatar")) if (val(p, k) != null) u.put(k, val(p, k));
        if (val(p, "credential") != null) u.put("pwd", val(p, "credential"));
        u.put("infoFlag", false);
        return authBean(u, appIdOf(r));
    }

    /** A MemberParam value, null when absent, empty or Kotlin's "null" (from `x?.id.toString()`). */
    private static String val(Map<String, Object> p, String k) {
        String v = s(p, k);
        return empty(v) || v.equals("null") ? null : v;
    }

    /** POST auth/destroy: deletes the account with its tokens, tables and orders. */
    private synchronized Object destroy(Req r) {
        dropUser(s(requireUser(r), "memberId"));
        return null;
    }

    private void dropUser(String memberId) {
        users.remove(memberId);
        tokens.values().removeIf(t -> t[0].equals(memberId));
        appIds.values().removeIf(id -> id.equals(memberId));
        tables.removeIf(t -> memberId.equals(s(t, "memberId")));
        orders.values().removeIf(o -> memberId.equals(s(o, "memberId")));
    }

    /** POST /sms/send?phone= : a new random 6-digit code for the phone. */
    private synchronized Object sendSms(Req r) {
        String phone = r.p("phone");
        if (!isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
        smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
        return null;
    }

    /** The province a user browses becomes the user's 生源地 (originId), which Splash restores on the next start. */
    synchronized void noteProvince(Req r, String provinceId) {
        Map<String, Object> u = userOf(r);
        if (u != null && cat.provinces.containsKey(provinceId)) {
            u.put("originId", provinceId);
            u.put("originName", cat.provinceName(provinceId));
        }
    }

    // ------------------------------------------------------------------ application planning

    synchronized boolean isVip(Map<String, Object> u) {
        return u != null && n(u, "vipFlag") == 1;
    }

    /**
     * The score the lists use: a VIP's first score is kept and locks it (checkScoreFlag false); others may change it.
     * The score is stored on the user, so later tokens carry it.
     */
    private synchronized int effectiveScore(Map<String, Object> u, String param) {
        if (n(u, "vipFlag") == 1 && !empty(s(u, "score"))) {
            u.put("checkScoreFlag", false);
            return score(s(u, "score"));
        }
        int sc = score(param);
        u.put("score", String.valueOf(sc));
        u.put("checkScoreFlag", n(u, "vipFlag") != 1);
        return sc;
    }

    private synchronized Map<String, Map<String, Object>> tableEntries(Map<String, Object> u, String provinceId, String type) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> t : tables)
            if (s(t, "memberId").equals(s(u, "memberId")) && s(t, "provinceId").equals(provinceId) && s(t, "voluntType").equals(type))
                out.put(s(t, "collegeId") + "|" + s(t, "batchCode"), new LinkedHashMap<>(t));
        return out;
    }

    /**
     * priority/college (type 1, by level), priority/major (type 2, majors in majorNames) and priority/ai (type 3):
     * last year's lines judged against the user's score; non-VIP users get the first page only.
     */
    private Object priority(Req r, String type) {
        Map<String, Object> u = requireUser(r);
        String provinceId = s(cat.province(need(r, "provinceId")), "id");
        int sc = effectiveScore(u, r.p("score"));
        String subject;
        synchronized (this) {
            subject = empty(s(u, "subjectCode")) ? cat.defaultSubject(provinceId) : s(u, "subjectCode");
        }
        Set<String> provinces = csv(r.p("provinceIds")), types = csv(r.p("collegeTypes"));
        Set<String> majors = "2".equals(type) ? csv(r.p("majorNames")) : null;
        String level = "1".equals(type) ? r.p("level") : null;
        Map<String, Map<String, Object>> added = tableEntries(u, provinceId, type);
        int planYear = cat.planYear(provinceId);
        List<Cand> hits = new ArrayList<>();
        for (Cand c : cat.candidates(provinceId, subject, sc, "3".equals(type) ? null : r.p("batchCode"))) {
            if (!empty(level) && !level.equals(c.level)) continue;
            if (!cat.collegeMatches(s(c.line, "collegeId"), provinces, types)) continue;
            if (majors != null && !majors.isEmpty() && cat.plans(provinceId, planYear, s(c.line, "enrollCode"), s(c.line, "batchCode"), subject)
                    .stream().noneMatch(p -> majors.contains(s(p, "majorName")))) continue;
            hits.add(c);
        }
        boolean locked = r.pageIndex() > 1 && !isVip(u);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Cand c : locked ? List.<Cand>of() : page(hits, r.pageIndex(), r.pageSize())) {
            boolean flag = added.containsKey(s(c.line, "collegeId") + "|" + s(c.line, "batchCode"));
            data.add(cat.collegeNode(c.line, provinceId, c.probability, flag, majors == null || majors.isEmpty() ? null : majors, "3".equals(type)));
        }
        synchronized (this) {
            return m("checkScoreFlag", u.get("checkScoreFlag"), "totalCount", hits.size(), "dataList", data);
        }
    }

    private String tableType(Req r) {
        String type = need(r, "voluntType");
        if (!List.of("1", "2", "3").contains(type)) throw new ApiError(400, "志愿表类型错误");
        return type;
    }

    /** table/addVolunt: adds (or updates) one college of the user's application table. */
    private synchronized Object addVolunt(Req r) {
        Map<String, Object> u = requireMember(r);
        String type = tableType(r), provinceId = s(cat.province(need(r, "provinceId")), "id");
        String collegeId = s(cat.college(need(r, "collegeId")), "collegeId"), batchCode = need(r, "batchCode");
        String subject = empty(s(u, "subjectCode")) ? cat.defaultSubject(provinceId) : s(u, "subjectCode");
        Map<String, Object> entry = null;
        for (Map<String, Object> t : tables)
            if (s(t, "memberId").equals(s(u, "memberId")) && s(t, "provinceId").equals(provinceId) && s(t, "voluntType").equals(type)
                    && s(t, "collegeId").equals(collegeId) && s(t, "batchCode").equals(batchCode)) entry = t;
        if (entry == null) {
            entry = m("memberId", s(u, "memberId"), "provinceId", provinceId, "voluntType", type, "collegeId", collegeId,
                    "batchCode", batchCode, "createTime", now());
            tables.add(entry);
        }
        entry.put("subjectCode", subject);
        String prob = r.p("probability");
        entry.put("probability", empty(prob) ? 0.0 : Double.parseDouble(prob));
        if (r.p("majorName") != null) entry.put("majorNames", new ArrayList<>(csv(r.p("majorName"))));
        return null;
    }

    /** table/delete: removes the college (with its majors) from the user's table. */
    private synchronized Object deleteVolunt(Req r) {
        Map<String, Object> u = requireMember(r);
        String type = tableType(r), provinceId = need(r, "provinceId"), collegeId = need(r, "collegeId"), batchCode = r.p("batchCode");
        boolean removed = tables.removeIf(t -> s(t, "memberId").equals(s(u, "memberId")) && s(t, "provinceId").equals(provinceId)
                && s(t, "voluntType").equals(type) && s(t, "collegeId").equals(collegeId)
                && (empty(batchCode) || s(t, "batchCode").equals(batchCode)));
        if (!removed) throw new ApiError(404, "志愿表中没有该院校");
        return null;
    }

    /** table/list: ZyByCollegeBean (types 1, 2) or ZyAiCollegeBean (type 3) of the user's table, in the order added; no rows: dataList null. */
    private Object tableList(Req r) {
        Map<String, Object> u = requireUser(r);
        String type = tableType(r), provinceId = s(cat.province(need(r, "provinceId")), "id"), subject = r.p("subjectCode");
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> t : tableEntries(u, provinceId, type).values())
            if (empty(subject) || subject.equals(s(t, "subjectCode"))) entries.add(t);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> t : page(entries, r.pageIndex(), r.pageSize())) {
            String sub = s(t, "subjectCode"), collegeId = s(t, "collegeId"), batch = s(t, "batchCode");
            Map<String, Object> line = cat.collegeLine(provinceId, sub, collegeId, batch);
            if (line == null) {      // no line last year: show the college without score data
                String enroll = cat.enrolls.values().stream().filter(e -> s(e, "collegeId").equals(collegeId))
                        .map(e -> s(e, "enrollCode")).findFirst().orElse(collegeId);
                line = m("collegeId", collegeId, "enrollCode", enroll, "batchCode", batch, "subjectCode", sub,
                        "year", cat.lastLineYear(provinceId, sub), "minScore", 0);
            }
            List<Object> names = list(t.get("majorNames"));
            Set<String> majors = "2".equals(type) && !names.isEmpty() ? new LinkedHashSet<>(names.stream().map(String::valueOf).toList()) : null;
            data.add(cat.collegeNode(line, provinceId, ((Number) t.getOrDefault("probability", 0.0)).doubleValue(), true, majors, "3".equals(type)));
        }
        synchronized (this) {
            return m("checkScoreFlag", u.get("checkScoreFlag"), "totalCount", entries.size(), "dataList", data.isEmpty() ? null : data);
        }
    }

    // ------------------------------------------------------------------ products, orders, payment, cards

    private Map<String, Object> newOrder(Map<String, Object> u, Map<String, Object> product, String remark) {
        long now = System.currentTimeMillis();
        String orderId = "OD" + now + String.format("%03d", ++seq % 1000);
        Map<String, Object> o = m("orderId", orderId,
                "orderNo", "YX" + LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", seq % 10000),
                "orderTitle", s(product, "productName"), "productId", s(product, "productId"), "memberId", s(u, "memberId"),
                "totalAmount", s(product, "totalAmount"), "payAmount", s(product, "payAmount"), "tradeStatus", 1,
                "remark", remark, "cardId", null, "createTime", now(), "updateTime", now, "beginTime", 0, "endTime", 0, "payType", null);
        orders.put(orderId, o);
        return o;
    }

    private Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        v.remove("paper");
        return v;
    }

    /** order/createOrder (VIP card) and order/createGKZYKTOrder (course): one open order per user and product. */
    private synchronized Object createOrder(Req r, boolean course) {
        Map<String, Object> u = requireMember(r);
        Map<String, Object> product = cat.product(need(r, "productId"));
        String pid = s(product, "productId");
        if ("TP000006".equals(pid) && n(u, "vipFlag") == 1) throw new ApiError(400, "您已经是VIP会员");
        if ("TP000007".equals(pid) && Boolean.TRUE.equals(u.get("courseFlag"))) throw new ApiError(400, "您已购买该课程");
        for (Map<String, Object> o : orders.values())
            if (s(o, "memberId").equals(s(u, "memberId")) && s(o, "productId").equals(pid) && n(o, "tradeStatus") == 1)
                return orderView(o);
        return orderView(newOrder(u, product, s(product, "remark")));
    }

    /** order/createOneToOneOrder: an expert consultation order with the applicant's details. */
    private synchronized Object createOneToOneOrder(Req r) {
        Map<String, Object> u = requireMember(r);
        Map<String, Object> product = cat.product(r.p("productId", "TP000001"));
        String name = r.p("name"), phone = r.p("phone");
        if (empty(name)) throw new ApiError(400, "请输入姓名");
        if (!isPhone(phone)) throw new ApiError(400, "请输入正确的手机号");
        int sc = score(r.p("score"));
        String remark = "预约人：" + name + "，电话：" + phone + "，生源地：" + r.p("provinceName", "") + "，科目："
                + r.p("subjectName", "") + "，分数：" + sc;
        Map<String, Object> o = newOrder(u, product, remark);
        return m("orderId", s(o, "orderId"));
    }

    /** volunt/addVoluntAndOrder (VolunPaperBean JSON): stores the paper in a 志愿检测 order; answers the order id. */
    private synchronized Object addVoluntAndOrder(Req r) {
        Map<String, Object> u = requireMember(r);
        Map<String, Object> paper = map(r.json);
        List<Map<String, Object>> colleges = maps(paper.get("collegeList"));
        if (colleges.isEmpty()) throw new ApiError(400, "请至少填写一个志愿");
        if (empty(s(paper, "name"))) throw new ApiError(400, "请输入姓名");
        Map<String, Object> product = cat.product(empty(s(paper, "productId")) ? "TP000002" : s(paper, "productId"));
        String remark = "志愿检测：" + s(paper, "provinceName") + " " + s(paper, "subjectName") + " " + n(paper, "score") + "分 "
                + s(paper, "batchName") + "，" + colleges.size() + "个志愿";
        Map<String, Object> o = newOrder(u, product, remark);
        o.put("paper", paper);
        return s(o, "orderId");
    }

    private Map<String, Object> ownOrder(Map<String, Object> u, String orderId) {
        Map<String, Object> o = orders.get(orderId);
        if (o == null || !s(o, "memberId").equals(s(u, "memberId"))) throw new ApiError(404, "订单不存在");
        return o;
    }

    private synchronized Object orderById(Req r) {
        return orderView(ownOrder(requireMember(r), need(r, "orderId")));
    }

    /** order/getOrderList: "" all, "1" unpaid, "3" paid; newest first. */
    private synchronized Object orderList(Req r) {
        Map<String, Object> u = requireMember(r);
        String status = r.p("orderStatus", "");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : orders.values())
            if (s(o, "memberId").equals(s(u, "memberId")) && (status.isEmpty() || s(o, "tradeStatus").equals(status))) mine.add(orderView(o));
        Collections.reverse(mine);
        return page(mine, r.pageIndex(), r.pageSize());
    }

    /** pay/payOrder: "1" Alipay → OrderZfbPayBean.orderString, "2" WeChat → OrderWxPayBean. Does not pay. */
    private synchronized Object payOrder(Req r) {
        Map<String, Object> o = ownOrder(requireMember(r), need(r, "orderId"));
        if (n(o, "tradeStatus") == 3) throw new ApiError(400, "订单已支付");
        String type = need(r, "payType");
        long ts = System.currentTimeMillis() / 1000;
        if ("1".equals(type)) {
            o.put("payType", type);
            String biz = "{\"out_trade_no\":\"" + s(o, "orderNo") + "\",\"total_amount\":\"" + s(o, "payAmount")
                    + "\",\"subject\":\"" + s(o, "orderTitle") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The sign value is random hex, not an RSA2 signature over the other parameters like
            // the one an Alipay app-pay order string carries, so the Alipay SDK cannot verify it.
            String orderString = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0&sign=" + hex(32);
            return m("orderString", orderString);
        }
        if ("2".equals(type)) {
            o.put("payType", type);
            // Here prepayid is made up locally rather than obtained from WeChat Pay's order API.
            // The paySign value is random uppercase hex, not a signature computed from the other
            // fields as WeChat Pay expects.
            return m("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + ts + hex(6),
                    "package", "Sign=WXPay", "nonceStr", hex(16),
                    "timestamp", String.valueOf(ts), "paySign", hex(16).toUpperCase());
        }
        throw new ApiError(400, "不支持的支付方式");
    }

    private synchronized Object queryOrder(Req r) {
        Map<String, Object> o = ownOrder(requireMember(r), need(r, "orderId"));
        return m("orderId", s(o, "orderId"), "orderNo", s(o, "orderNo"), "payType", r.p("payType"),
                "tradeStatus", n(o, "tradeStatus"), "status", n(o, "tradeStatus"), "payAmount", s(o, "payAmount"));
    }

    /** pay/checkSign: PayCheckBean; status 3 (with the user's vipFlag and a new token) only after markPaid. */
    private synchronized Object checkSign(Req r) {
        Map<String, Object> u = requireMember(r);
        Map<String, Object> o = ownOrder(u, need(r, "orderId"));
        boolean paid = n(o, "tradeStatus") == 3;
        return m("orderId", s(o, "orderId"), "status", n(o, "tradeStatus"), "vipFlag", n(u, "vipFlag"),
                "token", paid ? s(authBean(u, appIdOf(r)), "token") : null);
    }

    /** tradeCard/bindCard: a seed card, once; makes the user VIP and answers ZyCardBean {token, vipFlag}. */
    private synchronized Object bindCard(Req r) {
        Map<String, Object> u = requireMember(r);
        String code = r.p("cardCode", "").trim(), pwd = r.p("cardPwd", "").trim();
        Map<String, Object> card = maps(cat.root.get("vipCards")).stream()
                .filter(c -> s(c, "cardCode").equalsIgnoreCase(code) && s(c, "cardPwd").equals(pwd)).findFirst().orElse(null);
        if (card == null) throw new ApiError(400, "卡号或密码错误");
        if (usedCards.contains(s(card, "cardCode"))) throw new ApiError(400, "该卡已被使用");
        if (n(u, "vipFlag") == 1) throw new ApiError(400, "您已经是VIP会员");
        usedCards.add(s(card, "cardCode"));
        u.put("vipFlag", 1);
        return m("token", s(authBean(u, appIdOf(r)), "token"), "vipFlag", 1);
    }

    // ------------------------------------------------------------------ career test

    private synchronized Object addCareerResult(Req r) {
        Map<String, Object> u = requireMember(r);
        String key = need(r, "examKey");
        if (!exams.containsKey(key)) throw new ApiError(400, "测评结果不存在");
        u.put("examKey", key);
        return null;
    }

    /** The career test host: Ajax.aspx?func=Subject | Submit | Download, in its own {"code":"0"} shape. */
    private Object careerTest(Req r) {
        List<Map<String, Object>> quiz = maps(cat.root.get("careerQuiz"));
        String func = r.p("func", "");
        switch (func) {
            case "Subject": {
                List<Map<String, Object>> qs = new ArrayList<>();
                for (Map<String, Object> q : quiz) {
                    List<Map<String, Object>> opts = list(q.get("options")).stream().map(o -> m("option", Catalog.str(o))).toList();
                    qs.add(m("q_ID", s(q, "q_ID"), "q_TITLE", s(q, "q_TITLE"), "q_ANSWER_COUNT", String.valueOf(opts.size()), "bodY_data", opts));
                }
                return m("code", "0", "msg", "成功", "data", qs);
            }
            case "Submit": {
                String name = r.p("User_Name");
                if (empty(name)) return m("code", "1", "msg", "请填写姓名", "data", null);
                List<Map<String, Object>> answers;
                try {
                    answers = maps(in.fromJson(r.p("PaperInfo", "[]"), Object.class));
                } catch (JsonParseException e) {
                    return m("code", "1", "msg", "答卷格式错误", "data", null);
                }
                Map<String, String> given = new HashMap<>();
                for (Map<String, Object> a : answers) given.put(s(a, "q_ID"), s(a, "answer"));
                for (Map<String, Object> q : quiz) {
                    String a = given.get(s(q, "q_ID"));
                    int options = list(q.get("options")).size();
                    if (empty(a) || a.length() != 1 || a.toUpperCase().charAt(0) < 'A' || a.toUpperCase().charAt(0) >= 'A' + options)
                        return m("code", "1", "msg", "请完成全部题目", "data", null);
                }
                String key;
                synchronized (this) {
                    key = "EK" + hex(8).toUpperCase();
                    exams.put(key, m("userName", name, "answers", given, "time", now()));
                }
                return m("code", "0", "msg", "提交成功", "data", m("examkey", key));
            }
            case "Download": {
                Map<String, Object> exam;
                synchronized (this) {
                    exam = exams.get(r.p("examkey", ""));
                }
                if (exam == null) return new Html("<html><body><p>测评结果不存在</p></body></html>");
                StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>职业测评结果</title></head><body><h3>")
                        .append(s(exam, "userName")).append("的职业测评结果</h3><ul>");
                for (Map<String, Object> q : quiz)
                    sb.append("<li>").append(s(q, "q_TITLE")).append("：").append(map(exam.get("answers")).get(s(q, "q_ID"))).append("</li>");
                return new Html(sb.append("</ul><p>").append(s(exam, "time")).append("</p></body></html>").toString());
            }
            default:
                return m("code", "1", "msg", "未知的请求：" + func, "data", null);
        }
    }
}
