/*
 * Stand-in for the app's backend, which can't be had: the one in-memory store behind every answer.
 * It is seeded at start from stubserver/seed.json and changed only by the requests.
 */
package stubs.server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Games, places, activities, sign tiers and the accounts with their records. Not thread-safe:
 * the server runs every request while holding this object's lock.
 */
public class Store {

    public static final long DAY = 24L * 60 * 60 * 1000;

    /** Credits earned for each task taken (point type 1). */
    static final long TASK_CREDITS = 10;

    public final List<Game> games = new ArrayList<Game>();
    public final List<String> featuredGameIds = new ArrayList<String>();
    public final List<Province> provinces = new ArrayList<Province>();
    public final List<ActivitySeed> activities = new ArrayList<ActivitySeed>();
    public final List<Tier> signTiers = new ArrayList<Tier>();
    public final Map<String, List<String>> thanked = new LinkedHashMap<String, List<String>>();
    public final Map<String, String> pointTypes = new LinkedHashMap<String, String>();
    public Version version;
    public byte[] download;
    /** By mobile number. */
    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** The last check code asked for, by mobile number (no SMS is sent). */
    public final Map<String, String> checkCodes = new LinkedHashMap<String, String>();

    private long nextId = 1;

    // ---- the seed file's shape (gson) ----

    public static class Game {
        public String id, gameName, reward, deposit;
        public int period, clicks, clickNum, hotScore, looks;
        public String square, rectangle, gameCoverPicPath, gameQrcodePicPath, gameScreenshotsPicPath,
                gameDescrip, typeName, platform, language, gameSize, gameUpdateTime, gameSource;
    }

    public static class Province {
        public String provinceid, province;
        public List<City> cities = new ArrayList<City>();
    }

    public static class City {
        public String cityid, city;
        public List<Area> areas = new ArrayList<Area>();
    }

    public static class Area {
        public String areaid, area;
    }

    public static class ActivitySeed {
        public String id, name, url;
        public int startDay, endDay;
    }

    public static class Tier {
        public String benefit, assetBegin, assetEnd, maxbenefit;
        public int type;
    }

    public static class Version {
        public String versionCode, description, downloadPath, isForceUpdate, file;
    }

    /** One dated thing of the demo account's history; only the fields of its kind are set. */
    static class Event {
        transient String kind;
        int day;
        String at;
        double amount, txRate;
        int status, num, actionType;
        long credits;
        String gameId;
    }

    static class DemoSeed {
        String mobileNumber, password, nickName, gestureSwitch, vipTag, vipContent, vipRest;
        MsgRule msgRule;
        List<Event> recharges, withdrawals, tasks, signs, credits;
    }

    static class Seed {
        List<Game> games;
        List<String> featuredGameIds;
        List<Province> provinces;
        List<ActivitySeed> activities;
        List<Tier> signTiers;
        Map<String, List<String>> thanked;
        Map<String, String> pointTypes;
        Version version;
        DemoSeed demo;
    }

    // ---- the user's records ----

    /** A money movement. dealType as the app's Transaction.typeNames; type 1 income, 2 expense. */
    public static class Txn {
        public long id;
        public double amount, txRate;
        public String description;
        public int dealType, type, status;
        public long time;
    }

    /** type 1 game rebate, 2 sign-in. */
    public static class Benefit {
        public double benifit;
        public String source;
        public long benifitDate;
        public int type;
    }

    /** Positive credits are earned, negative spent. */
    public static class Credit {
        public long actionTime, credits;
        public int actionType;
    }

    public static class Sign {
        public long time;
        public LocalDate day;
        public double reward;
        public String content;
    }

    public static class Task {
        public long id;
        public String gameId, square;
        public long createTime, invalidTime;
        public double reward, deposit;
        /** Deposit and reward paid back: the task is finished. */
        public boolean settled;
    }

    public static class MsgRule {
        public String mobileNumber, startTime, endTime, switchTag;
    }

    public static class Account {
        public String mobileNumber, nickName, inviteCode, passwordMd5, photoUrl = "";
        public String gesturePassword = "", gestureSwitch = "1", gestureLock = "0";
        public String vipTag = "0", vipContent = "", vipRest = "0";
        /** Kept to the cent. */
        public double wallet;
        /** Withdrawals still being processed. */
        public double frozen;
        public MsgRule msgRule = new MsgRule();
        public final List<Txn> txns = new ArrayList<Txn>();
        public final List<Benefit> benefits = new ArrayList<Benefit>();
        public final List<Credit> credits = new ArrayList<Credit>();
        public final List<Sign> signs = new ArrayList<Sign>();
        public final List<Task> tasks = new ArrayList<Task>();
        public final List<String> feedback = new ArrayList<String>();

        public double gameDeposit() {
            double sum = 0;
            for (Task t : tasks) {
                if (!t.settled) {
                    sum += t.deposit;
                }
            }
            return sum;
        }

        public double totalAssets() {
            return wallet + frozen + gameDeposit();
        }

        public Sign signOn(LocalDate day) {
            for (Sign s : signs) {
                if (s.day.equals(day)) {
                    return s;
                }
            }
            return null;
        }
    }

    /** A request the store turns down; the server answers it with this status and message. */
    public static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- loading ----

    public static Store load(String resource) throws IOException {
        ClassLoader cl = Store.class.getClassLoader();
        Seed seed;
        try (InputStream in = cl.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("no resource " + resource);
            }
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        Store store = new Store();
        store.games.addAll(seed.games);
        store.featuredGameIds.addAll(seed.featuredGameIds);
        store.provinces.addAll(seed.provinces);
        store.activities.addAll(seed.activities);
        store.signTiers.addAll(seed.signTiers);
        store.thanked.putAll(seed.thanked);
        store.pointTypes.putAll(seed.pointTypes);
        store.version = seed.version;
        try (InputStream in = cl.getResourceAsStream(seed.version.file)) {
            if (in == null) {
                throw new IOException("no resource " + seed.version.file);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            store.download = out.toByteArray();
        }
        store.seedDemo(seed.demo);
        return store;
    }

    /** Replays the demo history in time order through the same operations the requests use. */
    private void seedDemo(DemoSeed d) {
        final Account a = new Account();
        a.mobileNumber = d.mobileNumber;
        a.nickName = d.nickName;
        a.passwordMd5 = Passwords.md5(d.password);
        a.gestureSwitch = d.gestureSwitch;
        a.vipTag = d.vipTag;
        a.vipContent = d.vipContent;
        a.vipRest = d.vipRest;
        a.msgRule = d.msgRule;
        a.msgRule.mobileNumber = d.mobileNumber;
        accounts.put(a.mobileNumber, a);

        List<Event> events = new ArrayList<Event>();
        kind(events, d.recharges, "recharge");
        kind(events, d.withdrawals, "withdraw");
        kind(events, d.tasks, "task");
        kind(events, d.signs, "sign");
        kind(events, d.credits, "credit");
        events.sort(Comparator.comparingLong(Store::time));
        for (Event e : events) {
            long t = time(e);
            settle(a, t);
            switch (e.kind) {
                case "recharge":
                    recharge(a, t, e.amount);
                    break;
                case "withdraw":
                    withdraw(a, t, e.amount, e.txRate, e.status);
                    break;
                case "task":
                    takeTask(a, game(e.gameId), e.num, t);
                    break;
                case "sign":
                    sign(a, t);
                    break;
                default:
                    credit(a, t, e.credits, e.actionType);
                    break;
            }
        }
        settle(a, System.currentTimeMillis());
    }

    private static void kind(List<Event> into, List<Event> events, String kind) {
        for (Event e : events) {
            e.kind = kind;
            into.add(e);
        }
    }

    private static long time(Event e) {
        return LocalDate.now().plusDays(e.day).atTime(LocalTime.parse(e.at))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- lookups ----

    public Account account(String mobileNumber) {
        return mobileNumber == null ? null : accounts.get(mobileNumber);
    }

    public Game game(String id) {
        for (Game g : games) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    public static LocalDate dayOf(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static long startOf(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- operations ----

    public Account register(String mobileNumber, String nickName, String passwordMd5, String inviteCode) {
        if (accounts.containsKey(mobileNumber)) {
            throw new Refusal(400, "该手机号已注册");
        }
        Account a = new Account();
        a.mobileNumber = mobileNumber;
        a.nickName = nickName;
        a.passwordMd5 = passwordMd5.toLowerCase();
        a.inviteCode = inviteCode;
        a.msgRule.mobileNumber = mobileNumber;
        a.msgRule.startTime = "8";
        a.msgRule.endTime = "22";
        a.msgRule.switchTag = "0";
        accounts.put(mobileNumber, a);
        return a;
    }

    private Txn txn(Account a, long t, double amount, int dealType, int type, int status, String description) {
        Txn x = new Txn();
        x.id = nextId++;
        x.time = t;
        x.amount = amount;
        x.dealType = dealType;
        x.type = type;
        x.status = status;
        x.description = description;
        a.txns.add(x);
        return x;
    }

    void recharge(Account a, long t, double amount) {
        a.wallet = round(a.wallet + amount);
        txn(a, t, amount, 6, 1, 0, "账户充值");
    }

    /** status 0 done, 1 failed (nothing moves), 2 processing (the amount is frozen). */
    void withdraw(Account a, long t, double amount, double txRate, int status) {
        double fee = round(amount * txRate);
        txn(a, t, amount, 7, 2, status, "提现到银行卡").txRate = txRate;
        if (status == 1) {
            return;
        }
        a.wallet = round(a.wallet - amount - fee);
        if (status == 2) {
            a.frozen = round(a.frozen + amount);
        }
        if (fee > 0) {
            txn(a, t, fee, 1, 2, 0, "快速提现手续费");
        }
    }

    void credit(Account a, long t, long credits, int actionType) {
        Credit c = new Credit();
        c.actionTime = t;
        c.credits = credits;
        c.actionType = actionType;
        a.credits.add(c);
    }

    /** Takes num tasks of the game: deposit x num leaves the wallet. */
    public void takeTask(Account a, Game g, int num, long t) {
        double deposit = Double.parseDouble(g.deposit);
        if (a.wallet < deposit * num) {
            throw new Refusal(400, "余额不足，请先充值");
        }
        for (int i = 0; i < num; i++) {
            Task k = new Task();
            k.id = nextId++;
            k.gameId = g.id;
            k.square = g.square;
            k.createTime = t;
            k.invalidTime = t + g.period * DAY;
            k.deposit = deposit;
            k.reward = Double.parseDouble(g.reward);
            a.tasks.add(k);
            a.wallet = round(a.wallet - deposit);
            txn(a, t, deposit, 5, 2, 0, "领取任务《" + g.gameName + "》押金");
            credit(a, t, TASK_CREDITS, 1);
        }
        g.clicks += num;
        g.clickNum++;
    }

    /** Finishes the tasks whose time ran out by now: deposit back and the reward paid. */
    public void settle(Account a, long now) {
        List<Task> due = new ArrayList<Task>();
        for (Task k : a.tasks) {
            if (!k.settled && k.invalidTime <= now) {
                due.add(k);
            }
        }
        due.sort(Comparator.comparingLong(k -> k.invalidTime));
        for (Task k : due) {
            Game g = game(k.gameId);
            k.settled = true;
            a.wallet = round(a.wallet + k.deposit + k.reward);
            txn(a, k.invalidTime, k.deposit, 5, 1, 0, "任务《" + g.gameName + "》结束，返还押金");
            txn(a, k.invalidTime, k.reward, 2, 1, 0, "任务《" + g.gameName + "》返利");
            Benefit b = new Benefit();
            b.benifit = k.reward;
            b.source = g.gameName;
            b.benifitDate = k.invalidTime;
            b.type = 1;
            a.benefits.add(b);
        }
    }

    /** The tier of the sign tiers that the total assets fall in (the last is open-ended). */
    public Tier tierFor(double assets) {
        for (Tier t : signTiers) {
            if (t.assetEnd == null || t.assetEnd.isEmpty() || assets <= Double.parseDouble(t.assetEnd)) {
                return t;
            }
        }
        return signTiers.get(signTiers.size() - 1);
    }

    /** Signs in on t's day, once a day; the reward is the tier's ratio of the total assets, capped. */
    public Sign sign(Account a, long t) {
        LocalDate day = dayOf(t);
        if (a.signOn(day) != null) {
            throw new Refusal(400, "今天已经签到过了，明天再来吧");
        }
        Tier tier = tierFor(a.totalAssets());
        double reward = round(Math.min(a.totalAssets() * Double.parseDouble(tier.benefit),
                Double.parseDouble(tier.maxbenefit)));
        Sign s = new Sign();
        s.time = t;
        s.day = day;
        s.reward = reward;
        s.content = "每日签到奖励";
        a.signs.add(s);
        a.wallet = round(a.wallet + reward);
        txn(a, t, reward, 99, 1, 0, "每日签到收益");
        Benefit b = new Benefit();
        b.benifit = reward;
        b.source = "签到";
        b.benifitDate = t;
        b.type = 2;
        a.benefits.add(b);
        return s;
    }

    public static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
