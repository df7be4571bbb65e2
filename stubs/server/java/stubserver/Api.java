// Stand-in for the app's backend: the in-memory state and the work of every /v1/ endpoint.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;

class Api {
    interface H { Object run(JsonObject b, String arg); }

    static class Fail extends RuntimeException { Fail(String m) { super(m); } }

    static class User {
        String id, code, imPasswd, mobile, city = "", place = "", identity = "UNCERTIFIED";
        boolean firstLogin = true;
        int gender, newFeedNum, newFollowedNum, visits;
        double lat = -1, lon = -1, cash, bail;
        long active;
        Map<String, String> p = new HashMap<>();
        JsonArray avatars = new JsonArray();
        Set<String> skills = new LinkedHashSet<>(), tags = new LinkedHashSet<>(), hobbies = new LinkedHashSet<>();
        TreeSet<String> days = new TreeSet<>();
        LinkedList<String> keywords = new LinkedList<>(), visitors = new LinkedList<>();
        JsonObject cert, lastSearch;
        String p(String k) { String v = p.get(k); return v == null ? "" : v; }
    }
    static class Feed { int id, readNum; String code, owner, text, receiver, place, city; JsonArray imgs; double lat, lon; long time = now(); boolean secret; }
    static class Comment { int id, score, attitude; String code, type, mainCode, target, targetCode, by, content; boolean main; long time = now(); }
    static class Luc { int bailRule = -1, readNum; String id, code, owner, skill, status = "IMPERFECT"; JsonObject d = new JsonObject(); double bailFee; long time = now(); }
    static class Demand { int id, flush, bailRule = -1; String owner, skill, name, content, city; double x, y, bailFee; long time = now(); boolean deleted; Map<String, Long> takers = new LinkedHashMap<>(); }
    static class Msg { int id; String code, to, from, type = "SYSTEM", mainCode = "", content, image = ""; long time = now(); boolean read, notice; }
    static class Resv { String by, of, day; boolean read; }
    /** A wallet record: a pay order (feeType RECHARGE, never paid here) or a bail freeze/release (BAIL_FREEZE). */
    static class Rec { String no, code, feeType, title, op; double fee; long time = now(); boolean paid; }
    static class Node { int id, sort; String code, parent, value, kind, rootType, bgColor, tagImg = "", hobbyImg = "", price = ""; List<Node> subs = new ArrayList<>(); }

    static final Gson GSON = new Gson();
    static final String[] PROFILE = {"nickName", "beFrom", "haunt", "experience", "domain", "job", "signature"};
    static final String[] ZODIAC = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    static final int[] ZODIAC_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    final JsonObject data;
    final Images images;
    final Random rnd = new Random();
    final Map<String, H> routes = new HashMap<>();
    final Map<String, String> sms = new HashMap<>(), smsLog = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Feed> feeds = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Luc> lucs = new ArrayList<>();
    final List<Demand> demands = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Resv> resvs = new ArrayList<>();
    final List<Rec> recs = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>(), quotations = new ArrayList<>();
    final Map<String, Set<String>> praises = new HashMap<>();
    final Set<String> follows = new LinkedHashSet<>(), likes = new LinkedHashSet<>();
    final Map<String, JsonObject> privacy = new HashMap<>();
    final Map<String, Node> nodes = new LinkedHashMap<>();
    final List<Node> skillRoots = new ArrayList<>(), tagRoots = new ArrayList<>(), hobbies = new ArrayList<>();
    String base = "", msg;
    int seq = 100;

    Api(JsonObject data, Images images) {
        this.data = data;
        this.images = images;
        routes();
    }

    void init(String base) {
        this.base = base;
        loadTree();
        seed();
    }

    /** Runs one endpoint; null when the path is unknown. A route "x/*" takes the last path segment as its argument. */
    synchronized JsonObject call(String path, JsonObject body) {
        H h = routes.get(path);
        String arg = null;
        int cut = path.lastIndexOf('/');
        if (h == null && cut > 0) {
            h = routes.get(path.substring(0, cut) + "/*");
            arg = path.substring(cut + 1);
        }
        if (h == null) return null;
        msg = "成功";
        try {
            Object d = h.run(body, arg);
            return o("success", true, "message", msg, "data", d);
        } catch (Fail f) {
            return o("success", false, "message", f.getMessage(), "data", null);
        }
    }

    synchronized String lastCode(String phone) { return smsLog.get(phone); }

    void on(String path, H h) { routes.put(path, h); }

    void routes() {
        on("sms/sendVerifyCode", (b, a) -> sendCode(s(b, "toMobile")));
        on("sms/checkVerifyCode", (b, a) -> { checkCode(s(b, "toMobile"), s(b, "verifyCode")); return null; });
        on("user/login", (b, a) -> login(b));
        on("user/changeMobile", (b, a) -> changeMobile(b));
        on("user/getUser", (b, a) -> userJson(touch(me(b, "code"))));
        on("user/updateUser", (b, a) -> updateUser(b));
        on("user/getLevel", (b, a) -> levelJson(me(b, "userCode")));
        on("user/listAllLevels", (b, a) -> map(data.getAsJsonArray("levels"), e -> o("level", i(jo(e), "level", 0), "name", s(jo(e), "name"))));
        on("user/searchUser", (b, a) -> searchUser(b));
        on("user/addSearchHistory", (b, a) -> addSearch(b));
        on("user/getLastSearchHistory", (b, a) -> me(b, "userCode").lastSearch);
        on("quotation/add", (b, a) -> quotation(b));
        on("user/updateLiveness", (b, a) -> liveness(b));
        on("user/emptyNum", (b, a) -> emptyNum(b));
        on("user/report", (b, a) -> report(b));
        on("user/getUserDetail", (b, a) -> userDetail(b));
        on("user/commendByHobby", (b, a) -> commendByHobby(b));
        on("user/contacts", (b, a) -> contacts(b));
        on("advert/listByPositionName", (b, a) -> banners(s(b, "positionName")));
        on("content/get", (b, a) -> content(s(b, "type")));
        on("areaplace/getAreaTwoSpellDto", (b, a) -> areas());
        on("areaplace/getHotSpellDto", (b, a) -> hotAreas());
        on("identityRest/identStatus/*", (b, a) -> Arrays.asList(o("key", "身份认证", "value", user(a).identity), o("key", "手机认证", "value", "CERTIFIED")));
        on("identityRest/certificate/*", (b, a) -> user(a).cert != null ? user(a).cert : o("certificateType", "", "certificateNum", ""));
        on("identityRest/certificate", (b, a) -> certify(b));
        on("demand/add", (b, a) -> addDemand(b));
        on("demand/findUserBydemand/*", (b, a) -> usersByDemand(a));
        on("demand/list", (b, a) -> demandList(b));
        on("demand/listMyDemand", (b, a) -> takenDemands(b, false));
        on("demand/listDealMyDemand", (b, a) -> takenDemands(b, true));
        on("demand/addMyDemand", (b, a) -> takeDemand(b));
        on("demand/listMyDepoly", (b, a) -> myDemands(b));
        on("demand/listUserByDeploy", (b, a) -> takersOf(b));
        on("demand/delDemand", (b, a) -> delDemand(b));
        on("feed/list", (b, a) -> feedList(b));
        on("feed/listAlbum", (b, a) -> album(b));
        on("feed/get", (b, a) -> feedDetail(b));
        on("feed/add", (b, a) -> addFeed(b));
        on("feed/update", (b, a) -> updateFeed(b));
        on("feed/delete", (b, a) -> { feeds.remove(feed(s(b, "code"))); msg = "删除成功"; return null; });
        on("praise/add", (b, a) -> praise(b, true));
        on("praise/delete", (b, a) -> praise(b, false));
        on("comment/add", (b, a) -> addComment(b));
        on("comment/list", (b, a) -> commentList(b));
        on("follow/add", (b, a) -> follow(b, true));
        on("follow/delete", (b, a) -> follow(b, false));
        on("follow/isFollowed", (b, a) -> follows(s(b, "followerCode"), s(b, "userCode")));
        on("follow/listFollowers", (b, a) -> followList(b, true));
        on("follow/listFolloweds", (b, a) -> followList(b, false));
        on("user/listSkills/*", (b, a) -> allSkills("true".equals(a)));
        on("user/listSkillsByUser", (b, a) -> trees(skillRoots, me(b, "userCode").skills));
        on("user/listTagsByUser", (b, a) -> trees(tagRoots, me(b, "userCode").tags));
        on("user/listHobbiesByUser", (b, a) -> trees(hobbies, me(b, "userCode").hobbies));
        on("user/listLeafByParentCode", (b, a) -> leaves(b));
        on("user/listSecSkillsByUser", (b, a) -> groups(skillsOf(me(b, "userCode"))));
        on("user/searchKilltag", (b, a) -> map(popular(secondLevel(), 9), n -> o("id", n.id, "name", n.value, "imgUrl", n.tagImg, "code", n.code)));
        on("property/hot", (b, a) -> hotLeaves());
        on("user/listJobs", (b, a) -> map(data.getAsJsonArray("industries"), e -> o("value", e.getAsString())));
        on("lucrative/list", (b, a) -> lucList(b, true));
        on("lucrative/filter", (b, a) -> lucList(b, false));
        on("lucrative/query", (b, a) -> queryLuc(b));
        on("lucrative/add", (b, a) -> addLuc(b));
        on("lucrative/byUserCode", (b, a) -> myLucs(me(b, "userCode")));
        on("lucrative/update", (b, a) -> updateLuc(b));
        on("broadcast/listBroadcasts", (b, a) -> broadcasts());
        on("notification/listNotifications", (b, a) -> msgList(b, true));
        on("message/listMessages", (b, a) -> msgList(b, false));
        on("notification/read", (b, a) -> read(b, true));
        on("message/read", (b, a) -> read(b, false));
        on("notification/readall", (b, a) -> readAll(b, true));
        on("message/readall", (b, a) -> readAll(b, false));
        on("notification/listNotificationsNo", (b, a) -> unread(me(b, "reciver"), true));
        on("privacy/privacyForOne", (b, a) -> privacyOf(s(b, "userCode"), s(b, "targetCode")));
        on("privacy/updatePrivacyForOne", (b, a) -> updatePrivacy(b));
        on("like/add", (b, a) -> like(b));
        on("reservation/listMyReservations", (b, a) -> reservations(b, true));
        on("reservation/listReserveMes", (b, a) -> reservations(b, false));
        on("reservation/getReserveTime", (b, a) -> new ArrayList<>(me(b, "userCode").days.subSet(day(0), true, day(62), true)));
        on("reservation/saveReserveTime", (b, a) -> saveReserveTimes(b));
        on("selection/hot/about", (b, a) -> hotSelection());
        on("selection/listGroupBySkills", (b, a) -> skillGroups(b));
        on("selection/listBySkill", (b, a) -> bySkill(b));
        on("selection/search", (b, a) -> search(b));
        on("selection/listSelections", (b, a) -> keywords(b));
        on("user/wallet", (b, a) -> wallet(me(b, "accountUserId")));
        on("bail/list", (b, a) -> byStatus(data.getAsJsonObject("bails").getAsJsonArray(s(b, "feeType")), s(b, "status")));
        on("recharge/list", (b, a) -> byStatus(data.getAsJsonArray("recharges"), s(b, "status")));
        on("pay/pay", (b, a) -> pay(b));
        on("pay/detail", (b, a) -> payDetail(b));
    }

    // ---- account ----

    Object sendCode(String to) {
        if (!to.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(to, code);
        smsLog.put(to, code);
        System.out.println("[SMS to " + to + "] 【小猪约】验证码 " + code + "，请勿泄露给他人。");
        return null;
    }

    void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(sms.get(mobile))) throw new Fail("验证码错误或已失效");
        sms.remove(mobile);
    }

    Object login(JsonObject b) {
        String mobile = s(b, "mobile");
        checkCode(mobile, s(b, "verifyCode"));
        User u = byMobile(mobile);
        return userJson(touch(u != null ? u : newUser(mobile)));
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = "" + (++seq);
        u.code = "U" + u.id;
        u.imPasswd = Long.toHexString(rnd.nextLong());
        u.mobile = mobile;
        u.p.put("nickName", mobile);
        users.put(u.code, u);
        notice(u.code, "欢迎加入小猪约！完善资料、发布技能，让附近的人认识你。");
        return u;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    Object changeMobile(JsonObject b) {
        User u = me(b, "code"), other = byMobile(s(b, "mobile"));
        if (!s(b, "mobile").matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
        if (other != null && other != u) throw new Fail("该手机号已被注册");
        u.mobile = s(b, "mobile");
        return null;
    }

    Object updateUser(JsonObject b) {
        User u = me(b, "code");
        if (b.has("id") && !s(b, "id").equals(u.id)) throw new Fail("用户信息不匹配");
        for (String k : PROFILE) if (b.has(k)) u.p.put(k, s(b, k));
        if (b.has("gender")) u.gender = i(b, "gender", u.gender);
        if (b.has("birthdayStr")) u.p.put("birthday", date(s(b, "birthdayStr")));
        if (b.has("skillsStr")) u.skills = codes(s(b, "skillsStr"), "SKILL");
        if (b.has("tagsStr")) u.tags = codes(s(b, "tagsStr"), "TAG");
        if (b.has("hobbyStr")) u.hobbies = codes(s(b, "hobbyStr"), "HOBBY");
        if (b.has("avatarList")) {
            u.avatars = new JsonArray();
            for (JsonElement e : arr(b, "avatarList"))
                if (e.isJsonObject() && !s(jo(e), "url").isEmpty()) u.avatars.add(o("url", s(jo(e), "url"), "master", bool(jo(e), "master")));
        }
        if (bool(b, "firstLogin")) u.firstLogin = false;
        return userJson(u);
    }

    /** Leaf codes of this kind out of the app's "code:value:parentCode," list. */
    Set<String> codes(String str, String kind) {
        Set<String> out = new LinkedHashSet<>();
        for (String part : str.split(",")) {
            Node n = node(part.trim());
            if (n != null && n.kind.equals(kind) && n.subs.isEmpty()) out.add(n.code);
        }
        return out;
    }

    JsonObject userJson(User u) {
        JsonObject j = o("id", u.id, "code", u.code, "imPasswd", u.imPasswd, "firstLogin", u.firstLogin, "mobile", u.mobile,
                "avatar", avatar(u), "avatarList", u.avatars, "gender", u.gender, "birthday", u.p("birthday"), "zodiac", zodiac(u),
                "level", level(u), "praiseNum", "" + praisers("USER", u.code).size(), "infoPercent", infoPercent(u),
                "demandNum", myDemandList(u).size(), "feedNum", feedsOf(u.code).size(), "newFeedNum", u.newFeedNum,
                "followedNum", fans(u.code).size(), "newFollowedNum", u.newFollowedNum,
                "messageNum", inbox(u.code, false).size(), "newMessageNum", unread(u, false),
                "skills", groups(u.skills), "tags", groups(u.tags));
        for (String k : PROFILE) j.addProperty(k, u.p(k));
        return j;
    }

    int infoPercent(User u) {
        int n = u.p("nickName").equals(u.mobile) ? -1 : 0;
        for (String k : PROFILE) if (!u.p(k).isEmpty()) n++;
        for (boolean set : new boolean[]{!u.p("birthday").isEmpty(), u.avatars.size() > 0, !u.skills.isEmpty(), !u.tags.isEmpty(), !u.hobbies.isEmpty()})
            if (set) n++;
        return n * 100 / (PROFILE.length + 5);
    }

    JsonObject levelJson(User u) {
        JsonArray levels = data.getAsJsonArray("levels");
        int l = level(u);
        JsonObject cur = jo(levels.get(l - 1)), next = jo(levels.get(Math.min(l, levels.size() - 1)));
        return o("level", l, "name", s(cur, "name"), "reward", s(cur, "reward"), "nextLevelName", s(next, "name"), "nextLevelReward", s(next, "reward"));
    }

    /** The level is set by how many users praised this one (thresholds in the data file). */
    int level(User u) {
        int n = praisers("USER", u.code).size(), l = 1;
        for (JsonElement e : data.getAsJsonArray("levels")) if (n >= i(jo(e), "praise", 0)) l = i(jo(e), "level", l);
        return l;
    }

    Object searchUser(JsonObject b) {
        User me = users.get(s(b, "userCode"));
        double[] at = at(b, me);
        int gender = i(b, "gender", -1);
        String age = s(b, "ageRange"), city = s(b, "city");
        List<String> skills = strs(b, "skillList"), levels = strs(b, "levelList");
        List<User> found = where(users.values(), u -> u != me && (me == null || !follows(me.code, u.code)) && (gender < 0 || u.gender == gender)
                && ageIn(age(u), age) && u.city.contains(city) && (levels.isEmpty() || levels.contains("" + level(u))) && (skills.isEmpty() || hasAny(u, skills)));
        return map(page(byDistance(found, at), b, 10), u -> card(u, me, at));
    }

    Object addSearch(JsonObject b) {
        me(b, "userCode").lastSearch = o("city", s(b, "city"), "gender", i(b, "gender", -1), "ageRange", s(b, "ageRange"),
                "levelList", arr(b, "levelList"), "skillList", arr(b, "skillList"));
        return null;
    }

    Object quotation(JsonObject b) {
        for (String k : new String[]{"category", "city", "mobile", "userName"}) if (s(b, k).isEmpty()) throw new Fail("请完整填写报价信息");
        quotations.add(b);
        msg = "报价已提交，我们会尽快联系您";
        return null;
    }

    Object liveness(JsonObject b) {
        User u = touch(me(b, "userCode"));
        JsonObject l = obj(b, "location");
        if (d(l, "lat", -1) >= 0) { u.lat = d(l, "lat", -1); u.lon = d(l, "lon", -1); }
        if (!s(b, "city").isEmpty()) u.city = s(b, "city");
        if (!s(b, "locationValue").isEmpty()) u.place = s(b, "locationValue");
        return null;
    }

    Object emptyNum(JsonObject b) {
        User u = me(b, "userCode");
        String type = s(b, "type");
        if (type.equals("FEED")) u.newFeedNum = 0;
        else if (type.equals("FOLLOWED")) u.newFollowedNum = 0;
        else if (type.equals("MESSAGE")) for (Msg m : inbox(u.code, false)) m.read = true;
        else throw new Fail("未知类型");
        return null;
    }

    Object report(JsonObject b) {
        if (me(b, "code") == user(s(b, "reportCode"))) throw new Fail("不能举报自己");
        reports.add(b);
        msg = "举报成功";
        return null;
    }

    Object userDetail(JsonObject b) {
        User u = user(s(b, "code")), reader = users.get(s(b, "readerCode"));
        double[] at = at(b, reader);
        boolean own = reader == u;
        if (reader != null && !own) {
            u.visits++;
            u.visitors.remove(reader.code);
            u.visitors.addFirst(reader.code);
        }
        List<JsonObject> offers = new ArrayList<>();
        for (Luc l : where(lucs, l -> l.owner.equals(u.code) && (own ? !l.status.equals("DELETED") : l.status.equals("NORMAL")))) {
            if (!own) l.readNum++;
            List<JsonObject> cs = map(commentsOf("SKILL", l.code), c -> commentJson(c, reader));
            offers.add(o("lucrativetDto", lucJson(l, reader, at), "commentListVOList", cs, "totalCommentNum", cs.size()));
        }
        JsonObject j = card(u, reader, at);
        j.addProperty("praised", reader != null && praisers("USER", u.code).contains(reader.code));
        j.addProperty("praiseNum", praisers("USER", u.code).size());
        j.addProperty("totalVisitNum", u.visits);
        j.add("tags", groups(u.tags));
        j.add("userVisitRecordList", GSON.toJsonTree(map(u.visitors, c -> o("visitCode", c, "visitNickName", users.get(c).p("nickName"), "visitAvatar", avatar(users.get(c))))));
        j.add("userLucCommentDtoList", GSON.toJsonTree(offers));
        return j;
    }

    Object commendByHobby(JsonObject b) {
        User me = me(b, "userCode");
        double[] at = at(b, me);
        List<User> found = byDistance(where(users.values(), u -> u != me && shared(u, me) > 0), at);
        found.sort((x, y) -> shared(y, me) - shared(x, me));
        return map(found, u -> card(u, me, at));
    }

    int shared(User a, User b) { return where(a.hobbies, h -> b.hobbies.contains(h)).size(); }

    Object contacts(JsonObject b) {
        double[] at = at(b, null);
        List<JsonObject> reg = new ArrayList<>(), unreg = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : obj(b, "mobiles").entrySet()) {
            String phone = e.getKey().replaceAll("[^0-9]", ""), name = e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
            User u = byMobile(phone.substring(Math.max(0, phone.length() - 11)));
            if (u == null) { unreg.add(o("mobile", phone, "contactName", name)); continue; }
            JsonObject c = card(u, null, at);
            c.addProperty("contactName", name);
            reg.add(c);
        }
        return o("registerUserList", reg, "unregisteredUserList", unreg);
    }

    // ---- adverts, contents, areas, certification ----

    List<JsonObject> banners(String position) {
        JsonArray list = data.getAsJsonObject("banners").getAsJsonArray(position);
        if (list == null) throw new Fail("广告位不存在");
        return map(list, e -> o("title", s(jo(e), "title"), "imgUrl", images.color(s(jo(e), "color")),
                "urlAddress", s(jo(e), "page").isEmpty() ? "" : base + "/web/" + s(jo(e), "page")));
    }

    JsonObject content(String type) {
        if (!data.getAsJsonObject("contents").has(type)) throw new Fail("内容不存在");
        return o("content", s(data.getAsJsonObject("contents"), type));
    }

    List<JsonObject> areas() {
        JsonObject all = data.getAsJsonObject("areas");
        return map(new TreeSet<>(all.keySet()), k -> o("firstspell", k, "areaShowDtoList", map(all.getAsJsonArray(k), this::area)));
    }

    JsonObject area(JsonElement c) { return o("arename", c.getAsJsonArray().get(0).getAsString(), "arecode", c.getAsJsonArray().get(1).getAsString()); }

    List<JsonObject> allAreas() {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("areas").entrySet()) out.addAll(map(e.getValue().getAsJsonArray(), this::area));
        return out;
    }

    List<JsonObject> hotAreas() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement code : data.getAsJsonArray("hotAreas")) out.addAll(where(allAreas(), a -> s(a, "arecode").equals(code.getAsString())));
        return out;
    }

    Object certify(JsonObject b) {
        User u = me(b, "userCode");
        String type = s(b, "certificateType");
        if (!Arrays.asList("IDCARD", "PASSPORT", "PASSCHECK").contains(type)) throw new Fail("请选择证件类型");
        if (s(b, "certificateNum").isEmpty()) throw new Fail("请填写证件号码");
        if (u.identity.equals("CERTIFIED") || u.identity.equals("TOBEAUDITED")) throw new Fail("认证资料已提交，无需重复提交");
        u.cert = o("certificateType", type, "certificateNum", s(b, "certificateNum"),
                "certificatePositivePhoto", s(b, "certificatePositivePhoto"), "certificateBackPhoto", s(b, "certificateBackPhoto"));
        u.identity = "TOBEAUDITED";
        notice(u.code, "你的身份认证资料已提交，请耐心等待审核。");
        msg = "已提交，请耐心等待审核";
        return null;
    }

    // ---- demands ----

    Object addDemand(JsonObject b) {
        User u = me(b, "createBy");
        Node n = node(s(b, "code"));
        if (n == null || !n.kind.equals("SKILL")) throw new Fail("请选择技能");
        if (s(b, "content").isEmpty()) throw new Fail("请填写需求内容");
        Demand m = new Demand();
        if (b.has("bailRuleId")) {
            JsonObject rule = rule("FAITH_FEE", i(b, "bailRuleId", -1));
            m.bailRule = i(rule, "id", -1);
            m.bailFee = d(rule, "bailFee", 0);
            hold(u, m.bailFee, "需求诚意金冻结");
        }
        m.id = ++seq;
        m.owner = u.code;
        m.skill = n.code;
        m.name = s(b, "propertyName").isEmpty() ? n.value : s(b, "propertyName");
        m.content = s(b, "content");
        m.flush = i(b, "flushFlag", 1);
        m.x = d(b, "sendx", -1);
        m.y = d(b, "sendy", -1);
        m.city = s(b, "cityName");
        demands.add(m);
        return "" + m.id;
    }

    Demand demand(int id) {
        for (Demand m : demands) if (m.id == id && !m.deleted) return m;
        throw new Fail("需求不存在或已删除");
    }

    /** People near the demand who have its skill (or a sibling under the same parent), at most 20. */
    Object usersByDemand(String id) {
        Demand m = demand(Integer.parseInt(id));
        User owner = users.get(m.owner);
        double[] at = {m.y, m.x};
        List<User> found = byDistance(where(users.values(), u -> u != owner && (has(u, m.skill) || has(u, nodes.get(m.skill).parent))), at);
        return o("listUser", map(found.subList(0, Math.min(20, found.size())), u -> card(u, owner, at)), "userESDTO", card(owner, null, null));
    }

    Object demandList(JsonObject b) {
        User me = users.get(s(b, "userCode"));
        double[] at = {d(b, "sendy", -1), d(b, "sendx", -1)};
        int gender = i(b, "gender", -1), from = i(b, "startAge", 0), to = i(b, "endAge", 200);
        return page(map(where(newest(demands), m -> {
            User u = users.get(m.owner);
            return !m.deleted && u != me && !overdue(m) && (gender < 0 || u.gender == gender) && age(u) >= from && age(u) <= to;
        }), m -> demandJson(m, me, at)), b, 6);
    }

    /** Demands I accepted; nothing in the app closes a deal, so the "dealt" list stays empty. */
    Object takenDemands(JsonObject b, boolean dealtOnly) {
        User me = me(b, "userCode");
        double[] at = {d(b, "sendy", -1), d(b, "sendx", -1)};
        return page(map(where(newest(demands), m -> !dealtOnly && !m.deleted && m.takers.containsKey(me.code)), m -> demandJson(m, me, at)), b, 6);
    }

    Object takeDemand(JsonObject b) {
        User me = me(b, "userCode");
        Demand m = demand(i(b, "demandId", -1));
        if (m.owner.equals(me.code)) throw new Fail("不能接自己发布的需求");
        if (m.takers.containsKey(me.code)) throw new Fail("你已经接过这个需求了");
        if (overdue(m)) throw new Fail("需求已过期");
        m.takers.put(me.code, now());
        notice(m.owner, me.p("nickName") + " 应邀接单了你的需求「" + m.name + "」");
        msg = "接单成功";
        return null;
    }

    Object myDemands(JsonObject b) {
        return page(map(myDemandList(me(b, "userCode")), m -> o("id", m.id, "skill", m.name, "skillCode", m.skill, "skillImg", nodes.get(m.skill).tagImg,
                "content", m.content, "bailFee", money(m.bailFee), "createDateStr", fmt(m.time), "flushFlag", m.flush, "dealFlag", "NODEAL",
                "overdueFlag", overdue(m) ? "YDEAL" : "NODEAL", "countUser", m.takers.size(), "userList", map(m.takers.keySet(), c -> {
                    String a = avatar(users.get(c));
                    return o("id", m.id, "demandId", m.id, "userCode", c, "dealFlag", "NODEAL", "headImg", a, "hranImg", a, "heanImg", a);
                }))), b, 6);
    }

    List<Demand> myDemandList(User u) { return where(newest(demands), m -> !m.deleted && m.owner.equals(u.code)); }

    /** Who accepted the demand, with their offer for its skill if they have one. */
    Object takersOf(JsonObject b) {
        Demand m = demand(i(b, "demandId", -1));
        return page(map(m.takers.entrySet(), t -> {
            User u = users.get(t.getKey());
            Luc l = lucOf(u.code, m.skill);
            JsonObject d = l == null ? new JsonObject() : l.d;
            return o("myDemandId", m.id, "userCode", u.code, "userName", u.p("nickName"), "headImg", avatar(u), "userAge", age(u),
                    "userConstellation", zodiac(u), "bailFee", l == null ? 0 : l.bailFee, "identityStatus", u.identity, "dealFlag", "NODEAL",
                    "userPosition", u.place.isEmpty() ? u.city : u.place, "userLevel", "" + level(u), "userPrice", (int) d(d, "price", 0),
                    "userPriceUnit", unit(s(d, "priceUnit")), "userIntroduce", s(d, "serIntro"), "createDateStr", fmt(t.getValue()));
        }), b, 6);
    }

    Object delDemand(JsonObject b) {
        Demand m = demand(i(b, "id", -1));
        m.deleted = true;
        hold(users.get(m.owner), -m.bailFee, "需求删除，诚意金退回");
        msg = "删除成功";
        return null;
    }

    /** A flash demand (flushFlag 0) lasts a day, others a week. */
    boolean overdue(Demand m) { return now() - m.time > (m.flush == 0 ? 1 : 7) * 86400000L; }

    JsonObject demandJson(Demand m, User me, double[] at) {
        User u = users.get(m.owner);
        return o("id", m.id, "userCode", u.code, "userName", u.p("nickName"), "userPic", avatar(u), "gender", u.gender, "userAge", age(u),
                "bailFee", m.bailFee, "identityStatus", u.identity, "distance", dist(at, m.y, m.x), "activeFlag", live(u),
                "flushFlag", m.flush, "propertyName", m.name, "code", m.skill, "content", m.content,
                "orderFlag", me != null && m.takers.containsKey(me.code) ? 1 : 0);
    }

    // ---- feeds, praise, comments ----

    /** Visible feeds, newest first, posted before searchTime, in the header's city (when it names a known city), within scopeStart..scopeEnd km. */
    Object feedList(JsonObject b) {
        User me = users.get(s(b, "timeLineOwner"));
        double[] at = at(b, null);
        String city = s(b, "city");
        boolean byCity = !where(allAreas(), a -> s(a, "arename").equals(city)).isEmpty();
        long until = parse(s(b, "searchTime"), Long.MAX_VALUE);
        double near = i(b, "scopeStart", 0), far = i(b, "scopeEnd", Integer.MAX_VALUE), none = Double.MAX_VALUE;
        return page(map(where(newest(feeds), f -> canSee(f, me) && f.time / 1000 * 1000 <= until && (!byCity || city.equals(f.city))
                && (km(at, f.lat, f.lon) == none || (km(at, f.lat, f.lon) >= near && km(at, f.lat, f.lon) <= far))), f -> feedJson(f, me, false)), b, 8);
    }

    Object album(JsonObject b) {
        User owner = user(s(b, "promulgator")), me = users.get(s(b, "readerCode"));
        List<Feed> all = feedsOf(owner.code), visible = where(all, f -> canSee(f, me));
        msg = visible.isEmpty() && !all.isEmpty() ? "对方设置了权限，暂时无法查看" : "还没有发布动态";
        return page(map(visible, f -> feedJson(f, me, false)), b, 8);
    }

    Object feedDetail(JsonObject b) {
        Feed f = feed(s(b, "feedCode"));
        User me = users.get(s(b, "readerCode"));
        if (!canSee(f, me)) throw new Fail("该动态不可见");
        if (me == null || !me.code.equals(f.owner)) f.readNum++;
        return feedJson(f, me, true);
    }

    Object addFeed(JsonObject b) {
        User u = me(b, "promulgator");
        JsonObject c = obj(b, "content");
        if (s(c, "content").isEmpty() && arr(c, "imgs").size() == 0) throw new Fail("请输入内容或选择图片");
        Feed f = new Feed();
        f.id = ++seq;
        f.code = "F" + f.id;
        f.owner = u.code;
        f.text = s(c, "content");
        f.imgs = arr(c, "imgs");
        f.receiver = s(b, "receiver").isEmpty() ? "ALL" : s(b, "receiver");
        f.place = s(b, "locationValue");
        f.city = s(b, "city");
        f.lat = d(obj(b, "location"), "lat", -1);
        f.lon = d(obj(b, "location"), "lon", -1);
        feeds.add(f);
        for (String fan : fans(u.code)) if (canSee(f, users.get(fan))) users.get(fan).newFeedNum++;
        msg = "发布成功";
        return null;
    }

    Object updateFeed(JsonObject b) {
        Feed f = feed(s(b, "code"));
        if (b.has("id") && f.id != i(b, "id", -1)) throw new Fail("动态不存在");
        if (b.has("secret")) f.secret = bool(b, "secret");
        return null;
    }

    Feed feed(String code) {
        for (Feed f : feeds) if (f.code.equals(code)) return f;
        throw new Fail("动态不存在或已删除");
    }

    List<Feed> feedsOf(String owner) { return where(newest(feeds), f -> f.owner.equals(owner)); }

    /** Receiver ALL/FOLLOWER/ME, "secret" feeds and both privacy switches decide who sees a feed. */
    boolean canSee(Feed f, User r) {
        if (r != null && f.owner.equals(r.code)) return true;
        if (f.secret || f.receiver.equals("ME")) return false;
        if (f.receiver.equals("FOLLOWER") && (r == null || !follows(r.code, f.owner))) return false;
        return r == null || !(flag(f.owner, r.code, "notReadMe") || flag(r.code, f.owner, "notReadOne"));
    }

    JsonObject feedJson(Feed f, User me, boolean detail) {
        User u = users.get(f.owner);
        JsonObject j = o("id", f.id, "code", f.code, "promulgator", u.code, "promulgatorName", u.p("nickName"), "promulgatorAvatar", avatar(u),
                "promulgatorGender", u.gender, "promulgatorLevel", level(u), "gender", u.gender, "age", age(u),
                "content", o("content", f.text, "imgs", f.imgs), "locationValue", f.place, "time", fmt(f.time), "readNum", f.readNum,
                "praiseNum", praisers("FEED", f.code).size(), "praised", me != null && praisers("FEED", f.code).contains(me.code),
                "commentNum", where(comments, c -> root(c).type.equals("FEED") && root(c).mainCode.equals(f.code)).size());
        if (detail) {
            j.add("praiseList", GSON.toJsonTree(map(praisers("FEED", f.code), c -> o("praiserCode", c, "praiserName", users.get(c).p("nickName"), "praiserAvatar", avatar(users.get(c))))));
            j.add("commentList", GSON.toJsonTree(map(commentsOf("FEED", f.code), c -> commentJson(c, me))));
        }
        return j;
    }

    /** Returns the new praise count; praising also messages the owner (types FEED, COMMENT, USER, SKILL). */
    Object praise(JsonObject b, boolean add) {
        User me = me(b, "praiser");
        String type = s(b, "type"), code = s(b, "bePraisedCode"), owner = ownerOf(type, code);
        Set<String> set = praisers(type, code);
        if (add && !set.add(me.code)) throw new Fail("已经赞过了");
        if (!add && !set.remove(me.code)) throw new Fail("还没有赞过");
        if (add && type.equals("FEED")) message(owner, me, "FEED_PRAISE", code, "赞了你的动态", feed(code).imgs);
        if (add && type.equals("USER")) message(owner, me, "USER_PRAISE", code, "赞了你", null);
        Comment r = add && type.equals("COMMENT") ? root(comment(code)) : null;
        if (r != null && !r.type.equals("SKILL")) message(owner, me, r.type + "_COMMENT_PRAISE", r.mainCode, "赞了你的评论", null);
        return "" + set.size();
    }

    Set<String> praisers(String type, String code) {
        if (!praises.containsKey(type + ":" + code)) praises.put(type + ":" + code, new LinkedHashSet<String>());
        return praises.get(type + ":" + code);
    }

    String ownerOf(String type, String code) {
        if (type.equals("FEED")) return feed(code).owner;
        if (type.equals("COMMENT")) return comment(code).by;
        if (type.equals("USER")) return user(code).code;
        if (type.equals("SKILL")) return lucByCode(code).owner;
        throw new Fail("类型错误");
    }

    /** Types FEED (on a feed), COMMENT (a reply in a comment's thread), USER (a review of a user), SKILL (a review of an offer). */
    Object addComment(JsonObject b) {
        User me = me(b, "commentor");
        Comment c = new Comment();
        c.type = s(b, "type");
        c.targetCode = s(b, "beCommentedCode");
        c.mainCode = s(b, "mainCode");
        c.content = s(b, "content").trim();
        if (c.content.isEmpty()) throw new Fail("请输入评论内容");
        c.target = ownerOf(c.type, c.targetCode);
        boolean reply = c.type.equals("COMMENT");
        if (reply) comment(c.mainCode);
        else if (!c.mainCode.equals(c.targetCode)) throw new Fail("评论对象不一致");
        c.main = !reply || c.targetCode.equals(c.mainCode);
        c.score = Math.max(0, Math.min(5, i(b, "commentScore", 5)));
        c.attitude = Math.max(0, Math.min(5, i(b, "attitudeScore", 5)));
        c.id = ++seq;
        c.code = "C" + c.id;
        c.by = me.code;
        comments.add(c);
        Comment r = root(c);
        boolean skill = r.type.equals("SKILL");
        message(c.target, me, skill ? "SKILL_COMMENT" : r.type + (reply ? "_REPLY" : "_COMMENT"), skill ? lucByCode(r.mainCode).owner : r.mainCode,
                (reply ? "回复了你：" : "评论了你：") + c.content, r.type.equals("FEED") ? feed(r.mainCode).imgs : null);
        msg = "评论成功";
        return null;
    }

    /** Type COMMENT: the thread of one comment (object); other types: the comments on a user or offer, paged (array). */
    Object commentList(JsonObject b) {
        User me = users.get(s(b, "userCode"));
        String type = s(b, "type"), main = s(b, "mainCode");
        if (type.equals("COMMENT")) {
            List<JsonObject> replies = map(where(comments, c -> c.type.equals("COMMENT") && c.mainCode.equals(main)), c -> commentJson(c, me));
            return o("comment", commentJson(comment(main), me), "replyNum", replies.size(), "replyList", page(replies, b, 10000));
        }
        ownerOf(type, main);
        return page(map(commentsOf(type, main), c -> commentJson(c, me)), b, 8);
    }

    Comment comment(String code) {
        for (Comment c : comments) if (c.code.equals(code)) return c;
        throw new Fail("评论不存在");
    }

    List<Comment> commentsOf(String type, String main) { return where(newest(comments), c -> c.type.equals(type) && c.mainCode.equals(main)); }

    /** The comment a reply chain hangs on (its type and mainCode name the feed, user or offer). */
    Comment root(Comment c) {
        while (c.type.equals("COMMENT")) c = comment(c.mainCode);
        return c;
    }

    JsonObject commentJson(Comment c, User me) {
        User a = users.get(c.by);
        return o("id", c.id, "code", c.code, "type", c.type, "content", c.content, "commentor", a.code, "commentorName", a.p("nickName"),
                "commentorAvatar", avatar(a), "commentedTime", fmt(c.time), "beCommented", c.target, "beCommentedCode", c.targetCode,
                "beCommentedName", users.get(c.target).p("nickName"), "mainCode", c.mainCode, "commentMain", c.main,
                "praiseNum", praisers("COMMENT", c.code).size(), "praised", me != null && praisers("COMMENT", c.code).contains(me.code),
                "commentNum", where(comments, x -> x.type.equals("COMMENT") && x.mainCode.equals(c.code)).size(),
                "commentScore", c.score, "attitudeScore", c.attitude);
    }

    // ---- follows, privacy, likes ----

    Object follow(JsonObject b, boolean add) {
        User me = me(b, "followerCode"), u = user(s(b, "userCode"));
        if (me == u) throw new Fail("不能关注自己");
        if (add && !follows.add(me.code + ">" + u.code)) throw new Fail("已经关注过了");
        if (!add && !follows.remove(me.code + ">" + u.code)) throw new Fail("还没有关注");
        if (add) u.newFollowedNum++;
        return null;
    }

    boolean follows(String a, String b) { return follows.contains(a + ">" + b); }

    /** Followers of code (fans) or, with fans false, the users code follows; newest first. */
    List<String> relations(String code, boolean fans) {
        List<String> out = new ArrayList<>();
        for (String f : follows) {
            String[] ab = f.split(">");
            if (ab[fans ? 1 : 0].equals(code)) out.add(ab[fans ? 0 : 1]);
        }
        return newest(out);
    }

    List<String> fans(String code) { return relations(code, true); }

    Object followList(JsonObject b, boolean fans) {
        User me = me(b, "userCode");
        return page(map(relations(me.code, fans), c -> {
            JsonObject j = card(users.get(c), me, null);
            j.addProperty("followEachOther", follows(me.code, c) && follows(c, me.code));
            return j;
        }), b, 14);
    }

    JsonObject privacyOf(String user, String target) {
        JsonObject p = privacy.get(user + ">" + target);
        return p != null ? p : o("notReadMe", false, "notReadOne", false, "remark", "");
    }

    boolean flag(String user, String target, String key) { return bool(privacyOf(user, target), key); }

    Object updatePrivacy(JsonObject b) {
        User me = me(b, "userCode"), t = user(s(b, "targetCode"));
        privacy.put(me.code + ">" + t.code, o("notReadMe", bool(b, "notReadMe"), "notReadOne", bool(b, "notReadOne"), "remark", s(b, "remark")));
        msg = "设置成功";
        return null;
    }

    Object like(JsonObject b) {
        if (!likes.add(me(b, "userCode").code + ">" + user(s(b, "targetUserCode")).code + ":" + s(b, "type"))) throw new Fail("已经喜欢过了");
        return null;
    }

    // ---- skill, tag, hobby and industry trees ----

    void loadTree() {
        load(data.getAsJsonArray("skills"), null, skillRoots, "SKILL", "SKILL", "S");
        load(data.getAsJsonArray("tags"), null, tagRoots, "TAG", "TAG", "T");
        load(data.getAsJsonArray("hobbies"), null, hobbies, "HOBBY", "TAG", "H");
        for (Node h : hobbies) h.hobbyImg = h.tagImg;
    }

    /** Adds a data-file tree; an item is a name or {value, bgColor?, price?, sub:[items]}. Skills inherit colour and price. */
    void load(JsonArray items, Node parent, List<Node> into, String kind, String rootType, String prefix) {
        JsonArray palette = data.getAsJsonArray("palette");
        for (JsonElement e : items) {
            JsonObject j = e.isJsonObject() ? jo(e) : o("value", e.getAsString());
            Node n = new Node();
            n.id = nodes.size() + 1;
            n.sort = into.size() + 1;
            n.code = prefix + (n.sort < 10 ? "0" : "") + n.sort;
            n.parent = parent == null ? "" : parent.code;
            n.value = s(j, "value");
            n.kind = kind;
            n.rootType = rootType;
            boolean inherit = parent != null && kind.equals("SKILL");
            n.bgColor = j.has("bgColor") ? s(j, "bgColor") : inherit ? parent.bgColor : palette.get(n.id % palette.size()).getAsString();
            n.price = j.has("price") ? s(j, "price") : inherit ? parent.price : "";
            n.tagImg = images.color(n.bgColor);
            nodes.put(n.code, n);
            into.add(n);
            load(arr(j, "sub"), n, n.subs, kind, rootType, n.code);
        }
    }

    /** Node for "code", "code:value" or "code:value:parentCode". */
    Node node(String s) { return nodes.get(s.split(":")[0]); }

    JsonObject nodeJson(Node n, Set<String> sel) {
        return o("id", n.id, "code", n.code, "parentCode", n.parent, "value", n.value, "sortOrder", n.sort, "rootType", n.rootType, "selected", sel.contains(n.code),
                "subProperties", trees(n.subs, sel), "bgColor", n.bgColor, "tagImg", n.tagImg, "hobbyImg", n.hobbyImg, "price", n.price);
    }

    List<JsonObject> trees(List<Node> roots, Set<String> sel) { return map(roots, n -> nodeJson(n, sel)); }

    /** Selected leaves grouped under their parents, each parent carrying only its selected children. */
    JsonArray groups(Set<String> sel) {
        Map<Node, List<Node>> g = new LinkedHashMap<>();
        for (String c : sel) {
            Node p = nodes.get(nodes.get(c).parent);
            if (!g.containsKey(p)) g.put(p, new ArrayList<Node>());
            g.get(p).add(nodes.get(c));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Node, List<Node>> e : g.entrySet()) {
            JsonObject j = nodeJson(e.getKey(), sel);
            j.add("subProperties", GSON.toJsonTree(trees(e.getValue(), sel)));
            out.add(j);
        }
        return out;
    }

    List<JsonObject> allSkills(boolean withHot) {
        List<JsonObject> out = trees(skillRoots, Collections.<String>emptySet());
        if (withHot) out.add(0, o("id", 0, "code", "HOT", "parentCode", "", "value", "热门", "rootType", "SKILL", "selected", false,
                "subProperties", trees(popular(secondLevel(), 6), Collections.<String>emptySet()), "bgColor", "FF7F53BC"));
        return out;
    }

    Object leaves(JsonObject b) {
        User u = me(b, "userCode");
        Node p = node(s(b, "parentCode"));
        if (p == null) throw new Fail("分类不存在");
        return trees(p.subs, p.kind.equals("SKILL") ? u.skills : p.kind.equals("TAG") ? u.tags : u.hobbies);
    }

    List<Node> secondLevel() {
        List<Node> out = new ArrayList<>();
        for (Node r : skillRoots) out.addAll(r.subs);
        return out;
    }

    /** The pool ordered by how many users have a skill under each node, at most max. */
    List<Node> popular(List<Node> pool, int max) {
        Map<Node, Integer> pop = new HashMap<>();
        for (Node n : pool) pop.put(n, where(users.values(), u -> has(u, n.code)).size());
        List<Node> out = new ArrayList<>(pool);
        out.sort((x, y) -> pop.get(y) - pop.get(x));
        return out.subList(0, Math.min(max, out.size()));
    }

    List<JsonObject> hotLeaves() {
        List<Node> leaves = new ArrayList<>();
        for (Node n : secondLevel()) leaves.addAll(n.subs);
        return trees(popular(leaves, 8), Collections.<String>emptySet());
    }

    boolean under(String code, String ancestor) {
        for (Node n = nodes.get(code); n != null; n = nodes.get(n.parent)) if (n.code.equals(ancestor)) return true;
        return false;
    }

    /** The user's skills: those picked on the profile plus those offered. */
    Set<String> skillsOf(User u) {
        Set<String> out = new LinkedHashSet<>(u.skills);
        for (Luc l : lucs) if (l.owner.equals(u.code) && !l.status.equals("DELETED")) out.add(l.skill);
        return out;
    }

    /** Whether one of the user's skills is, or lies under, the node with this code or name. */
    boolean has(User u, String key) {
        for (String c : skillsOf(u))
            for (Node n = nodes.get(c); n != null; n = nodes.get(n.parent)) if (n.code.equals(key) || n.value.equals(key)) return true;
        return false;
    }

    boolean hasAny(User u, List<String> keys) { return !where(keys, k -> has(u, k)).isEmpty(); }

    // ---- skill offers ----

    /** Public offers (NORMAL, not mine) filtered by skillCode, gender and ageRange and sorted by searchType. */
    Object lucList(JsonObject b, boolean paged) {
        User me = users.get(s(b, "userCode"));
        double[] at = at(b, me);
        Node skill = node(s(b, "skillCode"));
        String gender = s(b, "gender"), age = s(b, "ageRange"), sort = s(b, "searchType");
        List<Luc> found = where(newest(lucs), l -> {
            User u = users.get(l.owner);
            return l.status.equals("NORMAL") && u != me && (s(b, "skillCode").isEmpty() || (skill != null && under(l.skill, skill.code)))
                    && (gender.isEmpty() || gender.equals("" + u.gender)) && ageIn(age(u), age);
        });
        if (sort.equals("DISTINCE")) found.sort((x, y) -> Double.compare(km(at, users.get(x.owner).lat, users.get(x.owner).lon), km(at, users.get(y.owner).lat, users.get(y.owner).lon)));
        else if (sort.equals("READNUM")) found.sort((x, y) -> y.readNum - x.readNum);
        else if (sort.equals("COMMENTNUM")) found.sort((x, y) -> commentsOf("SKILL", y.code).size() - commentsOf("SKILL", x.code).size());
        else if (!sort.equals("TIME")) found.sort((x, y) -> level(users.get(y.owner)) - level(users.get(x.owner)));
        return map(paged ? page(found, b, 6) : found, l -> lucJson(l, me, at));
    }

    Object queryLuc(JsonObject b) {
        User me = me(b, "code");
        Node n = node(s(b, "skillCode"));
        Luc l = n == null ? null : lucOf(me.code, n.code);
        return l == null ? null : lucJson(l, me, null);
    }

    /** Upserts my offer by id or skill (the app posts one offer twice); bailRuleId > 0 freezes that bail from my cash. */
    Object addLuc(JsonObject b) {
        User me = me(b, "code");
        Node n = node(s(b, "skillCode"));
        if (n == null || !n.kind.equals("SKILL") || !n.subs.isEmpty()) throw new Fail("请选择具体技能");
        Luc l = null;
        for (Luc x : lucs) if (x.id.equals(s(b, "id")) && x.owner.equals(me.code) && !x.status.equals("DELETED")) l = x;
        if (l == null) l = lucOf(me.code, n.code);
        int rid = i(b, "bailRuleId", -1) > 0 ? i(b, "bailRuleId", -1) : -1;
        boolean newBail = b.has("bailRuleId") && rid != (l == null ? -1 : l.bailRule);
        double fee = newBail && rid > 0 ? d(rule("BAIL_FEE", rid), "bailFee", 0) : 0;
        if (newBail) hold(me, fee - (l == null ? 0 : l.bailFee), "技能保证金");
        if (l == null) {
            l = new Luc();
            l.id = "" + (++seq);
            l.code = "L" + l.id;
            l.owner = me.code;
            lucs.add(l);
        }
        l.skill = n.code;
        for (String k : new String[]{"price", "priceUnit", "serTime", "serIntro", "serContent", "serRemark", "city", "locationValue", "location", "skillWorkExp"})
            if (b.has(k) && !b.get(k).isJsonNull()) l.d.add(k, b.get(k));
        if (b.has("skillImgList")) l.d.add("skillImgList", GSON.toJsonTree(where(arr(b, "skillImgList"), e -> e.isJsonObject() && !s(jo(e), "url").isEmpty())));
        if (newBail) {
            l.bailRule = rid;
            l.bailFee = fee;
        }
        if (!l.status.equals("STOP")) l.status = complete(l) ? "NORMAL" : "IMPERFECT";
        msg = complete(l) ? "发布成功" : "已保存，请补全价格、服务时间和内容";
        return null;
    }

    List<JsonObject> myLucs(User me) { return map(where(newest(lucs), l -> l.owner.equals(me.code) && !l.status.equals("DELETED")), l -> lucJson(l, me, null)); }

    static boolean complete(Luc l) {
        return d(l.d, "price", 0) > 0 && !s(l.d, "priceUnit").isEmpty() && !s(l.d, "serTime").isEmpty() && !s(l.d, "serContent").isEmpty();
    }

    Object updateLuc(JsonObject b) {
        User me = me(b, "code");
        Luc l = lucByCode(s(b, "lucCode"));
        String status = s(b, "status");
        if (!l.owner.equals(me.code) || !l.id.equals(s(b, "id"))) throw new Fail("技能不存在");
        if (!Arrays.asList("NORMAL", "STOP", "DELETED").contains(status)) throw new Fail("状态错误");
        if (status.equals("NORMAL") && !complete(l)) throw new Fail("技能资料不完整");
        if (status.equals("DELETED")) {
            hold(me, -l.bailFee, "技能删除，保证金退回");
            l.bailFee = 0;
        }
        l.status = status;
        return null;
    }

    Luc lucOf(String owner, String skill) {
        for (Luc l : lucs) if (l.owner.equals(owner) && l.skill.equals(skill) && !l.status.equals("DELETED")) return l;
        return null;
    }

    Luc lucByCode(String code) {
        for (Luc l : lucs) if (l.code.equals(code) && !l.status.equals("DELETED")) return l;
        throw new Fail("技能不存在");
    }

    /** An offer: its form fields (LucrativeDetail) plus the public extras (owner card, praise, follow). */
    JsonObject lucJson(Luc l, User me, double[] at) {
        User u = users.get(l.owner);
        Node n = nodes.get(l.skill);
        JsonObject j = l.d.deepCopy(), card = card(u, me, at);
        JsonArray imgs = arr(l.d, "skillImgList");
        for (String k : new String[]{"price", "priceUnit", "serTime", "serIntro", "serContent", "serRemark"}) j.addProperty(k, s(l.d, k));
        for (String k : new String[]{"nickName", "avatar", "gender", "age", "distance", "livenessStatus", "identityStatus", "followed"}) j.add(k, card.get(k));
        for (Map.Entry<String, JsonElement> e : o("skillImgList", imgs, "skillWorkExp", arr(l.d, "skillWorkExp"), "id", l.id, "lucCode", l.code,
                "code", u.code, "skillCode", n.code, "skill", n.value, "skillImg", imgs.size() > 0 ? s(jo(imgs.get(0)), "url") : n.tagImg,
                "skillLevel", level(u), "status", l.status, "createdAt", fmt(l.time), "bailFee", money(l.bailFee), "bailRuleId", l.bailRule,
                "serPrice", s(l.d, "price").isEmpty() ? "" : s(l.d, "price") + "元/" + unit(s(l.d, "priceUnit")),
                "praised", me != null && praisers("USER", u.code).contains(me.code)).entrySet())
            j.add(e.getKey(), e.getValue());
        return j;
    }

    static String unit(String u) { return u.equals("HOUR") ? "小时" : u.equals("DAY") ? "天" : u.equals("TIME") ? "次" : ""; }

    // ---- messages, notifications, broadcasts ----

    void message(String to, User from, String type, String mainCode, String text, JsonArray imgs) {
        if (to.equals(from.code)) return;
        Msg m = post(to, from.p("nickName") + " " + text, false);
        m.from = from.code;
        m.type = type;
        m.mainCode = mainCode;
        if (imgs != null && imgs.size() > 0) m.image = imgs.get(0).getAsString();
    }

    void notice(String to, String text) { post(to, text, true); }

    Msg post(String to, String text, boolean notice) {
        Msg m = new Msg();
        m.id = ++seq;
        m.code = "M" + m.id;
        m.to = to;
        m.content = text;
        m.notice = notice;
        msgs.add(m);
        return m;
    }

    List<Msg> inbox(String to, boolean notices) { return where(newest(msgs), m -> m.to.equals(to) && m.notice == notices); }

    int unread(User u, boolean notices) { return where(inbox(u.code, notices), m -> !m.read).size(); }

    Object msgList(JsonObject b, boolean notices) {
        return map(page(inbox(me(b, "reciver").code, notices), b, 16), m -> o("id", m.id, "code", m.code, "avatar", m.from == null ? "" : avatar(users.get(m.from)),
                "content", m.content, "sendTime", fmt(m.time), "image", m.image, "readed", m.read, "type", m.type, "mainCode", m.mainCode));
    }

    Object read(JsonObject b, boolean notices) {
        List<Msg> found = where(msgs, m -> ("" + m.id).equals(s(b, "id")) && m.notice == notices && (s(b, "code").isEmpty() || m.code.equals(s(b, "code"))));
        if (found.isEmpty()) throw new Fail("消息不存在");
        found.get(0).read = true;
        return null;
    }

    Object readAll(JsonObject b, boolean notices) {
        for (Msg m : inbox(me(b, "reciver").code, notices)) m.read = true;
        msg = "已全部标为已读";
        return null;
    }

    /** The latest ten events: offers published, demands published and accepted. */
    List<JsonObject> broadcasts() {
        TreeMap<Long, String> events = new TreeMap<>(Collections.reverseOrder());
        for (Luc l : where(lucs, l -> l.status.equals("NORMAL"))) events.put(l.time * 4, users.get(l.owner).p("nickName") + " 发布了技能「" + nodes.get(l.skill).value + "」");
        for (Demand m : where(demands, m -> !m.deleted)) {
            events.put(m.time * 4 + 1, users.get(m.owner).p("nickName") + " 发布了需求「" + m.name + "」");
            for (Map.Entry<String, Long> t : m.takers.entrySet()) events.put(t.getValue() * 4 + 2, users.get(t.getKey()).p("nickName") + " 接下了需求「" + m.name + "」");
        }
        List<JsonObject> out = map(events.values(), t -> o("content", t));
        return out.subList(0, Math.min(10, out.size()));
    }

    // ---- reservations ----

    void reserve(User by, User of, String day) {
        Resv r = new Resv();
        r.by = by.code;
        r.of = of.code;
        r.day = day;
        resvs.add(r);
        notice(of.code, by.p("nickName") + " 预约了你 " + day + " 的时间");
    }

    /** Reservations I made (doUser) or that were made with me (beUser; listing them marks them read). */
    Object reservations(JsonObject b, boolean mine) {
        User me = me(b, mine ? "doUser" : "beUser");
        List<Resv> all = where(newest(resvs), r -> (mine ? r.by : r.of).equals(me.code));
        List<JsonObject> list = map(page(all, b, 16), r -> {
            User other = users.get(mine ? r.of : r.by);
            JsonObject j = o("userAvatar", avatar(other), "userName", other.p("nickName"), "userCode", other.code, "startTime", r.day, "readed", mine || r.read);
            r.read |= !mine;
            return j;
        });
        return o("isLastPage", Math.max(1, i(b, "pageNum", 1)) * (long) Math.max(1, i(b, "pageSize", 16)) >= all.size(), "list", list);
    }

    Object saveReserveTimes(JsonObject b) {
        User u = me(b, "userCode");
        TreeSet<String> days = new TreeSet<>();
        for (String s : strs(b, "timeList")) {
            if (date(s).isEmpty()) throw new Fail("日期格式错误：" + s);
            days.add(date(s));
        }
        u.days = days;
        return null;
    }

    // ---- selection ----

    List<JsonObject> hotSelection() {
        List<User> found = where(users.values(), u -> bestOffer(u) != null);
        found.sort((x, y) -> heat(y) - heat(x));
        return map(found.subList(0, Math.min(9, found.size())), u -> {
            JsonObject j = card(u, null, null);
            Luc l = bestOffer(u);
            j.addProperty("skill", nodes.get(l.skill).value);
            j.addProperty("serPrice", s(l.d, "price") + "元/" + unit(s(l.d, "priceUnit")));
            return j;
        });
    }

    Luc bestOffer(User u) {
        Luc best = null;
        for (Luc l : lucs) if (l.owner.equals(u.code) && l.status.equals("NORMAL") && (best == null || l.readNum > best.readNum)) best = l;
        return best;
    }

    /** Popularity: praises, fans and reads of the user's offers. */
    int heat(User u) {
        int n = praisers("USER", u.code).size() + fans(u.code).size();
        for (Luc l : lucs) if (l.owner.equals(u.code)) n += l.readNum;
        return n;
    }

    Object skillGroups(JsonObject b) {
        User me = users.get(s(b, "userCode"));
        double[] at = at(b, me);
        List<JsonObject> out = new ArrayList<>();
        for (Node n : popular(secondLevel(), Integer.MAX_VALUE)) {
            List<User> found = byDistance(where(users.values(), u -> u != me && has(u, n.code)), at);
            if (!found.isEmpty() && (!b.has("skillValue") || n.value.equals(s(b, "skillValue"))))
                out.add(o("skillCode", n.code, "skillValue", n.value, "userList", map(found.subList(0, Math.min(4, found.size())), u -> card(u, me, at))));
        }
        return page(out, b, 12);
    }

    Object bySkill(JsonObject b) {
        User me = users.get(s(b, "userCode"));
        double[] at = at(b, me);
        List<String> skills = strs(b, "skillList");
        List<User> found = byDistance(where(users.values(), u -> u != me && (skills.isEmpty() ? !skillsOf(u).isEmpty() : hasAny(u, skills))), at);
        if (!s(b, "sort").equals("DISTANCE")) found.sort((x, y) -> heat(y) - heat(x));
        return map(page(found, b, 8), u -> card(u, me, at));
    }

    /** Users whose profile, skills or tags contain the keyword; the keyword joins my search history. */
    Object search(JsonObject b) {
        User me = users.get(s(b, "userCode"));
        String key = s(b, "content").trim();
        if (key.isEmpty()) throw new Fail("请输入搜索内容");
        if (me != null) {
            me.keywords.remove(key);
            me.keywords.addFirst(key);
            while (me.keywords.size() > 10) me.keywords.removeLast();
        }
        List<User> found = where(users.values(), u -> {
            StringBuilder text = new StringBuilder();
            for (String k : PROFILE) text.append(u.p(k)).append(' ');
            for (String c : skillsOf(u)) text.append(nodes.get(c).value).append(' ').append(nodes.get(nodes.get(c).parent).value).append(' ');
            for (String c : u.tags) text.append(nodes.get(c).value).append(' ');
            return u != me && text.toString().contains(key);
        });
        found.sort((x, y) -> heat(y) - heat(x));
        return map(page(found, b, 8), u -> card(u, me, at(b, me)));
    }

    /** My search history, and my hobbies (or the most popular skills) as suggestions. */
    Object keywords(JsonObject b) {
        User me = me(b, "userCode");
        List<String> hobby = map(me.hobbies, c -> nodes.get(c).value);
        return o("history", me.keywords, "hobby", hobby.isEmpty() ? map(popular(secondLevel(), 6), n -> n.value) : hobby);
    }

    // ---- wallet and pay ----

    JsonObject wallet(User u) {
        return o("mobile", u.mobile, "headImg", avatar(u), "nickName", u.p("nickName"), "totalFee", money(u.cash),
                "accounts", Arrays.asList(o("accountType", "ASSET_CASH", "accountBalance", money(u.cash)), o("accountType", "ASSET_BAIL", "accountBalance", money(u.bail))));
    }

    JsonObject rule(String feeType, int id) {
        for (JsonElement e : data.getAsJsonObject("bails").getAsJsonArray(feeType)) if (i(jo(e), "id", -2) == id) return jo(e);
        throw new Fail("保证金规则不存在");
    }

    List<JsonElement> byStatus(JsonArray list, String status) {
        if (list == null) throw new Fail("类型错误");
        return where(list, e -> status.isEmpty() || s(jo(e), "status").equals(status));
    }

    /** Moves fee from cash into the frozen bail (a negative fee releases it back). */
    void hold(User u, double fee, String title) {
        if (fee == 0) return;
        if (fee > u.cash) throw new Fail("余额不足，请先充值");
        u.cash -= fee;
        u.bail += fee;
        record(u, "BAIL_FREEZE", title, fee > 0 ? "-" : "+", Math.abs(fee));
    }

    Rec record(User u, String feeType, String title, String op, double fee) {
        Rec r = new Rec();
        r.code = u.code;
        r.feeType = feeType;
        r.title = title;
        r.op = op;
        r.fee = fee;
        recs.add(r);
        return r;
    }

    /** Makes an unpaid order and the data the pay SDK is started with (Alipay order string or WeChat PayReq fields). */
    Object pay(JsonObject b) {
        User u = me(b, "code");
        String channel = s(b, "payChannel"), rid = s(b, "rechargeId");
        double fee = d(b, "fee", 0);
        if (!rid.isEmpty() && !rid.equals("0")) {
            List<JsonElement> r = where(data.getAsJsonArray("recharges"), e -> s(jo(e), "id").equals(rid));
            if (r.isEmpty()) throw new Fail("充值项不存在");
            fee = d(jo(r.get(0)), "rechargeFee", 0);
        }
        if (fee <= 0) throw new Fail("请输入正确的充值金额");
        if (!channel.equals("ALI_APP") && !channel.equals("WX_APP")) throw new Fail("不支持的支付方式");
        Rec ord = record(u, "RECHARGE", channel.equals("ALI_APP") ? "支付宝充值" : "微信充值", "+", fee);
        ord.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        notice(u.code, "充值订单 " + ord.no + " 已创建，金额 " + money(fee) + " 元，等待支付。");
        JsonObject pay = data.getAsJsonObject("pay");
        if (channel.equals("ALI_APP")) {
            String biz = o("out_trade_no", ord.no, "total_amount", money(fee), "subject", "小猪约余额充值", "product_code", "QUICK_MSECURITY_PAY").toString();
            String unsigned = "app_id=" + s(pay, "aliAppId") + "&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + enc(fmt(ord.time)) + "&version=1.0";
            // The sign is the Base64 of a SHA-256 digest of the string with the key appended. The
            // RSA2 sign_type names an RSA signature made with the merchant's private key, so
            // Alipay does not verify this order string.
            return o("data", unsigned + "&sign=" + enc(Base64.getEncoder().encodeToString(digest("SHA-256", unsigned + s(pay, "key")))));
        }
        TreeMap<String, String> wx = new TreeMap<>();
        wx.put("appid", s(pay, "wxAppId"));
        wx.put("partnerid", s(pay, "wxPartnerId"));
        // WeChat Pay issues prepayid from its unified-order API. Here it is built from the order
        // number instead, so the WeChat app does not know this prepay id.
        wx.put("prepayid", "wx" + ord.no);
        wx.put("package", "Sign=WXPay");
        wx.put("noncestr", Long.toHexString(rnd.nextLong()));
        wx.put("timestamp", "" + ord.time / 1000);
        StringBuilder text = new StringBuilder(), sign = new StringBuilder();
        for (Map.Entry<String, String> e : wx.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        for (byte x : digest("MD5", text + "key=" + s(pay, "key"))) sign.append(String.format("%02X", x));
        wx.put("sign", sign.toString());
        wx.put("packageX", wx.get("package"));
        return o("data", wx);
    }

    Object payDetail(JsonObject b) {
        User u = me(b, "accountUserId");
        List<JsonObject> out = map(where(newest(recs), r -> r.code.equals(u.code) && r.feeType.equals(s(b, "feeType"))),
                r -> o("title", r.title + (r.feeType.equals("RECHARGE") && !r.paid ? "（待支付）" : ""), "createTime", fmt(r.time), "blOperate", r.op, "tradeFee", money(r.fee)));
        return o("list", page(out, b, 999), "total", out.size());
    }

    // ---- seed: a few users created through the endpoints above ----

    void seed() {
        JsonArray seed = data.getAsJsonArray("seed");
        Map<String, User> byPhone = new HashMap<>();
        for (JsonElement e : seed) {
            JsonObject s = jo(e), up = s.deepCopy();
            User u = newUser(s(s, "mobile"));
            byPhone.put(u.mobile, u);
            up.addProperty("code", u.code);
            up.add("avatarList", GSON.toJsonTree(Collections.singletonList(o("url", images.color(s(s, "color")), "master", true))));
            up.addProperty("skillsStr", picks(arr(s, "skills"), "SKILL"));
            up.addProperty("tagsStr", picks(arr(s, "tags"), "TAG"));
            up.addProperty("hobbyStr", picks(arr(s, "hobbies"), "HOBBY"));
            up.addProperty("firstLogin", true);
            must("user/updateUser", up);
            must("user/updateLiveness", o("userCode", u.code, "location", o("lat", d(s, "lat", -1), "lon", d(s, "lon", -1)), "city", s(s, "city"), "locationValue", s(s, "place")));
            if (bool(s, "certified")) u.identity = "CERTIFIED";
            for (JsonElement x : arr(s, "offers")) {
                JsonObject of = jo(x).deepCopy();
                of.addProperty("code", u.code);
                of.addProperty("skillCode", picks(arr(o("v", Collections.singletonList(s(of, "skill"))), "v"), "SKILL"));
                of.add("skillImgList", GSON.toJsonTree(pictures(i(of, "images", 1), s(s, "color"), true)));
                of.addProperty("city", u.city);
                of.addProperty("locationValue", u.place);
                must("lucrative/add", of);
            }
            for (JsonElement x : arr(s, "feeds"))
                must("feed/add", o("promulgator", u.code, "content", o("content", s(jo(x), "text"), "imgs", pictures(i(jo(x), "images", 1), s(s, "color"), false)),
                        "location", o("lat", u.lat, "lon", u.lon), "city", u.city, "locationValue", u.place, "receiver", "ALL"));
            for (JsonElement x : arr(s, "demands")) {
                Node n = leaf("SKILL", s(jo(x), "skill"));
                must("demand/add", o("createBy", u.code, "code", n.code, "propertyName", n.value, "content", s(jo(x), "content"),
                        "flushFlag", s(jo(x), "flushFlag"), "sendx", "" + u.lon, "sendy", "" + u.lat, "cityName", u.city));
            }
        }
        for (JsonElement e : seed) {
            User u = byPhone.get(s(jo(e), "mobile"));
            for (JsonElement x : arr(jo(e), "follows")) must("follow/add", o("followerCode", u.code, "userCode", byPhone.get(x.getAsString()).code));
            for (JsonElement x : arr(jo(e), "praises")) must("praise/add", o("praiser", u.code, "type", "USER", "bePraisedCode", byPhone.get(x.getAsString()).code));
            for (JsonElement x : arr(jo(e), "comments")) {
                Feed f = feedsOf(byPhone.get(s(jo(x), "to")).code).get(0);
                must("comment/add", o("commentor", u.code, "beCommentedCode", f.code, "mainCode", f.code, "type", "FEED", "content", s(jo(x), "text")));
            }
            for (JsonElement x : arr(jo(e), "reserves")) reserve(u, byPhone.get(s(jo(x), "to")), day(i(jo(x), "inDays", 1)));
        }
        for (User u : users.values()) u.newFeedNum = u.newFollowedNum = 0;
    }

    void must(String path, JsonObject body) {
        JsonObject r = call(path, body);
        if (!r.get("success").getAsBoolean()) throw new IllegalStateException(path + ": " + s(r, "message"));
    }

    /** "code:value:parentCode," for each leaf of this kind named in values (the app's skillsStr/tagsStr/hobbyStr form). */
    String picks(JsonArray values, String kind) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement v : values) {
            Node n = leaf(kind, v.getAsString());
            sb.append(n.code).append(':').append(n.value).append(':').append(n.parent).append(',');
        }
        return sb.toString();
    }

    Node leaf(String kind, String value) {
        for (Node n : nodes.values()) if (n.kind.equals(kind) && n.subs.isEmpty() && n.value.equals(value)) return n;
        throw new IllegalStateException("data.json: no " + kind + " named " + value);
    }

    List<Object> pictures(int count, String color, boolean asItems) {
        List<Object> out = new ArrayList<>();
        for (int k = 0; k < count; k++) {
            String url = images.color(Images.shade(color, k + 1));
            out.add(asItems ? o("url", url, "master", k == 0) : url);
        }
        return out;
    }

    // ---- views and helpers ----

    /** The public card of a user (at most 4 skill and tag names); every people list takes the keys it needs from it. */
    JsonObject card(User u, User me, double[] at) {
        List<String> skills = map(skillsOf(u), c -> nodes.get(c).value), tags = map(u.tags, c -> nodes.get(c).value);
        JsonObject j = o("code", u.code, "nickName", u.p("nickName"), "avatar", avatar(u), "avatarList", u.avatars, "gender", u.gender,
                "age", age(u), "zodiac", zodiac(u), "distance", dist(at, u.lat, u.lon), "livenessStatus", live(u), "level", level(u),
                "likedNum", where(likes, l -> l.contains(">" + u.code + ":")).size(), "identityStatus", u.identity,
                "followed", me != null && follows(me.code, u.code),
                "skills", skills.subList(0, Math.min(4, skills.size())), "tags", tags.subList(0, Math.min(4, tags.size())));
        for (String k : PROFILE) if (!j.has(k)) j.addProperty(k, u.p(k));
        return j;
    }

    static String avatar(User u) {
        String first = "";
        for (JsonElement e : u.avatars) {
            if (bool(jo(e), "master")) return s(jo(e), "url");
            if (first.isEmpty()) first = s(jo(e), "url");
        }
        return first;
    }

    static int age(User u) {
        String b = u.p("birthday");
        if (b.isEmpty()) return 0;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(b.substring(0, 4));
        return (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(b.substring(5, 7) + b.substring(8, 10)) ? age - 1 : age;
    }

    static String zodiac(User u) {
        String b = u.p("birthday");
        if (b.isEmpty()) return "";
        int m = Integer.parseInt(b.substring(5, 7));
        return ZODIAC[Integer.parseInt(b.substring(8, 10)) < ZODIAC_DAY[m - 1] ? m - 1 : m];
    }

    /** The app's age filter: LESS under 25, BETWEEN 25-35, ABOVE over 35, anything else all. */
    static boolean ageIn(int age, String range) {
        if (range.equals("LESS")) return age > 0 && age < 25;
        if (range.equals("BETWEEN")) return age >= 25 && age <= 35;
        return !range.equals("ABOVE") || age > 35;
    }

    static String live(User u) {
        long m = (now() - u.active) / 60000;
        return u.active == 0 ? "" : m < 10 ? "刚刚活跃" : m < 60 ? m + "分钟前活跃" : m < 1440 ? m / 60 + "小时前活跃" : m / 1440 + "天前活跃";
    }

    static User touch(User u) {
        u.active = now();
        return u;
    }

    /** Where the caller is: the request's location if known (lat ≥ 0), else my stored one. */
    static double[] at(JsonObject b, User me) {
        JsonObject l = obj(b, "location");
        if (d(l, "lat", -1) >= 0) return new double[]{d(l, "lat", -1), d(l, "lon", -1)};
        return me == null ? null : new double[]{me.lat, me.lon};
    }

    /** Great-circle distance in km, or Double.MAX_VALUE when a position is unknown (negative lat). */
    static double km(double[] at, double lat, double lon) {
        if (at == null || at[0] < 0 || lat < 0) return Double.MAX_VALUE;
        double r = Math.PI / 180, dLat = (lat - at[0]) * r, dLon = (lon - at[1]) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(at[0] * r) * Math.cos(lat * r) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static String dist(double[] at, double lat, double lon) {
        double km = km(at, lat, lon);
        return km == Double.MAX_VALUE ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /** Nearest first; unknown distances last, most recently active first. */
    static List<User> byDistance(List<User> list, double[] at) {
        List<User> out = new ArrayList<>(list);
        out.sort((x, y) -> Long.compare(y.active, x.active));
        out.sort((x, y) -> Double.compare(km(at, x.lat, x.lon), km(at, y.lat, y.lon)));
        return out;
    }

    static <T> List<T> where(Iterable<T> in, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : in) if (keep.test(t)) out.add(t);
        return out;
    }

    static <T, R> List<R> map(Iterable<T> in, Function<T, R> f) {
        List<R> out = new ArrayList<>();
        for (T t : in) out.add(f.apply(t));
        return out;
    }

    static <T> List<T> newest(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** Page pageNum (from 1) of pageSize items. */
    static <T> List<T> page(List<T> all, JsonObject b, int size) {
        long n = Math.max(1, i(b, "pageNum", 1)), z = Math.max(1, i(b, "pageSize", size));
        int from = (int) Math.min(all.size(), (n - 1) * z);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + z)));
    }

    User me(JsonObject b, String key) {
        User u = users.get(s(b, key));
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    User user(String code) {
        User u = users.get(code);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    static long now() { return System.currentTimeMillis(); }

    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    static String day(int plus) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now() + plus * 86400000L)); }

    /** "yyyy-MM-dd" (normalised) or "" when the text is not such a date. */
    static String date(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try { return f.format(f.parse(s.trim())); } catch (ParseException e) { return ""; }
    }

    static long parse(String s, long fallback) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime(); } catch (ParseException e) { return fallback; }
    }

    static String money(double v) { return String.format("%.2f", v); }

    static String enc(String s) {
        try { return java.net.URLEncoder.encode(s, "UTF-8"); } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    static byte[] digest(String algorithm, String text) {
        try { return MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8")); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            j.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        return j;
    }

    static JsonObject jo(JsonElement e) { return e.getAsJsonObject(); }

    static String s(JsonObject b, String k) {
        JsonElement e = b == null ? null : b.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject b, String k, int def) { return (int) d(b, k, def); }

    static double d(JsonObject b, String k, double def) {
        try { return Double.parseDouble(s(b, k)); } catch (NumberFormatException e) { return def; }
    }

    static boolean bool(JsonObject b, String k) { return s(b, k).equals("true"); }

    static JsonObject obj(JsonObject b, String k) {
        JsonElement e = b == null ? null : b.get(k);
        return e != null && e.isJsonObject() ? jo(e) : new JsonObject();
    }

    static JsonArray arr(JsonObject b, String k) {
        JsonElement e = b == null ? null : b.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<String> strs(JsonObject b, String k) { return map(where(arr(b, k), e -> !e.isJsonNull()), JsonElement::getAsString); }
}
