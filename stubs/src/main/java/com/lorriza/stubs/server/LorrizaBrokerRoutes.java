// Stands in for the lorriza app's server routes of its broker and doctor-end screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.lorriza.stubs.server.StubServer.a;
import static com.lorriza.stubs.server.StubServer.img;
import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.page;
import static com.lorriza.stubs.server.StubServer.store;
import static com.lorriza.stubs.server.StubServer.str;

import com.lorriza.stubs.server.StubServer.Fail;
import com.lorriza.stubs.server.StubServer.Req;

/**
 * Registers the broker and doctor-end routes on StubServer, after seeding invitations, brokers,
 * doctors, orders, doctor relations, cooperation applies, transfers, templates, services and agent
 * rows into the shared store. Rows are keyed so that the handlers can find them directly: channels
 * as "from-to", relations as "lower>upper" and agent rows as "serviceId:doctorId". Broker routes
 * check the x-juliye-user-id header, and doctor routes check the profile id and token headers; the
 * token is set by POST /summaries/logind. An order moves from step 25, set on accept, to step 30
 * on commit, which rejects any other step.
 */
class LorrizaBrokerRoutes {

    private static final String APP = "lorriza";
    private static final String V = "/1";

    static void register() {
        seed();

        // BrokerVerifyActivity -> AccountTask.brokerVerify: the user, now a broker
        route("PUT", "/brokers/validate", r -> {
            JsonObject u = me(r);
            if (store.get("lz.invitations", r.p("invitationCode")) == null) throw new Fail(400, 4005, "邀请码无效");
            u.addProperty("isBroker", true);
            u.addProperty("nickname", r.p("nickname"));
            return u;
        });

        // broker orders: list, complete, accept, delete. The first two are looked up ahead of the app's own
        // routes, where GET /1/orders/:orderId would take them.
        StubServer.route("", "GET " + V + "/orders/b", r -> {
            me(r);
            String broker = r.p("brokerId");
            String assistant = r.p("assistantId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : store.list("lz.orders")) {
                if (broker != null && broker.equals(str(order, "brokerId"))
                        || assistant != null && assistant.equals(str(order, "assistantId"))) rows.add(order);
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });
        StubServer.route("", "GET " + V + "/orders/commit", r -> {
            JsonObject order = brokerOrder(r, store.get("lz.orders", r.p("orderId")));
            if (order.get("step").getAsInt() != 25) throw new Fail(400, 2016, "订单尚未确认，不能完成");
            order.addProperty("step", 30);
            order.addProperty("completedAt", System.currentTimeMillis());
            return order;
        });
        route("PUT", "/order/accept/:orderNo", r -> {
            JsonObject order = brokerOrder(r, store.find("lz.orders", "orderNo", r.p("orderNo")));
            order.addProperty("step", 25);
            order.add("renderedAt", r.body.get("renderedAt"));
            order.add("notes", r.body.get("notes"));
            return order;
        });
        route("DELETE", "/order/delete/broker/:orderNo", r -> {
            JsonObject order = brokerOrder(r, store.find("lz.orders", "orderNo", r.p("orderNo")));
            store.t("lz.orders").remove(str(order, "_id"));
            return new JsonObject();
        });

        // channels: brokers this broker sends orders to (or, with query=send, who send to him)
        route("GET", "/brokers/:UUID/channels", r -> {
            String id = me(r, r.p("UUID"));
            boolean send = "send".equals(r.p("query"));
            JsonArray out = new JsonArray();
            for (JsonObject c : store.list("lz.channels")) {
                if (id.equals(str(c, send ? "to" : "from"))) {
                    JsonObject b = store.get("lz.users", str(c, send ? "from" : "to")).deepCopy();
                    b.addProperty("ratio", c.get("ratio").getAsInt());
                    b.remove("sessionToken");
                    out.add(b);
                }
            }
            return out;
        });
        route("POST", "/brokers/:UUID/channels", r -> {
            String id = me(r, r.p("UUID"));
            JsonObject b = store.get("lz.users", r.p("brokerId"));
            if (b == null || !b.get("isBroker").getAsBoolean()) throw new Fail(404, 4004, "顾问不存在");
            int ratio = r.i("ratio", -1);
            if (ratio < 0 || ratio > 100) throw new Fail(400, 4000, "分成比例应在0到100之间");
            store.put("lz.channels", id + "-" + r.p("brokerId"), o("from", id, "to", r.p("brokerId"), "ratio", ratio));
            JsonObject out = b.deepCopy();
            out.addProperty("ratio", ratio);
            out.remove("sessionToken");
            return out;
        });
        route("DELETE", "/brokers/:UUID/channels/:CHANNELID", r -> {
            String id = me(r, r.p("UUID"));
            if (store.t("lz.channels").remove(id + "-" + r.p("CHANNELID")) == null) throw new Fail(404, 4004, "渠道不存在");
            return new JsonObject();
        });
        route("GET", "/brokers/:UUID/unchannels", r -> {
            String id = me(r, r.p("UUID"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : store.list("lz.users")) {
                String uid = str(u, "_id");
                if (u.get("isBroker").getAsBoolean() && !uid.equals(id) && store.get("lz.channels", id + "-" + uid) == null) {
                    JsonObject b = u.deepCopy();
                    b.remove("sessionToken");
                    rows.add(b);
                }
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });

        // services of a broker, their doctors and prices
        route("GET", "/services/template", r -> {
            me(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.list("lz.services")) {
                if (r.p("brokerId").equals(str(s, "brokerId")) && s.has("templateId")) rows.add(service(s));
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });
        route("GET", "/services/categories", r -> a(store.list("lz.serviceCategories").toArray()));
        route("GET", "/services/templates/default", r -> a(store.list("lz.serviceTemplates").toArray()));
        // a new service of the broker's own waits for review; a changed one goes back to review
        route("POST", "/services", r -> {
            JsonObject u = me(r);
            if (r.p("title") == null || r.p("title").isEmpty()) throw new Fail(400, 4000, "请填写服务名称");
            String id = store.nextId();
            JsonObject s = StubServer.merge(o("_id", id), r.body, "_id", "brokerId", "status");
            if (!s.has("templateId")) s.addProperty("templateId", "t-" + id);
            s.addProperty("brokerId", str(u, "_id"));
            s.addProperty("brokerName", str(u, "nickname"));
            s.addProperty("status", 1);
            return service(store.put("lz.services", id, s));
        });
        route("PUT", "/services/:UUID", r -> {
            JsonObject s = StubServer.merge(myService(r, r.p("UUID")), r.body, "_id", "brokerId", "status");
            s.addProperty("status", 1);
            return service(s);
        });
        route("DELETE", "/services/:UUID", r -> {
            JsonObject s = myService(r, r.p("UUID"));
            store.t("lz.services").remove(str(s, "_id"));
            return new JsonObject();
        });
        route("GET", "/services/:UUID/doctors", r -> {
            me(r);
            String name = r.p("doctorName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : store.list("lz.serviceDoctors")) {
                if (r.p("UUID").equals(str(d, "serviceId")) && (name == null || str(d, "name").contains(name))) rows.add(d);
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });
        route("PUT", "/services/:UUID/doctors/:DOCTORID", r -> {
            myService(r, r.p("UUID"));
            JsonObject d = store.get("lz.serviceDoctors", r.p("UUID") + ":" + r.p("DOCTORID"));
            if (d == null) throw new Fail(404, 4004, "医生不存在");
            int price = r.i("refPriceL", 0);
            if (price <= 0) throw new Fail(400, 4000, "价格应大于0");
            d.addProperty("price", price);
            return d;
        });
        // AddAgencyActivity -> ServiceTask.addNewDoctor: the broker becomes agent for the doctor in his service (price -1: offline)
        route("POST", "/services/:UUID/doctor/:DOCTORID", r -> {
            JsonObject s = myService(r, r.p("UUID"));
            JsonObject d = store.get("lz.doctors", r.p("DOCTORID"));
            if (d == null) throw new Fail(404, 4004, "医生不存在");
            return agent(str(s, "_id"), str(s, "brokerId"), s.get("category").getAsInt(), d, r.i("price", 0));
        });
        // AddDoctorActivity -> DoctorTask.addNewDoctor / updateDoctor: a doctor the broker enters, in the one doctor table
        route("POST", "/doctor", r -> {
            String id = store.nextId();
            JsonObject d = StubServer.merge(o("_id", id, "doctorId", id, "spu", new JsonArray()), r.body, "_id");
            d.addProperty("brokerId", str(me(r), "_id"));
            d.addProperty("checkStatus", 1);
            return store.put("lz.doctors", id, named(d));
        });
        route("PUT", "/doctor/:UUID", r -> {
            JsonObject d = store.get("lz.doctors", r.p("UUID"));
            if (d == null || !str(me(r), "_id").equals(str(d, "brokerId"))) throw new Fail(404, 4004, "医生不存在");
            return named(StubServer.merge(d, r.body, "_id", "brokerId"));
        });
        route("PUT", "/services/:UUID/categories", r -> {
            JsonObject s = myService(r, r.p("UUID"));
            int price = r.i("refPriceL", 0);
            if (price <= 0) throw new Fail(400, 4000, "价格应大于0");
            s.addProperty("refPriceL", price);
            return s;
        });
        // doctors a broker is agent for, by service category
        route("GET", "/services/brokers/:CATEGORYID/agentDoctors", r -> {
            String id = str(me(r), "_id");
            String query = r.p("query");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : store.list("lz.serviceDoctors")) {
                if (id.equals(str(d, "brokerId")) && r.p("CATEGORYID").equals(str(d, "category"))
                        && (query == null || str(d, "name").contains(query))) rows.add(d);
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });
        route("DELETE", "/services/brokers/:CATEGORYID/doctor/:DOCTORID", r -> {
            String id = str(me(r), "_id");
            for (JsonObject d : store.list("lz.serviceDoctors")) {
                if (id.equals(str(d, "brokerId")) && r.p("CATEGORYID").equals(str(d, "category"))
                        && r.p("DOCTORID").equals(str(d, "_id"))) {
                    store.t("lz.serviceDoctors").remove(str(d, "serviceId") + ":" + r.p("DOCTORID"));
                    return new JsonObject();
                }
            }
            throw new Fail(404, 4004, "未代理该医生");
        });
        // DoctorListActivity: the doctors of a hospital department, marked when the service (or, for a doctor
        // appointment, the broker in the category) is already agent for them
        route("GET", "/doctors/services/:UUID", r -> {
            me(r);
            return departmentDoctors(r, d -> store.get("lz.serviceDoctors", r.p("UUID") + ":" + str(d, "_id")));
        });
        route("GET", "/services/brokers/:category/doctors", r -> {
            String id = str(me(r), "_id");
            return departmentDoctors(r, d -> {
                for (JsonObject sd : store.list("lz.serviceDoctors")) {
                    if (id.equals(str(sd, "brokerId")) && r.p("category").equals(str(sd, "category"))
                            && str(d, "_id").equals(str(sd, "_id"))) return sd;
                }
                return null;
            });
        });
        // ServiceProxyDepartmentActivity: the inspect items of a category
        route("GET", "/services/:CATEGORYID/inspectItemTypes", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject it : store.list("lz.inspectItems")) {
                if (r.p("CATEGORYID").equals(str(it, "category"))) rows.add(it);
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });
        // a broker becomes agent for a doctor (doctorId), or proxies a hospital's inspect items or departments;
        // category 9 is the broker's own individual service, kept as sent (priced by price or by its setPrices)
        route("PUT", "/services/:UUID/:CATEGORYID", r -> {
            String id = me(r, r.p("UUID"));
            int category = r.i("CATEGORYID", 0);
            int price = r.i("price", 0);
            if (category == 9) {
                JsonObject s = o("_id", store.nextId(), "category", category, "title", r.p("title"), "description", r.p("description"),
                        "refPriceL", price, "status", 1, "brokerId", id);
                for (String k : new String[] {"supportedCities", "setPrices", "images"}) if (r.body.has(k)) s.add(k, r.body.get(k));
                return store.put("lz.services", str(s, "_id"), s);
            }
            if (price <= 0) throw new Fail(400, 4000, "价格应大于0");
            JsonObject hospital = store.get("lz.hospitals", r.p("hospitalId"));
            if (hospital == null) throw new Fail(404, 4004, "医院不存在");
            if (r.p("doctorId") != null) {
                JsonObject d = store.get("lz.doctors", r.p("doctorId"));
                if (d == null) throw new Fail(404, 4004, "医生不存在");
                String serviceId = r.p("templateId") == null || r.p("templateId").isEmpty() ? "c" + category : r.p("templateId");
                return agent(serviceId, id, category, d, price);
            }
            JsonArray out = new JsonArray();
            JsonArray items = r.body.has("inspectItemTypes") ? r.body.getAsJsonArray("inspectItemTypes") : r.body.getAsJsonArray("departmentIds");
            if (items == null || items.size() == 0) throw new Fail(400, 4000, "请选择科室或检查项目");
            String[] levels = {"", "知名专家", "主任医师", "副主任医师", "主治医师"};
            for (int i = 0; i < items.size(); i++) {
                String sid = store.nextId();
                JsonObject s = o("_id", sid, "category", category, "refPriceL", price, "status", 10, "brokerId", id,
                        "hospitalId", str(hospital, "_id"), "hospital", str(hospital, "name"));
                if (r.body.has("inspectItemTypes")) {
                    s.addProperty("inspectItem", str(store.get("lz.inspectItems", items.get(i).getAsString()), "inspectItem"));
                } else {
                    s.addProperty("departmentId", items.get(i).getAsString());
                    s.addProperty("department", str(store.get("lz.departments", items.get(i).getAsString()), "name"));
                }
                if (r.body.has("docLevelType")) s.addProperty("docLevel", levels[r.i("docLevelType", 0) % levels.length]);
                out.add(store.put("lz.services", sid, s));
            }
            return out;
        });
        // proxy services of a broker in one category (registered last: it matches any /services/x/y)
        route("GET", "/services/:UUID/:CATEGORYID", r -> {
            String id = me(r, r.p("UUID"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.list("lz.services")) {
                if (id.equals(str(s, "brokerId")) && r.p("CATEGORYID").equals(str(s, "category")) && !s.has("templateId")) {
                    rows.add(service(s));
                }
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });

        // doctors an assistant manages, and their relations
        route("GET", "/services/secretary", r -> {
            me(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : store.list("lz.doctors")) {
                if (r.p("assistantId").equals(str(d, "assistantId"))) rows.add(relation(d));
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });
        route("GET", "/summaries/relationDoctors", r -> {
            me(r);
            boolean upper = "upper".equals(r.p("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rel : store.list("lz.doctorRelations")) {
                if (r.p("id").equals(str(rel, upper ? "lower" : "upper"))) {
                    rows.add(relation(store.get("lz.doctors", str(rel, upper ? "upper" : "lower"))));
                }
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });
        route("GET", "/users/follow", r -> {
            me(r);
            boolean signed = "signed".equals(r.p("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : store.list("lz.doctorPatients")) {
                if (r.p("id").equals(str(p, "doctorId")) && (!signed || p.get("signed").getAsBoolean())) rows.add(p);
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });

        // doctor end: the user's doctor account, referral partners, cooperation applies, transfers
        route("POST", "/summaries/logind", r -> {
            JsonObject u = me(r);
            JsonObject d = store.get("lz.doctors", r.p("profileId"));
            if (d == null || !r.p("profileId").equals(str(u, "profileId"))) throw new Fail(403, 4006, "您还不是认证医生");
            d.addProperty("profileToken", StubServer.newToken());
            return d;
        });
        // the upper (switch 0) or lower (switch 1) doctors of doctorId, which customers read on a doctor's page too;
        // LowerDoctorsActivity's tabs (DoctorTask.getLowerDoctors) read the lower ones the same way
        route("GET", "/summaries/doctorFindTransferTreatmentDoctors", LorrizaBrokerRoutes::partners);
        route("GET", "/summaries/ttDoctorsDetail", LorrizaBrokerRoutes::partners);
        route("PUT", "/summaries/relieveTTDoctor", r -> {
            String me = doctor(r);
            boolean upper = r.i("switch", 0) == 1;
            String key = upper ? r.p("targetDoctorId") + ">" + me : me + ">" + r.p("targetDoctorId");
            if (store.t("lz.doctorRelations").remove(key) == null) throw new Fail(404, 4004, "合作关系不存在");
            return new JsonObject();
        });
        route("GET", "/apply/doctorFetchTTDoctors", r -> {
            String me = doctor(r);
            JsonArray out = new JsonArray();
            for (JsonObject ap : store.list("lz.cooperationApplies")) {
                if (me.equals(str(ap, "approvalId"))) {
                    out.add(partner(store.get("lz.doctors", str(ap, "applicantId")), ap.get("status").getAsInt(), str(ap, "_id")));
                }
            }
            return out;
        });
        route("POST", "/apply/transferTreatmentDoctor", r -> {
            String me = doctor(r);
            if (store.get("lz.doctors", r.p("approvalId")) == null) throw new Fail(404, 4004, "医生不存在");
            String id = store.nextId();
            return store.put("lz.cooperationApplies", id, o("_id", id, "applicantId", me, "approvalId", r.p("approvalId"),
                    "type", r.i("type", 0), "status", 1));
        });
        route("PUT", "/apply/transferTreatmentDoctor", r -> {
            String me = doctor(r);
            JsonObject ap = store.get("lz.cooperationApplies", r.p("id"));
            if (ap == null || !me.equals(str(ap, "approvalId"))) throw new Fail(404, 4004, "申请不存在");
            boolean approved = r.body.get("approved").getAsBoolean();
            ap.addProperty("status", approved ? 2 : 3);
            if (approved) {
                store.put("lz.doctorRelations", str(ap, "applicantId") + ">" + me, o("lower", str(ap, "applicantId"), "upper", me));
            }
            return ap;
        });
        route("PUT", "/apply/allRead", r -> {
            doctor(r);
            return new JsonObject();
        });
        route("GET", "/apply/transferTreatment", r -> {
            String me = doctor(r);
            boolean received = r.i("stance", 0) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : store.list("lz.treatments")) {
                if (me.equals(str(t, received ? "approvalId" : "applicantId"))) {
                    JsonObject row = t.deepCopy();
                    row.add("applicantInfo", partner(store.get("lz.doctors", str(t, "applicantId")), 2, null));
                    row.add("approvalInfo", partner(store.get("lz.doctors", str(t, "approvalId")), 2, null));
                    rows.add(row);
                }
            }
            return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
        });
        route("POST", "/apply/transferTreatment", r -> {
            String me = doctor(r);
            JsonObject to = store.get("lz.doctors", r.p("approvalId"));
            if (to == null) throw new Fail(404, 4004, "医生不存在");
            if (r.p("patientName") == null || r.p("patientName").isEmpty()) throw new Fail(400, 4000, "请填写患者姓名");
            String id = store.nextId();
            JsonObject t = StubServer.merge(o("_id", id), r.body);
            t.addProperty("applicantId", me);
            t.addProperty("applicantName", str(store.get("lz.doctors", me), "name"));
            t.addProperty("approvalName", str(to, "name"));
            t.add("images", r.body.has("diseasePics") ? r.body.get("diseasePics") : new JsonArray());
            t.addProperty("status", 1);
            t.addProperty("isApplicantRead", true);
            t.addProperty("isApprovalRead", false);
            t.addProperty("createdAt", System.currentTimeMillis());
            return store.put("lz.treatments", id, t);
        });
        route("PUT", "/apply/transferTreatment", r -> {
            String me = doctor(r);
            JsonObject t = store.get("lz.treatments", r.p("id"));
            if (t == null || !me.equals(str(t, "approvalId"))) throw new Fail(404, 4004, "转诊申请不存在");
            int consented = r.i("ifConsented", 0);
            if (consented == 0 && (r.p("reason") == null || r.p("reason").isEmpty())) throw new Fail(400, 4000, "请填写拒绝理由");
            t.addProperty("status", consented == 1 ? 2 : 3);
            t.addProperty("reason", r.p("reason"));
            t.addProperty("isApplicantRead", false);
            return t;
        });
        route("PUT", "/apply/isRead", r -> {
            String me = doctor(r);
            JsonObject t = store.get("lz.treatments", r.p("applicationId"));
            if (t == null) throw new Fail(404, 4004, "转诊申请不存在");
            boolean received = r.i("stance", 0) == 1;
            boolean changed = !t.get(received ? "isApprovalRead" : "isApplicantRead").getAsBoolean();
            t.addProperty(received ? "isApprovalRead" : "isApplicantRead", true);
            return o("isRead", true, "changed", changed);
        });
        route("GET", "/apply/unreadCount", r -> {
            String me = doctor(r);
            int treatments = 0;
            int applies = 0;
            for (JsonObject t : store.list("lz.treatments")) {
                if (me.equals(str(t, "approvalId")) && !t.get("isApprovalRead").getAsBoolean()) treatments++;
            }
            for (JsonObject ap : store.list("lz.cooperationApplies")) {
                if (me.equals(str(ap, "approvalId")) && ap.get("status").getAsInt() == 1) applies++;
            }
            return o("treatmentCount", treatments, "cooperationCount", applies);
        });
    }

    /** The logged-in user named by the session headers. */
    private static JsonObject me(Req r) {
        String id = r.h("x-juliye-user-id");
        if (id == null) throw new Fail(401, 4002, "请先登录");
        return LorrizaRoutes.user(r, id);
    }

    /** The logged-in user's id, which must be the one in the path. */
    private static String me(Req r, String pathId) {
        String id = str(me(r), "_id");
        if (!id.equals(pathId)) throw new Fail(403, 4003, "无权访问");
        return id;
    }

    /** The doctor id of the doctor-mode session headers. */
    private static String doctor(Req r) {
        JsonObject d = store.get("lz.doctors", r.h("x-juliye-profile-id"));
        String token = r.h("x-juliye-profile-session-token");
        if (d == null || token == null || !token.equals(str(d, "profileToken"))) {
            throw new Fail(401, 4002, "登录已失效，请重新登录");
        }
        return str(d, "_id");
    }

    private static JsonObject brokerOrder(Req r, JsonObject order) {
        String id = str(me(r), "_id");
        if (order == null || !id.equals(str(order, "brokerId")) && !id.equals(str(order, "assistantId"))) {
            throw new Fail(404, 4004, "订单不存在");
        }
        return order;
    }

    private static JsonObject myService(Req r, String serviceId) {
        JsonObject s = store.get("lz.services", serviceId);
        if (s == null || !str(me(r), "_id").equals(str(s, "brokerId"))) throw new Fail(404, 4004, "服务不存在");
        return s;
    }

    /** A service with its current number of doctors. */
    private static JsonObject service(JsonObject s) {
        int n = 0;
        for (JsonObject d : store.list("lz.serviceDoctors")) {
            if (str(s, "_id").equals(str(d, "serviceId"))) n++;
        }
        JsonObject out = s.deepCopy();
        out.addProperty("doctorNum", n);
        return out;
    }

    /** A doctor as the Relation bean reads it, with counts from the relations and patients. */
    private static JsonObject relation(JsonObject d) {
        String id = str(d, "_id");
        int upper = 0;
        int lower = 0;
        int fans = 0;
        int signed = 0;
        for (JsonObject rel : store.list("lz.doctorRelations")) {
            if (id.equals(str(rel, "lower"))) upper++;
            if (id.equals(str(rel, "upper"))) lower++;
        }
        for (JsonObject p : store.list("lz.doctorPatients")) {
            if (id.equals(str(p, "doctorId"))) {
                fans++;
                if (p.get("signed").getAsBoolean()) signed++;
            }
        }
        return o("profileId", id, "doctorName", str(d, "name"), "avatar", str(d, "avatar"), "position", str(d, "position"),
                "department", str(d, "department"), "hospital", str(d, "hospital"), "upperDoctorsNum", upper,
                "lowerDoctorsNum", lower, "fansNum", fans, "soldNum", signed);
    }

    private static JsonArray partners(Req r) {
        boolean upper = r.i("switch", 0) == 1;
        JsonArray out = new JsonArray();
        for (JsonObject rel : store.list("lz.doctorRelations")) {
            if (r.p("doctorId") != null && r.p("doctorId").equals(str(rel, upper ? "upper" : "lower"))) {
                out.add(partner(store.get("lz.doctors", str(rel, upper ? "lower" : "upper")), 2, null));
            }
        }
        return out;
    }

    /** A doctor entered by a broker also under the hospital and department names the other lists read. */
    private static JsonObject named(JsonObject d) {
        d.addProperty("hospital", str(d, "hospitalName"));
        d.addProperty("department", str(d, "departmentName"));
        return d;
    }

    /** A doctor as the Doctor bean reads it in the partner lists. */
    private static JsonObject partner(JsonObject d, int status, String applyId) {
        return o("_id", str(d, "_id"), "doctorId", str(d, "_id"), "applyId", applyId, "name", str(d, "name"),
                "avatar", str(d, "avatar"), "position", str(d, "position"), "hospital", str(d, "hospital"),
                "department", str(d, "department"), "specialize", str(d, "specialize"), "status", status,
                "statusString", status == 1 ? "接受" : status == 2 ? "已接受" : "已拒绝");
    }

    private static void seed() {
        store.put("lz.invitations", "LZ2026", o("code", "LZ2026"));
        String[][] brokers = {
                {"b1", "13800138001", "王顾问", "王建国", "专注心脑血管疾病就医服务"},
                {"b2", "13800138002", "赵顾问", "赵敏", "儿科就医陪诊"},
                {"b3", "13800138003", "钱顾问", "钱伟", "体检与慢病管理"}};
        for (String[] b : brokers) {
            store.put("lz.users", b[0], o("_id", b[0], "phoneNum", b[1], "nickname", b[2], "name", b[3], "avatar", "",
                    "isBroker", true, "description", b[4], "rank", 3, "isSetPaymentPWD", false, "sex", "", "age", 0,
                    "isAssistant", false, "isDoctor", false, "closeContacts", new JsonArray(),
                    "updatedAt", System.currentTimeMillis()));
        }
        store.put("lz.users", "u9", o("_id", "u9", "phoneNum", "13900139001", "nickname", "孙医生", "name", "孙立华",
                "avatar", "", "isBroker", false, "description", "", "isSetPaymentPWD", false, "sex", "男", "age", 48,
                "isAssistant", false, "isDoctor", true, "profileId", "d1", "closeContacts", new JsonArray(),
                "updatedAt", System.currentTimeMillis()));
        // the user of fd1 王建国, who approves the cooperation applies sent to him
        store.put("lz.users", "u10", o("_id", "u10", "phoneNum", "13800000001", "nickname", "王医生", "name", "王建国",
                "avatar", "", "isBroker", false, "description", "", "isSetPaymentPWD", false, "sex", "男", "age", 55,
                "isAssistant", false, "isDoctor", true, "profileId", "fd1", "closeContacts", new JsonArray(),
                "updatedAt", System.currentTimeMillis()));
        store.put("lz.channels", "b1-b2", o("from", "b1", "to", "b2", "ratio", 30));
        store.put("lz.channels", "b3-b1", o("from", "b3", "to", "b1", "ratio", 20));

        String[][] doctors = {
                {"d1", "孙立华", "市第一人民医院", "心内科", "主任医师", "b1"},
                {"d2", "周敏", "市第一人民医院", "神经内科", "副主任医师", "b1"},
                {"d3", "吴刚", "省人民医院", "骨科", "主治医师", null},
                {"d4", "郑洁", "省人民医院", "儿科", "主任医师", null}};
        for (String[] d : doctors) {
            store.put("lz.doctors", d[0], o("_id", d[0], "doctorId", d[0], "name", d[1], "hospital", d[2], "department", d[3],
                    "position", d[4], "avatar", img("doctor-" + d[0]), "specialize", d[3] + "常见病、疑难病",
                    "doctorIntro", d[2] + d[3] + d[4], "assistantId", d[5], "phoneNum", "1380000001" + d[0].substring(1), "spu", new JsonArray()));
        }
        String[][] orders = {
                {"o1", "100001", "20", "张三", "专家会诊", "d2"},
                {"o2", "100002", "25", "李四", "名医预约", "d3"},
                {"o3", "100003", "30", "王五", "体检预约", null}};
        for (String[] x : orders) {
            JsonObject order = o("_id", x[0], "orderNo", x[1], "step", Integer.parseInt(x[2]), "type", 4,
                    "customerName", x[3], "customerPhoneNum", "1350000" + x[1].substring(2), "serviceTitle", x[4],
                    "service", x[4] + "服务", "price", 300, "brokerId", "b1", "commentStep", 0,
                    "createdAt", System.currentTimeMillis());
            if (x[5] != null) order.add("doctor", store.get("lz.doctors", x[5]).deepCopy());
            store.put("lz.orders", x[0], order);
        }

        // lower refers patients to upper
        store.put("lz.doctorRelations", "d1>d3", o("lower", "d1", "upper", "d3"));
        store.put("lz.doctorRelations", "d2>d1", o("lower", "d2", "upper", "d1"));
        // fd1 (the customers' doctor page): one upper doctor and three lower ones
        store.put("lz.doctorRelations", "fd1>d3", o("lower", "fd1", "upper", "d3"));
        for (String lower : new String[]{"d2", "d4", "fd3"}) {
            store.put("lz.doctorRelations", lower + ">fd1", o("lower", lower, "upper", "fd1"));
        }
        store.put("lz.cooperationApplies", "ap1", o("_id", "ap1", "applicantId", "d4", "approvalId", "d1", "type", 2, "status", 1));
        store.put("lz.doctorPatients", "p1", o("doctorId", "d1", "patientName", "陈小明", "nickname", "小明", "sex", "男",
                "age", "35", "phoneNum", "13600136001", "signed", true));
        store.put("lz.doctorPatients", "p2", o("doctorId", "d1", "patientName", "林芳", "nickname", "芳芳", "sex", "女",
                "age", "29", "phoneNum", "13600136002", "signed", false));
        store.put("lz.treatments", "t1", o("_id", "t1", "applicantId", "d2", "applicantName", "周敏", "approvalId", "d1",
                "approvalName", "孙立华", "patientName", "黄大伟", "patientSex", "男", "patientAge", 62,
                "diseaseDescription", "反复胸闷气短两月", "images", new JsonArray(), "status", 1,
                "isApplicantRead", true, "isApprovalRead", false, "createdAt", System.currentTimeMillis()));
        store.put("lz.treatments", "t2", o("_id", "t2", "applicantId", "d1", "applicantName", "孙立华", "approvalId", "d3",
                "approvalName", "吴刚", "patientName", "刘桂英", "patientSex", "女", "patientAge", 70,
                "diseaseDescription", "髋关节疼痛", "images", new JsonArray(), "status", 2,
                "isApplicantRead", false, "isApprovalRead", true, "createdAt", System.currentTimeMillis()));

        store.put("lz.serviceTemplates", "t-consult", o("_id", "t-consult", "templateId", "t-consult", "category", 4,
                "title", "专家会诊", "description", "邀请三甲医院专家会诊", "refPriceL", 500));
        store.put("lz.serviceTemplates", "t-escort", o("_id", "t-escort", "templateId", "t-escort", "category", 9,
                "title", "就医陪诊", "description", "全程陪同就医", "refPriceL", 200));
        String[][] categories = {
                {"4", "专家会诊", "邀请专家远程或现场会诊"},
                {"5", "检查预约", "大型检查快速预约"},
                {"8", "名医预约", "预约知名专家门诊"}};
        for (String[] c : categories) {
            store.put("lz.serviceCategories", c[0], o("category", Integer.parseInt(c[0]), "title", c[1], "description", c[2]));
        }
        store.put("lz.services", "s1", o("_id", "s1", "templateId", "t-consult", "category", 4, "title", "心内科专家会诊",
                "description", "三甲医院心内科专家会诊", "refPriceL", 500, "status", 10, "brokerId", "b1"));
        store.put("lz.services", "s2", o("_id", "s2", "category", 5, "title", "核磁共振检查", "description", "三日内安排核磁共振",
                "refPriceL", 800, "status", 10, "brokerId", "b1", "hospital", "市第一人民医院", "inspectItem", "头部核磁共振"));
        store.put("lz.services", "s3", o("_id", "s3", "category", 8, "title", "名医门诊预约", "description", "专家门诊加号",
                "refPriceL", 200, "status", 10, "brokerId", "b1"));
        serviceDoctor("s1", 4, "d2", 600);
        serviceDoctor("s1", 4, "d3", 450);
        serviceDoctor("s3", 8, "d4", 300);
        String[] inspectItems = {"头部核磁共振", "胸部CT", "腹部彩超"};
        for (int i = 0; i < inspectItems.length; i++) {
            store.put("lz.inspectItems", String.valueOf(i + 1), o("inspectItemType", i + 1, "inspectItem", inspectItems[i], "category", 5));
        }
    }

    private static void serviceDoctor(String serviceId, int category, String doctorId, int price) {
        agent(serviceId, "b1", category, store.get("lz.doctors", doctorId), price);
    }

    /** Makes the broker agent for doctor d in a service, at a price; the row as BrokerDoctor reads it. */
    private static JsonObject agent(String serviceId, String brokerId, int category, JsonObject d, int price) {
        return store.put("lz.serviceDoctors", serviceId + ":" + str(d, "_id"), o("_id", str(d, "_id"), "serviceId", serviceId,
                "brokerId", brokerId, "category", category, "name", str(d, "name"), "avatar", str(d, "avatar"),
                "position", str(d, "position"), "specialize", str(d, "specialize"), "hospitalName", str(d, "hospital"),
                "departmentName", str(d, "department"), "price", price, "status", 1, "checkStatus", 10, "source", "app"));
    }

    /** The doctors of the department in departmentId (name filter in name), each with its agent row when there is one. */
    private static JsonArray departmentDoctors(Req r, java.util.function.Function<JsonObject, JsonObject> agentRow) {
        String name = r.p("name");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : store.list("lz.doctors")) {
            if (r.p("departmentId") == null || !r.p("departmentId").equals(str(d, "departmentId")) || name != null && !str(d, "name").contains(name)) continue;
            JsonObject sd = agentRow.apply(d);
            rows.add(sd != null ? sd : o("_id", str(d, "_id"), "name", str(d, "name"), "avatar", str(d, "avatar"),
                    "position", str(d, "position"), "specialize", str(d, "specialize"), "hospitalName", str(d, "hospital"),
                    "departmentId", str(d, "departmentId"), "departmentName", str(d, "department"), "price", 0, "status", 0));
        }
        return page(rows, r.i("pageNum", 0), r.i("pageSize", 20));
    }

    private static void route(String method, String path, StubServer.Handler h) {
        StubServer.route(APP, method + " " + V + path, h);
    }
}
