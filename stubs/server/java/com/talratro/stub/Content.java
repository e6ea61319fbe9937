package com.talratro.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.talratro.stub.Catalog.ApiError;
import static com.talratro.stub.Catalog.Cand;
import static com.talratro.stub.Catalog.csv;
import static com.talratro.stub.Catalog.empty;
import static com.talratro.stub.Catalog.list;
import static com.talratro.stub.Catalog.m;
import static com.talratro.stub.Catalog.map;
import static com.talratro.stub.Catalog.maps;
import static com.talratro.stub.Catalog.n;
import static com.talratro.stub.Catalog.num;
import static com.talratro.stub.Catalog.page;
import static com.talratro.stub.Catalog.s;
import static com.talratro.stub.StubServer.Req;
import static com.talratro.stub.StubServer.millis;
import static com.talratro.stub.StubServer.need;
import static com.talratro.stub.StubServer.now;
import static com.talratro.stub.StubServer.score;

/**
 * Part of StubServer (the stand-in for the app's two API servers, for tests and local runs): the handlers of the
 * main API that only read the seed data — provinces, home, articles, videos, colleges, majors, rankings, score lines,
 * plans, 单招, the admission-analysis lists, the MBTI/Holland quizzes and the course. Each returns the "data" of the
 * response, shaped like the bean the app parses it into. Per-user bits (VIP, bought course, view counters, the
 * user's 生源地) come from the server.
 */
final class Content {

    private static final List<String[]> MBTI_DIMENSIONS = List.of(new String[]{"E", "I"}, new String[]{"S", "N"},
            new String[]{"T", "F"}, new String[]{"J", "P"});

    private final StubServer server;
    private final Catalog cat;

    Content(StubServer server, Catalog cat) {
        this.server = server;
        this.cat = cat;
    }

    Object provinceInfo(Req r) {
        Map<String, Object> p = cat.province(need(r, "provinceId"));
        server.noteProvince(r, s(p, "id"));
        return cat.provinceView(p);
    }

    Object articleCategories(Req r) {
        String pId = r.p("pId", "");
        return maps(cat.root.get("articleCategories")).stream().filter(c -> s(c, "pId").equals(pId))
                .map(c -> m("categoryId", s(c, "categoryId"), "categoryName", s(c, "categoryName"))).toList();
    }

    List<Map<String, Object>> videos(String categoryId, String provinceId) {
        List<Map<String, Object>> vs = new ArrayList<>();
        for (Map<String, Object> v : cat.forProvince("videos", provinceId))
            if (empty(categoryId) || s(v, "categoryId").equals(categoryId)) vs.add(cat.videoView(v, server.views("video", s(v, "videoId"))));
        vs.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return vs;
    }

    List<Map<String, Object>> banners(String module, String provinceId) {
        return cat.forProvince("banners", provinceId).stream().filter(b -> s(b, "module").equals(module)).map(cat::bannerView).toList();
    }

    Map<String, Object> recommendView(Map<String, Object> c) {
        Map<String, Object> v = cat.collegeView(c);
        return m("collegeId", v.get("collegeId"), "collegeName", v.get("collegeName"), "provinceName", v.get("provinceName"),
                "cityName", v.get("cityName"), "badge", v.get("badge"));
    }

    /** HomeBean: banners, 魅力校园 and 招生访谈 videos, 热门大学 (recommended colleges, the province's first). */
    Object home(Req r) {
        String provinceId = s(cat.province(need(r, "provinceId")), "id");
        server.noteProvince(r, provinceId);
        List<Map<String, Object>> rec = new ArrayList<>();
        for (Map<String, Object> c : cat.colleges.values())
            if (n(c, "recommend") == 1) rec.add(c);
        rec.sort((a, b) -> Boolean.compare(!provinceId.equals(s(a, "provinceId")), !provinceId.equals(s(b, "provinceId"))));
        return m("banner", banners("home", provinceId), "campuses", page(videos("MLXY", provinceId), 1, 4),
                "interview", page(videos("ZSFT", provinceId), 1, 4), "recommend", rec.stream().map(this::recommendView).toList());
    }

    /** SingleBean of the 单招 tab. */
    Object homeDz(Req r) {
        String provinceId = s(cat.province(need(r, "provinceId")), "id");
        List<Map<String, Object>> rec = new ArrayList<>();
        for (Map<String, Object> c : cat.independents.values())
            if (provinceId.equals(s(c, "provinceId")) && n(c, "recommend") == 1) {
                Map<String, Object> v = cat.independentView(c);
                rec.add(m("collegeId", v.get("collegeId"), "collegeName", v.get("collegeName"), "provinceName",
                        v.get("provinceName"), "cityName", v.get("cityName"), "badge", v.get("badge")));
            }
        return m("banner", banners("dz", provinceId), "campuses", videos("DZMLXY", provinceId), "recommend", rec,
                "articleList", page(cat.articles("DZRD", provinceId), 1, 6).stream()
                        .map(a -> cat.articleView(a, server.views("article", s(a, "articleId")))).toList());
    }

    Object images(Req r) {
        Map<String, Object> img = map(map(cat.root.get("images")).get(need(r, "module")));
        if (img.isEmpty()) throw new ApiError(404, "图片模块不存在");
        return m("discountNumber", n(img, "discountNumber"), "list", img.get("list"));
    }

    Object articleList(Req r) {
        return page(cat.articles(r.p("categoryId"), r.p("provinceId")), r.pageIndex(), r.pageSize()).stream()
                .map(a -> cat.articleView(a, server.views("article", s(a, "articleId")))).toList();
    }

    Object videoList(Req r) {
        return page(videos(r.p("categoryId"), r.p("provinceId")), r.pageIndex(), r.pageSize());
    }

    Object collegeClick(Req r) {
        String id = need(r, "collegeId");
        if (!cat.colleges.containsKey(id) && !cat.independents.containsKey(id)) throw new ApiError(404, "院校不存在");
        server.click("college:" + r.p("module", ""), id);
        return null;
    }

    static boolean inSet(Set<String> filter, String value) {
        return filter.isEmpty() || filter.contains(value);
    }

    /** college/query/list: filters provinceIds, name, collegeTypes, eduLevel, isPublic; recommended first. */
    Object queryColleges(Req r) {
        Set<String> provinces = csv(r.p("provinceIds")), types = csv(r.p("collegeTypes")),
                levels = csv(r.p("eduLevel")), publics = csv(r.p("isPublic"));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> c : cat.colleges.values())
            if (inSet(provinces, s(c, "provinceId")) && inSet(types, s(c, "collegeType")) && inSet(levels, s(c, "eduLevel"))
                    && inSet(publics, s(c, "isPublic")) && Catalog.contains(s(c, "collegeName"), r.p("name"))) hits.add(c);
        hits.sort((a, b) -> n(b, "recommend") - n(a, "recommend"));
        return page(hits, r.pageIndex(), r.pageSize()).stream().map(cat::collegeView).toList();
    }

    Object searchColleges(Req r) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> c : cat.colleges.values())
            if (Catalog.contains(s(c, "collegeName"), r.p("collegeName"))) hits.add(cat.collegeView(c));
        return page(hits, r.pageIndex(), r.pageSize());
    }

    Object collegeIntroduction(Req r) {
        Map<String, Object> c = cat.college(need(r, "collegeId"));
        Map<String, Object> v = cat.collegeView(c);
        v.put("name", s(c, "collegeName"));
        v.put("imageUrl", s(c, "imageUrl"));
        v.put("address", s(c, "address"));
        v.put("phone", s(c, "phone"));
        v.put("website", s(c, "website"));
        v.put("introduction", s(c, "introduction"));
        return v;
    }

    Object collegeProfiles(Req r) {
        String id = s(cat.college(need(r, "collegeId")), "collegeId");
        return maps(cat.root.get("collegeProfiles")).stream().filter(p -> s(p, "collegeId").equals(id))
                .sorted((a, b) -> n(b, "year") - n(a, "year"))
                .map(p -> m("profileId", s(p, "profileId"), "title", s(p, "title"), "year", n(p, "year"),
                        "createTime", s(p, "createTime"))).toList();
    }

    Object collegeProfile(Req r) {
        String id = need(r, "profileId");
        for (Map<String, Object> p : maps(cat.root.get("collegeProfiles")))
            if (s(p, "profileId").equals(id))
                return m("profileId", id, "title", s(p, "title"), "content", s(p, "content"), "createTime", s(p, "createTime"));
        throw new ApiError(404, "简章不存在");
    }

    /** CollegeMajorBean: the majors the college plans anywhere, grouped by catalogue category. */
    Object collegeMajors(Req r) {
        String id = s(cat.college(need(r, "collegeId")), "collegeId");
        Set<String> codes = new LinkedHashSet<>();
        for (Map<String, Object> p : cat.planRows) if (s(p, "collegeId").equals(id)) codes.add(s(p, "majorCode"));
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> mj : cat.majorsById.values()) {
            if (!codes.contains(s(mj, "majorCode"))) continue;
            Map<String, Object> g = groups.computeIfAbsent(s(mj, "categoryName"),
                    k -> m("categoryName", k, "children", new ArrayList<Map<String, Object>>()));
            list(g.get("children")).add(m("majorId", s(mj, "majorId"), "majorCode", s(mj, "majorCode"), "majorName", s(mj, "majorName")));
        }
        return m("majorCategoryList", new ArrayList<>(groups.values()));
    }

    Object majorQuery(Req r) {
        List<Map<String, Object>> hits = cat.searchMajors(r.p("majorName"));
        return r.p("pageIndex") == null ? hits : page(hits, r.pageIndex(), r.pageSize());
    }

    Object majorDetail(Req r) {
        Map<String, Object> mj = cat.majorsById.get(need(r, "majorId"));
        if (mj == null) throw new ApiError(404, "专业不存在");
        return m("majorId", s(mj, "majorId"), "majorName", s(mj, "majorName"), "categoryName", s(mj, "categoryName"),
                "typeName", s(mj, "typeName"), "levelName", "B".equals(s(mj, "level")) ? "本科" : "专科",
                "introduction", s(mj, "introduction"), "trainTarget", s(mj, "trainTarget"), "mainCourse", s(mj, "mainCourse"),
                "jobDirection", s(mj, "jobDirection"), "remark", "专业代码：" + s(mj, "majorCode"));
    }

    /** MajorCollegeListBean: colleges that plan the major (size = how many), paged. */
    Object majorColleges(Req r) {
        Map<String, Object> mj = cat.majorsById.get(need(r, "majorId"));
        if (mj == null) throw new ApiError(404, "专业不存在");
        Map<String, Set<String>> byCollege = new LinkedHashMap<>();
        for (Map<String, Object> p : cat.planRows)
            if (s(p, "majorCode").equals(s(mj, "majorCode")))
                byCollege.computeIfAbsent(s(p, "collegeId"), k -> new LinkedHashSet<>()).add(cat.provinceName(s(p, "provinceId")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : byCollege.entrySet())
            rows.add(m("collegeId", e.getKey(), "collegeName", s(cat.college(e.getKey()), "collegeName"),
                    "majorCode", s(mj, "majorCode"), "majorName", s(mj, "majorName"), "remark", "招生省份：" + String.join("、", e.getValue())));
        return m("size", rows.size(), "dataList", page(rows, r.pageIndex(), r.pageSize()));
    }

    /** CollegeRankListBean: article groups of 大学排名 (top 3 each) and the board categories. */
    Object rankList(Req r) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> c : maps(cat.root.get("articleCategories")))
            if ("DXPM".equals(s(c, "pId")))
                groups.add(m("categoryId", s(c, "categoryId"), "categoryName", s(c, "categoryName"), "articleList",
                        page(cat.articles(s(c, "categoryId"), ""), 1, 3).stream()
                                .map(a -> cat.articleView(a, server.views("article", s(a, "articleId")))).toList()));
        List<Map<String, Object>> boards = new ArrayList<>();
        for (Map<String, Object> c : maps(cat.root.get("rankCategories")))
            boards.add(m("categoryId", s(c, "categoryId"), "categoryName", s(c, "categoryName"), "isSelect", boards.isEmpty()));
        return m("rankArticleList", groups, "rankCategoryList", boards);
    }

    /** CollegeRankBoardBean rows, best first. */
    Object rankBoard(Req r) {
        String id = need(r, "categoryId");
        for (Map<String, Object> b : maps(cat.root.get("rankBoards")))
            if (s(b, "categoryId").equals(id)) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Object o : list(b.get("rows"))) {
                    List<Object> row = list(o);
                    rows.add(m("orderIndex", rows.size() + 1, "collegeId", Catalog.str(row.get(0)),
                            "collegeName", s(cat.college(Catalog.str(row.get(0))), "collegeName"),
                            "score", ((Number) row.get(1)).doubleValue(), "star", num(row.get(2)), "year", n(b, "year")));
                }
                return page(rows, r.pageIndex(), r.pageSize());
            }
        throw new ApiError(404, "榜单不存在");
    }

    /** ScoreFindAllBean: the college's lines (all years, batches) in the province, newest first. */
    Object scoreFindAll(Req r) {
        String provinceId = need(r, "provinceId"), collegeId = s(cat.college(need(r, "collegeId")), "collegeId");
        String subject = r.p("subjectCode");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> l : cat.collegeLines)
            if (s(l, "provinceId").equals(provinceId) && s(l, "collegeId").equals(collegeId)
                    && (empty(subject) || s(l, "subjectCode").equals(subject)))
                rows.add(m("year", n(l, "year"), "enrollId", s(l, "enrollCode"), "enrollName", s(cat.enroll(s(l, "enrollCode")), "enrollName"),
                        "batchName", cat.batchName(provinceId, s(l, "batchCode")), "subjectName", cat.subjectName(provinceId, s(l, "subjectCode")),
                        "actualNum", n(l, "actualNum"), "minScore", n(l, "minScore"), "avgScore", n(l, "avgScore"),
                        "maxScore", n(l, "maxScore"), "minRank", cat.rank(provinceId, n(l, "year"), s(l, "subjectCode"), n(l, "minScore"))));
        rows.sort((a, b) -> n(b, "year") - n(a, "year"));
        return rows;
    }

    Object scorepartInfo(Req r) {
        String provinceId = s(cat.province(need(r, "provinceId")), "id");
        List<Integer> years = cat.scoreRankYears(provinceId);
        if (years.isEmpty()) throw new ApiError(404, "暂无一分一段数据");
        return m("subjectTypeList", cat.scoreRankSubjects(provinceId), "years", years);
    }

    /** EnrollplanTypeBean: batches, enrolment codes and subjects of the college's plans in the province. */
    Object enrollTypes(Req r) {
        String collegeId = need(r, "collegeId"), provinceId = need(r, "provinceId");
        int year = cat.planYear(provinceId);
        Map<String, Object> batches = new LinkedHashMap<>(), codes = new LinkedHashMap<>(), subjects = new LinkedHashMap<>();
        for (Map<String, Object> p : cat.planRows) {
            if (!s(p, "provinceId").equals(provinceId) || !s(p, "collegeId").equals(collegeId) || n(p, "year") != year) continue;
            batches.put(s(p, "batchCode"), m("batchCode", s(p, "batchCode"), "batchName", cat.batchName(provinceId, s(p, "batchCode"))));
            codes.put(s(p, "enrollCode"), m("enrollCode", s(p, "enrollCode"), "enrollName", s(cat.enroll(s(p, "enrollCode")), "enrollName")));
            subjects.put(s(p, "subjectCode"), m("subjectCode", s(p, "subjectCode"), "subjectName", cat.subjectName(provinceId, s(p, "subjectCode"))));
        }
        if (batches.isEmpty()) return null;     // no plan of the college in this province: no data
        return m("batchTypeList", new ArrayList<>(batches.values()), "enrollCodeList", new ArrayList<>(codes.values()),
                "subjectTypeList", new ArrayList<>(subjects.values()));
    }

    /** EnrollplanMajorBean rows of one enrolment unit (this year's plan). */
    Object enrollPlans(Req r) {
        String provinceId = need(r, "provinceId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : cat.plans(provinceId, cat.planYear(provinceId), need(r, "enrollCode"), r.p("batchCode"), r.p("subjectCode"))) {
            Map<String, Object> mj = cat.majorsByCode.get(s(p, "majorCode"));
            rows.add(m("year", n(p, "year"), "collegeId", s(p, "collegeId"), "collegeName", s(cat.college(s(p, "collegeId")), "collegeName"),
                    "enrollId", s(p, "enrollCode"), "enrollName", s(cat.enroll(s(p, "enrollCode")), "enrollName"),
                    "batchCode", s(p, "batchCode"), "batchName", cat.batchName(provinceId, s(p, "batchCode")),
                    "subjectCode", s(p, "subjectCode"), "subjectName", cat.subjectName(provinceId, s(p, "subjectCode")),
                    "majorCode", s(p, "majorCode"), "majorName", s(p, "majorName"), "planNum", n(p, "planNum"),
                    "tuition", n(p, "tuition"), "duration", n(p, "duration"),
                    "educationLevel", mj != null && "Z".equals(s(mj, "level")) ? "专科" : "本科", "remark", ""));
        }
        return rows;
    }

    /** VolunCollegeBean: enrolment units with a plan in the batch/subject, by name keyword. */
    Object enrollList(Req r) {
        String provinceId = need(r, "provinceId"), keyword = r.p("collegeName");
        Map<String, Map<String, Object>> units = new LinkedHashMap<>();
        for (Map<String, Object> p : cat.planRows) {
            if (!s(p, "provinceId").equals(provinceId) || n(p, "year") != cat.planYear(provinceId)) continue;
            if (!empty(r.p("batchCode")) && !s(p, "batchCode").equals(r.p("batchCode"))) continue;
            if (!empty(r.p("subjectCode")) && !s(p, "subjectCode").equals(r.p("subjectCode"))) continue;
            String name = s(cat.enroll(s(p, "enrollCode")), "enrollName");
            if (Catalog.contains(name, keyword))
                units.put(s(p, "enrollCode"), m("collegeId", s(p, "collegeId"), "enrollCode", s(p, "enrollCode"), "enrollName", name));
        }
        return page(new ArrayList<>(units.values()), r.pageIndex(), r.pageSize());
    }

    /** MajorScoreTypeBean of the college's major lines in the province (empty lists where it has none). */
    Object majorScoreTypes(Req r) {
        String collegeId = need(r, "collegeId"), provinceId = need(r, "provinceId");
        Map<String, Object> batches = new LinkedHashMap<>(), codes = new LinkedHashMap<>(), subjects = new LinkedHashMap<>();
        Set<String> years = new HashSet<>();
        for (Map<String, Object> l : cat.majorLineRows) {
            if (!s(l, "provinceId").equals(provinceId) || !s(l, "collegeId").equals(collegeId)) continue;
            batches.put(s(l, "batchCode"), m("batchCode", s(l, "batchCode"), "batchName", cat.batchName(provinceId, s(l, "batchCode"))));
            codes.put(s(l, "enrollCode"), m("enrollId", s(l, "enrollCode"), "enrollName", s(cat.enroll(s(l, "enrollCode")), "enrollName")));
            subjects.put(s(l, "subjectCode"), m("subjectCode", s(l, "subjectCode"), "subjectName", cat.subjectName(provinceId, s(l, "subjectCode"))));
            years.add(s(l, "year"));
        }
        return m("batchTypeList", new ArrayList<>(batches.values()), "enrollCodeList", new ArrayList<>(codes.values()),
                "subjectTypeList", new ArrayList<>(subjects.values()), "years", Catalog.sortedDesc(years));
    }

    /** MajorScoreDetailsBean; pages after the first are for VIP users only. */
    Object majorScores(Req r) {
        String collegeId = need(r, "collegeId"), provinceId = need(r, "provinceId");
        String batch = r.p("batchCode"), subject = r.p("subjectCode"), year = r.p("year");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> l : cat.majorLineRows)
            if (s(l, "provinceId").equals(provinceId) && s(l, "collegeId").equals(collegeId)
                    && (empty(batch) || s(l, "batchCode").equals(batch)) && (empty(subject) || s(l, "subjectCode").equals(subject))
                    && (empty(year) || s(l, "year").equals(year)))
                rows.add(m("year", n(l, "year"), "majorName", s(l, "majorName"), "enrollId", s(l, "enrollCode"),
                        "enrollName", s(cat.enroll(s(l, "enrollCode")), "enrollName"), "batchName", cat.batchName(provinceId, s(l, "batchCode")),
                        "subjectName", cat.subjectName(provinceId, s(l, "subjectCode")), "actualNum", s(l, "actualNum"),
                        "avgScore", s(l, "avgScore"), "maxScore", n(l, "maxScore"), "minScore", n(l, "minScore"),
                        "minRank", cat.rank(provinceId, n(l, "year"), s(l, "subjectCode"), n(l, "minScore"))));
        rows.sort((a, b) -> n(b, "minScore") - n(a, "minScore"));
        boolean locked = r.pageIndex() > 1 && !server.isVip(server.userOf(r));
        return m("majorScore", locked ? List.of() : page(rows, r.pageIndex(), r.pageSize()), "totalCount", rows.size());
    }

    Object analyseColleges(Req r) {
        String provinceId = need(r, "provinceId"), level = r.p("level");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Cand c : cat.candidates(provinceId, server.subjectOf(r), score(r.p("score")), r.p("batchCode"))) {
            if (!empty(level) && !level.equals(c.level)) continue;
            Map<String, Object> col = cat.college(s(c.line, "collegeId"));
            rows.add(m("id", s(col, "collegeId"), "name", s(col, "collegeName"), "badge", s(col, "badge"),
                    "enrollId", s(c.line, "enrollCode"), "enrollName", s(cat.enroll(s(c.line, "enrollCode")), "enrollName"),
                    "level", c.level, "probability", c.probability));
        }
        return page(rows, r.pageIndex(), r.pageSize());
    }

    /** LqglBean per enrolment unit and batch of one college. */
    Object simulate(Req r) {
        String provinceId = s(cat.province(need(r, "provinceId")), "id");
        Map<String, Object> col = cat.college(need(r, "collegeId"));
        String subject = server.subjectOf(r);
        int sc = score(r.p("score"));
        int year = cat.lastLineYear(provinceId, subject);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> l : cat.collegeLines)
            if (s(l, "provinceId").equals(provinceId) && s(l, "subjectCode").equals(subject) && n(l, "year") == year
                    && s(l, "collegeId").equals(s(col, "collegeId")))
                rows.add(m("collegeId", s(col, "collegeId"), "collegeName", s(col, "collegeName"),
                        "enrollId", s(l, "enrollCode"), "enrollName", s(cat.enroll(s(l, "enrollCode")), "enrollName"),
                        "batchType", s(l, "batchCode"), "batchName", cat.batchName(provinceId, s(l, "batchCode")),
                        "planNum", cat.planNum(provinceId, s(l, "enrollCode"), s(l, "batchCode"), subject),
                        "probability", Catalog.probability(sc - n(l, "minScore"))));
        return rows;
    }

    Object independentList(Req r) {
        Set<String> cityIds = csv(r.p("cityIds")), types = csv(r.p("collegeTypes")), levels = csv(r.p("eduLevel")),
                publics = csv(r.p("isPublic"));
        String provinceId = r.p("provinceId");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> c : cat.independents.values())
            if ((empty(provinceId) || provinceId.equals(s(c, "provinceId"))) && inSet(cityIds, s(c, "cityId"))
                    && inSet(types, s(c, "collegeType")) && inSet(levels, s(c, "eduLevel")) && inSet(publics, s(c, "isPublic"))
                    && Catalog.contains(s(c, "collegeName"), r.p("collegeName"))) hits.add(c);
        hits.sort((a, b) -> n(b, "recommend") - n(a, "recommend"));
        return page(hits, r.pageIndex(), r.pageSize()).stream().map(cat::independentView).toList();
    }

    Object independentProfile(Req r) {
        String id = need(r, "id");
        for (Map<String, Object> c : cat.independents.values())
            for (Map<String, Object> rule : maps(c.get("rules")))
                if (s(rule, "profileId").equals(id)) {
                    server.click("rule", id);
                    return m("profileId", id, "title", s(rule, "title"), "content", s(rule, "content"),
                            "pageView", n(rule, "pageView") + server.views("rule", id));
                }
        throw new ApiError(404, "章程不存在");
    }

    /** SingleDetailsBean: college info, this year's 单招 plan and the rules. */
    Object independentInfo(Req r) {
        Map<String, Object> c = cat.independents.get(need(r, "collegeId"));
        if (c == null) throw new ApiError(404, "院校不存在");
        int year = n(cat.provinces.get(s(c, "provinceId")), "analyseYear");
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Object o : list(c.get("plans"))) {
            List<Object> p = list(o);
            Map<String, Object> mj = cat.majorsByCode.get(Catalog.str(p.get(0)));
            plans.add(m("id", s(c, "collegeId") + "-" + Catalog.str(p.get(0)), "year", year, "collegeId", s(c, "collegeId"),
                    "collegeName", s(c, "collegeName"), "majorCode", Catalog.str(p.get(0)), "majorName", s(mj, "majorName"),
                    "majorType", s(mj, "typeName"), "subjectName", "不分文理", "planNum", Catalog.str(p.get(1)),
                    "gzPlanNum", Catalog.str(p.get(2)), "zzPlanNum", Catalog.str(p.get(3)), "tuition", Catalog.str(p.get(4)),
                    "duration", "3", "remark", ""));
        }
        List<Map<String, Object>> rules = new ArrayList<>();
        for (Map<String, Object> rule : maps(c.get("rules")))
            rules.add(m("profileId", s(rule, "profileId"), "title", s(rule, "title"), "collegeId", s(c, "collegeId"),
                    "year", n(rule, "year"), "createTime", millis(s(rule, "createTime")), "content", s(rule, "content"),
                    "pageView", n(rule, "pageView") + server.views("rule", s(rule, "profileId")), "originPageView", n(rule, "pageView")));
        return m("collegeInfo", cat.independentView(c), "planData", m("title", year + "年单招计划", "planList", plans), "ruleList", rules);
    }

    Map<String, Object> productView(Map<String, Object> p) {
        return m("productId", s(p, "productId"), "productName", s(p, "productName"), "totalAmount", s(p, "totalAmount"),
                "payAmount", s(p, "payAmount"), "remark", s(p, "remark"), "orderId", null);
    }

    Object mbtiQuestions(Req r) {
        List<Map<String, Object>> qs = new ArrayList<>();
        for (Map<String, Object> q : maps(cat.root.get("mbtiQuestions"))) {
            List<Map<String, Object>> opts = new ArrayList<>();
            for (Object o : list(q.get("options")))
                opts.add(m("questionOption", Catalog.str(list(o).get(0)), "optionContent", Catalog.str(list(o).get(1))));
            qs.add(m("questionNo", n(q, "questionNo"), "questionContent", s(q, "questionContent"), "optionList", opts));
        }
        return qs;
    }

    static String temperament(String type) {
        if (type.length() < 4) return type;
        return type.charAt(1) == 'N' ? "N" + type.charAt(2) : "S" + type.charAt(3);
    }

    /** MbtiResultBean: each answer counts for its option's letter; the type takes the stronger letter of each pair. */
    Object mbtiResult(Req r) {
        List<Map<String, Object>> answers = maps(map(r.json).get("userAnswerList"));
        if (answers.isEmpty()) throw new ApiError(400, "请完成答题");
        Map<String, Integer> counts = new HashMap<>();
        Map<Integer, Map<String, Object>> questions = new HashMap<>();
        for (Map<String, Object> q : maps(cat.root.get("mbtiQuestions"))) questions.put(n(q, "questionNo"), q);
        for (Map<String, Object> a : answers) {
            Map<String, Object> q = questions.get(n(a, "questionNo"));
            if (q == null) throw new ApiError(400, "题目不存在：" + s(a, "questionNo"));
            String letter = null;
            for (Object o : list(q.get("options")))
                if (Catalog.str(list(o).get(0)).equalsIgnoreCase(s(a, "userAnswer"))) letter = Catalog.str(list(o).get(2));
            if (letter == null) throw new ApiError(400, "选项错误：第" + s(a, "questionNo") + "题");
            counts.merge(letter, 1, Integer::sum);
        }
        Map<String, Object> letters = map(cat.root.get("mbtiLetters"));
        StringBuilder type = new StringBuilder();
        List<Map<String, Object>> scores = new ArrayList<>(), dims = new ArrayList<>();
        for (String[] d : MBTI_DIMENSIONS) {
            int a = counts.getOrDefault(d[0], 0), b = counts.getOrDefault(d[1], 0), total = a + b;
            int pa = total == 0 ? 50 : Math.round(100f * a / total);
            scores.add(m("type", d[0], "score", pa));
            scores.add(m("type", d[1], "score", 100 - pa));
            String pick = a >= b ? d[0] : d[1];
            type.append(pick);
            Map<String, Object> info = map(letters.get(pick));
            dims.add(m("title", pick + " " + s(info, "name"), "content", s(info, "desc")));
        }
        String t = type.toString(), name = s(map(cat.root.get("mbtiTypes")), t);
        List<Map<String, Object>> majors = new ArrayList<>();
        for (Map<String, Object> c : careerMajorsOf("mbti", t)) majors.add(m("title", s(c, "subjectName"), "content", s(c, "worknames")));
        return m("type_name", t + " " + name, "userType", t,
                "jieshao", "你的性格类型是" + t + "（" + name + "）。" + dims.stream().map(d -> s(d, "content")).reduce("", String::concat),
                "typeScore", scores, "infos", List.of(m("title", "性格维度", "descs", dims), m("title", "推荐专业", "descs", majors)));
    }

    /** HldResultBean: a "yes" (1) adds one to the question's type; the top three types describe the user. */
    Object hldResult(Req r) {
        List<Map<String, Object>> answers = maps(map(r.json).get("userAnswerList"));
        if (answers.isEmpty()) throw new ApiError(400, "请完成答题");
        Map<Integer, String> typeOf = new HashMap<>();
        for (Map<String, Object> q : maps(cat.root.get("hldQuestions"))) typeOf.put(n(q, "questionNo"), s(q, "type"));
        Map<String, Integer> score = new LinkedHashMap<>();
        List<Map<String, Object>> types = maps(cat.root.get("hldTypes"));
        for (Map<String, Object> t : types) score.put(s(t, "type"), 0);
        for (Map<String, Object> a : answers) {
            String t = typeOf.get(n(a, "questionNo"));
            if (t == null) throw new ApiError(400, "题目不存在：" + s(a, "questionNo"));
            if (n(a, "userAnswer") == 1) score.merge(t, 1, Integer::sum);
        }
        List<Map<String, Object>> typeList = new ArrayList<>();
        for (Map.Entry<String, Integer> e : score.entrySet()) typeList.add(m("type", e.getKey(), "score", e.getValue()));
        List<Map<String, Object>> ranked = new ArrayList<>(types);
        ranked.sort((a, b) -> score.get(s(b, "type")) - score.get(s(a, "type")));
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> t : ranked.subList(0, 3))
            top.add(m("id", "hld-" + s(t, "type"), "type", s(t, "type"), "typeName", s(t, "typeName"), "jieshao", s(t, "jieshao"),
                    "tezheng", s(t, "tezheng"), "xingge", s(t, "xingge"), "zhiye", s(t, "zhiye"), "createTime", now()));
        return m("typeList", typeList, "userTypeList", top);
    }

    List<Map<String, Object>> careerMajorsOf(String kind, String type) {
        Set<String> keys = new HashSet<>();
        if ("mbti".equals(kind)) {
            keys.add(type);
            keys.add(temperament(type));
        } else {
            for (char ch : type.toCharArray()) keys.add(String.valueOf(ch));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : maps(cat.root.get("careerMajors")))
            if (keys.contains(s(c, "type")) && ("mbti".equals(kind) ? s(c, "type").length() > 1 : s(c, "type").length() == 1))
                out.add(m("id", s(c, "id"), "type", s(c, "type"), "educationLevel", s(c, "educationLevel"),
                        "subjectName", s(c, "subjectName"), "subjectType", s(c, "subjectType"), "salary", s(c, "salary"),
                        "worknames", s(c, "worknames"), "createTime", "2025-01-01 00:00:00"));
        return out;
    }

    /** {mbti|hld}/getMajorList?type: MBTI by type or its temperament (NT/NF/SJ/SP), Holland by letter(s). */
    Object careerMajors(String kind, String type) {
        if (empty(type)) throw new ApiError(400, "缺少参数type");
        return careerMajorsOf(kind, type.trim().toUpperCase());
    }

    /** CourseListBean; videos are open (videoFlag "1") once the course is bought, else only the first is playable. */
    Object courseList(Req r) {
        Map<String, Object> course = map(cat.root.get("course"));
        boolean bought = server.boughtCourse(r);
        Map<String, Object> product = cat.product(s(course, "productId"));
        List<Map<String, Object>> categories = new ArrayList<>();
        int index = 0;
        for (Map<String, Object> c : maps(course.get("categories"))) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> v : maps(c.get("videos"))) {
                boolean open = bought || index++ == 0;
                children.add(m("videoId", s(v, "videoId"), "categoryId", s(c, "categoryId"), "videoTitle", s(v, "videoTitle"),
                        "videoUrl", open ? s(v, "videoUrl") : "", "imageUrl", s(v, "imageUrl"), "remark", s(v, "remark"),
                        "videoFlag", bought ? "1" : "0", "orderIndex", children.size() + 1, "pageView", server.views("course", s(v, "videoId")),
                        "attentionId", s(v, "videoId"), "collegeId", null, "collegeName", null));
            }
            categories.add(m("categoryId", s(c, "categoryId"), "categoryName", s(c, "categoryName"), "children", children));
        }
        Map<String, Object> intro = map(course.get("video"));
        return m("product", productView(product), "videoFlag", bought ? "1" : "0", "image", course.get("image"),
                "video", m("videoId", s(intro, "videoId"), "attentionId", s(intro, "videoId"), "categoryId", "", "collegeId", null,
                        "collegeName", null, "videoTitle", s(intro, "videoTitle"), "videoUrl", s(intro, "videoUrl"),
                        "imageUrl", s(intro, "imageUrl"), "orderIndex", 0, "pageView", server.views("course", s(intro, "videoId")),
                        "remark", "导学视频", "videoFlag", "1", "createTime", s(intro, "createTime")),
                "categoryList", categories);
    }
}
