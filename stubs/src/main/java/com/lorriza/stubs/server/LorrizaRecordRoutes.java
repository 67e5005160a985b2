// Stands in for the lorriza app's server routes of its health record, EMR and push screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static com.lorriza.stubs.server.StubServer.a;
import static com.lorriza.stubs.server.StubServer.img;
import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.store;
import static com.lorriza.stubs.server.StubServer.str;

import com.lorriza.stubs.server.StubServer.Fail;
import com.lorriza.stubs.server.StubServer.Req;

/**
 * Health records live in "lz.reports", one per record, as HealthRecord reads them (_id, selfDescribe,
 * selfDescribeTime, images, zlyRecord, emr, archivedContact{_id}, comments) plus the owner's user id.
 */
class LorrizaRecordRoutes {

    private static final String APP = "lorriza";
    private static final String V = "/1";

    static void register() {
        seed();

        // EHRActivity -> EhrTask.getHealthRecords: the user's records, newest first, paged;
        // filtered by the contact they are filed under when archivedContactId is given
        route("GET", V + "/reports/v2/userReports", r -> {
            String owner = me(r);
            String contactId = r.p("archivedContactId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : store.list("lz.reports")) {
                if (!owner.equals(str(rec, "ownerId"))) continue;
                if (contactId != null && !contactId.isEmpty() && !contactId.equals(archivedId(rec))) continue;
                rows.add(0, rec);
            }
            return StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });
        // EHRActivity / EHRDetailNewActivity -> EhrTask.deleteHealthRecord
        route("DELETE", V + "/reports/v2/:id", r -> {
            store.t("lz.reports").remove(mine(r, r.p("id")).get("_id").getAsString());
            return new JsonObject();
        });
        // EHRDetailNewActivity -> EhrTask.getHealthRecordDetail: a list holding the one record
        route("GET", V + "/reports/v2/userReportDetail", r -> a(mine(r, r.p("reportId"))));
        // AddEhrNewActivity (comment mode) -> EhrTask.createRecordComment
        route("PUT", V + "/reports/v2/reportComment", r -> {
            JsonObject rec = mine(r, r.p("reportId"));
            String content = r.p("content");
            JsonElement imgs = r.body.get("imgs");
            if ((content == null || content.trim().isEmpty()) && (imgs == null || !imgs.isJsonArray() || imgs.getAsJsonArray().size() == 0)) {
                throw new Fail(400, 4000, "评论内容不能为空");
            }
            rec.getAsJsonArray("comments").add(o("content", content, "createdAt", System.currentTimeMillis(),
                    "imgs", imgs == null ? new JsonArray() : imgs, "recorderName", r.p("recorderName"),
                    "recorderType", r.i("recorderType", 0)));
            return new JsonObject();
        });
        // AddEhrNewActivity / AddEHRActivity -> EhrTask.createRecord: the new record
        route("POST", V + "/report/customer", r -> {
            String owner = me(r);
            String text = r.p("reportSelf");
            JsonElement imgs = r.body.get("customerImgs");
            if ((text == null || text.trim().isEmpty()) && (imgs == null || !imgs.isJsonArray() || imgs.getAsJsonArray().size() == 0)) {
                throw new Fail(400, 4000, "病历内容不能为空");
            }
            String id = store.nextId();
            String contactId = r.p("archivedContactId");
            return store.put("lz.reports", id, o("_id", id, "ownerId", owner, "selfDescribe", text,
                    "selfDescribeTime", System.currentTimeMillis(), "images", imgs == null ? new JsonArray() : imgs,
                    "archivedContact", contactId == null ? null : o("_id", contactId),
                    "comments", new JsonArray()));
        });
        // AddEHRActivity -> EhrTask.updateRecord
        route("PUT", V + "/report/customer", r -> {
            JsonObject rec = mine(r, r.p("reportId"));
            rec.addProperty("selfDescribe", r.p("reportSelf"));
            if (r.body.has("customerImgs")) rec.add("images", r.body.get("customerImgs"));
            return rec;
        });
        // EHRDetailActivity -> EhrTask.deleteRecord: drops the user's own part; a record left empty goes
        route("DELETE", V + "/report/customer/:id", r -> {
            JsonObject rec = mine(r, r.p("id"));
            if (rec.has("zlyRecord") && rec.get("zlyRecord").isJsonObject()) {
                rec.remove("selfDescribe");
                rec.add("images", new JsonArray());
            } else {
                store.t("lz.reports").remove(str(rec, "_id"));
            }
            return new JsonObject();
        });
        // EHRDetailActivity -> EhrTask.getHealthRecord: ids as JSON array text
        route("GET", V + "/reports/byIds", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : new JsonParser().parse(r.p("ids")).getAsJsonArray()) {
                out.add(mine(r, id.getAsString()));
            }
            return out;
        });
        // EHRDetailActivity -> EhrTask.archiveHealthRecord; EHRDetailNewActivity -> AccountTask.changeFamilyContact
        route("POST", V + "/reports/archiveContact", r -> archive(mine(r, r.p("id")), r.p("contactId")));
        route("POST", V + "/reports/archived/contact", r -> archive(mine(r, r.p("reportId")), r.p("archivedContactId")));

        // SendEmrToDoctorActivity -> DoctorTask.getDoctorInfoByPhone / sendEmrToDoctor
        route("GET", V + "/summaries/phone", r -> {
            me(r);
            JsonObject doctor = store.find("lz.doctors", "phoneNum", r.p("phoneNum"));
            if (doctor == null) throw new Fail(404, 4004, "该手机号尚未注册医生");
            return doctor;
        });
        route("PUT", V + "/emr/dispatch/:id", r -> {
            String owner = me(r);
            JsonObject rec = null;
            for (JsonObject row : store.list("lz.reports")) {
                if (owner.equals(str(row, "ownerId")) && r.p("id").equals(str(row.getAsJsonObject("emr"), "emrId"))) rec = row;
            }
            if (rec == null) throw new Fail(404, 4004, "病历不存在");
            if (store.get("lz.doctors", r.p("doctorId")) == null) throw new Fail(404, 4004, "医生不存在");
            String id = store.nextId();
            store.put("lz.emrDispatches", id, o("_id", id, "emrId", r.p("id"), "doctorId", r.p("doctorId"),
                    "reportId", str(rec, "_id"), "createdAt", System.currentTimeMillis()));
            return new JsonObject();
        });

        // EmrListActivity -> EmrTask.getEmrs: the departments with their EMR templates
        route("GET", V + "/emr/deptGrpTemplates", r -> a(store.list("lz.emrTemplates").toArray()));
        // EmrWebViewActivity -> EmrTask.createEmr: the page's form JSON becomes a record holding a template EMR
        route("POST", V + "/emr/customerCreate", r -> {
            String owner = me(r);
            JsonObject form = form(r);
            String id = store.nextId();
            String emrId = "emr" + id;
            JsonObject emr = o("emrId", emrId, "emrType", 1, "title", str(form, "title"), "desc", str(form, "title"),
                    "category", str(form, "code"), "report", summary(form), "content", r.p("content"),
                    "operation", o("rank", 0, "rankedAt", 0, "status", "可会诊"));
            store.put("lz.reports", id, o("_id", id, "ownerId", owner, "selfDescribeTime", System.currentTimeMillis(),
                    "archivedContact", o("_id", owner), "emr", emr, "comments", new JsonArray()));
            return o("_id", id, "emrId", emrId);
        });
        // EmrWebViewActivity -> EmrTask.updateEmr: the record holding that EMR, updated
        route("PUT", V + "/emr/customerUpdate", r -> {
            String owner = me(r);
            JsonObject form = form(r);
            for (JsonObject rec : store.list("lz.reports")) {
                JsonObject emr = rec.getAsJsonObject("emr");
                if (owner.equals(str(rec, "ownerId")) && r.p("_id").equals(str(emr, "emrId"))) {
                    emr.addProperty("content", r.p("content"));
                    emr.addProperty("report", summary(form));
                    return rec;
                }
            }
            throw new Fail(404, 4004, "病历不存在");
        });
    }

    private static JsonObject archive(JsonObject rec, String contactId) {
        if (contactId == null || contactId.isEmpty()) throw new Fail(400, 4000, "请选择联系人");
        rec.add("archivedContact", o("_id", contactId));
        return new JsonObject();
    }

    /** The page's form (the "content" member, JSON text); customer name, sex and age are required. */
    private static JsonObject form(Req r) {
        JsonObject form;
        try {
            form = new JsonParser().parse(r.p("content")).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail(400, 4000, "病历内容格式错误");
        }
        if (str(form, "customerName") == null || str(form, "customerSex") == null || str(form, "customerAge") == null) {
            throw new Fail(400, 4000, "请填写患者姓名、性别和年龄");
        }
        return form;
    }

    private static String summary(JsonObject form) {
        String s = str(form, "customerName") + " " + str(form, "customerSex") + " " + str(form, "customerAge") + "岁";
        return str(form, "chiefComplaint") == null ? s : s + " " + str(form, "chiefComplaint");
    }

    private static String archivedId(JsonObject rec) {
        JsonElement c = rec.get("archivedContact");
        return c == null || !c.isJsonObject() ? null : str(c.getAsJsonObject(), "_id");
    }

    /** The logged-in user's id, from the session headers. */
    private static String me(Req r) {
        String id = r.h("x-juliye-user-id");
        if (id == null) throw new Fail(401, 4002, "请先登录");
        return LorrizaRoutes.user(r, id).get("_id").getAsString();
    }

    /** One of the logged-in user's records. */
    private static JsonObject mine(Req r, String reportId) {
        String owner = me(r);
        JsonObject rec = store.get("lz.reports", reportId);
        if (rec == null || !owner.equals(str(rec, "ownerId"))) throw new Fail(404, 4004, "病历不存在");
        return rec;
    }

    private static void seed() {
        store.put("lz.doctors", "emrdoc1", o("_id", "emrdoc1", "doctorId", "emrdoc1", "name", "王明", "phoneNum", "13900000001",
                "avatar", img("doctor-emrdoc1"), "position", "主任医师", "hospitalName", "市第一人民医院",
                "departmentName", "心内科", "isApproved", true));
        store.put("lz.emrTemplates", "dept1", o("zlyDeptId", "dept1", "zlyDeptName", "心内科", "zlyDeptIcon", img("dept-1"),
                "active", true, "emrTpls", a(
                        o("title", "高血压病历", "desc", "高血压病历", "category", "hypertension", "emrType", 1),
                        o("title", "冠心病病历", "desc", "冠心病病历", "category", "chd", "emrType", 1))));
        store.put("lz.emrTemplates", "dept2", o("zlyDeptId", "dept2", "zlyDeptName", "内分泌科", "zlyDeptIcon", img("dept-2"),
                "active", true, "emrTpls", a(
                        o("title", "糖尿病病历", "desc", "糖尿病病历", "category", "diabetes", "emrType", 1))));
    }

    private static void route(String method, String path, StubServer.Handler h) {
        StubServer.route(APP, method + " " + path, h);
    }
}
