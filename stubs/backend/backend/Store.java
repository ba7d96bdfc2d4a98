// Stand-in for the app's PHP HTTP API: the data and rules behind student/*.php and monitor/*.php (see StubServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stands in for the data and business rules behind the app's PHP API (student/*.php, monitor/*.php):
 * an in-memory store seeded from stubs/backend/seed.json. Every action works on it; "{base}" in a
 * stored URL is replaced by the server's own base URL when a reply is written.
 */
public class Store {

    /** A refused request: answered as status "fail" with this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One request: query, form and multipart fields, uploaded file names, the logged-in user. */
    static class Req {
        final Map<String, String> params;
        final List<String> files;
        JsonObject user;

        Req(Map<String, String> params, List<String> files) {
            this.params = params;
            this.files = files;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        String uid() {
            return s(user, "uid");
        }
    }

    private static final int PAGE_SIZE = 10;
    private static final String[] RETURN_REASONS = {"", "点错了", "不想买了"};

    private JsonObject db;
    private final Random random = new Random();
    private final String publicKey;
    private int seq = 1000;

    Store(JsonObject seed) {
        reset(seed);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            publicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the store back to the given seed, for tests. */
    public synchronized void reset(JsonObject seed) {
        db = seed;
        for (JsonElement e : arr("points")) {
            JsonObject point = e.getAsJsonObject();
            point.addProperty("create_time", date(-point.get("days_ago").getAsInt(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /** A copy of the whole store, for tests. */
    public synchronized JsonObject state() {
        return db.deepCopy();
    }

    /** A copy of one collection of the store (e.g. "cart", "orders", "addresses"), for tests. */
    public synchronized JsonArray list(String name) {
        return arr(name).deepCopy();
    }

    synchronized JsonObject user(String uid, String token) {
        JsonObject u = find("users", "uid", uid);
        return u != null && !token.isEmpty() && token.equals(s(u, "token")) ? u : null;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("msg", "成功");
        return o;
    }

    /** An object from key/value pairs; values are JsonElements, numbers, booleans or strings. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonArray arr(String name) {
        return db.getAsJsonArray(name);
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonElement e : arr(name)) {
            if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> where(JsonArray a, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> mine(String name, Req r) {
        return where(arr(name), o -> s(o, "uid").equals(r.uid()));
    }

    private JsonObject mine(String name, String key, String value, Req r, String failMsg) {
        for (JsonObject o : mine(name, r)) {
            if (s(o, key).equals(value)) return o;
        }
        throw new Fail(failMsg);
    }

    private static JsonArray page(List<JsonObject> list, String p) {
        int page = p.matches("\\d+") ? Math.max(1, Integer.parseInt(p)) : 1;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) out.add(list.get(i));
        return out;
    }

    private static boolean has(String text, String keyword) {
        return keyword.isEmpty() || text.contains(keyword);
    }

    private static void prepend(JsonArray a, JsonElement e) {
        a.add(e);
        for (int i = a.size() - 1; i > 0; i--) a.set(i, a.get(i - 1));
        a.set(0, e);
    }

    private static void remove(JsonArray a, List<JsonObject> gone) {
        for (JsonObject o : gone) a.remove(o);
    }

    /** Ids sent as "1,2" or as a JSON array ["1","2"]. */
    private static List<String> ids(String v) {
        List<String> out = new ArrayList<>();
        if (v.trim().startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(v).getAsJsonArray()) out.add(e.getAsString());
        } else {
            for (String id : v.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }

    private String nextId(JsonArray a) {
        int max = 0;
        for (JsonElement e : a) {
            String id = s(e.getAsJsonObject(), "id");
            if (id.matches("\\d+")) max = Math.max(max, Integer.parseInt(id));
        }
        return String.valueOf(max + 1);
    }

    private String newNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
    }

    private static String date(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static String now() {
        return date(0, "yyyy-MM-dd HH:mm:ss");
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal num(String v) {
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String code(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        db.getAsJsonObject("codes").addProperty(phone, code);
        return code;
    }

    private void checkCode(String phone, String code) {
        JsonObject codes = db.getAsJsonObject("codes");
        if (code.isEmpty() || !code.equals(s(codes, phone))) throw new Fail("验证码错误");
        codes.remove(phone);
    }

    // ---------------------------------------------------------------- account

    JsonObject login(Req r) {
        String name = r.p("username");
        JsonObject u = null;
        for (JsonObject o : where(arr("users"), o -> !name.isEmpty()
                && (name.equals(s(o, "number")) || name.equals(s(o, "phone"))))) u = o;
        if (u == null) throw new Fail("账号不存在或未激活");
        if (!r.p("pwd").equalsIgnoreCase(s(u, "pwd"))) throw new Fail("密码错误");
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject out = ok();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) {
            if (!e.getKey().equals("pwd")) out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    JsonObject captcha(Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        if ("2".equals(r.p("type")) && find("users", "phone", phone) == null) throw new Fail("该手机号未注册");
        JsonObject out = ok();
        out.addProperty("code", code(phone));
        return out;
    }

    JsonObject forgetPwd(Req r) {
        JsonObject u = find("users", "phone", r.p("phone"));
        if (u == null) throw new Fail("该手机号未注册");
        checkCode(r.p("phone"), r.p("security"));
        if (r.p("pwd").isEmpty()) throw new Fail("请输入新密码");
        u.addProperty("pwd", r.p("pwd"));
        return ok();
    }

    JsonObject orgList(Req r) {
        String type = r.p("type");
        return ok(toArray(where(arr("orgs"), o -> s(o, "type").equals(type)
                && ("1".equals(type) || s(o, "parent").equals(r.p("id"))))));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private JsonObject org(String id, String type, String parent) {
        JsonObject o = find("orgs", "id", id);
        if (o == null || !s(o, "type").equals(type) || (parent != null && !s(o, "parent").equals(parent))) {
            throw new Fail("学校、院系、专业或班级信息有误");
        }
        return o;
    }

    JsonObject activate(Req r) {
        JsonObject school = org(r.p("school"), "1", null);
        JsonObject department = org(r.p("department"), "2", r.p("school"));
        JsonObject major = org(r.p("major"), "3", r.p("department"));
        JsonObject classes = org(r.p("classes"), "4", r.p("major"));
        JsonObject student = null;
        for (JsonObject o : where(arr("students"), o -> s(o, "class_id").equals(r.p("classes"))
                && s(o, "student_code").equals(r.p("number")))) student = o;
        if (student == null || !s(student, "realname").equals(r.p("name"))) throw new Fail("学号与姓名不匹配");
        if (find("users", "number", r.p("number")) != null) throw new Fail("该账号已激活，请直接登录");
        if (find("users", "phone", r.p("phone")) != null) throw new Fail("该手机号已被绑定");
        checkCode(r.p("phone"), r.p("code"));
        arr("users").add(obj("uid", nextUid(), "type", "1", "number", r.p("number"), "phone", r.p("phone"),
                "pwd", md5("123456"), "token", "", "username", r.p("name"), "nick_name", "", "sex", "", "email", "", "img", "",
                "school", s(school, "content"), "department", s(department, "content"), "major", s(major, "content"),
                "classes", s(classes, "content"), "class_id", r.p("classes"), "user_id", s(student, "user_id"),
                "my_week", "1", "use_integral", "0", "un_integral", "0"));
        return ok();
    }

    private String nextUid() {
        int max = 0;
        for (JsonElement e : arr("users")) max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), "uid")));
        return String.valueOf(max + 1);
    }

    JsonObject changePassword(Req r) {
        if (!r.p("old_password").equalsIgnoreCase(s(r.user, "pwd"))) throw new Fail("原密码错误");
        if (r.p("new_password").isEmpty() || !r.p("new_password").equals(r.p("confirm_password"))) {
            throw new Fail("两次输入的新密码不一致");
        }
        r.user.addProperty("pwd", r.p("new_password"));
        return ok();
    }

    JsonObject sendBindCode(Req r) {
        if (!r.p("phone").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return ok(new JsonPrimitive(code(r.p("phone"))));
    }

    JsonObject bindPhone(Req r) {
        JsonObject other = find("users", "phone", r.p("phone"));
        if (other != null && other != r.user) throw new Fail("该手机号已被绑定");
        checkCode(r.p("phone"), r.p("send"));
        r.user.addProperty("phone", r.p("phone"));
        return ok();
    }

    JsonObject uploadOne(Req r) {
        if (r.files.isEmpty()) throw new Fail("请选择图片");
        return ok(obj("img", "{base}uploads/" + r.files.get(0), "url", "uploads/" + r.files.get(0)));
    }

    JsonObject uploadList(Req r) {
        if (r.files.isEmpty()) throw new Fail("请选择图片");
        JsonArray urls = new JsonArray();
        for (String f : r.files) urls.add("{base}uploads/" + f);
        return ok(urls);
    }

    JsonObject saveProfile(Req r) {
        String head = r.p("headimg");
        if (!head.isEmpty()) r.user.addProperty("img", head.startsWith("http") ? head : "{base}" + head);
        if (r.params.containsKey("email")) r.user.addProperty("email", r.p("email"));
        if (r.params.containsKey("sex")) r.user.addProperty("sex", "1".equals(r.p("sex")) ? "男" : "女");
        if (r.params.containsKey("nick_name")) r.user.addProperty("nick_name", r.p("nick_name"));
        return ok();
    }

    JsonObject rongyun(Req r) {
        JsonObject data = db.getAsJsonObject("rongyun").deepCopy();
        data.addProperty("ry_token", "ry-" + s(r.user, "token"));
        data.addProperty("user_id", r.uid());
        return ok(data);
    }

    // ---------------------------------------------------------------- textbooks

    JsonObject categories(Req r) {
        return ok(arr("categories"));
    }

    JsonObject hotWords(Req r) {
        return ok(arr("hotwords"));
    }

    JsonObject examTypes(Req r) {
        return ok(arr("exam_types"));
    }

    JsonObject books(Req r) {
        return ok(page(where(arr("books"), b -> (r.p("id").isEmpty() || s(b, "cat").equals(r.p("id")))
                && (has(s(b, "book_name"), r.p("content")) || has(s(b, "author"), r.p("content")))), r.p("p")));
    }

    JsonObject examBooks(Req r) {
        return ok(page(where(arr("books"), b -> !s(b, "exam_type").isEmpty()
                && (r.p("id").isEmpty() || s(b, "exam_type").equals(r.p("id")))
                && has(s(b, "book_name"), r.p("keyword"))), r.p("p")));
    }

    private boolean collected(String name, String key, String id, Req r) {
        return !where(arr(name), o -> s(o, "uid").equals(r.uid()) && s(o, key).equals(id)).isEmpty();
    }

    JsonObject bookDetail(Req r) {
        String id = r.params.containsKey("tid") ? r.p("tid") : r.p("id");
        JsonObject book = find("books", "id", id);
        if (book == null) throw new Fail("教材不存在");
        JsonObject data = book.deepCopy();
        data.addProperty("is_collection", collected("book_collect", "id", id, r) ? "1" : "0");
        JsonObject out = ok(data);
        out.addProperty("is_html", 0);
        return out;
    }

    private JsonObject collect(String name, String key, String target, Req r) {
        for (String id : ids(r.p("rid"))) {
            if (find(target, "id", id) == null) throw new Fail("收藏的内容不存在");
            remove(arr(name), where(arr(name), o -> s(o, "uid").equals(r.uid()) && s(o, key).equals(id)));
            if ("1".equals(r.p("status"))) arr(name).add(obj("uid", r.uid(), key, id));
        }
        return ok();
    }

    JsonObject collectBook(Req r) {
        return collect("book_collect", "id", "books", r);
    }

    JsonObject collectedBooks(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : mine("book_collect", r)) {
            JsonObject b = find("books", "id", s(c, "id")).deepCopy();
            b.addProperty("name", s(b, "author"));
            list.add(b);
        }
        return ok(page(list, r.p("p")));
    }

    JsonObject comments(Req r) {
        return ok(page(where(arr("comments"), c -> s(c, "book_id").equals(r.p("id"))), r.p("p")));
    }

    // ---------------------------------------------------------------- resources and reading

    JsonObject resourceFilters(Req r) {
        return ok(obj("sub", arr("res_subs"), "type", arr("res_types"), "hotword", arr("res_hotwords")));
    }

    private JsonObject resource(JsonObject res, Req r) {
        JsonObject o = res.deepCopy();
        o.addProperty("status_colect", collected("res_collect", "rid", s(res, "id"), r) ? 1 : 0);
        return o;
    }

    JsonObject resources(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject res : where(arr("resources"), o -> (r.p("sub").isEmpty() || s(o, "sub").equals(r.p("sub")))
                && (r.p("type").isEmpty() || s(o, "type").equals(r.p("type"))) && has(s(o, "title"), r.p("like")))) {
            list.add(resource(res, r));
        }
        return ok(page(list, r.p("p")));
    }

    JsonObject collectedResources(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : mine("res_collect", r)) list.add(resource(find("resources", "id", s(c, "rid")), r));
        return ok(page(list, r.p("p")));
    }

    JsonObject collectResource(Req r) {
        return collect("res_collect", "rid", "resources", r);
    }

    JsonObject countView(Req r) {
        JsonObject res = find("resources", "id", r.p("id"));
        if (res == null) throw new Fail("资源不存在");
        res.addProperty("look_num", String.valueOf(Integer.parseInt(s(res, "look_num")) + 1));
        return ok();
    }

    JsonObject recordDownload(Req r) {
        if (find("resources", "id", r.p("rid")) == null) throw new Fail("资源不存在");
        if (!collected("downloads", "rid", r.p("rid"), r)) arr("downloads").add(obj("uid", r.uid(), "rid", r.p("rid")));
        return ok();
    }

    JsonObject deleteDownloads(Req r) {
        List<String> rids = ids(r.p("rid"));
        remove(arr("downloads"), where(arr("downloads"), o -> s(o, "uid").equals(r.uid()) && rids.contains(s(o, "rid"))));
        return ok();
    }

    JsonObject articles(Req r) {
        return ok(page(where(arr("articles"), a -> has(s(a, "title"), r.p("keyword"))), r.p("p")));
    }

    JsonObject article(Req r) {
        JsonObject a = find("articles", "id", r.p("reading_id"));
        if (a == null) throw new Fail("文章不存在");
        return ok(a);
    }

    // ---------------------------------------------------------------- cart, addresses, orders

    private JsonObject cartLine(JsonObject line) {
        JsonObject book = find("books", "id", s(line, "book_id"));
        JsonObject o = line.deepCopy();
        o.addProperty("cover", s(book, "cover"));
        o.addProperty("book_name", s(book, "book_name"));
        o.addProperty("unit_price", s(book, "final_price"));
        o.addProperty("original_price", s(book, "price"));
        o.addProperty("total_price", money(num(s(book, "final_price")).multiply(num(s(line, "number")))));
        return o;
    }

    JsonObject cart(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject line : mine("cart", r)) out.add(cartLine(line));
        return ok(out);
    }

    JsonObject cartAdd(Req r) {
        if (find("books", "id", r.p("id")) == null) throw new Fail("教材不存在");
        for (JsonObject line : mine("cart", r)) {
            if (s(line, "book_id").equals(r.p("id"))) {
                line.addProperty("number", String.valueOf(Integer.parseInt(s(line, "number")) + 1));
                return ok();
            }
        }
        arr("cart").add(obj("id", nextId(arr("cart")), "uid", r.uid(), "book_id", r.p("id"), "number", "1"));
        return ok();
    }

    JsonObject cartQuantity(Req r) {
        JsonObject line = mine("cart", "id", r.p("id"), r, "购物车商品不存在");
        if (!r.p("number").matches("\\d+") || Integer.parseInt(r.p("number")) < 1) throw new Fail("数量不能小于1");
        line.addProperty("number", r.p("number"));
        return ok();
    }

    JsonObject cartDelete(Req r) {
        List<String> ids = ids(r.p("id"));
        List<JsonObject> gone = where(arr("cart"), o -> s(o, "uid").equals(r.uid()) && ids.contains(s(o, "id")));
        if (gone.isEmpty()) throw new Fail("购物车商品不存在");
        remove(arr("cart"), gone);
        return ok();
    }

    private String pend(Req r, JsonArray cartIds, JsonArray lines) {
        String key = newNo("S");
        db.getAsJsonObject("pending").add(key, obj("uid", r.uid(), "cart", cartIds, "lines", lines));
        return key;
    }

    JsonObject cartSubmitParam(Req r) {
        JsonArray cartIds = new JsonArray();
        JsonArray lines = new JsonArray();
        for (String id : ids(r.p("id"))) {
            JsonObject line = mine("cart", "id", id, r, "购物车商品不存在");
            cartIds.add(id);
            lines.add(line.deepCopy());
        }
        if (lines.size() == 0) throw new Fail("请选择要结算的商品");
        return ok(obj("get_parameter", pend(r, cartIds, lines)));
    }

    JsonObject buyNow(Req r) {
        if (find("books", "id", r.p("id")) == null) throw new Fail("教材不存在");
        JsonArray lines = new JsonArray();
        lines.add(obj("book_id", r.p("id"), "number", "1"));
        return ok(obj("order_no", pend(r, new JsonArray(), lines)));
    }

    private JsonObject region(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), "region_id").equals(id)) return e.getAsJsonObject();
        }
        throw new Fail("请选择所在地区");
    }

    private JsonObject address(JsonObject a) {
        JsonObject province = region(arr("regions"), s(a, "province"));
        JsonObject city = region(province.getAsJsonArray("cities"), s(a, "city"));
        JsonObject o = a.deepCopy();
        o.addProperty("province_name", s(province, "region_name"));
        o.addProperty("city_name", s(city, "region_name"));
        o.addProperty("region_name", s(region(city.getAsJsonArray("district"), s(a, "area")), "region_name"));
        o.addProperty("region_price", s(province, "price"));
        o.addProperty("region_free", s(province, "free"));
        return o;
    }

    JsonObject addresses(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : mine("addresses", r)) out.add(address(a));
        return ok(out);
    }

    JsonObject provinces(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("regions")) {
            out.add(obj("region_id", s(e.getAsJsonObject(), "region_id"), "region_name", s(e.getAsJsonObject(), "region_name")));
        }
        return ok(out);
    }

    JsonObject cities(Req r) {
        return ok(region(arr("regions"), r.p("region_id")).getAsJsonArray("cities"));
    }

    private void makeDefault(JsonObject a, Req r) {
        for (JsonObject o : mine("addresses", r)) o.addProperty("status", o == a ? "1" : "0");
    }

    JsonObject saveAddress(Req r) {
        if (r.p("name").isEmpty() || r.p("phone").isEmpty() || r.p("address").isEmpty()) throw new Fail("请填写完整的收货信息");
        JsonObject a = r.p("id").isEmpty() ? new JsonObject() : mine("addresses", "id", r.p("id"), r, "地址不存在");
        JsonObject fields = new JsonObject();
        for (String k : new String[]{"name", "phone", "address", "province", "city", "area"}) fields.addProperty(k, r.p(k));
        address(fields);
        for (String k : new String[]{"name", "phone", "address", "province", "city", "area"}) a.addProperty(k, r.p(k));
        if (r.p("id").isEmpty()) {
            a.addProperty("id", nextId(arr("addresses")));
            a.addProperty("uid", r.uid());
            a.addProperty("tel", "");
            a.addProperty("status", "0");
            arr("addresses").add(a);
        }
        if ("1".equals(r.p("status"))) makeDefault(a, r);
        return ok();
    }

    JsonObject defaultAddress(Req r) {
        makeDefault(mine("addresses", "id", r.p("id"), r, "地址不存在"), r);
        return ok();
    }

    JsonObject deleteAddress(Req r) {
        arr("addresses").remove(mine("addresses", "id", r.p("id"), r, "地址不存在"));
        return ok();
    }

    JsonObject generateOrder(Req r) {
        JsonObject pending = db.getAsJsonObject("pending");
        JsonObject p = pending.getAsJsonObject(r.p("getparameter"));
        if (p == null || !s(p, "uid").equals(r.uid())) throw new Fail("订单已失效，请重新下单");
        JsonObject a = address(mine("addresses", "id", r.p("region"), r, "请选择收货地址"));
        String orderNo = r.p("getparameter");
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int itemId = Integer.parseInt(nextItemId());
        for (JsonElement e : p.getAsJsonArray("lines")) {
            JsonObject line = cartLine(e.getAsJsonObject());
            JsonObject item = obj("id", String.valueOf(itemId++), "order_on", orderNo, "return_number", "0", "status", "0",
                    "return_status", "0", "return_status_name", "", "is_evaluation", "0");
            for (String k : new String[]{"book_id", "cover", "book_name", "unit_price", "total_price", "number"}) item.add(k, line.get(k));
            items.add(item);
            total = total.add(num(s(line, "total_price")));
        }
        BigDecimal freight = total.compareTo(num(s(a, "region_free"))) > 0 ? BigDecimal.ZERO : num(s(a, "region_price"));
        prepend(arr("orders"), obj("id", nextId(arr("orders")), "uid", r.uid(), "order_no", orderNo, "status", "0",
                "is_eva", "0", "addtime", now(), "name", s(a, "name"), "phone", s(a, "phone"),
                "province", s(a, "province_name"), "city", s(a, "city_name"), "area", s(a, "region_name"),
                "address", s(a, "address"), "actual_payment", money(total.add(freight)), "freight", money(freight),
                "payment_method", "3", "url_data", orderNo, "shopping_cart", items));
        List<String> cartIds = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("cart")) cartIds.add(e.getAsString());
        remove(arr("cart"), where(arr("cart"), o -> s(o, "uid").equals(r.uid()) && cartIds.contains(s(o, "id"))));
        pending.remove(orderNo);
        return ok(obj("order_no", orderNo));
    }

    private String nextItemId() {
        JsonArray all = new JsonArray();
        for (JsonElement o : arr("orders")) all.addAll(o.getAsJsonObject().getAsJsonArray("shopping_cart"));
        return nextId(all);
    }

    JsonObject orders(Req r) {
        String type = r.p("type");
        String status = "1".equals(type) ? "0" : "2".equals(type) ? "1" : "3".equals(type) ? "4" : "";
        return ok(page(where(arr("orders"), o -> s(o, "uid").equals(r.uid())
                && (status.isEmpty() || s(o, "status").equals(status))
                && s(o, "addtime").startsWith(r.p("month"))
                && (has(s(o, "order_no"), r.p("keyword")) || o.get("shopping_cart").toString().contains(r.p("keyword")))), r.p("p")));
    }

    JsonObject cancelOrder(Req r) {
        JsonObject order = mine("orders", "id", r.p("id"), r, "订单不存在");
        if (!"0".equals(s(order, "status"))) throw new Fail("该订单不能取消");
        order.addProperty("status", "2");
        for (JsonElement e : order.getAsJsonArray("shopping_cart")) e.getAsJsonObject().addProperty("status", "1");
        return ok();
    }

    JsonObject confirmReceipt(Req r) {
        JsonObject order = mine("orders", "order_no", r.p("order_no"), r, "订单不存在");
        if (!"4".equals(s(order, "status"))) throw new Fail("该订单不是待收货状态");
        order.addProperty("status", "5");
        order.addProperty("is_eva", "0");
        for (JsonElement e : order.getAsJsonArray("shopping_cart")) e.getAsJsonObject().addProperty("status", "5");
        return ok();
    }

    /** The user's order holding the given item, as {order, item}. */
    private JsonObject[] item(String itemId, Req r) {
        for (JsonObject order : mine("orders", r)) {
            for (JsonElement e : order.getAsJsonArray("shopping_cart")) {
                if (s(e.getAsJsonObject(), "id").equals(itemId)) return new JsonObject[]{order, e.getAsJsonObject()};
            }
        }
        throw new Fail("订单商品不存在");
    }

    /** Picture URLs sent joined with "|". */
    private static JsonArray urls(String joined) {
        JsonArray a = new JsonArray();
        for (String url : joined.split("\\|")) if (!url.isEmpty()) a.add(url);
        return a;
    }

    private static int n(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    JsonObject lastReturn(Req r) {
        JsonObject[] found = item(r.p("id"), r);
        int last = 1;
        for (JsonElement e : found[0].getAsJsonArray("shopping_cart")) {
            JsonObject other = e.getAsJsonObject();
            if (other != found[1] && n(other, "return_number") < n(other, "number")) last = 0;
        }
        return ok(obj("last_return", last));
    }

    JsonObject applyReturn(Req r) {
        JsonObject[] found = item(r.p("id"), r);
        JsonObject order = found[0], item = found[1];
        String status = s(item, "status");
        if (!"2".equals(status) && !"5".equals(status)) throw new Fail("该商品不能申请售后");
        if ("1".equals(s(item, "return_status"))) throw new Fail("该商品正在退货中");
        int left = n(item, "number") - n(item, "return_number");
        int count = r.p("number").isEmpty() ? left : Integer.parseInt(r.p("number"));
        if (count < 1 || count > left) throw new Fail("退货数量有误");
        int reason = r.p("signin_user").matches("\\d+") ? Integer.parseInt(r.p("signin_user")) : 0;
        if (reason < 1 || reason >= RETURN_REASONS.length) throw new Fail("请选择退货原因");
        String type = "5".equals(status) ? "2" : "1";
        prepend(arr("returns"), obj("id", nextId(arr("returns")), "uid", r.uid(), "order_no", newNo("T"),
                "border_on", s(order, "order_no"), "item_id", s(item, "id"), "type", type, "status", "0",
                "return_status_name", "待审核", "cover", s(item, "cover"), "book_name", s(item, "book_name"),
                "book_cnt", String.valueOf(count), "unit_price", s(item, "unit_price"), "final_price", r.p("score"), "add_time", now(),
                "addtime", s(order, "addtime"), "remark", r.p("count"), "signin_user", RETURN_REASONS[reason],
                "img_url", urls(r.p("img_url"))));
        item.addProperty("return_status", "1");
        item.addProperty("return_number", String.valueOf(n(item, "return_number") + count));
        item.addProperty("return_status_name", "2".equals(type) ? "退货中" : "退款中");
        return ok();
    }

    JsonObject returns(Req r) {
        return ok(page(where(arr("returns"), o -> s(o, "uid").equals(r.uid()) && s(o, "add_time").startsWith(r.p("month"))
                && (has(s(o, "order_no"), r.p("keyword")) || has(s(o, "border_on"), r.p("keyword"))
                || has(s(o, "book_name"), r.p("keyword")))), r.p("p")));
    }

    JsonObject cancelReturn(Req r) {
        JsonObject rec = mine("returns", "order_no", r.p("order_no"), r, "退货记录不存在");
        if (!"0".equals(s(rec, "status"))) throw new Fail("该退货申请不能撤销");
        rec.addProperty("status", "3");
        rec.addProperty("return_status_name", "已撤销");
        JsonObject item = item(s(rec, "item_id"), r)[1];
        item.addProperty("return_status", "0");
        item.addProperty("return_number", String.valueOf(n(item, "return_number") - n(rec, "book_cnt")));
        item.addProperty("return_status_name", "");
        return ok();
    }

    JsonObject evaluate(Req r) {
        JsonObject[] found = item(r.p("id"), r);
        JsonObject order = found[0], item = found[1];
        if (!"5".equals(s(item, "status"))) throw new Fail("交易完成后才能评价");
        if ("1".equals(s(item, "is_evaluation"))) throw new Fail("该商品已评价");
        if (r.p("count").trim().isEmpty()) throw new Fail("请输入评价内容");
        item.addProperty("is_evaluation", "1");
        prepend(arr("comments"), obj("id", nextId(arr("comments")), "book_id", s(item, "book_id"),
                "nick_name", s(r.user, "nick_name").isEmpty() ? s(r.user, "username") : s(r.user, "nick_name"),
                "head_img", s(r.user, "img"), "addtime", now(), "score", r.p("score"), "content", r.p("count"),
                "img_url", urls(r.p("img_url"))));
        boolean all = true;
        for (JsonElement e : order.getAsJsonArray("shopping_cart")) all &= "1".equals(s(e.getAsJsonObject(), "is_evaluation"));
        order.addProperty("is_eva", all ? "1" : "0");
        return ok();
    }

    // ---------------------------------------------------------------- payment (billing: never goes through)

    JsonObject payInfo(Req r) {
        String price = null;
        for (JsonObject pay : mine("pays", r)) if (s(pay, "order_no").equals(r.p("order_no"))) price = s(pay, "pay_price");
        if (price == null) {
            JsonObject order = mine("orders", "order_no", r.p("order_no"), r, "订单不存在");
            if (!"0".equals(s(order, "status"))) throw new Fail("该订单无需支付");
            price = s(order, "actual_payment");
        }
        JsonObject out = ok();
        out.addProperty("order_id", r.p("order_no"));
        out.addProperty("pay_price", price);
        out.addProperty("url", "{base}files/agreement.html");
        out.addProperty("public_key", publicKey);
        return out;
    }

    JsonObject payDeclined(Req r) {
        throw new Fail("银联支付暂未开通，支付未完成");
    }

    // ---------------------------------------------------------------- points, prepay, timetable, grades

    JsonObject points(Req r) {
        int days = "1".equals(r.p("time")) ? 90 : "2".equals(r.p("time")) ? 180 : "3".equals(r.p("time")) ? 365 : Integer.MAX_VALUE;
        JsonObject out = ok(page(where(arr("points"), o -> s(o, "uid").equals(r.uid())
                && o.get("days_ago").getAsInt() <= days), r.p("p")));
        out.addProperty("use_integral", s(r.user, "use_integral"));
        out.addProperty("un_integral", s(r.user, "un_integral"));
        return out;
    }

    JsonObject prepay(Req r) {
        List<JsonObject> mine = mine("prepay", r);
        if (mine.isEmpty()) throw new Fail("暂无预付款信息");
        JsonObject p = mine.get(0);
        String year = r.p("batch_list").isEmpty() ? p.getAsJsonArray("year").get(0).getAsString() : r.p("batch_list");
        JsonObject byYear = p.getAsJsonObject("by_year").getAsJsonObject(year);
        JsonObject out = ok();
        for (String k : new String[]{"balance", "pay_price", "available_price"}) out.addProperty(k, s(p, k));
        out.add("year", p.get("year"));
        out.add("data_last", byYear == null ? new JsonArray() : byYear.get("data_last"));
        out.add("data_down", byYear == null ? new JsonArray() : byYear.get("data_down"));
        return out;
    }

    private int week(String w) {
        int max = Integer.parseInt(s(db.getAsJsonObject("timetable"), "max_week"));
        int week = w.matches("\\d+") ? Integer.parseInt(w) : 0;
        if (week < 1 || week > max) throw new Fail("周数有误");
        return week;
    }

    JsonObject maxWeek(Req r) {
        JsonObject t = db.getAsJsonObject("timetable");
        JsonObject out = ok();
        out.addProperty("max_week", s(t, "max_week"));
        out.addProperty("my_week", s(r.user, "my_week"));
        out.addProperty("batch", s(t, "batch"));
        return out;
    }

    JsonObject setWeek(Req r) {
        r.user.addProperty("my_week", String.valueOf(week(r.p("week"))));
        return ok();
    }

    JsonObject weekDates(Req r) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.add(Calendar.DAY_OF_MONTH, (week(r.p("week")) - Integer.parseInt(s(r.user, "my_week"))) * 7);
        JsonObject data = new JsonObject();
        for (int day = 1; day <= 7; day++) {
            JsonObject d = new JsonObject();
            d.addProperty("date", String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            data.add(String.valueOf(day), d);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return ok(data);
    }

    JsonObject courses(Req r) {
        int week = week(r.p("week"));
        JsonArray out = new JsonArray();
        for (JsonObject c : where(db.getAsJsonObject("timetable").getAsJsonArray("list"), o -> s(o, "day").equals(r.p("day"))
                && o.get("from").getAsInt() <= week && week <= o.get("to").getAsInt())) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"section", "course_name", "class_room", "realname"}) o.add(k, c.get(k));
            out.add(o);
        }
        return ok(out);
    }

    JsonObject grades(Req r) {
        JsonArray years = arr("grade_years");
        String year = r.p("year").isEmpty() ? s(years.get(years.size() - 1).getAsJsonObject(), "year") : r.p("year");
        String semester = r.p("semester").isEmpty() ? "1" : r.p("semester");
        List<JsonObject> list = where(arr("grades"), g -> s(g, "uid").equals(r.uid()) && s(g, "year").equals(year)
                && s(g, "semester").equals(semester));
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject g : list) sum = sum.add(num(s(g, "credit")));
        JsonObject info = obj("realname", s(r.user, "username"), "student_code", s(r.user, "number"),
                "school_name", s(r.user, "school"), "faculty_name", s(r.user, "department"), "major_name", s(r.user, "major"));
        return ok(obj("sum", sum.toPlainString(), "year", year, "list", toArray(list), "info", info, "yearArr", years));
    }

    // ---------------------------------------------------------------- messages

    JsonObject messages(Req r) {
        return ok(page(where(arr("messages"), m -> s(m, "uid").equals(r.uid()) && s(m, "type").equals(r.p("type"))), r.p("p")));
    }

    JsonObject latestMessages(Req r) {
        JsonObject out = ok();
        String[][] keys = {{"4", "sys"}, {"2", "teacher"}, {"1", "school"}, {"1", "office"}, {"3", "style"}};
        for (String[] k : keys) {
            List<JsonObject> list = where(arr("messages"), m -> s(m, "uid").equals(r.uid()) && s(m, "type").equals(k[0]));
            if (!list.isEmpty()) {
                out.addProperty(k[1] + "_news", s(list.get(0), "title"));
                out.addProperty(k[1] + "_time", s(list.get(0), "time"));
            }
        }
        return out;
    }

    JsonObject readMessage(Req r) {
        mine("messages", "id", r.p("id"), r, "消息不存在").addProperty("status", "1");
        return ok();
    }

    /** monitor/message.php: the class monitor's notices, not open to students. */
    JsonObject readClassMessage(Req r) {
        if ("1".equals(s(r.user, "type"))) throw new Fail("无权访问");
        return readMessage(r);
    }

    JsonObject deleteMessages(Req r) {
        if ("1".equals(r.p("all"))) {
            List<String> ids = ids(r.p("id"));
            remove(arr("messages"), where(arr("messages"), m -> s(m, "uid").equals(r.uid())
                    && s(m, "type").equals(r.p("type")) && (ids.isEmpty() || ids.contains(s(m, "id")))));
        } else {
            arr("messages").remove(mine("messages", "id", r.p("id"), r, "消息不存在"));
        }
        return ok();
    }

    JsonObject msgNotify(Req r) {
        List<JsonObject> unread = where(arr("messages"), m -> s(m, "uid").equals(r.uid()) && "0".equals(s(m, "status")));
        List<JsonObject> school = where(toArray(unread), m -> "1".equals(s(m, "type")));
        return ok(obj("school_cnt", String.valueOf(school.size()), "count", String.valueOf(unread.size()), "school_msg", toArray(school)));
    }

    // ---------------------------------------------------------------- class monitor

    JsonObject bookingSwitch(Req r) {
        JsonArray data = new JsonArray();
        data.add(obj("student_switch", s(db, "booking_switch")));
        return ok(data);
    }

    private JsonObject rosterStudent(String userId, String classId) {
        for (JsonObject o : where(arr("students"), o -> s(o, "user_id").equals(userId) && s(o, "class_id").equals(classId))) return o;
        throw new Fail("学生不存在");
    }

    JsonObject classBooks(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject book : where(arr("class_books"), b -> s(b, "class_id").equals(s(r.user, "class_id")))) {
            JsonObject o = book.deepCopy();
            JsonArray students = new JsonArray();
            for (JsonElement id : book.getAsJsonArray("students")) {
                JsonObject st = rosterStudent(id.getAsString(), s(book, "class_id")).deepCopy();
                st.addProperty("state", n(book, "is_buy") == 1 ? 2 : 1);
                students.add(st);
            }
            o.remove("students");
            o.add("student_cnt", students);
            o.addProperty("num", students.size());
            o.addProperty("total", money(num(s(book, "price")).multiply(new BigDecimal(students.size()))));
            list.add(o);
        }
        return ok(page(list, r.p("p")));
    }

    JsonObject submitClassOrder(Req r) {
        if (!"1".equals(s(db, "booking_switch"))) throw new Fail("暂未开放班级预订");
        Map<String, List<String>> byBook = new LinkedHashMap<>();
        for (JsonElement e : new JsonParser().parse(r.p("class_order")).getAsJsonArray()) {
            JsonArray entry = e.getAsJsonArray();
            String bookId = entry.get(0).getAsString();
            if (!byBook.containsKey(bookId)) byBook.put(bookId, new ArrayList<String>());
            byBook.get(bookId).add(entry.get(1).getAsString());
        }
        if (byBook.isEmpty()) throw new Fail("您还没有选购书籍");
        List<JsonObject> books = new ArrayList<>();
        for (String bookId : byBook.keySet()) {
            JsonObject book = null;
            for (JsonObject b : where(arr("class_books"), b -> s(b, "id").equals(bookId) && s(b, "class_id").equals(s(r.user, "class_id")))) book = b;
            if (book == null) throw new Fail("图书不存在");
            if (n(book, "is_buy") == 1) throw new Fail("《" + s(book, "bookname") + "》已预订");
            books.add(book);
        }
        for (JsonObject book : books) {
            List<String> userIds = byBook.get(s(book, "id"));
            JsonArray students = new JsonArray();
            for (String userId : userIds) {
                JsonObject st = rosterStudent(userId, s(book, "class_id"));
                students.add(obj("order_id", String.valueOf(++seq), "user_id", userId, "realname", s(st, "realname"),
                        "student_code", s(st, "student_code"), "single_price", s(book, "price"), "returned", false));
            }
            prepend(arr("class_orders"), obj("id", nextId(arr("class_orders")), "uid", r.uid(), "order_num", newNo("C"),
                    "book_id", s(book, "id"), "book_name", s(book, "bookname"), "imgurl", s(book, "img"), "ISBN", s(book, "isbn"),
                    "single_price", s(book, "price"), "book_cnt", String.valueOf(students.size()),
                    "final_price", money(num(s(book, "price")).multiply(new BigDecimal(students.size()))), "order_status", "0",
                    "pay_type", "待付款", "canPay", 1, "return_check", "1", "add_time", String.valueOf(System.currentTimeMillis() / 1000),
                    "students", students));
            book.addProperty("is_buy", 1);
        }
        return ok();
    }

    JsonObject cancelClassOrder(Req r) {
        JsonObject order = mine("class_orders", "id", r.p("id"), r, "订单不存在");
        if (!"0".equals(s(order, "order_status"))) throw new Fail("该订单不能取消");
        order.addProperty("order_status", "1");
        order.addProperty("pay_type", "已取消");
        order.addProperty("canPay", 0);
        find("class_books", "id", s(order, "book_id")).addProperty("is_buy", 0);
        return ok();
    }

    JsonObject classOrders(Req r) {
        return ok(page(where(arr("class_orders"), o -> s(o, "uid").equals(r.uid())
                && (has(s(o, "order_num"), r.p("keyword")) || has(s(o, "book_name"), r.p("keyword")))), r.p("p")));
    }

    private List<JsonObject> payable(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids(r.p("id"))) {
            JsonObject order = mine("class_orders", "id", id, r, "订单不存在");
            if (n(order, "canPay") != 1) throw new Fail("订单" + s(order, "order_num") + "不能支付");
            list.add(order);
        }
        if (list.isEmpty()) throw new Fail("您未选择商品");
        return list;
    }

    JsonObject classConfirm(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject order : payable(r)) {
            out.add(obj("book_name", s(order, "book_name"), "final_price", s(order, "final_price"),
                    "num", s(order, "book_cnt"), "cover", s(order, "imgurl")));
        }
        return ok(out);
    }

    JsonObject mergeClassOrders(Req r) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject order : payable(r)) total = total.add(num(s(order, "final_price")));
        JsonObject pay = obj("order_no", newNo("P"), "uid", r.uid(), "ids", r.p("id"), "pay_price", money(total));
        arr("pays").add(pay);
        JsonObject out = ok();
        out.addProperty("asp", s(pay, "order_no"));
        return out;
    }

    private JsonObject classOrderForDetail(Req r, boolean returnable) {
        JsonObject order = mine("class_orders", "id", r.p("id"), r, "订单不存在");
        JsonArray students = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("students")) {
            if (returnable && e.getAsJsonObject().get("returned").getAsBoolean()) continue;
            students.add(e);
            total = total.add(num(s(e.getAsJsonObject(), "single_price")));
        }
        return ok(obj("order_no", s(order, "order_num"), "add_time", s(order, "add_time"), "book_name", s(order, "book_name"),
                "book_cnt", returnable ? String.valueOf(students.size()) : s(order, "book_cnt"), "ISBN", s(order, "ISBN"),
                "all_final_price", returnable ? money(total) : s(order, "final_price"), "students", students));
    }

    JsonObject classOrderDetail(Req r) {
        return classOrderForDetail(r, false);
    }

    JsonObject returnableStudents(Req r) {
        return classOrderForDetail(r, true);
    }

    JsonObject applyClassReturn(Req r) {
        JsonObject order = mine("class_orders", "order_num", r.p("order_no"), r, "订单不存在");
        if (!"已完成".equals(s(order, "pay_type"))) throw new Fail("订单完成后才能退货");
        List<String> ids = ids(r.p("id"));
        if (ids.isEmpty()) throw new Fail("请添加上传用户!");
        List<JsonObject> chosen = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("students")) {
            JsonObject st = e.getAsJsonObject();
            if (ids.contains(s(st, "order_id"))) {
                if (st.get("returned").getAsBoolean()) throw new Fail(s(st, "realname") + "的教材已退");
                chosen.add(st);
                total = total.add(num(s(st, "single_price")));
            }
        }
        if (chosen.size() != ids.size()) throw new Fail("学生订单有误");
        JsonArray students = new JsonArray();
        for (JsonObject st : chosen) {
            st.addProperty("returned", true);
            students.add(s(st, "order_id"));
        }
        prepend(arr("class_returns"), obj("id", nextId(arr("class_returns")), "uid", r.uid(), "new_order", newNo("CT"),
                "original_order", s(order, "order_num"), "class_order_id", s(order, "id"), "status", "0",
                "order_status", "待审核", "add_time", String.valueOf(System.currentTimeMillis() / 1000), "cover", s(order, "imgurl"),
                "book_name", s(order, "book_name"), "ISBN", s(order, "ISBN"), "book_cnt", String.valueOf(chosen.size()),
                "final_price", r.p("final_price").isEmpty() ? money(total) : r.p("final_price"), "select", r.p("select"),
                "textareas", r.p("textareas"), "file", r.p("file"), "students", students));
        boolean left = false;
        for (JsonElement e : order.getAsJsonArray("students")) left |= !e.getAsJsonObject().get("returned").getAsBoolean();
        order.addProperty("return_check", left ? "1" : "0");
        return ok();
    }

    JsonObject classReturns(Req r) {
        return ok(page(mine("class_returns", r), r.p("p")));
    }

    private JsonObject classStudent(JsonObject classOrder, String orderId) {
        for (JsonElement e : classOrder.getAsJsonArray("students")) {
            if (s(e.getAsJsonObject(), "order_id").equals(orderId)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject classReturnDetail(Req r) {
        JsonObject rec = mine("class_returns", "id", r.p("id"), r, "退货记录不存在");
        JsonObject order = find("class_orders", "id", s(rec, "class_order_id"));
        JsonArray out = new JsonArray();
        for (JsonElement id : rec.getAsJsonArray("students")) {
            JsonObject st = classStudent(order, id.getAsString());
            out.add(obj("realname", s(st, "realname"), "student_code", s(st, "student_code"), "final_price", s(st, "single_price"),
                    "stu_book_cnt", s(rec, "book_cnt"), "new_order", s(rec, "new_order"), "all_final_price", s(rec, "final_price")));
        }
        return ok(out);
    }

    /** The class orders that include the logged-in student, as that student's own lines. */
    JsonObject classOrdersOfStudent(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("class_orders")) {
            JsonObject order = e.getAsJsonObject();
            for (JsonElement st : order.getAsJsonArray("students")) {
                if (!s(st.getAsJsonObject(), "user_id").equals(s(r.user, "user_id"))) continue;
                if (!has(s(order, "order_num"), r.p("keyword")) && !has(s(order, "book_name"), r.p("keyword"))) continue;
                list.add(obj("order_no", s(order, "order_num"), "order_status", s(order, "order_status"),
                        "cover", s(order, "imgurl"), "book_name", s(order, "book_name"), "book_cnt", "1",
                        "final_price", s(st.getAsJsonObject(), "single_price")));
            }
        }
        return ok(page(list, r.p("p")));
    }

    JsonObject classReturnsOfStudent(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("class_returns")) {
            JsonObject rec = e.getAsJsonObject();
            JsonObject order = find("class_orders", "id", s(rec, "class_order_id"));
            for (JsonElement id : rec.getAsJsonArray("students")) {
                JsonObject st = classStudent(order, id.getAsString());
                if (!s(st, "user_id").equals(s(r.user, "user_id"))) continue;
                if (!has(s(rec, "new_order"), r.p("keyword")) && !has(s(rec, "book_name"), r.p("keyword"))) continue;
                list.add(obj("order_no", s(rec, "new_order"), "status", s(rec, "status"), "cover", s(rec, "cover"),
                        "book_name", s(rec, "book_name"), "book_cnt", "1", "single_price", s(st, "single_price"),
                        "final_price", s(st, "single_price")));
            }
        }
        return ok(page(list, r.p("p")));
    }
}
