/*
 * Stand-in for the app server's contract API (POST /contract/<method>) and run-once registration API
 * (POST /once/<method>): contract detail with the operations the viewer may take, the operations
 * themselves (they change the stored contract, its process list and its flow-type "5" application),
 * signets, certificates, signing-flow roles and approvers, signingFlow (records the stamp positions
 * and the chosen approvers), the company-name check and the registration offices of a district.
 * Contract states: "0" approving, "1" signing, "2" signed, "3" revoked, "4" rejected.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Refused;
import backend.BackendServer.Req;

import static backend.BackendServer.addMessage;
import static backend.BackendServer.entName;
import static backend.BackendServer.find;
import static backend.BackendServer.list;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;
import static backend.BackendServer.user;
import static backend.BackendServer.userName;

class ContractCalls {

    static JsonObject call(String name, Req req) {
        switch (name) {
            case "contract/getContractPageDetail":
                return ok(detail(contract("applyId", req.get("applyId")), req));
            case "contract/doContractOperation":
                operate(contract("applyId", req.get("applyId")), req);
                return ok(new JsonObject());
            case "contract/getElecSignetList":
                JsonObject signets = new JsonObject();
                signets.add("list", signetsOf(req.user));
                return ok(signets);
            case "contract/getCertificateList":
                JsonArray certs = new JsonArray();
                for (JsonElement e : list("certificates")) {
                    if (str(e.getAsJsonObject(), "entId").equals(str(req.user, "entId"))) {
                        JsonObject cert = e.getAsJsonObject().deepCopy();
                        cert.remove("entId");
                        certs.add(cert);
                    }
                }
                JsonObject certList = new JsonObject();
                certList.add("list", certs);
                return ok(certList);
            case "contract/getContractSigningFlow":
                return ok(signingFlows(req));
            case "contract/getApproverList":
                return ok(approvers(req.get("roleid")));
            case "contract/signingFlow":
                return ok(new JsonPrimitive(signingFlow(req)));
            case "once/checkEntName":
                return checkEntName(req);
            case "once/searchOrganization":
                JsonArray orgs = new JsonArray();
                for (JsonElement e : list("organizations")) {
                    JsonObject org = e.getAsJsonObject();
                    if (req.get("countryId").equals(str(org, "countryId"))
                            && (req.get("orgType").isEmpty() || req.get("orgType").equals(str(org, "orgType")))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", str(org, "id"));
                        item.addProperty("orgName", str(org, "orgName"));
                        orgs.add(item);
                    }
                }
                return ok(orgs);
            default:
                return null;
        }
    }

    private static JsonObject contract(String key, String value) {
        JsonObject c = find("contracts", key, value);
        if (c == null) {
            throw new Refused("合同不存在");
        }
        return c;
    }

    /** Keeps the contract's flow-type "5" application in step: its state and whose task it is. */
    static void syncApplication(JsonObject c) {
        JsonObject a = find("applications", "applyId", str(c, "applyId"));
        if (a != null) {
            String state = str(c, "state");
            String[] applicationState = {"0", "1", "3", "4", "2"};
            a.addProperty("state", applicationState[Integer.parseInt(state)]);
            a.addProperty("approverId", "1".equals(state) ? str(c, "signerId") : str(c, "approverId"));
        }
    }

    private static JsonObject detail(JsonObject c, Req req) {
        JsonObject contract = new JsonObject();
        for (String key : new String[]{"id", "applyId", "contractName", "urlPdfPathSign", "addTime", "state"}) {
            contract.add(key, c.get(key));
        }
        contract.addProperty("userName", userName(str(c, "userId")));
        JsonArray process = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("process")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonObject handler = user(str(p, "handleUserId"));
            p.addProperty("handleUserName", str(handler, "userName"));
            p.addProperty("handleUserPic", str(handler, "userPic"));
            p.addProperty("handleUserEntName", entName(handler));
            process.add(p);
        }
        JsonObject d = new JsonObject();
        d.add("contract", contract);
        d.add("fileList", c.get("files").deepCopy());
        d.add("operationList", operations(c, req.userId()));
        d.add("signProcessList", process);
        return d;
    }

    /** What the viewer may do now: code, name, type ("1" bottom button, "0" in the more menu). */
    private static JsonArray operations(JsonObject c, String userId) {
        String state = str(c, "state");
        boolean initiator = userId.equals(str(c, "userId"));
        List<String[]> ops = new ArrayList<>();
        if ("0".equals(state) && userId.equals(str(c, "approverId"))) {
            ops.add(new String[]{"ty", "同意", "1"});
            ops.add(new String[]{"jj", "审批拒绝", "1"});
        }
        if ("1".equals(state) && userId.equals(str(c, "signerId"))) {
            ops.add(new String[]{"wcqs", "完成签署", "1"});
            ops.add(new String[]{"jq", "拒绝签署", "1"});
        }
        if (initiator && "0".equals(state) && !userId.equals(str(c, "approverId"))) {
            ops.add(new String[]{"cs", "催审", "1"});
        }
        if (initiator && "1".equals(state) && !userId.equals(str(c, "signerId"))) {
            ops.add(new String[]{"cq", "催签", "1"});
        }
        if (initiator && ("0".equals(state) || "1".equals(state))) {
            ops.add(new String[]{"cx", "撤销", "0"});
        }
        if (!ops.isEmpty()) {
            ops.add(new String[]{"nbpl", "内部评论", "0"});
        }
        JsonArray out = new JsonArray();
        for (String[] op : ops) {
            JsonObject o = new JsonObject();
            o.addProperty("operationId", String.valueOf(out.size() + 1));
            o.addProperty("operationCode", op[0]);
            o.addProperty("operationName", op[1]);
            o.addProperty("operationType", op[2]);
            out.add(o);
        }
        return out;
    }

    private static void require(boolean condition, String msg) {
        if (!condition) {
            throw new Refused(msg);
        }
    }

    private static void operate(JsonObject c, Req req) {
        String uid = req.userId();
        String state = str(c, "state");
        boolean approver = "0".equals(state) && uid.equals(str(c, "approverId"));
        boolean signer = "1".equals(state) && uid.equals(str(c, "signerId"));
        boolean initiator = uid.equals(str(c, "userId"));
        String done;
        switch (req.get("method")) {
            case "com.shuige.flowTask.createSignComment":
                require(initiator || uid.equals(str(c, "approverId")) || uid.equals(str(c, "signerId")), "您不是该合同的参与人");
                require(!req.get("comment").trim().isEmpty(), "评论内容不能为空");
                done = "内部评论";
                break;
            case "com.shuige.flow.contractAgreeSign":
                require(approver, "您不是当前审批人");
                JsonArray queue = c.has("approverQueue") ? c.getAsJsonArray("approverQueue") : new JsonArray();
                if (queue.size() > 0) {
                    c.addProperty("approverId", queue.remove(0).getAsString());
                    addMessage(str(c, "approverId"), "3", "请审批合同：" + str(c, "contractName"));
                } else {
                    c.addProperty("state", "1");
                    addMessage(str(c, "signerId"), "3", "请签署合同：" + str(c, "contractName"));
                }
                done = "同意";
                break;
            case "com.shuige.flow.contractRestartSign":
                require(approver, "您不是当前审批人");
                c.addProperty("state", "4");
                done = "审批拒绝";
                break;
            case "com.shuige.flow.contractTaskTransfer":
                require(approver, "您不是当前审批人");
                require(user(req.get("userId")) != null && !uid.equals(req.get("userId")), "请选择转交人");
                c.addProperty("approverId", req.get("userId"));
                addMessage(req.get("userId"), "3", userName(uid) + "将合同转交给您审批：" + str(c, "contractName"));
                done = "转交";
                break;
            case "com.shuige.flow.contractRushApprove":
            case "com.shuige.flow.contractRushSign":
                boolean sign = req.get("method").endsWith("Sign");
                require(initiator && state.equals(sign ? "1" : "0"), "当前状态无法催办");
                addMessage(str(c, sign ? "signerId" : "approverId"), "3",
                        userName(uid) + (sign ? "催您签署合同：" : "催您审批合同：") + str(c, "contractName"));
                return;
            case "com.shuige.flow.cancelContractSign":
                require(initiator && ("0".equals(state) || "1".equals(state)), "当前状态无法撤销");
                c.addProperty("state", "3");
                done = "撤销";
                break;
            case "com.shuige.flow.contractRejectSign":
                require(signer, "您不是当前签署人");
                c.addProperty("state", "4");
                done = "拒绝签署";
                break;
            case "com.shuige.flow.confirmContractSign":
                require(signer, "您不是当前签署人");
                c.addProperty("state", "2");
                done = "完成签署";
                break;
            default:
                throw new Refused("不支持的操作");
        }
        addProcess(c, uid, done, req.get("comment"));
        if (!initiator) {
            addMessage(str(c, "userId"), "3", userName(uid) + done + "：" + str(c, "contractName"));
        }
        syncApplication(c);
    }

    private static void addProcess(JsonObject c, String userId, String state, String remark) {
        JsonObject p = new JsonObject();
        p.addProperty("handleUserId", userId);
        p.addProperty("state", state);
        p.addProperty("remark", remark);
        p.addProperty("addTime", now());
        p.add("commentImgList", new JsonArray());
        c.getAsJsonArray("process").add(p);
    }

    /** The enterprise's signets and the user's own. */
    private static JsonArray signetsOf(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("elecSignets")) {
            JsonObject s = e.getAsJsonObject();
            String owner = "2".equals(str(s, "signetOwnerType")) ? str(user, "entId") : str(user, "userId");
            if (owner.equals(str(s, "signetOwnerId"))) {
                out.add(s.deepCopy());
            }
        }
        return out;
    }

    /** Flows of the template (field contractId) or of the signet list item (field "", see the stamp screen). */
    private static JsonArray signingFlows(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("signingFlows")) {
            JsonObject flow = e.getAsJsonObject();
            boolean forTemplate = !req.get("contractId").isEmpty() && req.get("contractId").equals(str(flow, "templateId"));
            boolean forSignet = flow.getAsJsonArray("signetIds").contains(new JsonPrimitive(req.get("")));
            if (forTemplate || forSignet) {
                JsonArray roles = new JsonArray();
                for (JsonElement r : flow.getAsJsonArray("roles")) {
                    JsonObject role = new JsonObject();
                    role.addProperty("roleId", str(r.getAsJsonObject(), "roleId"));
                    role.addProperty("roleName", str(r.getAsJsonObject(), "roleName"));
                    role.addProperty("userId", 0);
                    role.addProperty("roleUserId", 0);
                    roles.add(role);
                }
                JsonObject item = new JsonObject();
                item.addProperty("flowId", str(flow, "flowId"));
                item.add("roleList", roles);
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject role(String roleId) {
        for (JsonElement e : list("signingFlows")) {
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("roles")) {
                if (roleId.equals(str(r.getAsJsonObject(), "roleId"))) {
                    return r.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonArray approvers(String roleId) {
        JsonArray out = new JsonArray();
        JsonObject role = role(roleId);
        for (JsonElement id : role == null ? new JsonArray() : role.getAsJsonArray("approvers")) {
            JsonObject u = user(id.getAsString());
            JsonObject a = new JsonObject();
            a.addProperty("userId", Integer.parseInt(str(u, "userId")));
            a.addProperty("roleUserId", Integer.parseInt(roleId) * 100 + Integer.parseInt(str(u, "userId")));
            a.addProperty("userName", str(u, "userName"));
            a.addProperty("userPicPath", str(u, "userPic"));
            out.add(a);
        }
        return out;
    }

    /** The signer's stamp positions and one approver per role of the flow; the contract goes to them for approval. */
    private static String signingFlow(Req req) {
        JsonObject c = contract("id", req.get("contractId"));
        require("1".equals(str(c, "state")) && req.userId().equals(str(c, "signerId")), "您不是当前签署人");
        JsonObject flow = find("signingFlows", "flowId", req.get("flowId"));
        require(flow != null, "签署流程不存在");
        JsonArray roles = flow.getAsJsonArray("roles");
        String[] ids = req.get("approverIds").split(",");
        require(ids.length == roles.size(), "请为每个角色选择审批人");
        JsonArray approverIds = new JsonArray();
        for (int i = 0; i < ids.length; i++) {
            require(role(str(roles.get(i).getAsJsonObject(), "roleId")).getAsJsonArray("approvers")
                    .contains(new JsonPrimitive(ids[i].trim())), "审批人不正确");
            approverIds.add(ids[i].trim());
        }
        JsonArray positions;
        try {
            positions = new JsonParser().parse(req.get("position")).getAsJsonArray();
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new Refused("盖章位置不正确");
        }
        JsonArray own = signetsOf(req.user);
        List<String> usable = new ArrayList<>();
        for (JsonElement s : own) {
            usable.add(str(s.getAsJsonObject(), "signetId"));
        }
        require(positions.size() > 0, "盖章位置不正确");
        for (JsonElement p : positions) {
            JsonObject pos = p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
            require(pos.has("idx") && pos.has("top") && pos.has("left"), "盖章位置不正确");
            require(usable.contains(str(pos, "signetId")), "印章不可用");
        }
        JsonObject signing = new JsonObject();
        signing.addProperty("flowId", req.get("flowId"));
        signing.add("approverIds", approverIds);
        signing.add("positions", positions);
        signing.addProperty("addTime", now());
        c.add("signing", signing);
        JsonArray queue = approverIds.deepCopy();
        c.addProperty("approverId", queue.remove(0).getAsString());
        c.add("approverQueue", queue);
        c.addProperty("state", "0");
        addProcess(c, req.userId(), "盖章", "");
        addMessage(str(c, "approverId"), "3", userName(req.userId()) + "提交了合同签署审批：" + str(c, "contractName"));
        syncApplication(c);
        return "签署已提交";
    }

    private static JsonObject checkEntName(Req req) {
        String name = req.get("entName").trim();
        require(!name.isEmpty(), "企业名称不能为空");
        boolean taken = BackendServer.state().getAsJsonArray("registeredNames").contains(new JsonPrimitive(name))
                || find("enterprises", "entName", name) != null;
        require(!taken, "该企业名称已被占用");
        JsonObject data = new JsonObject();
        data.addProperty("entName", name);
        return ok(data);
    }
}
