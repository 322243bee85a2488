/*
 * Stand-in for the app server's main API (POST /app/<method>, form fields as HttpUtil sends them):
 * login, message types and messages, people, the application lists, counts and details, and the
 * operations on an application (approve, untread, comment, transfer seal, revoke, cancel transfer,
 * urge, end seal, fingerprint seal), each computed from and written to BackendServer's state.
 * Application states: "0" pending, "1" approved, "2" rejected, "3" finished, "4" revoked; tab "0"
 * (in progress) holds "0" and "1", tab "1" (finished) the rest. Signet states: "0" ready, "1" sealing,
 * "4" sealing ended. Transfer states: "1" transferred, "2" returned.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import static backend.BackendServer.addMessage;
import static backend.BackendServer.entName;
import static backend.BackendServer.find;
import static backend.BackendServer.list;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;
import static backend.BackendServer.okMsg;
import static backend.BackendServer.str;
import static backend.BackendServer.user;
import static backend.BackendServer.userName;

class AppCalls {

    private static final List<String> IN_PROGRESS = Arrays.asList("0", "1");

    static JsonObject call(String name, Req req) {
        switch (name) {
            case "login":
                return login(req);
            case "getMsgType":
                JsonArray types = new JsonArray();
                for (JsonElement t : list("msgTypes")) {
                    types.add(t.deepCopy());
                }
                return ok(types);
            case "getMyMessage":
                return myMessages(req);
            case "getMsgList":
                return messagesOfType(req);
            case "getPersonList":
                return persons(req);
            case "getApplyList":
                return applyList(req);
            case "getApplyCount":
                int count = 0;
                for (JsonElement e : list("applications")) {
                    JsonObject a = e.getAsJsonObject();
                    if (req.userId().equals(str(a, "userId")) && inTab(a, req.get("tab"))) {
                        count++;
                    }
                }
                return ok(new JsonPrimitive(String.valueOf(count)));
            case "getApplyInfo":
                return ok(detail(application(req), req));
            case "submitFlowOperation":
                return submitFlowOperation(req);
            case "overRequest":
                return overRequest(req);
            case "urgeRequest":
                return urge(req);
            case "approve":
                return approve(req, true);
            case "untread":
                return approve(req, false);
            case "comment":
                return comment(req);
            case "transfer":
                return transfer(req);
            default:
                return null;
        }
    }

    private static JsonObject login(Req req) {
        try {
            Date sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(req.get("timestamp"));
            // new Date(): the wall clock, also when Robolectric fakes System.currentTimeMillis() in tests
            if (Math.abs(new Date().getTime() - sent.getTime()) > 10 * 60 * 1000) {
                throw new Refused("请求已过期");
            }
        } catch (ParseException e) {
            throw new Refused("请求已过期");
        }
        JsonObject u = find("users", "mobile", req.get("userName"));
        if (u == null || !req.get("password").equals(str(u, "password"))) {
            throw new Refused("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        BackendServer.state().getAsJsonObject("tokens").addProperty(token, str(u, "userId"));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("userType", str(u, "userType"));
        data.addProperty("userName", str(u, "userName"));
        data.addProperty("userId", str(u, "userId"));
        data.addProperty("mobile", str(u, "mobile"));
        data.addProperty("entName", entName(u));
        JsonObject answer = ok(data);
        answer.addProperty("msg", "登录成功");
        return answer;
    }

    /** Per message type of the user: the unread count and the newest message. */
    private static JsonObject myMessages(Req req) {
        JsonArray hasMsg = new JsonArray();
        JsonArray newest = new JsonArray();
        for (JsonElement t : list("msgTypes")) {
            String type = str(t.getAsJsonObject(), "dicVal");
            JsonObject latest = null;
            int unread = 0;
            for (JsonElement e : list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (req.userId().equals(str(m, "userId")) && type.equals(str(m, "msgType"))) {
                    unread += m.get("read").getAsBoolean() ? 0 : 1;
                    if (latest == null || str(m, "addTime").compareTo(str(latest, "addTime")) >= 0) {
                        latest = m;
                    }
                }
            }
            if (latest != null) {
                JsonObject count = new JsonObject();
                count.addProperty("type", type);
                count.addProperty("count", unread);
                hasMsg.add(count);
                newest.add(message(latest));
            }
        }
        JsonObject data = new JsonObject();
        data.add("hasMsg", hasMsg);
        data.add("msgList", newest);
        return ok(data);
    }

    /** The user's messages of one type, newest first; they count as read from now on. */
    private static JsonObject messagesOfType(Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (req.userId().equals(str(m, "userId")) && req.get("msgType").equals(str(m, "msgType"))) {
                found.add(m);
            }
        }
        found.sort((x, y) -> str(y, "addTime").compareTo(str(x, "addTime")));
        JsonArray data = new JsonArray();
        for (JsonObject m : found) {
            data.add(message(m));
            m.addProperty("read", true);
        }
        return ok(data);
    }

    private static JsonObject message(JsonObject m) {
        JsonObject out = new JsonObject();
        out.addProperty("msgId", str(m, "msgId"));
        out.addProperty("msgType", str(m, "msgType"));
        out.addProperty("msgTitle", str(m, "msgTitle"));
        out.addProperty("addTime", str(m, "addTime"));
        return out;
    }

    /** The other people of the user's enterprise. */
    private static JsonObject persons(Req req) {
        JsonArray data = new JsonArray();
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "entId").equals(str(req.user, "entId")) && !req.userId().equals(str(u, "userId"))) {
                JsonObject p = new JsonObject();
                p.addProperty("userId", str(u, "userId"));
                p.addProperty("userName", str(u, "userName"));
                p.addProperty("userMobile", str(u, "mobile"));
                data.add(p);
            }
        }
        return ok(data);
    }

    private static JsonObject applyList(Req req) {
        boolean approveList;
        if ("com.shuige.flow.myApplyingList".equals(req.get("method"))) {
            approveList = false;
        } else if ("com.shuige.flow.myApproveList".equals(req.get("method"))) {
            approveList = true;
        } else {
            throw new Refused("未知的列表类型");
        }
        String content = req.get("content");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list("applications")) {
            JsonObject a = e.getAsJsonObject();
            boolean mine = approveList ? awaits(a, req.userId()) : req.userId().equals(str(a, "userId"));
            String text = signetName(a) + "|" + str(a, "applyReason") + "|" + userName(str(a, "userId"));
            if (mine && inTab(a, req.get("tab")) && hasState(a, req.get("states")) && text.contains(content)
                    && dayOf(str(a, "addTime")).compareTo(dayOf(req.get("startDate"))) >= 0
                    && (req.get("endDate").isEmpty() || dayOf(str(a, "addTime")).compareTo(dayOf(req.get("endDate"))) <= 0)) {
                rows.add(a);
            }
        }
        rows.sort((x, y) -> str(y, "addTime").compareTo(str(x, "addTime")));
        int page;
        try {
            page = Math.max(1, Integer.parseInt(req.get("pagenum")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(rows.size(), page * 10); i++) {
            JsonObject a = rows.get(i);
            JsonObject applicant = user(str(a, "userId"));
            JsonObject row = new JsonObject();
            row.addProperty("applyId", str(a, "applyId"));
            row.addProperty("flowType", str(a, "flowType"));
            row.addProperty("state", str(a, "state"));
            row.addProperty("applyUserName", str(applicant, "userName"));
            row.addProperty("mobile", str(applicant, "mobile"));
            row.addProperty("entName", entName(applicant));
            row.addProperty("signetName", signetName(a));
            row.addProperty("applyReason", str(a, "applyReason"));
            row.addProperty("addTime", str(a, "addTime"));
            items.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", items);
        data.addProperty("total", rows.size());
        return ok(data);
    }

    /** Waits for the user: the user approves it, or it was transferred to the user for sealing. */
    private static boolean awaits(JsonObject a, String userId) {
        JsonObject transfer = a.getAsJsonObject("transferRecord");
        return userId.equals(str(a, "approverId"))
                || (transfer != null && "1".equals(str(transfer, "transferState")) && userId.equals(str(transfer, "transferUserId")));
    }

    private static boolean inTab(JsonObject a, String tab) {
        boolean inProgress = IN_PROGRESS.contains(str(a, "state"));
        return tab.isEmpty() || ("0".equals(tab) == inProgress);
    }

    /** states: comma list of "state" or "flowType_state"; empty matches all. */
    private static boolean hasState(JsonObject a, String states) {
        if (states.trim().isEmpty()) {
            return true;
        }
        for (String s : states.split(",")) {
            String wanted = s.trim();
            String have = wanted.contains("_") ? str(a, "flowType") + "_" + str(a, "state") : str(a, "state");
            if (!wanted.isEmpty() && wanted.equals(have)) {
                return true;
            }
        }
        return false;
    }

    /** "2025-06-01 10:00:00", "2025/6/1"... -> comparable "20250601"-like digits ("" for none). */
    private static String dayOf(String date) {
        String[] parts = date.trim().split("\\D+");
        if (parts.length < 3 || parts[0].isEmpty()) {
            return "";
        }
        return String.format("%s%02d%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static String signetName(JsonObject a) {
        for (JsonElement e : list("seals")) {
            if (e.getAsJsonObject().get("signetId").getAsInt() == a.get("signetId").getAsInt()) {
                return str(e.getAsJsonObject(), "signetName");
            }
        }
        return "";
    }

    private static JsonObject application(Req req) {
        JsonObject a = find("applications", "applyId", req.get("applyId"));
        if (a == null) {
            throw new Refused("申请不存在");
        }
        return a;
    }

    private static JsonObject detail(JsonObject a, Req req) {
        JsonObject applicant = user(str(a, "userId"));
        JsonObject d = new JsonObject();
        for (String key : new String[]{"applyId", "flowType", "userId", "state", "applyReason", "remark", "applyTaskId",
                "useAddr", "startDate", "endDate", "addTime"}) {
            d.add(key, a.get(key));
        }
        d.addProperty("userName", str(applicant, "userName"));
        d.addProperty("userPic", str(applicant, "userPic"));
        d.addProperty("mobile", str(applicant, "mobile"));
        d.addProperty("entName", entName(applicant));
        d.addProperty("isApply", req.userId().equals(str(a, "userId")) ? "0" : "1");
        d.addProperty("approveUser", req.userId().equals(str(a, "approverId")));
        d.addProperty("approverName", userName(str(a, "approverId")));
        d.add("usedCount", a.get("usedCount"));
        JsonObject signet = new JsonObject();
        signet.addProperty("signetName", signetName(a));
        signet.add("signetId", a.get("signetId"));
        signet.add("contractCount", a.get("contractCount"));
        signet.add("useCount", a.get("useCount"));
        signet.add("surplusTimes", a.get("surplusTimes"));
        signet.add("state", a.get("signetState"));
        signet.add("applyId", a.get("applyId"));
        d.add("signetApply", signet);
        d.add("flowApplyFiles", a.get("files").deepCopy());
        d.add("flowApplySignetFiles", a.get("signetFiles").deepCopy());
        JsonArray comments = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("userName", userName(str(c, "userId")));
            c.addProperty("userPic", str(user(str(c, "userId")), "userPic"));
            c.addProperty("ccUserNames", names(str(c, "ccUserIds")));
            comments.add(c);
        }
        d.add("taskCommentList", comments);
        if (a.has("transferRecord")) {
            JsonObject t = a.getAsJsonObject("transferRecord").deepCopy();
            t.addProperty("transferUserName", userName(str(t, "transferUserId")));
            t.addProperty("fromUserName", userName(str(t, "fromUserId")));
            d.add("transferRecord", t);
        }
        return d;
    }

    private static String names(String userIds) {
        StringBuilder out = new StringBuilder();
        for (String id : userIds == null ? new String[0] : userIds.split(",")) {
            String name = userName(id.trim());
            if (name != null) {
                out.append(out.length() == 0 ? "" : ",").append(name);
            }
        }
        return out.toString();
    }

    /** Appends a comment (state "1" = awaits the applicant's reply) and tells the copied people. */
    private static void addComment(JsonObject a, Req req, String operation, String text, String files, String ccUserIds, String state) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", req.userId());
        c.addProperty("operation", operation);
        c.addProperty("comment", text);
        JsonArray paths = new JsonArray();
        for (String path : files.split(",")) {
            if (!path.trim().isEmpty()) {
                paths.add(path.trim());
            }
        }
        c.add("files", paths);
        c.addProperty("ccUserIds", ccUserIds);
        c.addProperty("addTime", now());
        c.addProperty("state", state);
        a.getAsJsonArray("comments").add(c);
        for (String id : ccUserIds.split(",")) {
            addMessage(id.trim(), "1", userName(req.userId()) + "抄送给您：" + str(a, "applyReason"));
        }
    }

    private static void require(boolean condition, String msg) {
        if (!condition) {
            throw new Refused(msg);
        }
    }

    /** approve (true) moves a pending application to approved, untread (false) to rejected. */
    private static JsonObject approve(Req req, boolean approve) {
        JsonObject a = application(req);
        require("0".equals(str(a, "state")), approve ? "当前状态无法审批" : "当前状态无法退回");
        require(req.userId().equals(str(a, "approverId")), "您不是当前审批人");
        require(req.get("taskId").isEmpty() || req.get("taskId").equals(str(a, "applyTaskId")), "审批任务不存在");
        a.addProperty("state", approve ? "1" : "2");
        addComment(a, req, approve ? "同意" : "拒绝", req.get("comment"), req.get("files"), req.get("ccUserIds"), "0");
        addMessage(str(a, "userId"), "1", (approve ? "您的申请已通过审批：" : "您的申请被退回：") + str(a, "applyReason"));
        return approve ? okMsg("审批成功") : ok(new JsonPrimitive(str(a, "applyId")));
    }

    private static JsonObject comment(Req req) {
        JsonObject a = application(req);
        require(!req.get("flowComment").trim().isEmpty() || !req.get("files").isEmpty(), "评论内容不能为空");
        boolean byApplicant = req.userId().equals(str(a, "userId"));
        if (byApplicant) {
            for (JsonElement e : a.getAsJsonArray("comments")) {
                e.getAsJsonObject().addProperty("state", "0");
            }
        }
        String state = !byApplicant && "0".equals(str(a, "state")) ? "1" : "0";
        addComment(a, req, "评论", req.get("flowComment"), req.get("files"), req.get("ccUserIds"), state);
        addMessage(byApplicant ? str(a, "approverId") : str(a, "userId"), "1",
                userName(req.userId()) + "评论了申请：" + str(a, "applyReason"));
        return ok(new JsonPrimitive(str(a, "applyId")));
    }

    /** Transfer seal: the applicant hands the approved, unused seal to another person. */
    private static JsonObject transfer(Req req) {
        JsonObject a = application(req);
        JsonObject old = a.getAsJsonObject("transferRecord");
        require(req.userId().equals(str(a, "userId")), "只有申请人可以转交盖章");
        require("1".equals(str(a, "state")) && "0".equals(str(a, "signetState"))
                && (old == null || !"1".equals(str(old, "transferState"))), "当前状态无法转交盖章");
        require(user(req.get("userId")) != null && !req.userId().equals(req.get("userId")), "转交人不存在");
        JsonObject t = new JsonObject();
        t.addProperty("transferState", "1");
        t.addProperty("fromUserId", req.userId());
        t.addProperty("transferUserId", req.get("userId"));
        t.addProperty("transferReason", req.get("comment"));
        t.addProperty("addTime", now());
        a.add("transferRecord", t);
        addComment(a, req, "转交盖章", req.get("comment"), req.get("files"), req.get("ccUserIds"), "0");
        addMessage(req.get("userId"), "2", userName(req.userId()) + "将盖章转交给您：" + str(a, "applyReason"));
        return ok(new JsonPrimitive(str(a, "applyId")));
    }

    private static JsonObject submitFlowOperation(Req req) {
        JsonObject a = application(req);
        String msg;
        if ("com.shuige.flow.revoke".equals(req.get("method"))) {
            require(req.userId().equals(str(a, "userId")), "只有申请人可以撤销");
            require("0".equals(str(a, "state")) || ("1".equals(str(a, "state")) && "0".equals(str(a, "signetState"))),
                    "当前状态无法撤销");
            a.addProperty("state", "4");
            addComment(a, req, "撤销", req.get("comment"), "", "", "0");
            addMessage(str(a, "approverId"), "1", userName(req.userId()) + "撤销了申请：" + str(a, "applyReason"));
            msg = "撤销成功";
        } else if ("com.shuige.flow.cancelTransfer".equals(req.get("method"))) {
            JsonObject t = a.getAsJsonObject("transferRecord");
            require(t != null && "1".equals(str(t, "transferState")), "没有进行中的转交");
            boolean byReceiver = req.userId().equals(str(t, "transferUserId"));
            require(byReceiver || req.userId().equals(str(a, "userId")), "您无权退回该转交");
            t.addProperty("transferState", "2");
            t.addProperty("returnReason", req.get("transferReason"));
            addComment(a, req, "转交退回", req.get("transferReason"), "", "", "0");
            addMessage(byReceiver ? str(a, "userId") : str(t, "transferUserId"), "2", "盖章转交已退回：" + str(a, "applyReason"));
            msg = "退回成功";
        } else {
            throw new Refused("不支持的操作");
        }
        return ok(okMsg(msg));
    }

    /** Who may seal now: the approver, and the person it was transferred to, else the applicant. */
    private static boolean maySeal(JsonObject a, Req req) {
        JsonObject t = a.getAsJsonObject("transferRecord");
        boolean transferred = t != null && "1".equals(str(t, "transferState"));
        return req.userId().equals(transferred ? str(t, "transferUserId") : str(a, "userId"))
                || req.userId().equals(str(a, "approverId"));
    }

    private static JsonObject overRequest(Req req) {
        JsonObject a = application(req);
        require("1".equals(str(a, "state")), "当前状态无法盖章");
        require(maySeal(a, req), "您无权操作该申请");
        if ("com.shuige.signet.sealbyFingerprint".equals(req.get("method"))) {
            require("0".equals(str(a, "signetState")), "当前状态无法指纹盖章");
            a.addProperty("signetState", "1");
            a.addProperty("startDate", now());
            addComment(a, req, "指纹盖章", "", "", "", "0");
            return okMsg("已开启指纹盖章");
        } else if ("com.shuige.flow.endSeal".equals(req.get("method"))) {
            require("1".equals(str(a, "signetState")), "当前状态无法结束盖章");
            a.addProperty("state", "3");
            a.addProperty("signetState", "4");
            a.addProperty("endDate", now());
            a.addProperty("usedCount", a.get("usedCount").getAsInt() + 1);
            addComment(a, req, "结束盖章", "", "", "", "0");
            return okMsg("结束盖章成功");
        }
        throw new Refused("不支持的操作");
    }

    /** Urge: the applicant urges an application awaiting approval; the approver gets a message. */
    private static JsonObject urge(Req req) {
        JsonObject a = application(req);
        require(req.userId().equals(str(a, "userId")), "只有申请人可以催办");
        require("0".equals(str(a, "state")), "当前状态无法催办");
        addMessage(str(a, "approverId"), "1", userName(req.userId()) + "催办了申请：" + str(a, "applyReason"));
        JsonObject answer = ok(okMsg("催办成功"));
        answer.addProperty("msg", "催办成功");
        return answer;
    }
}
