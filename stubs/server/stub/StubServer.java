package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.Buffer;

/**
 * Stand-in for the app's backend, which can't be had here: a MockWebServer whose answers are
 * computed from each request and the seed data in stubs/server/seed. Run it with
 * `StubServer PORT`, or start it in-process as a test's backend.
 */
public class StubServer extends Dispatcher {
    final Gson gson = new Gson();
    final JsonObject login = seed("login");
    final JsonObject subjects = seed("subjects");
    final JsonObject live = seed("live");
    /** Chat room to its connections. */
    public final Map<String, Set<WebSocket>> members = new ConcurrentHashMap<>();
    final JsonObject courses = seed("courses");
    /** Phone to the last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Token to the account it was issued for. */
    final Map<String, String> tokens = new HashMap<>();
    private final Random random = new Random();

    public static void main(String[] args) throws IOException {
        new StubServer().start(Integer.parseInt(args[0]));
        System.out.println("stand-in server on port " + args[0]);
    }

    public MockWebServer start(int port) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(this);
        server.start(port);
        return server;
    }

    static JsonObject seed(String name) {
        try (FileReader reader = new FileReader("stubs/server/seed/" + name + ".json")) {
            return new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        JsonObject body = request.getBodySize() > 0
                ? gson.fromJson(request.getBody().readUtf8(), JsonObject.class) : new JsonObject();
        if (path.startsWith("/files/")) return file(request.getRequestUrl().pathSegments().get(1));
        switch (path) {
            case "/api/login":
                return login(body);
            case "/api/tenant":
                return tenant(body);
            case "/api/sms":
                smsCodes.put(str(body, "phone"), String.format("%06d", random.nextInt(1000000)));
                return ok(1);
            case "/api/register":
                return register(body);
            case "/api/subjects":
                return subjects("true".equals(request.getRequestUrl().queryParameter("IncludeSubject")));
            case "/api/live/detail":
                return liveDetail(request, str(body, "id"));
            case "/api/live/url":
                JsonObject url = live.getAsJsonObject("urls").getAsJsonObject(str(body, "videoId"));
                return url == null ? fail(404, "视频不存在") : ok(url);
            case "/api/video/records":
                return records(request, str(body, "resourceId"));
            case "/chat":
                return account(request) == null ? new MockResponse().setResponseCode(401) : new MockResponse().withWebSocketUpgrade(chat);
            case "/api/courses":
                return courses(request);
            case "/api/search":
                return search(request.getRequestUrl().queryParameter("keyword"));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    /** A file of seed/files as a download; one it does not have is a 404. */
    private MockResponse file(String name) {
        try {
            return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                    .setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/server/seed/files", name))));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(404).setHeader("Content-Type", "text/plain");
        }
    }

    /** The last SMS code sent to a phone, as the phone's owner would read it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    MockResponse ok(Object result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("result", gson.toJsonTree(result));
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    MockResponse fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private boolean smsMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /** A password login, or an SMS login when smsCode is given: the account's organizations. */
    private MockResponse login(JsonObject body) {
        String account = str(body, "account");
        JsonObject user = find(login.getAsJsonArray("accounts"), "account", account);
        String smsCode = str(body, "smsCode"), password = str(body, "password");
        if (user == null || (smsCode.isEmpty() ? password.isEmpty() || !str(user, "password").equals(password) : !smsMatches(account, smsCode))) {
            return fail(401, smsCode.isEmpty() ? "账号或密码错误" : "验证码错误");
        }
        JsonArray orgs = new JsonArray();
        for (JsonElement m : user.getAsJsonArray("orgs")) {
            JsonObject tenant = find(login.getAsJsonArray("tenants"), "tenantId", str(m.getAsJsonObject(), "tenantId"));
            JsonObject org = new JsonObject();
            org.addProperty("account", account);
            org.addProperty("identification", str(m.getAsJsonObject(), "identification"));
            org.addProperty("tenantId", str(tenant, "tenantId"));
            org.addProperty("code", str(tenant, "code"));
            org.addProperty("name", str(tenant, "name"));
            orgs.add(org);
        }
        return ok(orgs);
    }

    /** The tenant of one of the account's organizations, with a new token. */
    private MockResponse tenant(JsonObject body) {
        JsonObject user = find(login.getAsJsonArray("accounts"), "account", str(body, "account"));
        JsonObject member = user == null ? null : find(user.getAsJsonArray("orgs"), "tenantId", str(body, "tenantId"));
        if (member == null || !str(member, "identification").equals(str(body, "identification"))) {
            return fail(403, "无权登录该机构");
        }
        JsonObject tenant = find(login.getAsJsonArray("tenants"), "tenantId", str(body, "tenantId"));
        JsonObject answer = tenant.deepCopy();
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(user, "account"));
        answer.addProperty("token", token);
        answer.addProperty("account", str(user, "account"));
        answer.addProperty("userId", str(user, "userId"));
        answer.addProperty("userName", str(user, "userName"));
        return ok(answer);
    }

    /** A new account on the tenant that the registration code names. */
    private MockResponse register(JsonObject body) {
        String phone = str(body, "phone");
        JsonObject codes = login.getAsJsonObject("registerCodes");
        if (!smsMatches(phone, str(body, "smsCode"))) return fail(400, "验证码错误");
        if (!codes.has(str(body, "registerCode"))) return fail(400, "注册码无效");
        if (find(login.getAsJsonArray("accounts"), "account", phone) != null) return fail(409, "该手机号已注册");
        JsonObject member = new JsonObject();
        member.addProperty("tenantId", codes.get(str(body, "registerCode")).getAsString());
        member.addProperty("identification", UUID.randomUUID().toString());
        JsonObject user = new JsonObject();
        user.addProperty("account", phone);
        user.addProperty("password", str(body, "password"));
        user.addProperty("userId", UUID.randomUUID().toString());
        user.addProperty("userName", phone);
        user.add("orgs", new JsonArray());
        user.getAsJsonArray("orgs").add(member);
        login.getAsJsonArray("accounts").add(user);
        JsonObject answer = member.deepCopy();
        answer.addProperty("account", phone);
        return ok(answer);
    }

    /** The subjects, flat: the top-level ones, and their children when asked for. */
    private MockResponse subjects(boolean children) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : subjects.getAsJsonArray("subjects")) {
            if (children || str(e.getAsJsonObject(), "parentId").equals("00000000-0000-0000-0000-000000000000")) answer.add(e);
        }
        return ok(answer);
    }

    String account(RecordedRequest request) {
        return tokens.get(String.valueOf(request.getHeader("Authorization")).replace("bearer ", ""));
    }

    /** A course; its handout is at /files/NAME of this server. */
    private MockResponse liveDetail(RecordedRequest request, String id) {
        JsonObject course = live.getAsJsonObject("courses").getAsJsonObject(id);
        if (course == null) return fail(404, "课程不存在");
        course = course.deepCopy();
        JsonObject dto = course.getAsJsonObject("organizationBaseResourceOutPutDto");
        dto.addProperty("adminBaseResourceId", id);
        dto.addProperty("handoutUrl", request.getRequestUrl().resolve("/files/" + str(dto, "handoutName")).toString());
        return ok(course);
    }

    /** The user's records of a course's videos, latest first. */
    private MockResponse records(RecordedRequest request, String resourceId) {
        JsonObject mine = live.getAsJsonObject("records").getAsJsonObject(account(request));
        return ok(mine != null && mine.has(resourceId) ? mine.get(resourceId) : new JsonArray());
    }

    /** Chat: join, quit, history, send; acked in order. A sent message goes to the room's others. */
    final WebSocketListener chat = new WebSocketListener() {
        @Override
        public synchronized void onMessage(WebSocket ws, String text) {
            JsonObject f = gson.fromJson(text, JsonObject.class), msg = f.getAsJsonObject("msg"), ack = new JsonObject();
            String op = str(f, "op"), room = msg != null ? str(msg, "targetId") : str(f, "room");
            JsonArray msgs = live.getAsJsonObject("rooms").getAsJsonArray(room);
            Set<WebSocket> in = members.computeIfAbsent(room, k -> ConcurrentHashMap.newKeySet());
            if (msgs == null) {
                ws.send("{\"ok\":false,\"code\":404,\"error\":\"聊天室不存在\"}");
                return;
            }
            ack.addProperty("ok", true);
            if (op.equals("join")) in.add(ws);
            if (op.equals("quit")) in.remove(ws);
            if (op.equals("history")) {
                JsonArray last = new JsonArray();
                for (int i = Math.max(0, msgs.size() - f.get("count").getAsInt()); i < msgs.size(); i++) last.add(msgs.get(i));
                ack.add("msgs", last);
            }
            if (op.equals("send")) {
                msgs.add(msg);
                for (WebSocket other : in) if (other != ws) other.send("{\"op\":\"msg\",\"msg\":" + msg + "}");
            }
            ws.send(ack.toString());
        }
    };

    /** The subject's free or other courses, sorted by their sort value when asked, one page. */
    private MockResponse courses(RecordedRequest request) {
        okhttp3.HttpUrl url = request.getRequestUrl();
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : courses.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "subjectId").equals(url.queryParameter("SubjectId")) && str(c, "free").equals(url.queryParameter("IsFree"))) list.add(c);
        }
        if ("sort".equals(url.queryParameter("sorting"))) list.sort(java.util.Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        int skip = Integer.parseInt(url.queryParameter("SkipCount")), max = Integer.parseInt(url.queryParameter("MaxResultCount"));
        JsonObject page = new JsonObject();
        page.add("items", gson.toJsonTree(list.subList(Math.min(skip, list.size()), Math.min(skip + max, list.size()))));
        page.addProperty("totalCount", list.size());
        return ok(page);
    }

    /** Resources of every type whose title holds the keyword. */
    private MockResponse search(String keyword) {
        JsonArray found = new JsonArray();
        for (JsonElement e : courses.getAsJsonArray("resources")) {
            if (str(e.getAsJsonObject(), "title").contains(keyword)) found.add(e);
        }
        return ok(found);
    }
}
