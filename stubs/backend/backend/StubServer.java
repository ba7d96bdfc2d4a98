// Stand-in for the app's PHP HTTP API (ui/http/IService): a JDK HttpServer on loopback, seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's PHP HTTP API (the server behind ui/http/IService, e.g. student/login.php,
 * student/manageorder.php?act=car_list, monitor/order.php?act=returnRecord): a plain JDK HttpServer
 * that routes each path + act to {@link Store}, answers {"status":"success"|"fail"|"need_login","msg":…},
 * keeps uploads and serves them and the course files under /uploads/ and /files/.
 * Start: {@code java backend.StubServer [port]} from the project root (default port 8080).
 */
public class StubServer {

    private final File seed;
    private final Store store;
    private final Map<String, Function<Store.Req, JsonObject>> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final File uploadDir;
    private HttpServer server;
    private int uploads;

    public StubServer() throws IOException {
        this(new File("stubs/backend/seed.json"));
    }

    public StubServer(File seed) throws IOException {
        this.seed = seed;
        store = new Store(readSeed());
        uploadDir = Files.createTempDirectory("stub-uploads").toFile();
        routes();
    }

    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    private JsonObject readSeed() throws IOException {
        try (Reader in = new InputStreamReader(new java.io.FileInputStream(seed), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Puts the store back to the seed, for tests. */
    public void reset() throws IOException {
        store.reset(readSeed());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Store getStore() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on " + s.getBaseUrl());
    }

    private void route(boolean needsLogin, String path, String act, Function<Store.Req, JsonObject> action) {
        routes.put(path + "?" + act, action);
        open.put(path + "?" + act, !needsLogin);
    }

    private void routes() {
        Store st = store;
        String s = "student/", mo = "student/manageorder.php", bi = "student/book_info.php", rs = "student/resource.php";
        route(false, s + "login.php", "", st::login);
        route(false, s + "forgetpwd.php", "", st::forgetPwd);
        route(false, s + "active.php", "", st::activate);
        route(false, s + "captcha.php", "", st::captcha);
        route(false, s + "getlist.php", "", st::orgList);
        route(true, s + "recommend_reading.php", "", st::articles);
        route(true, s + "recommend_reading.php", "detail", st::article);
        route(true, mo, "", st::orders);
        route(true, mo, "returnCorder", st::classReturnsOfStudent);
        route(true, mo, "classOrder", st::classOrdersOfStudent);
        route(true, mo, "eva_list", st::comments);
        route(true, mo, "add_eva", st::evaluate);
        route(true, mo, "OrderCancellation", st::cancelOrder);
        route(true, mo, "confirmReceipt", st::confirmReceipt);
        route(true, mo, "returnWithdraw", st::cancelReturn);
        route(true, mo, "return_list", st::returns);
        route(true, mo, "address_list", st::addresses);
        route(true, mo, "add_address", st::saveAddress);
        route(true, mo, "update_address", st::cartQuantity);
        route(true, mo, "upDefaultAddress", st::defaultAddress);
        route(true, mo, "car_del", st::cartDelete);
        route(true, mo, "get_region_info", st::cities);
        route(true, mo, "provinces", st::provinces);
        route(true, mo, "del_address", st::deleteAddress);
        route(true, mo, "car_list", st::cart);
        route(true, mo, "join_car", st::cartAdd);
        route(true, mo, "ajaxSetMycar", st::cartSubmitParam);
        route(true, mo, "generateOrder", st::generateOrder);
        route(true, mo, "buy_now", st::buyNow);
        route(true, mo, "getRongyun", st::rongyun);
        route(true, mo, "last_return", st::lastReturn);
        route(true, mo, "app_return", st::applyReturn);
        route(true, mo, "pay_list", st::payInfo);
        route(true, mo, "union_check", st::payDeclined);
        route(true, mo, "go_to_pay", st::payDeclined);
        route(true, bi, "", st::books);
        route(true, bi, "get_hotword", st::hotWords);
        route(true, bi, "book_detail", st::bookDetail);
        route(true, bi, "colect", st::collectBook);
        route(true, bi, "book_collect", st::collectedBooks);
        route(true, bi, "exam_type_list", st::examTypes);
        route(true, bi, "exmtraning", st::examBooks);
        route(true, s + "book_classification.php", "", st::categories);
        route(true, s + "order.php", "my_order_detail", st::classOrderDetail);
        route(true, s + "order.php", "return_goods", st::returnableStudents);
        route(true, s + "message.php", "index", st::msgNotify);
        for (String m : new String[]{s + "message.php", "monitor/message.php"}) {
            route(true, m, "", st::messages);
            route(true, m, "first_msg", st::latestMessages);
            route(true, m, "detail", m.startsWith("monitor/") ? st::readClassMessage : st::readMessage);
            route(true, m, "del", st::deleteMessages);
        }
        route(true, "monitor/book_interface.php", "", st::classBooks);
        route(true, "monitor/book_interface.php", "submitOrder", st::submitClassOrder);
        route(true, "monitor/book_interface.php", "check_class_advance", st::bookingSwitch);
        route(true, "monitor/book_interface.php", "cancel_class_order", st::cancelClassOrder);
        route(true, "monitor/account_info.php", "change_password", st::changePassword);
        route(true, "monitor/account_info.php", "bound_phone", st::bindPhone);
        route(true, "monitor/account_info.php", "sends", st::sendBindCode);
        route(true, "monitor/account_info.php", "upload_img", st::uploadList);
        route(true, s + "account_info.php", "upload_img", st::uploadOne);
        route(true, s + "account_info.php", "user_set", st::saveProfile);
        route(true, "monitor/order.php", "", st::classOrders);
        route(true, "monitor/order.php", "return_details", st::classReturnDetail);
        route(true, "monitor/order.php", "returnRecord", st::classReturns);
        route(true, "monitor/order.php", "returnApply", st::applyClassReturn);
        route(true, "monitor/order.php", "generateOrder", st::classConfirm);
        route(true, "monitor/order.php", "merge_order", st::mergeClassOrders);
        route(true, "monitor/order.php", "pay_list", st::payInfo);
        route(true, s + "points_money.php", "", st::points);
        route(true, s + "points_money.php", "managemoney", st::prepay);
        route(true, s + "course.php", "", st::courses);
        route(true, s + "course.php", "getWeek", st::maxWeek);
        route(true, s + "course.php", "setWeek", st::setWeek);
        route(true, s + "course.php", "weekList", st::weekDates);
        route(true, s + "achievement.php", "", st::grades);
        route(true, s + "achievement.php", "select", st::grades);
        route(true, rs, "getResList", st::resources);
        route(true, rs, "getColList", st::collectedResources);
        route(true, rs, "getHotWord", st::resourceFilters);
        route(true, rs, "count_look_num", st::countView);
        route(true, rs, "download", st::recordDownload);
        route(true, rs, "colect", st::collectResource);
        route(true, rs, "del_download", st::deleteDownloads);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                file(ex, path.substring(6));
                return;
            }
            if (path.startsWith("uploads/")) {
                File f = new File(uploadDir, new File(path.substring(8)).getName());
                send(ex, f.isFile() ? 200 : 404, type(f.getName()), f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
                return;
            }
            Map<String, String> params = new HashMap<>();
            List<String> files = new ArrayList<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = read(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), params);
            } else if (contentType.startsWith("multipart/")) {
                multipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            }
            String key = path + "?" + (params.containsKey("act") ? params.get("act") : "");
            Function<Store.Req, JsonObject> action = routes.get(key);
            if (action == null) {
                send(ex, 404, "text/plain", ("no such api: " + key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply;
            synchronized (store) {
                Store.Req req = new Store.Req(params, files);
                req.user = store.user(req.p("uid"), req.p("token"));
                if (req.user == null && !open.get(key)) {
                    reply = new JsonObject();
                    reply.addProperty("status", "need_login");
                    reply.addProperty("msg", "登录已失效，请重新登录");
                } else {
                    try {
                        reply = action.apply(req);
                    } catch (Store.Fail f) {
                        reply = new JsonObject();
                        reply.addProperty("status", "fail");
                        reply.addProperty("msg", f.getMessage());
                    }
                }
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            send(ex, 200, "application/json; charset=utf-8",
                    reply.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary, Map<String, String> params, List<String> files) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0) return;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (filename == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')).toLowerCase().replaceAll("[^.a-z0-9]", "") : "";
                String saved = "upload" + (++uploads) + ext;
                Files.write(new File(uploadDir, saved).toPath(), content);
                files.add(saved);
            }
            pos = next;
        }
    }

    private static String attr(String headers, String name) {
        Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The course files, covers and pictures the seed links to: small content generated from the name. */
    private static void file(HttpExchange ex, String name) throws IOException {
        byte[] body;
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            body = out.toByteArray();
        } else if (name.endsWith(".html")) {
            body = ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + name + "</h3><p>示例文档内容。</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 64; i++) sb.append("stand-in file ").append(name).append('\n');
            body = sb.toString().getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, type(name), body);
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".doc") ? "application/msword" : "application/octet-stream";
    }
}
