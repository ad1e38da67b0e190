/*
 * Stand-in for the app's backend, which can't be had. It answers the paths the app calls (see
 * shared/notes/SERVER.md) from one in-memory Store, seeded from stubserver/seed.json; the session is
 * the JSESSIONID cookie that /app/login sets. Run it alone with `java stubs.server.StandInServer PORT`,
 * or in a test: StandInServer s = StandInServer.start(0); s.url(); s.store(); s.stop().
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.function.ToLongFunction;

import stubs.server.Store.Account;
import stubs.server.Store.Game;
import stubs.server.Store.Refusal;

public class StandInServer {

    public static final String SEED = "stubserver/seed.json";
    static final String COOKIE = "JSESSIONID";

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    /** Session id to mobile number; guarded by the store's lock. */
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    interface Route {
        Reply handle(Req r);
    }

    /** One request: its path, its parameters (query and form body), and the session's user. */
    static class Req {
        String path;
        Map<String, String> params = new HashMap<String, String>();
        String session;
        Account user;
        long now = System.currentTimeMillis();
    }

    static class Reply {
        int status = 200;
        int resCode = 1;
        String resMsg = "";
        Object data;
        String setCookie;
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, SEED);
    }

    public static StandInServer start(int port, String seedResource) throws IOException {
        return new StandInServer(Store.load(seedResource), port);
    }

    private StandInServer(Store store, int port) throws IOException {
        this.store = store;
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The store; lock it (synchronized (server.store())) while a request may be running. */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        final StandInServer server = start(Integer.parseInt(args[0]));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stand-in backend at " + server.url());
    }

    // ---- plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            // "http://host/" + "/download/x" arrives as "//download/x", which URI reads as an authority.
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            if (uri.getScheme() == null && uri.getRawAuthority() != null) {
                path = "/" + uri.getRawAuthority() + path;
            }
            path = path.replaceAll("/{2,}", "/");
            if (path.equals(("/" + store.version.downloadPath).replaceAll("/{2,}", "/"))) {
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, store.download.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(store.download);
                }
                return;
            }
            Req r = new Req();
            r.path = path;
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                ex.getRequestBody().transferTo(body);
                parseForm(body.toString(StandardCharsets.UTF_8), r.params);
            }
            r.session = sessionId(ex.getRequestHeaders().getFirst("Cookie"));
            Reply reply;
            synchronized (store) {
                if (r.session != null) {
                    r.user = store.account(sessions.get(r.session));
                }
                if (r.user != null) {
                    store.settle(r.user, r.now);
                }
                Route route = routes.get(path);
                try {
                    reply = route == null ? refusal(404, "接口不存在") : route.handle(r);
                } catch (Refusal e) {
                    reply = refusal(e.status, e.getMessage());
                } catch (NumberFormatException e) {
                    reply = refusal(400, "参数格式不正确");
                }
            }
            Map<String, Object> envelope = new LinkedHashMap<String, Object>();
            envelope.put("resCode", reply.resCode);
            envelope.put("resMsg", reply.resMsg);
            envelope.put("data", reply.data);
            byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            if (reply.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", reply.setCookie);
            }
            ex.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String sessionId(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        for (String part : cookieHeader.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && COOKIE.equals(kv[0])) {
                return kv[1];
            }
        }
        return null;
    }

    static Reply ok(String msg, Object data) {
        Reply r = new Reply();
        r.resMsg = msg;
        r.data = data;
        return r;
    }

    /** A 200 answer with resCode 0: a negative answer that is no refusal. */
    static Reply no(String msg) {
        Reply r = ok(msg, null);
        r.resCode = 0;
        return r;
    }

    static Reply refusal(int status, String msg) {
        Reply r = no(msg);
        r.status = status;
        return r;
    }

    static Account user(Req r) {
        if (r.user == null) {
            throw new Refusal(401, "请先登录");
        }
        return r.user;
    }

    /** The parameter, or null when it is absent or empty. */
    static String p(Req r, String name) {
        String v = r.params.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    static String need(Req r, String name) {
        String v = p(r, name);
        if (v == null) {
            throw new Refusal(400, "缺少参数" + name);
        }
        return v;
    }

    static int intParam(Req r, String name, int def) {
        String v = p(r, name);
        return v == null ? def : Integer.parseInt(v.trim());
    }

    static String mobile(Req r, String name) {
        String v = need(r, name);
        if (!v.matches("1\\d{10}")) {
            throw new Refusal(400, "请输入正确的手机号");
        }
        return v;
    }

    static String md5Param(Req r, String name) {
        String v = need(r, name);
        if (!v.matches("[0-9a-fA-F]{32}")) {
            throw new Refusal(400, "密码格式不正确");
        }
        return v.toLowerCase();
    }

    static String choice(Req r, String name, String old) {
        String v = p(r, name);
        if (v == null) {
            return old;
        }
        if (!v.equals("0") && !v.equals("1")) {
            throw new Refusal(400, "参数格式不正确");
        }
        return v;
    }

    /** page (1-based) and count (default 10) applied to the list. */
    static <T> List<T> page(Req r, List<T> list) {
        int page = intParam(r, "page", 1);
        int count = intParam(r, "count", 10);
        if (page < 1 || count < 1) {
            throw new Refusal(400, "分页参数不正确");
        }
        long from = (long) (page - 1) * count;
        if (from >= list.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(list.subList((int) from, (int) Math.min(list.size(), from + count)));
    }

    /** An amount as a JSON number, to the cent and without a trailing ".0" or exponent: 1500, 31.2. */
    static BigDecimal num(double v) {
        return plain(Store.round(v));
    }

    static BigDecimal plain(double v) {
        BigDecimal d = BigDecimal.valueOf(v).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0) : d;
    }

    static String str(double v) {
        return num(v).toPlainString();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private String newSession(Req r, String mobileNumber) {
        if (r.session != null) {
            sessions.remove(r.session);
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        sessions.put(sb.toString(), mobileNumber);
        return COOKIE + "=" + sb + "; Path=/; HttpOnly";
    }

    // ---- the paths ----

    private void addRoutes() {
        // account and start
        routes.put("/app/login", this::login);
        routes.put("/openAPI/getCheckCode", r -> {
            store.checkCodes.put(mobile(r, "mobileNumber"), need(r, "yzm"));
            return ok("验证码已发送", null);
        });
        routes.put("/app/register", r -> {
            store.register(mobile(r, "mobileNumber"), p(r, "nickName"), md5Param(r, "password"), p(r, "inviteCode"));
            return ok("注册成功", null);
        });
        routes.put("/app/modifyGesture", r -> {
            Account a = user(r);
            String gesture = p(r, "gesturePassword");
            String sw = choice(r, "gestureSwitch", a.gestureSwitch);
            String lock = choice(r, "gestureLock", a.gestureLock);
            if (gesture != null) {
                a.gesturePassword = gesture;
            }
            a.gestureSwitch = sw;
            a.gestureLock = lock;
            return ok("设置成功", null);
        });
        routes.put("/app/checkUser", r -> {
            Account a = store.account(need(r, "mobileNumber"));
            if (a == null) {
                return no("该手机号未注册");
            }
            return a.passwordMd5.equals(md5Param(r, "password")) ? ok("验证成功", null) : no("密码错误");
        });
        routes.put("/app/resetPassword", r -> {
            Account a = user(r);
            String old = md5Param(r, "oldPassword");
            String now = md5Param(r, "newPassword");
            if (!a.passwordMd5.equals(old)) {
                throw new Refusal(400, "原密码错误");
            }
            a.passwordMd5 = now;
            return ok("密码修改成功，请重新登录", null);
        });
        routes.put("/j_spring_cas_security_logout", r -> {
            if (r.session != null) {
                sessions.remove(r.session);
            }
            Reply reply = ok("已退出登录", null);
            reply.setCookie = COOKIE + "=; Path=/; Max-Age=0";
            return reply;
        });
        routes.put("/app/getLastVersion", r -> ok("", obj("versionCode", store.version.versionCode,
                "description", store.version.description, "downloadPath", store.version.downloadPath,
                "isForceUpdate", store.version.isForceUpdate)));

        // task mall
        routes.put("/app/recommendList", this::recommendList);
        routes.put("/app/gameList", this::gameList);
        routes.put("/app/showGameDetail", this::showGameDetail);
        routes.put("/app/receiveGame", r -> {
            Account a = user(r);
            Game g = game(need(r, "gameId"));
            int num = intParam(r, "num", 0);
            if (num < 1) {
                throw new Refusal(400, "领取数量不正确");
            }
            store.takeTask(a, g, num, r.now);
            return ok("领取成功", str(a.wallet));
        });

        // daily sign-in
        routes.put("/app/isSignIn", r -> signedToday(user(r), r) ? ok("今日已签到", null) : no("今日未签到"));
        routes.put("/app/signIn", r -> {
            Account a = user(r);
            Store.Sign s = store.sign(a, r.now);
            Map<String, Object> data = signEarn(a, r);
            data.put("signbenefit", str(s.reward));
            return ok("签到成功", data);
        });
        routes.put("/app/signInTodayDetail", r -> ok("", signEarn(user(r), r)));
        routes.put("/app/signInDetailSerach", r -> {
            Account a = user(r);
            int year = Integer.parseInt(need(r, "year"));
            int month = Integer.parseInt(need(r, "month"));
            if (month < 1 || month > 12) {
                throw new Refusal(400, "月份不正确");
            }
            List<Integer> days = new ArrayList<Integer>();
            for (Store.Sign s : a.signs) {
                if (s.day.getYear() == year && s.day.getMonthValue() == month) {
                    days.add(s.day.getDayOfMonth());
                }
            }
            days.sort(null);
            return ok("", obj("data", days));
        });
        routes.put("/app/getSignConfigList", r -> ok("", store.signTiers));
        routes.put("/app/signInDetailInfoSerach", r -> {
            List<Store.Sign> signs = new ArrayList<Store.Sign>(user(r).signs);
            signs.sort(Comparator.comparingLong((Store.Sign s) -> s.time).reversed());
            List<Object> out = new ArrayList<Object>();
            for (Store.Sign s : page(r, signs)) {
                out.add(obj("signbenefit", num(s.reward), "content", s.content, "signdatetime", s.time));
            }
            return ok("", out);
        });

        // data analysis
        routes.put("/app/getLast7DaysDeposit", r -> ok("", series(r, -6,
                user(r).tasks, k -> k.createTime, k -> k.deposit, k -> true)));
        routes.put("/app/getLast7DaysBenifit", r -> ok("", series(r, -6,
                user(r).benefits, b -> b.benifitDate, b -> b.benifit, b -> true)));
        routes.put("/app/getLast7DaysCredit", r -> ok("", series(r, -6,
                user(r).credits, c -> c.actionTime, c -> c.credits, c -> c.credits > 0)));
        routes.put("/app/getNext7DaysGameBenifit", r -> ok("", series(r, 0,
                user(r).tasks, k -> k.invalidTime, k -> k.reward, k -> !k.settled)));
        routes.put("/app/queryTransactionDetailsForMobile", this::transactions);
        routes.put("/app/queryRechargeRecordForMobile", r -> ok("", txnRows(r, 6)));
        routes.put("/app/queryWithdrawalRecordForMobile", r -> ok("", txnRows(r, 7)));
        routes.put("/app/getUserBenifit", r -> {
            List<Store.Benefit> list = new ArrayList<Store.Benefit>(user(r).benefits);
            list.sort(Comparator.comparingLong((Store.Benefit b) -> b.benifitDate).reversed());
            List<Object> out = new ArrayList<Object>();
            for (Store.Benefit b : page(r, list)) {
                out.add(obj("benifit", num(b.benifit), "source", b.source, "benifitDate", b.benifitDate,
                        "type", b.type));
            }
            return ok("", out);
        });
        routes.put("/app/searchTaskDetail", this::searchTaskDetail);
        routes.put("/app/getGameBenifitStatistics", this::gameBenifitStatistics);
        routes.put("/app/queryRechargeObtainCreditsByMobilePhone", r -> ok("", creditRows(r, true)));
        routes.put("/app/queryExpendCreditsByMobilePhone", r -> ok("", creditRows(r, false)));
        routes.put("/app/getPointTypes", r -> ok("", store.pointTypes));

        // personal centre
        routes.put("/app/getUserInfoByMobilePhone", this::userInfo);
        routes.put("/app/queryActivity", r -> {
            List<Store.ActivitySeed> list = new ArrayList<Store.ActivitySeed>(store.activities);
            list.sort(Comparator.comparingInt((Store.ActivitySeed s) -> s.startDay).reversed());
            LocalDate today = LocalDate.now();
            List<Object> out = new ArrayList<Object>();
            for (Store.ActivitySeed s : list) {
                out.add(obj("id", s.id, "name", s.name,
                        "startTime", String.valueOf(Store.startOf(today.plusDays(s.startDay))),
                        "endTime", String.valueOf(Store.startOf(today.plusDays(s.endDay + 1)) - 1000),
                        "url", s.url));
            }
            return ok("", out);
        });
        routes.put("/app/getMessageRuleByMobilePhone", r -> {
            Store.MsgRule m = user(r).msgRule;
            return ok("", obj("mobileNumber", m.mobileNumber, "startTime", m.startTime, "endTime", m.endTime,
                    "switchTag", m.switchTag));
        });
        routes.put("/app/setMessageRuleByMobilePhone", r -> {
            Account a = user(r);
            String number = p(r, "modifyMoblieNumber") == null ? a.msgRule.mobileNumber : mobile(r, "modifyMoblieNumber");
            int start = Integer.parseInt(need(r, "startTime"));
            int end = Integer.parseInt(need(r, "endTime"));
            if (start < 0 || start > 23 || end < 0 || end > 23) {
                throw new Refusal(400, "时间不正确");
            }
            String sw = choice(r, "switchTag", a.msgRule.switchTag);
            a.msgRule.mobileNumber = number;
            a.msgRule.startTime = String.valueOf(start);
            a.msgRule.endTime = String.valueOf(end);
            a.msgRule.switchTag = sw;
            return ok("消息提醒设置成功", null);
        });
        routes.put("/app/findAllProvinceList", r -> {
            List<Object> out = new ArrayList<Object>();
            for (Store.Province p : store.provinces) {
                out.add(obj("provinceid", p.provinceid, "province", p.province));
            }
            return ok("", out);
        });
        routes.put("/app/getCityJson", r -> {
            String id = need(r, "provinceid");
            List<Object> out = new ArrayList<Object>();
            for (Store.Province p : store.provinces) {
                if (p.provinceid.equals(id)) {
                    for (Store.City c : p.cities) {
                        out.add(obj("cityid", c.cityid, "city", c.city));
                    }
                }
            }
            return ok("", out);
        });
        routes.put("/app/getAreaJson", r -> {
            String id = need(r, "cityid");
            List<Object> out = new ArrayList<Object>();
            for (Store.Province p : store.provinces) {
                for (Store.City c : p.cities) {
                    if (c.cityid.equals(id)) {
                        for (Store.Area a : c.areas) {
                            out.add(obj("areaid", a.areaid, "area", a.area));
                        }
                    }
                }
            }
            return ok("", out);
        });
        routes.put("/app/getSpecialUsers", r -> ok("", store.thanked));
        routes.put("/app/addFeedBack", r -> {
            Account a = user(r);
            String advice = p(r, "advice");
            if (advice == null || advice.trim().isEmpty()) {
                throw new Refusal(400, "反馈内容不能为空");
            }
            a.feedback.add(advice);
            return ok("感谢您的反馈", null);
        });
    }

    private Reply login(Req r) {
        Account a = store.account(mobile(r, "mobileNumber"));
        if (a == null) {
            throw new Refusal(400, "该手机号未注册");
        }
        String plain = Passwords.desDecrypt(need(r, "password"));
        if (plain == null || !Passwords.md5(plain).equals(a.passwordMd5)) {
            throw new Refusal(400, "手机号或密码错误");
        }
        a.gestureLock = "0"; // the right password ends the lock that five wrong patterns set
        Reply reply = ok("登录成功", obj("mobileNumber", a.mobileNumber, "nickName", a.nickName,
                "photoUrl", a.photoUrl, "gesturePassword", a.gesturePassword, "gestureSwitch", a.gestureSwitch,
                "gestureLock", a.gestureLock));
        reply.setCookie = newSession(r, a.mobileNumber);
        return reply;
    }

    private Game game(String id) {
        Game g = store.game(id);
        if (g == null) {
            throw new Refusal(404, "任务不存在");
        }
        return g;
    }

    private static double sortValue(Game g, String key) {
        switch (key) {
            case "reward":
                return Double.parseDouble(g.reward);
            case "deposit":
                return Double.parseDouble(g.deposit);
            case "clicks":
                return g.clicks;
            case "looks":
                return g.looks;
            case "clickNum":
                return g.clickNum;
            case "hotScore":
                return g.hotScore;
            default:
                return 0;
        }
    }

    /** The games sorted by sort (or sort2) in sortseq order (down unless "up"); unsorted when absent. */
    private static void sort(Req r, List<Game> games) {
        final String key = p(r, "sort") != null ? p(r, "sort") : p(r, "sort2");
        if (key == null) {
            return;
        }
        Comparator<Game> c = Comparator.comparingDouble(g -> sortValue(g, key));
        games.sort("up".equals(p(r, "sortseq")) ? c : c.reversed());
    }

    private static Map<String, Object> gameRow(Game g) {
        return obj("id", g.id, "gameName", g.gameName, "reward", g.reward, "deposit", g.deposit,
                "period", g.period, "clicks", g.clicks, "clickNum", g.clickNum, "hotScore", g.hotScore,
                "looks", g.looks, "gameCoverPicPath", g.gameCoverPicPath, "square", g.square,
                "rectangle", g.rectangle);
    }

    private Reply recommendList(Req r) {
        List<Game> list = new ArrayList<Game>();
        if ("1".equals(p(r, "type")) || p(r, "type") == null) {
            for (String id : store.featuredGameIds) {
                list.add(store.game(id));
            }
        } else {
            list.addAll(store.games);
            sort(r, list);
            list = page(r, list);
        }
        List<Object> out = new ArrayList<Object>();
        for (Game g : list) {
            out.add(gameRow(g));
        }
        return ok("", out);
    }

    private Reply gameList(Req r) {
        List<Game> list = new ArrayList<Game>();
        String bd = p(r, "beginDeposit"), ed = p(r, "endDeposit"), bp = p(r, "beginPeriod"), ep = p(r, "endPeriod");
        for (Game g : store.games) {
            double deposit = Double.parseDouble(g.deposit);
            if (bd != null && ed != null && (deposit < Double.parseDouble(bd) || deposit > Double.parseDouble(ed))) {
                continue;
            }
            if (bp != null && ep != null && (g.period < Double.parseDouble(bp) || g.period > Double.parseDouble(ep))) {
                continue;
            }
            list.add(g);
        }
        sort(r, list);
        List<Object> out = new ArrayList<Object>();
        for (Game g : page(r, list)) {
            out.add(gameRow(g));
        }
        return ok("", out);
    }

    private Reply showGameDetail(Req r) {
        Game g = game(need(r, "id"));
        g.looks++;
        List<Game> others = new ArrayList<Game>();
        for (String id : store.featuredGameIds) {
            if (!id.equals(g.id)) {
                others.add(store.game(id));
            }
        }
        List<Game> rest = new ArrayList<Game>(store.games);
        rest.sort(Comparator.comparingDouble((Game x) -> Double.parseDouble(x.reward)).reversed());
        for (Game x : rest) {
            if (!x.id.equals(g.id) && !others.contains(x)) {
                others.add(x);
            }
        }
        List<Object> recommend = new ArrayList<Object>();
        for (Game x : others.subList(0, Math.min(3, others.size()))) {
            recommend.add(obj("id", x.id, "gameName", x.gameName, "reward", x.reward,
                    "gameCoverPicPath", x.gameCoverPicPath, "square", x.square));
        }
        return ok("", obj("game", g, "recommendList", recommend));
    }

    private static boolean signedToday(Account a, Req r) {
        return a.signOn(Store.dayOf(r.now)) != null;
    }

    private static Map<String, Object> signEarn(Account a, Req r) {
        Store.Sign today = a.signOn(Store.dayOf(r.now));
        double total = 0;
        for (Store.Sign s : a.signs) {
            total += s.reward;
        }
        return obj("todayBenefit", str(today == null ? 0 : today.reward), "totalBenefit", str(total),
                "totalDeposit", str(a.gameDeposit()));
    }

    /** Per day from today+firstDay for 7 days ("yyyy-MM-dd", in date order): the sum of the records' values. */
    private static <T> Map<String, Object> series(Req r, int firstDay, List<T> records, ToLongFunction<T> time,
            ToDoubleFunction<T> value, Predicate<T> which) {
        LocalDate first = Store.dayOf(r.now).plusDays(firstDay);
        Map<LocalDate, Double> sums = new LinkedHashMap<LocalDate, Double>();
        for (int i = 0; i < 7; i++) {
            sums.put(first.plusDays(i), 0d);
        }
        for (T t : records) {
            LocalDate day = Store.dayOf(time.applyAsLong(t));
            if (which.test(t) && sums.containsKey(day)) {
                sums.put(day, sums.get(day) + value.applyAsDouble(t));
            }
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Map.Entry<LocalDate, Double> e : sums.entrySet()) {
            out.put(e.getKey().toString(), num(e.getValue()));
        }
        return out;
    }

    private static List<Store.Txn> newestFirst(List<Store.Txn> txns) {
        List<Store.Txn> list = new ArrayList<Store.Txn>(txns);
        list.sort(Comparator.comparingLong((Store.Txn x) -> x.time).thenComparingLong(x -> x.id).reversed());
        return list;
    }

    private Reply transactions(Req r) {
        Account a = user(r);
        int type = intParam(r, "type", 0);
        Set<Integer> status = null;
        if (p(r, "status") != null) {
            status = new HashSet<Integer>();
            for (String s : p(r, "status").split(",")) {
                status.add(Integer.parseInt(s.trim()));
            }
        }
        long start = time(p(r, "startTime"), Long.MIN_VALUE);
        long end = time(p(r, "endTime"), Long.MAX_VALUE);
        List<Store.Txn> list = new ArrayList<Store.Txn>();
        for (Store.Txn x : newestFirst(a.txns)) {
            if ((type <= 0 || x.type == type) && (status == null || status.contains(x.status))
                    && x.time >= start && x.time <= end) {
                list.add(x);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Store.Txn x : page(r, list)) {
            out.add(obj("amount", num(x.amount), "txRate", plain(x.txRate), "description", x.description,
                    "dealType", x.dealType, "type", x.type, "time", x.time, "status", x.status));
        }
        return ok("", out);
    }

    private static long time(String text, long absent) {
        if (text == null) {
            return absent;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new Refusal(400, "时间格式不正确");
        }
    }

    /** The recharge (dealType 6) or withdrawal (7) records. */
    private static List<Object> txnRows(Req r, int dealType) {
        List<Store.Txn> list = new ArrayList<Store.Txn>();
        for (Store.Txn x : newestFirst(user(r).txns)) {
            if (x.dealType == dealType) {
                list.add(x);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Store.Txn x : page(r, list)) {
            Map<String, Object> row = obj("amount", num(x.amount), "description", x.description,
                    "dealType", x.dealType, "type", x.type, "dateTime", x.time, "status", x.status);
            if (dealType == 7) {
                row.put("txRate", plain(x.txRate));
            }
            out.add(row);
        }
        return out;
    }

    private Reply searchTaskDetail(Req r) {
        Account a = user(r);
        final boolean finished = intParam(r, "type", 1) == 2;
        List<Store.Task> list = new ArrayList<Store.Task>();
        for (Store.Task k : a.tasks) {
            if (k.settled == finished) {
                list.add(k);
            }
        }
        list.sort(Comparator.comparingLong((Store.Task k) -> finished ? k.invalidTime : k.createTime)
                .thenComparingLong(k -> k.id).reversed());
        List<Object> out = new ArrayList<Object>();
        for (Store.Task k : page(r, list)) {
            out.add(obj("id", String.valueOf(k.id), "gameId", k.gameId, "gameName", store.game(k.gameId).gameName,
                    "createTime", k.createTime, "invalidTime", k.invalidTime, "reward", num(k.reward),
                    "deposit", num(k.deposit), "square", k.square));
        }
        return ok("", out);
    }

    /** The tasks in progress grouped by the day they end, in date order; all of them, whatever the page (the app reads page 1 only). */
    private Reply gameBenifitStatistics(Req r) {
        TreeMap<LocalDate, double[]> byDay = new TreeMap<LocalDate, double[]>();
        for (Store.Task k : user(r).tasks) {
            if (!k.settled) {
                double[] s = byDay.computeIfAbsent(Store.dayOf(k.invalidTime), d -> new double[3]);
                s[0] += k.reward;
                s[1] += k.deposit;
                s[2]++;
            }
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Map.Entry<LocalDate, double[]> e : byDay.entrySet()) {
            double[] s = e.getValue();
            out.put(e.getKey().toString(), obj("benifit", num(s[0]), "deposit", num(s[1]), "num", (int) s[2]));
        }
        return ok("", out);
    }

    private static List<Object> creditRows(Req r, boolean earned) {
        List<Store.Credit> list = new ArrayList<Store.Credit>();
        for (Store.Credit c : user(r).credits) {
            if (earned ? c.credits > 0 : c.credits < 0) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Store.Credit c) -> c.actionTime).reversed());
        List<Object> out = new ArrayList<Object>();
        for (Store.Credit c : page(r, list)) {
            out.add(obj("actionTime", c.actionTime, "credits", c.credits, "actionType", c.actionType));
        }
        return out;
    }

    /** Levels go up every LEVEL_CREDITS credits, up to 100. */
    static final long LEVEL_CREDITS = 200;

    private Reply userInfo(Req r) {
        Account a = user(r);
        long credits = 0;
        for (Store.Credit c : a.credits) {
            credits += c.credits;
        }
        double rebates = 0, signs = 0, expected = 0;
        int inProgress = 0;
        for (Store.Benefit b : a.benefits) {
            if (b.type == 1) {
                rebates += b.benifit;
            } else {
                signs += b.benifit;
            }
        }
        for (Store.Task k : a.tasks) {
            if (!k.settled) {
                inProgress++;
                expected += k.reward;
            }
        }
        long level = Math.min(100, 1 + Math.max(0, credits) / LEVEL_CREDITS);
        return ok("", obj("credits", String.valueOf(credits), "frozenAmount", str(a.frozen),
                "dealDetailAmount", str(rebates), "gameBenefit", str(expected), "gameDeposit", str(a.gameDeposit()),
                "walletAmount", str(a.wallet), "signTotal", str(signs), "ingnum", String.valueOf(inProgress),
                "vipContent", a.vipContent, "vipRest", a.vipRest, "vipTag", a.vipTag,
                "level", String.valueOf(level), "nextlevel", String.valueOf(Math.min(100, level + 1)),
                "nextLevelCredits", String.valueOf(level >= 100 ? 0 : level * LEVEL_CREDITS - credits)));
    }
}
