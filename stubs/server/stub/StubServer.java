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
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's backend, which can't be had here: a MockWebServer whose answers are
 * computed from each request and the seed data in stubs/server/seed. Run it with
 * `StubServer PORT`, or start it in-process as a test's backend.
 */
public class StubServer extends Dispatcher {
    final Gson gson = new Gson();
    final JsonObject login = seed("login");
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
        String smsCode = str(body, "smsCode");
        if (user == null || (smsCode.isEmpty() ? !str(user, "password").equals(str(body, "password")) : !smsMatches(account, smsCode))) {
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
}
