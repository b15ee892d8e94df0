// Stand-in for the app's backend server: its data and rules (accounts, SMS codes, documents,
// follows and reads, comments, messages, uploads, mails), filled from seed.json. The SMS and mail
// gateways are not rebuilt: codes and mails go to the log and stay here for tests to read.
package com.wellelin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {

    /** A refused request; its message is the answer's msg. */
    public static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    public static final class User {
        public long id;
        public String userName, passWord, telePhone, email, headImageUrl, token;
    }

    public static final class Relation {
        public long userID, documentID;
        public int isAttention, isRead;
    }

    public static final class Comment {
        public int id, documentID, userID;
        public String userName, headImageUrl, comment;
        public long createTime;
    }

    public static final class Message {
        public long id, userID, documentID, createTime, actionTime;
        public String messageTitle, messageContent;
        public int isRead;
    }

    public static final class Image {
        public long id;
        public String documentID, imageUrl, imageType;
    }

    public static final class App {
        public String edition, reason, appDownLoadPath;
    }

    private static class Seed {
        List<User> users;
        Map<String, Long> wechatCodes;
        App app;
        List<Image> images;
        List<JsonObject> documents;
        List<Relation> relations;
        List<Comment> comments;
        List<Message> messages;
    }

    private final String host;
    private final Random random = new Random();
    private Seed data;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> mails = new ArrayList<>();

    /** host: the stand-in's own address, put in for "{host}" in document paths and avatars. */
    Store(String host) {
        this.host = host;
        reset();
    }

    /** Back to the seed. */
    public synchronized void reset() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (JsonObject d : data.documents) {
            for (String k : Arrays.asList("htmlPath", "imagePath", "documentPath")) {
                if (d.has(k)) {
                    d.addProperty(k, d.get(k).getAsString().replace("{host}", host));
                }
            }
        }
        for (User u : data.users) {
            if (u.headImageUrl != null) {
                u.headImageUrl = u.headImageUrl.replace("{host}", host);
            }
        }
        smsCodes.clear();
        uploads.clear();
        mails.clear();
    }

    // ---- getters for tests ----

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User user(long id) {
        for (User u : data.users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByName(String name) {
        for (User u : data.users) {
            if (name.equals(u.userName) || name.equals(u.telePhone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Relation relation(long userID, long documentID) {
        for (Relation r : data.relations) {
            if (r.userID == userID && r.documentID == documentID) {
                return r;
            }
        }
        return null;
    }

    public synchronized int readCount(long documentID) {
        int n = 0;
        for (Relation r : data.relations) {
            if (r.documentID == documentID && r.isRead == 1) {
                n++;
            }
        }
        return n;
    }

    public synchronized List<Comment> comments(long documentID) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : data.comments) {
            if (c.documentID == documentID) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.createTime).reversed());
        return list;
    }

    public synchronized Message message(long id) {
        for (Message m : data.messages) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    public synchronized JsonObject document(long id) {
        for (JsonObject d : data.documents) {
            if (d.get("id").getAsLong() == id) {
                return d;
            }
        }
        return null;
    }

    public synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    /** Mails sent, as "to address: subject". */
    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    /** The app version on offer (live: tests may change it). */
    public synchronized App app() {
        return data.app;
    }

    // ---- accounts ----

    private static Object login(User u) {
        u.token = UUID.randomUUID().toString();
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("telePhone", u.telePhone);
        o.addProperty("email", u.email);
        o.addProperty("headImageUrl", u.headImageUrl);
        o.addProperty("token", u.token);
        return o;
    }

    private User userOf(Map<String, String> p, String key) {
        User u = user(num(p.get(key)));
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    synchronized Object login(Map<String, String> p) {
        String name = str(p.get("userName"));
        User u = name.isEmpty() ? null : userByName(name);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        if (!u.passWord.equals(p.get("passWord"))) {
            throw new Fail("密码错误");
        }
        return login(u);
    }

    synchronized Object sendSms(Map<String, String> p) {
        String phone = str(p.get("telePhone"));
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        StubServer.log("SMS to " + phone + ": verification code " + code);
        return null;
    }

    private void useCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Fail("验证码错误");
        }
        smsCodes.remove(phone);
    }

    synchronized Object codeLogin(Map<String, String> p) {
        String phone = str(p.get("telePhone"));
        User u = null;
        for (User x : data.users) {
            if (phone.equals(x.telePhone)) {
                u = x;
            }
        }
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        useCode(phone, p.get("smsCode"));
        return login(u);
    }

    synchronized Object register(Map<String, String> p) {
        String phone = str(p.get("telePhone"));
        String name = str(p.get("userName"));
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        for (User x : data.users) {
            if (phone.equals(x.telePhone)) {
                throw new Fail("该手机号已注册");
            }
        }
        if (name.isEmpty() || userByName(name) != null) {
            throw new Fail(name.isEmpty() ? "请输入用户名" : "用户名已存在");
        }
        if (str(p.get("passWord")).isEmpty()) {
            throw new Fail("请输入密码");
        }
        useCode(phone, p.get("smsCode"));
        User u = new User();
        for (User x : data.users) {
            u.id = Math.max(u.id, x.id);
        }
        u.id++;
        u.userName = name;
        u.passWord = p.get("passWord");
        u.telePhone = phone;
        u.email = p.get("email");
        data.users.add(u);
        return null;
    }

    synchronized Object updateUser(Map<String, String> p) {
        User u = user(num(p.get("id")));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        if (p.containsKey("userName")) {
            String name = str(p.get("userName"));
            User other = name.isEmpty() ? null : userByName(name);
            if (name.isEmpty() || (other != null && other != u)) {
                throw new Fail(name.isEmpty() ? "请输入用户名" : "用户名已存在");
            }
            u.userName = name;
        } else if (p.containsKey("email")) {
            u.email = p.get("email");
        } else if (p.containsKey("passWord")) {
            if (str(p.get("passWord")).isEmpty()) {
                throw new Fail("请输入密码");
            }
            if (!u.passWord.equals(p.get("oldPassWord"))) {
                throw new Fail("原密码错误");
            }
            u.passWord = p.get("passWord");
        } else if (p.containsKey("headImageUrl")) {
            u.headImageUrl = p.get("headImageUrl");
        } else {
            throw new Fail("没有要修改的内容");
        }
        return null;
    }

    synchronized Object wechatLogin(Map<String, String> p) {
        Long id = data.wechatCodes.get(str(p.get("code")));
        User u = id == null ? null : user(id);
        if (u == null) {
            throw new Fail("微信授权失败");
        }
        return login(u);
    }

    /** Keeps an uploaded file under its url path; answers its full url on the image host. */
    synchronized Object upload(String fileName, byte[] bytes) {
        if (bytes == null) {
            throw new Fail("没有收到文件");
        }
        String path = "/upload/" + (uploads.size() + 1) + "-" + str(fileName).replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, bytes);
        StubServer.log("stored upload " + path + " (" + bytes.length + " bytes)");
        return host + path;
    }

    // ---- documents ----

    private static String day(JsonObject d) {
        String t = d.get("createTime").getAsString();
        return t.length() >= 8 ? t.substring(0, 8) : t;
    }

    /** By id; or by categoryID / categoryIDs, projectID and a documentName keyword; newest first. */
    synchronized List<JsonObject> documents(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        if (p.containsKey("id")) {
            JsonObject d = document(num(p.get("id")));
            if (d == null) {
                throw new Fail("文档不存在");
            }
            list.add(d);
            return list;
        }
        List<String> cats = p.containsKey("categoryIDs") ? Arrays.asList(str(p.get("categoryIDs")).split(","))
                : p.containsKey("categoryID") ? Collections.singletonList(str(p.get("categoryID"))) : null;
        String city = str(p.get("projectID"));
        String key = str(p.get("documentName"));
        for (JsonObject d : data.documents) {
            JsonElement project = d.get("projectID");
            if ((cats == null || cats.contains(d.get("categoryID").getAsString()))
                    && (city.isEmpty() || (project != null && city.equals(project.getAsString())))
                    && d.get("documentName").getAsString().contains(key)) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject d) -> d.get("createTime").getAsLong()).reversed());
        return list;
    }

    /** The days (yyyyMMdd) of the same list, in its order. */
    synchronized List<String> days(Map<String, String> p) {
        LinkedHashSet<String> days = new LinkedHashSet<>();
        for (JsonObject d : documents(p)) {
            days.add(day(d));
        }
        return new ArrayList<>(days);
    }

    synchronized List<Image> images(Map<String, String> p) {
        List<Image> list = new ArrayList<>();
        for (Image i : data.images) {
            if (i.imageType.equals(str(p.get("imageType")))) {
                list.add(i);
            }
        }
        return list;
    }

    // ---- follows and reads ----

    /** Marks a read (isRead "1") or sets the follow flag (isAttention "0"/"1"). */
    synchronized Object relate(Map<String, String> p) {
        User u = userOf(p, "userID");
        long doc = num(p.get("documentID"));
        if (document(doc) == null) {
            throw new Fail("文档不存在");
        }
        Relation r = relation(u.id, doc);
        if (r == null) {
            r = new Relation();
            r.userID = u.id;
            r.documentID = doc;
        }
        data.relations.remove(r);
        data.relations.add(r);  // the last touched comes first in the lists
        if ("1".equals(p.get("isRead"))) {
            r.isRead = 1;
        }
        if (p.containsKey("isAttention")) {
            r.isAttention = "1".equals(p.get("isAttention")) ? 1 : 0;
        }
        return null;
    }

    /** The user's follows (isAttention "1") or reads (isRead "1"), or the relation to one document. */
    synchronized List<JsonObject> relations(Map<String, String> p) {
        long user = num(p.get("userID"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = data.relations.size() - 1; i >= 0; i--) {
            Relation r = data.relations.get(i);
            boolean match = r.userID == user && (p.containsKey("documentID") ? r.documentID == num(p.get("documentID"))
                    : "1".equals(p.get("isAttention")) ? r.isAttention == 1 : "1".equals(p.get("isRead")) && r.isRead == 1);
            JsonObject d = document(r.documentID);
            if (match && d != null) {
                JsonObject o = new JsonObject();
                o.addProperty("userID", r.userID);
                o.addProperty("documentID", r.documentID);
                o.addProperty("isAttention", r.isAttention);
                o.addProperty("isRead", r.isRead);
                for (String k : Arrays.asList("documentName", "documentCode", "categoryName", "finishDate", "taxPrice")) {
                    if (d.has(k)) {
                        o.add(k, d.get(k));
                    }
                }
                list.add(o);
            }
        }
        return list;
    }

    synchronized Object readCount(Map<String, String> p) {
        return readCount(num(p.get("documentID")));
    }

    // ---- comments ----

    synchronized Object comments(Map<String, String> p) {
        return comments(num(p.get("documentID")));
    }

    synchronized Object addComment(Map<String, String> p) {
        if (str(p.get("comment")).trim().isEmpty()) {
            throw new Fail("评论内容不能为空");
        }
        User u = userOf(p, "userID");
        long doc = num(p.get("documentID"));
        if (document(doc) == null) {
            throw new Fail("文档不存在");
        }
        Comment c = new Comment();
        for (Comment x : data.comments) {
            c.id = Math.max(c.id, x.id);
        }
        c.id++;
        c.documentID = (int) doc;
        c.userID = (int) u.id;
        c.userName = p.containsKey("userName") ? p.get("userName") : u.userName;
        c.headImageUrl = u.headImageUrl;
        c.comment = p.get("comment");
        c.createTime = System.currentTimeMillis();
        data.comments.add(c);
        return null;
    }

    // ---- messages ----

    private List<Message> messagesOf(Map<String, String> p) {
        long user = num(p.get("userID"));
        List<Message> list = new ArrayList<>();
        for (Message m : data.messages) {
            if (m.userID == user && (!p.containsKey("isRead") || String.valueOf(m.isRead).equals(p.get("isRead")))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Message m) -> m.createTime).reversed());
        return list;
    }

    synchronized Object messageCount(Map<String, String> p) {
        return messagesOf(p).size();
    }

    synchronized Object messages(Map<String, String> p) {
        return messagesOf(p);
    }

    private Message messageOf(Map<String, String> p) {
        Message m = message(num(p.get("id")));
        if (m == null || m.userID != num(p.get("userID"))) {
            throw new Fail("消息不存在");
        }
        return m;
    }

    synchronized Object message(Map<String, String> p) {
        return messageOf(p);
    }

    synchronized Object readMessage(Map<String, String> p) {
        Message m = messageOf(p);
        m.isRead = p.containsKey("isRead") ? (int) num(p.get("isRead")) : 1;
        m.actionTime = System.currentTimeMillis();
        return null;
    }

    // ---- mail ----

    /** Mails the document to the user's address (to the log). */
    synchronized Object sendEmail(Map<String, String> p) {
        User u = userOf(p, "userID");
        JsonObject d = document(num(p.get("documentID")));
        if (d == null) {
            throw new Fail("文档不存在");
        }
        if (str(u.email).isEmpty()) {
            throw new Fail("请先绑定邮箱");
        }
        String mail = u.email + ": " + d.get("documentName").getAsString();
        mails.add(mail);
        StubServer.log("mail to " + mail + (d.has("htmlPath") ? " " + d.get("htmlPath").getAsString() : ""));
        return null;
    }

    // ---- helpers ----

    static String str(String s) {
        return s == null ? "" : s;
    }

    static long num(String s) {
        try {
            return Long.parseLong(str(s).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
