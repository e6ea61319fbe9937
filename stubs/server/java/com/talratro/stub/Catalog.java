package com.talratro.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Read-only part of StubServer (the stand-in for the app's two API servers, for tests and local runs):
 * loads the seed file stub-data.json and answers every query that only reads it — lists with filters,
 * keyword search and paging, score lines, plans, the score-rank table and the admission analysis.
 * JSON field names are the ones the app's beans (com.talratro.yxs.bean.*) read.
 */
final class Catalog {

    /** An error the API reports in its body: {"code":code,"msg":msg}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Levels of the admission analysis, in the order of ZnxxResultBean.levelFields. */
    static final List<String> LEVELS = List.of("chongCi", "shiZhong", "baoDi");

    final Map<String, Object> root;
    final Map<String, Map<String, Object>> provinces = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> cities = new HashMap<>();     // cityId -> city (+provinceId)
    final Map<String, String> districts = new HashMap<>();               // districtId -> name
    final Map<String, Map<String, Object>> colleges = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> enrolls = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> majorsByCode = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> majorsById = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> independents = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    final List<Map<String, Object>> planRows = new ArrayList<>();        // one row per major
    final List<Map<String, Object>> majorLineRows = new ArrayList<>();   // one row per major
    final List<Map<String, Object>> collegeLines = new ArrayList<>();    // aggregate per enroll/batch/subject/year
    final Map<String, List<int[]>> rankTables = new HashMap<>();         // "p|year|subject" -> [score,num,from,to]

    Catalog() {
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        try (InputStream in = Catalog.class.getClassLoader().getResourceAsStream("stub-data.json")) {
            if (in == null) throw new IllegalStateException("stub-data.json is not on the classpath");
            root = map(gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Object.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map<String, Object> p : maps(root.get("provinces"))) {
            provinces.put(s(p, "id"), p);
            for (Map<String, Object> c : maps(p.get("cities"))) {
                Map<String, Object> city = new LinkedHashMap<>(c);
                city.put("provinceId", s(p, "id"));
                cities.put(s(c, "cityId"), city);
                for (Map<String, Object> d : maps(c.get("districts"))) districts.put(s(d, "districtId"), s(d, "districtName"));
            }
        }
        for (Map<String, Object> c : maps(root.get("colleges"))) colleges.put(s(c, "collegeId"), c);
        for (Map<String, Object> e : maps(root.get("enrolls"))) enrolls.put(s(e, "enrollCode"), e);
        for (Map<String, Object> mj : maps(root.get("majors"))) {
            majorsByCode.put(s(mj, "majorCode"), mj);
            majorsById.put(s(mj, "majorId"), mj);
        }
        for (Map<String, Object> c : maps(root.get("independents"))) independents.put(s(c, "collegeId"), c);
        for (Map<String, Object> pr : maps(root.get("products"))) products.put(s(pr, "productId"), pr);
        for (Map<String, Object> g : maps(root.get("plans"))) {
            for (Object o : list(g.get("majors"))) {
                List<Object> r = list(o);
                Map<String, Object> row = groupRow(g);
                row.put("majorCode", str(r.get(0)));
                row.put("majorName", majorName(str(r.get(0))));
                row.put("planNum", num(r.get(1)));
                row.put("tuition", num(r.get(2)));
                row.put("duration", num(r.get(3)));
                planRows.add(row);
            }
        }
        Map<String, Map<String, Object>> agg = new LinkedHashMap<>();
        for (Map<String, Object> g : maps(root.get("majorLines"))) {
            for (Object o : list(g.get("majors"))) {
                List<Object> r = list(o);
                Map<String, Object> row = groupRow(g);
                row.put("majorCode", str(r.get(0)));
                row.put("majorName", majorName(str(r.get(0))));
                row.put("maxScore", num(r.get(1)));
                row.put("avgScore", num(r.get(2)));
                row.put("minScore", num(r.get(3)));
                row.put("actualNum", num(r.get(4)));
                majorLineRows.add(row);
                String key = s(g, "provinceId") + "|" + s(g, "year") + "|" + s(g, "enrollCode") + "|" + s(g, "batchCode") + "|" + s(g, "subjectCode");
                Map<String, Object> line = agg.computeIfAbsent(key, k -> {
                    Map<String, Object> l = groupRow(g);
                    l.put("minScore", Integer.MAX_VALUE);
                    l.put("maxScore", 0);
                    l.put("sum", 0);
                    l.put("actualNum", 0);
                    return l;
                });
                int actual = num(r.get(4));
                line.put("minScore", Math.min(n(line, "minScore"), num(r.get(3))));
                line.put("maxScore", Math.max(n(line, "maxScore"), num(r.get(1))));
                line.put("sum", n(line, "sum") + num(r.get(2)) * actual);
                line.put("actualNum", n(line, "actualNum") + actual);
            }
        }
        for (Map<String, Object> l : agg.values()) {
            l.put("avgScore", n(l, "actualNum") == 0 ? 0 : Math.round((float) n(l, "sum") / n(l, "actualNum")));
            l.remove("sum");
            collegeLines.add(l);
        }
        for (Map<String, Object> t : maps(root.get("scoreRanks"))) {
            List<int[]> rows = new ArrayList<>();
            int before = 0;
            for (Object o : list(t.get("segments"))) {
                List<Object> seg = list(o);
                int from = num(seg.get(0)), to = num(seg.get(1)), per = num(seg.get(2));
                for (int score = from; score >= to; score--) {
                    rows.add(new int[]{score, per, before + 1, before + per});
                    before += per;
                }
            }
            rankTables.put(s(t, "provinceId") + "|" + s(t, "year") + "|" + s(t, "subjectCode"), rows);
        }
    }

    private Map<String, Object> groupRow(Map<String, Object> g) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("provinceId", s(g, "provinceId"));
        row.put("year", n(g, "year"));
        row.put("enrollCode", s(g, "enrollCode"));
        row.put("collegeId", s(enroll(s(g, "enrollCode")), "collegeId"));
        row.put("batchCode", s(g, "batchCode"));
        row.put("subjectCode", s(g, "subjectCode"));
        return row;
    }

    // ------------------------------------------------------------------ small JSON helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object x : list(o)) out.add(map(x));
        return out;
    }

    static String str(Object o) {
        if (o == null) return null;
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    static String s(Map<String, Object> m, String k) {
        return m == null ? null : str(m.get(k));
    }

    static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        if (o == null) return 0;
        try {
            return (int) Math.round(Double.parseDouble(o.toString().trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int n(Map<String, Object> m, String k) {
        return m == null ? 0 : num(m.get(k));
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Comma-separated filter values; empty set = no filter. */
    static Set<String> csv(String s) {
        Set<String> out = new LinkedHashSet<>();
        if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** Page of a list; pageIndex starts at 1 (as every ViewModel sends it). */
    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int size = pageSize <= 0 ? 20 : Math.min(pageSize, 200);
        int from = (Math.max(pageIndex, 1) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static boolean contains(String text, String keyword) {
        return empty(keyword) || (text != null && text.contains(keyword.trim()));
    }

    // ------------------------------------------------------------------ lookups

    Map<String, Object> province(String id) {
        Map<String, Object> p = provinces.get(id);
        if (p == null) throw new ApiError(404, "省份不存在");
        return p;
    }

    Map<String, Object> college(String id) {
        Map<String, Object> c = colleges.get(id);
        if (c == null) throw new ApiError(404, "院校不存在");
        return c;
    }

    Map<String, Object> enroll(String code) {
        return enrolls.getOrDefault(code, m("enrollCode", code, "collegeId", code, "enrollName", code));
    }

    Map<String, Object> product(String id) {
        Map<String, Object> p = products.get(id);
        if (p == null) throw new ApiError(404, "商品不存在");
        return p;
    }

    String majorName(String code) {
        Map<String, Object> mj = majorsByCode.get(code);
        return mj == null ? code : s(mj, "majorName");
    }

    String label(String table, String code) {
        String v = s(map(root.get(table)), code);
        return v == null ? (code == null ? "" : code) : v;
    }

    String cityName(String cityId) {
        return cityId == null ? "" : s(cities.get(cityId), "cityName");
    }

    String provinceName(String id) {
        Map<String, Object> p = provinces.get(id);
        return p == null ? "" : s(p, "name");
    }

    String batchName(String provinceId, String batchCode) {
        Map<String, Object> p = provinces.get(provinceId);
        if (p != null) for (Map<String, Object> b : maps(p.get("batchTypeList")))
            if (s(b, "batchCode").equals(batchCode)) return s(b, "batchName");
        return batchCode;
    }

    String subjectName(String provinceId, String subjectCode) {
        Map<String, Object> p = provinces.get(provinceId);
        if (p != null) for (Map<String, Object> b : maps(p.get("subjectTypeList")))
            if (s(b, "subjectCode").equals(subjectCode)) return s(b, "subjectName");
        return subjectCode;
    }

    /** The province's first subject, used when the user has none yet. */
    String defaultSubject(String provinceId) {
        Map<String, Object> p = provinces.get(provinceId);
        List<Map<String, Object>> subjects = p == null ? List.of() : maps(p.get("subjectTypeList"));
        return subjects.isEmpty() ? "" : s(subjects.get(0), "subjectCode");
    }

    /** ProvinceBean / ProvinceInfoBean (no city tree). */
    Map<String, Object> provinceView(Map<String, Object> p) {
        return m("id", s(p, "id"), "name", s(p, "name"), "isOpen", p.get("isOpen"), "analyseYear", n(p, "analyseYear"),
                "subjectTypeList", p.get("subjectTypeList"), "batchTypeList", p.get("batchTypeList"));
    }

    // ------------------------------------------------------------------ score lines, ranks, plans

    /** Rank (位次) of a score from the 一分一段 table: the last place of the students with that score. */
    int rank(String provinceId, int year, String subjectCode, int score) {
        List<int[]> rows = rankTables.get(provinceId + "|" + year + "|" + subjectCode);
        if (rows == null) {    // nearest year of the same subject
            int best = -1;
            for (String k : rankTables.keySet()) {
                String[] p = k.split("\\|");
                if (p[0].equals(provinceId) && p[2].equals(subjectCode)) {
                    int y = Integer.parseInt(p[1]);
                    if (best < 0 || Math.abs(y - year) < Math.abs(best - year)) best = y;
                }
            }
            if (best < 0) return 0;
            rows = rankTables.get(provinceId + "|" + best + "|" + subjectCode);
        }
        if (score > rows.get(0)[0]) return 1;
        for (int[] r : rows) if (r[0] <= score) return r[3];
        return rows.get(rows.size() - 1)[3];
    }

    int lastLineYear(String provinceId, String subjectCode) {
        int y = 0;
        for (Map<String, Object> l : collegeLines)
            if (s(l, "provinceId").equals(provinceId) && s(l, "subjectCode").equals(subjectCode)) y = Math.max(y, n(l, "year"));
        return y;
    }

    int planYear(String provinceId) {
        int y = 0;
        for (Map<String, Object> r : planRows) if (s(r, "provinceId").equals(provinceId)) y = Math.max(y, n(r, "year"));
        return y == 0 ? n(provinces.get(provinceId), "analyseYear") : y;
    }

    List<Map<String, Object>> plans(String provinceId, int year, String enrollCode, String batchCode, String subjectCode) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : planRows)
            if (s(r, "provinceId").equals(provinceId) && n(r, "year") == year && s(r, "enrollCode").equals(enrollCode)
                    && (empty(batchCode) || s(r, "batchCode").equals(batchCode))
                    && (empty(subjectCode) || s(r, "subjectCode").equals(subjectCode))) out.add(r);
        return out;
    }

    Map<String, Object> majorLine(String provinceId, int year, String enrollCode, String batchCode, String subjectCode, String majorCode) {
        for (Map<String, Object> r : majorLineRows)
            if (s(r, "provinceId").equals(provinceId) && n(r, "year") == year && s(r, "enrollCode").equals(enrollCode)
                    && s(r, "batchCode").equals(batchCode) && s(r, "subjectCode").equals(subjectCode)
                    && s(r, "majorCode").equals(majorCode)) return r;
        return null;
    }

    /** Last year's college line of a college in a batch (the first enrolment unit that has one). */
    Map<String, Object> collegeLine(String provinceId, String subjectCode, String collegeId, String batchCode) {
        int year = lastLineYear(provinceId, subjectCode);
        for (Map<String, Object> l : collegeLines)
            if (s(l, "provinceId").equals(provinceId) && s(l, "subjectCode").equals(subjectCode) && n(l, "year") == year
                    && s(l, "collegeId").equals(collegeId) && (empty(batchCode) || s(l, "batchCode").equals(batchCode))) return l;
        return null;
    }

    // ------------------------------------------------------------------ admission analysis

    /** A college line judged against a score. */
    static final class Cand {
        final Map<String, Object> line;
        final int diff;
        final String level;
        final double probability;

        Cand(Map<String, Object> line, int score) {
            this.line = line;
            this.diff = score - n(line, "minScore");
            this.level = level(diff);
            this.probability = probability(diff);
        }
    }

    /** 冲刺 when last year's line is 6..25 above the score, 适中 within -5..+9, 保底 10 or more below. */
    static String level(int diff) {
        if (diff < -25) return null;
        if (diff < -5) return "chongCi";
        if (diff < 10) return "shiZhong";
        return "baoDi";
    }

    /** Probability (percent, one decimal) from the gap between score and line. */
    static double probability(int diff) {
        double p = 99.0 / (1 + Math.exp(-diff / 7.0));
        return Math.round(Math.max(1, Math.min(99, p)) * 10) / 10.0;
    }

    /** Reachable college lines of last year for the score, highest line first. */
    List<Cand> candidates(String provinceId, String subjectCode, int score, String batchCode) {
        int year = lastLineYear(provinceId, subjectCode);
        List<Cand> out = new ArrayList<>();
        for (Map<String, Object> l : collegeLines) {
            if (!s(l, "provinceId").equals(provinceId) || !s(l, "subjectCode").equals(subjectCode) || n(l, "year") != year) continue;
            if (!empty(batchCode) && !s(l, "batchCode").equals(batchCode)) continue;
            Cand c = new Cand(l, score);
            if (c.level != null) out.add(c);
        }
        out.sort(Comparator.comparingInt((Cand c) -> -n(c.line, "minScore")).thenComparing(c -> s(c.line, "enrollCode")));
        return out;
    }

    boolean collegeMatches(String collegeId, Set<String> provinceIds, Set<String> types) {
        Map<String, Object> c = colleges.get(collegeId);
        if (c == null) return false;
        return (provinceIds.isEmpty() || provinceIds.contains(s(c, "provinceId"))) && (types.isEmpty() || types.contains(s(c, "collegeType")));
    }

    int planNum(String provinceId, String enrollCode, String batchCode, String subjectCode) {
        int sum = 0;
        for (Map<String, Object> r : plans(provinceId, planYear(provinceId), enrollCode, batchCode, subjectCode)) sum += n(r, "planNum");
        return sum;
    }

    /** ZyCollegeNodeBean (majorNames == null: every planned major) — or ZyAiCollegeBean.DataListBean when ai. */
    Map<String, Object> collegeNode(Map<String, Object> line, String provinceId, double probability, boolean flagAdd,
                                    Set<String> majorNames, boolean ai) {
        String enrollCode = s(line, "enrollCode"), batchCode = s(line, "batchCode"), subjectCode = s(line, "subjectCode");
        Map<String, Object> c = college(s(line, "collegeId"));
        int lastYear = n(line, "year"), newYear = planYear(provinceId);
        Map<String, Object> node = m("badge", s(c, "badge"), "batchCode", batchCode, "cityName", cityName(s(c, "cityId")),
                "collegeId", s(c, "collegeId"), "collegeName", s(c, "collegeName"),
                "collegeType", label("collegeTypes", s(c, "collegeType")), "deliverTypeName", "平行志愿",
                "eduLevel", label("eduLevels", s(c, "eduLevel")), "isPublic", label("publicTypes", s(c, "isPublic")),
                "enrollId", enrollCode, "enrollName", s(enroll(enrollCode), "enrollName"),
                "flagAdd", flagAdd, "lastMinRank", rank(provinceId, lastYear, subjectCode, n(line, "minScore")),
                "lastMinScore", n(line, "minScore"), "lastYear", lastYear,
                "newPlanNum", planNum(provinceId, enrollCode, batchCode, subjectCode), "newYear", newYear,
                "probability", probability, "collegeFeatures", c.get("features"));
        if (!ai) {
            List<Map<String, Object>> majors = new ArrayList<>();
            for (Map<String, Object> p : plans(provinceId, newYear, enrollCode, batchCode, subjectCode)) {
                if (majorNames != null && !majorNames.contains(s(p, "majorName"))) continue;
                Map<String, Object> ml = majorLine(provinceId, lastYear, enrollCode, batchCode, subjectCode, s(p, "majorCode"));
                majors.add(m("enrollId", enrollCode, "majorName", s(p, "majorName"),
                        "minScore", ml == null ? "-" : s(ml, "minScore"),
                        "minRank", ml == null ? "-" : String.valueOf(rank(provinceId, lastYear, subjectCode, n(ml, "minScore"))),
                        "newPlanNum", s(p, "planNum"), "newYear", String.valueOf(newYear), "year", String.valueOf(lastYear)));
            }
            node.put("majorList", majors);
        }
        return node;
    }

    /** ZnxxResultBean of enrollAnalyse/execute. */
    Map<String, Object> analyse(String provinceId, String subjectCode, int score) {
        Map<String, Object> p = province(provinceId);
        List<Cand> all = candidates(provinceId, subjectCode, score, "");
        int year = lastLineYear(provinceId, subjectCode);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> b : maps(p.get("batchTypeList"))) {
            String code = s(b, "batchCode");
            boolean hasLines = collegeLines.stream().anyMatch(l -> s(l, "provinceId").equals(provinceId)
                    && s(l, "subjectCode").equals(subjectCode) && n(l, "year") == year && s(l, "batchCode").equals(code));
            if (!hasLines) continue;
            int[] count = new int[3];
            for (Cand c : all) if (s(c.line, "batchCode").equals(code)) count[LEVELS.indexOf(c.level)]++;
            data.add(m("batchCode", code, "batchName", s(b, "batchName"), "chongCi", count[0], "shiZhong", count[1],
                    "baoDi", count[2], "collegeNum", count[0] + count[1] + count[2]));
        }
        return m("data", data, "levelFields", LEVELS, "rank", rank(provinceId, year, subjectCode, score),
                "year", n(p, "analyseYear"));
    }

    // ------------------------------------------------------------------ views of seed rows

    Map<String, Object> collegeView(Map<String, Object> c) {     // CollegeBean / RecommendBean / search rows
        return m("collegeId", s(c, "collegeId"), "collegeName", s(c, "collegeName"), "badge", s(c, "badge"),
                "provinceId", s(c, "provinceId"), "provinceName", provinceName(s(c, "provinceId")),
                "cityId", s(c, "cityId"), "cityName", cityName(s(c, "cityId")),
                "collegeType", s(c, "collegeType"), "collegeTypeName", label("collegeTypes", s(c, "collegeType")),
                "eduLevel", label("eduLevels", s(c, "eduLevel")), "isPublic", label("publicTypes", s(c, "isPublic")),
                "recommend", n(c, "recommend"), "collegeFeatures", c.get("features"));
    }

    Map<String, Object> independentView(Map<String, Object> c) {  // SingleCollegeBean / SingleDetailsBean.CollegeInfoBean
        return m("collegeId", s(c, "collegeId"), "collegeName", s(c, "collegeName"), "badge", s(c, "badge"),
                "provinceName", provinceName(s(c, "provinceId")), "cityId", s(c, "cityId"), "cityName", cityName(s(c, "cityId")),
                "collegeType", s(c, "collegeType"), "collegeTypeName", label("collegeTypes", s(c, "collegeType")),
                "imageUrl", s(c, "imageUrl"), "backgroundUrl", s(c, "backgroundUrl"), "videoUrl", s(c, "videoUrl"),
                "introduction", s(c, "introduction"), "recommend", n(c, "recommend"),
                "eduLevel", label("eduLevels", s(c, "eduLevel")), "isPublic", label("publicTypes", s(c, "isPublic")),
                "collegeFeatures", c.get("features"));
    }

    Map<String, Object> articleView(Map<String, Object> a, int extraViews) {   // ArticleListBean / CollegeRankArticleBean
        String t = s(a, "releaseTime");
        return m("articleId", s(a, "articleId"), "attentionId", s(a, "articleId"), "categoryId", s(a, "categoryId"),
                "title", s(a, "title"), "imageUrl", s(a, "imageUrl"), "content", s(a, "content"),
                "createTime", t, "releaseTime", t, "pageView", n(a, "pageView") + extraViews, "originPageView", n(a, "pageView"));
    }

    Map<String, Object> videoView(Map<String, Object> v, int extraViews) {     // VideoBean / CampusesBean / InterviewBean
        return m("videoId", s(v, "videoId"), "videoTitle", s(v, "videoTitle"), "videoUrl", s(v, "videoUrl"),
                "imageUrl", s(v, "imageUrl"), "createTime", s(v, "createTime"), "categoryId", s(v, "categoryId"),
                "pageView", n(v, "pageView") + extraViews);
    }

    Map<String, Object> bannerView(Map<String, Object> b) {                    // BannerBean
        return m("bannerId", s(b, "bannerId"), "title", s(b, "title"), "imageUrl", s(b, "imageUrl"), "isClick", true,
                "param", m("clickType", n(b, "clickType"), "content", s(b, "content")));
    }

    /** Rows of a seed list whose provinceId is empty (nationwide) or the given one. */
    List<Map<String, Object>> forProvince(String key, String provinceId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : maps(root.get(key))) {
            String p = s(r, "provinceId");
            if (empty(p) || empty(provinceId) || p.equals(provinceId)) out.add(r);
        }
        return out;
    }

    List<Map<String, Object>> articles(String categoryId, String provinceId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : forProvince("articles", provinceId))
            if (empty(categoryId) || s(a, "categoryId").equals(categoryId)) out.add(a);
        out.sort(Comparator.comparing((Map<String, Object> a) -> s(a, "releaseTime")).reversed());
        return out;
    }

    /** Major tree of one level (B 本科 / Z 专科): MajorListBean. */
    Map<String, Object> majorTree(String level) {
        Map<String, Map<String, Object>> cats = new LinkedHashMap<>();
        for (Map<String, Object> mj : majorsById.values()) {
            if (!empty(level) && !s(mj, "level").equals(level)) continue;
            Map<String, Object> cat = cats.computeIfAbsent(s(mj, "categoryId"), k -> m("categoryId", k,
                    "majorType", s(mj, "categoryName"), "majorTypeList", new ArrayList<Map<String, Object>>()));
            Map<String, Object> type = null;
            for (Object o : list(cat.get("majorTypeList"))) if (s(map(o), "typeId").equals(s(mj, "typeId"))) type = map(o);
            if (type == null) {
                type = m("typeId", s(mj, "typeId"), "typeName", s(mj, "typeName"), "majorList", new ArrayList<Map<String, Object>>());
                list(cat.get("majorTypeList")).add(type);
            }
            list(type.get("majorList")).add(m("majorId", s(mj, "majorId"), "majorName", s(mj, "majorName")));
        }
        return m("majorCategoryList", new ArrayList<>(cats.values()));
    }

    List<Map<String, Object>> searchMajors(String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mj : majorsById.values())
            if (contains(s(mj, "majorName"), keyword))
                out.add(m("majorId", s(mj, "majorId"), "majorName", s(mj, "majorName"), "majorCode", s(mj, "majorCode"),
                        "levelName", "B".equals(s(mj, "level")) ? "本科" : "专科",
                        "fullName", s(mj, "categoryName") + "/" + s(mj, "typeName") + "/" + s(mj, "majorName")));
        return out;
    }

    /** 一分一段 rows of a table, highest score first (ScorepartListBean). */
    List<Map<String, Object>> scoreRankRows(String provinceId, String subjectCode, int year) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int[] r : rankTables.getOrDefault(provinceId + "|" + year + "|" + subjectCode, List.of()))
            out.add(m("score", r[0], "num", r[1], "rankInterval", r[2] + "-" + r[3]));
        return out;
    }

    List<Integer> scoreRankYears(String provinceId) {
        Set<Integer> years = new java.util.TreeSet<>(Collections.reverseOrder());
        for (String k : rankTables.keySet()) if (k.startsWith(provinceId + "|")) years.add(Integer.parseInt(k.split("\\|")[1]));
        return new ArrayList<>(years);
    }

    /** Subjects of the province that have a score-rank table. */
    List<Map<String, Object>> scoreRankSubjects(String provinceId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sub : maps(province(provinceId).get("subjectTypeList"))) {
            String code = s(sub, "subjectCode");
            boolean has = rankTables.keySet().stream().anyMatch(k -> k.startsWith(provinceId + "|") && k.endsWith("|" + code));
            if (has) out.add(m("provinceId", provinceId, "provinceName", provinceName(provinceId),
                    "subjectCode", code, "subjectName", s(sub, "subjectName")));
        }
        return out;
    }

    /** BatchlineBean: titles [批次, subject…], one block per year with [batchName, line per subject]. */
    Map<String, Object> batchLines(String provinceId) {
        Map<String, Object> p = province(provinceId);
        List<Map<String, Object>> subjects = maps(p.get("subjectTypeList"));
        List<String> titles = new ArrayList<>(List.of("批次"));
        for (Map<String, Object> sub : subjects) titles.add(s(sub, "subjectName"));
        Map<Integer, Map<String, Map<String, Object>>> byYear = new java.util.TreeMap<>(Collections.reverseOrder());
        for (Map<String, Object> bl : maps(root.get("batchLines")))
            if (s(bl, "provinceId").equals(provinceId))
                byYear.computeIfAbsent(n(bl, "year"), y -> new HashMap<>()).put(s(bl, "subjectCode"), map(bl.get("lines")));
        List<Map<String, Object>> datas = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, Map<String, Object>>> e : byYear.entrySet()) {
            List<List<String>> rows = new ArrayList<>();
            for (Map<String, Object> b : maps(p.get("batchTypeList"))) {
                List<String> row = new ArrayList<>(List.of(s(b, "batchName")));
                boolean any = false;
                for (Map<String, Object> sub : subjects) {
                    String v = s(e.getValue().get(s(sub, "subjectCode")), s(b, "batchCode"));
                    any |= v != null;
                    row.add(v == null ? "-" : v);
                }
                if (any) rows.add(row);
            }
            datas.add(m("year", e.getKey(), "titles", titles, "dataList", rows));
        }
        return m("titles", titles, "datas", datas);
    }

    /** Colleges that have enrolment data (plans or lines) in the province, by name keyword. */
    List<Map<String, Object>> enrollColleges(String provinceId, String keyword) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> r : planRows) if (s(r, "provinceId").equals(provinceId)) ids.add(s(r, "collegeId"));
        for (Map<String, Object> r : collegeLines) if (s(r, "provinceId").equals(provinceId)) ids.add(s(r, "collegeId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : colleges.values())
            if (ids.contains(s(c, "collegeId")) && contains(s(c, "collegeName"), keyword))
                out.add(m("collegeId", s(c, "collegeId"), "collegeName", s(c, "collegeName"), "badge", s(c, "badge")));
        return out;
    }

    static List<String> sortedDesc(Set<String> values) {
        List<String> out = new ArrayList<>(values);
        out.sort(Comparator.reverseOrder());
        return out;
    }
}
