// Stands in for the lorriza app's server routes of its account, contact, setting, search, home, consultation and comment screens.
package com.lorriza.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.lorriza.stubs.server.StubServer.merge;
import static com.lorriza.stubs.server.StubServer.o;
import static com.lorriza.stubs.server.StubServer.store;
import static com.lorriza.stubs.server.StubServer.str;

import com.lorriza.stubs.server.StubServer.Fail;
import com.lorriza.stubs.server.StubServer.Req;

/**
 * Registers the lorriza app's account, contact, search, home-flow, consultation and comment routes
 * on StubServer, after seeding departments, diseases, consultation groups, upgrade info, regions,
 * triage services and hospital places into the shared store. Each handler finds the caller through
 * LorrizaRoutes.user, either by the x-juliye-user-id header or by a path UUID. It then changes the
 * stored JSON objects in place, or reads them back as deep copies shaped by doc, service, pub or
 * health. Errors are thrown as Fail with an HTTP status, an app code and a message, and the lists
 * are paged through StubServer.page.
 */
class LorrizaAccountRoutes {

    private static final String APP = "lorriza";
    private static final String V = "/1";
    private static final String[] HEALTH = {"height", "weight", "habit", "familyHistory", "marriage", "surgeryHistory",
            "allergyHistory"};

    static void register() {
        seed();
        // MyInfoActivity / NicknameActivity: changed fields; AddContactActivity: closeContacts + closeContactsDataSign 1
        route("PUT", V + "/users/:UUID/updateBasicInfo", r -> {
            JsonObject u = LorrizaRoutes.user(r, r.p("UUID"));
            if ("1".equals(r.p("closeContactsDataSign"))) {
                JsonObject c = texts(r.body.getAsJsonObject("closeContacts").deepCopy());
                c.addProperty("_id", store.nextId());
                if (c.has("birthday")) c.addProperty("age", age(c.get("birthday").getAsLong()));
                if (c.has("def") && c.get("def").getAsBoolean()) clearDef(u);
                u.getAsJsonArray("closeContacts").add(c);
                return c;
            }
            merge(u, r.body);
            if (r.body.has("birthday")) u.addProperty("age", age(r.body.get("birthday").getAsLong()));
            u.addProperty("updatedAt", System.currentTimeMillis());
            return u;
        });
        // Family contacts of the logged-in user, all or the one with contactId
        route("GET", V + "/users/closeContacts", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : me(r).getAsJsonArray("closeContacts")) {
                if (r.p("contactId") == null || r.p("contactId").equals(str(c.getAsJsonObject(), "_id"))) out.add(c);
            }
            return out;
        });
        route("PUT", V + "/users/closeContacts", r -> {
            JsonObject u = me(r);
            JsonObject c = contact(u, r.p("_id"));
            if (r.body.has("def") && r.body.get("def").getAsBoolean()) clearDef(u);
            merge(c, r.body, "dataSign");
            if (r.body.has("birthday")) c.addProperty("age", age(r.body.get("birthday").getAsLong()));
            return c;
        });
        route("PUT", V + "/users/delCloseContacts", r -> {
            JsonObject u = me(r);
            u.getAsJsonArray("closeContacts").remove(contact(u, r.p("_id")));
            return new JsonObject();
        });
        // The user's own health info, read and written as a Contact
        route("GET", V + "/users/healthInfo", r -> health(me(r)));
        route("PUT", V + "/users/healthInfo", r -> {
            JsonObject u = me(r);
            for (String f : HEALTH) {
                if (r.body.has(f)) u.add(f, r.body.get(f));
            }
            if (r.p("name") != null) u.addProperty("name", r.p("name"));
            if (r.p("gender") != null) u.addProperty("sex", r.p("gender"));
            if (r.body.has("birthday")) {
                u.add("birthday", r.body.get("birthday"));
                u.addProperty("age", age(r.body.get("birthday").getAsLong()));
            }
            return health(u);
        });

        // Payment password: set (pwd is already an MD5), change, reset with an SMS code
        route("POST", V + "/sessions/pwd", r -> {
            JsonObject u = LorrizaRoutes.user(r, r.p("userId"));
            if (r.p("pwd") == null || r.p("pwd").isEmpty()) throw new Fail(400, 4000, "支付密码不能为空");
            u.addProperty("paymentPWD", r.p("pwd"));
            u.addProperty("isSetPaymentPWD", true);
            return new JsonObject();
        });
        route("PUT", V + "/users/changePaymentPWD", r -> {
            JsonObject u = me(r);
            if (r.p("oldPWD") == null || !r.p("oldPWD").equals(str(u, "paymentPWD"))) throw new Fail(400, 4005, "原支付密码错误");
            if (r.p("newPWD") == null || !r.p("newPWD").equals(r.p("retypedNewPWD"))) throw new Fail(400, 4000, "两次输入的密码不一致");
            u.addProperty("paymentPWD", r.p("newPWD"));
            return new JsonObject();
        });
        route("POST", V + "/users/resetPaymentPWD", r -> {
            JsonObject u = store.find("lz.users", "phoneNum", r.p("phoneNum"));
            if (u == null) throw new Fail(404, 4004, "用户不存在");
            StubServer.checkCode(r.p("phoneNum"), r.p("authCode"));
            u.addProperty("paymentPWD", r.p("password"));
            u.addProperty("isSetPaymentPWD", true);
            return new JsonObject();
        });

        // InviterActivity: the inviter is another user, found by phone
        route("PUT", V + "/users/:UUID/inviterPhoneNum", r -> {
            JsonObject u = LorrizaRoutes.user(r, r.p("UUID"));
            JsonObject inviter = store.find("lz.users", "phoneNum", r.p("inviterPhoneNum"));
            if (inviter == null || inviter == u) throw new Fail(400, 4006, "邀请人不存在");
            String nick = str(inviter, "nickname");
            if (nick == null || nick.isEmpty()) nick = str(inviter, "phoneNum");
            u.addProperty("inviterPhoneNum", str(inviter, "phoneNum"));
            u.addProperty("inviterNickname", nick);
            return o("inviterNickname", nick);
        });
        // FeedbackActivity
        route("POST", V + "/suggestion/submit", r -> {
            if (r.p("content") == null || r.p("content").isEmpty()) throw new Fail(400, 4000, "反馈内容不能为空");
            String id = store.nextId();
            return store.put("lz.suggestions", id, o("_id", id, "userId", r.p("userId"), "content", r.p("content"),
                    "createdAt", System.currentTimeMillis()));
        });

        // AboutUsActivity / MainTabActivity -> UpgradeHelper: the latest published version
        StubServer.route(APP, "GET /androidVersion.json", r -> store.get("lz.info", "upgrade"));
        // RegionActivity -> InfoTask.getServiceRegions: provinces with their cities
        route("GET", V + "/services/:category/regions", r -> StubServer.a(store.list("lz.regions").toArray()));
        // SelectAreaActivity -> InfoTask.getArea: the same provinces with their cities, or the cities of areaId
        route("GET", V + "/regions", r -> {
            if (r.p("areaId") == null) return StubServer.a(store.list("lz.regions").toArray());
            JsonObject area = store.get("lz.regions", r.p("areaId"));
            if (area == null) throw new Fail(404, 4004, "地区不存在");
            return area.get("subArea");
        });

        // MyDoctorActivity: doctors of my paid family-doctor orders (category 9), and the doctors I follow
        route("GET", V + "/order/doctors/signed", r -> {
            String me = str(me(r), "_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : store.list("lz.orders")) {
                JsonObject s = store.get("lz.services", str(order, "serviceId"));
                JsonObject d = store.get("lz.doctors", str(order, "doctorId"));
                if (me.equals(str(order, "customerId")) && order.get("step").getAsInt() >= 20 && d != null && s != null
                        && "9".equals(str(s, "category")) && !rows.contains(doc(d))) rows.add(doc(d));
            }
            return StubServer.a(rows.toArray());
        });
        route("GET", V + "/summaries/favDoctors", r -> {
            String me = str(me(r), "_id");
            JsonArray out = new JsonArray();
            for (JsonObject f : store.list("lz.follows")) {
                JsonObject d = store.get("lz.doctors", str(f, "doctorId"));
                if (me.equals(str(f, "userId")) && d != null) out.add(merge(doc(d), o("isFan", true)));
            }
            return out;
        });
        // AppointDoctorActivity / SearchActivity -> DoctorTask.getDoctors: filters and a keyword, paged;
        // SelectDoctorListActivity -> getDoctorList: a department, a platform department (sldID) or a disease (diseaseID)
        route("GET", V + "/consultation/spu/doctors", r -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonObject disease = r.p("diseaseID") != null ? store.get("lz.diseases", r.p("diseaseID")) : null;
            String departmentId = r.p("diseaseID") != null ? (disease != null ? str(disease, "departmentId") : "")
                    : r.p("sldID") != null ? r.p("sldID") : r.p("departmentId");
            JsonObject hospital = r.p("hospitalId") != null ? store.get("lz.hospitals", r.p("hospitalId")) : null;
            for (JsonObject d : store.list("lz.doctors")) {
                if (r.p("hospitalId") != null && (hospital == null || !str(hospital, "name").equals(str(d, "hospital")))) continue;
                if (r.p("query") != null && !(str(d, "name") + str(d, "hospital") + str(d, "department") + str(d, "specialize"))
                        .contains(r.p("query"))) continue;
                if (departmentId != null && !departmentId.equals(str(d, "departmentId"))) continue;
                if (r.p("position") != null && !r.p("position").equals(str(d, "position"))) continue;
                if (r.p("spuId") != null && spu(d, r.p("spuId")) == null) continue;
                if (r.p("isExpert") != null && !hasSpu(d, "isExpert", r.p("isExpert"))) continue;
                if (r.p("isFirstTreatment") != null && !hasSpu(d, "isFirstTreatment", r.p("isFirstTreatment"))) continue;
                rows.add(doc(d));
            }
            return StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        // SearchBrokerFragment -> BrokerTask.getBrokerServices: brokers whose name or description holds the keyword
        route("GET", V + "/services/brokers", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : store.list("lz.users")) {
                String text = str(u, "nickname") + str(u, "name") + str(u, "description");
                if (u.has("isBroker") && u.get("isBroker").getAsBoolean() && (r.p("query") == null || text.contains(r.p("query")))) {
                    rows.add(pub(u));
                }
            }
            return StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });

        // ConsultationListActivity / ConsultationActivity -> SpuTask: groups of specialist consultations, or the one spuId
        route("GET", V + "/commercials/spu/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : store.list("lz.spuGroups")) {
                if (r.p("spuId") == null) {
                    out.add(g);
                    continue;
                }
                for (JsonElement c : g.getAsJsonArray("commercials")) {
                    if (r.p("spuId").equals(str(c.getAsJsonObject(), "_id"))) out.add(o("_id", g.get("_id"), "commercials", StubServer.a(c)));
                }
            }
            if (r.p("spuId") != null && out.size() == 0) throw new Fail(404, 4004, "服务不存在");
            return out;
        });
        // The doctors offering this consultation; the doctor the caller came from (doctorId) first
        route("GET", V + "/doctor/nearest/:UUID", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : store.list("lz.doctors")) {
                if (spu(d, r.p("UUID")) == null) continue;
                if (str(d, "_id").equals(r.p("doctorId"))) {
                    JsonArray first = StubServer.a(doc(d));
                    first.addAll(out);
                    out = first;
                } else {
                    out.add(doc(d));
                }
            }
            return out;
        });

        // MainFragment's department and disease pickers (DepartmentActivity, DiseaseActivity)
        route("GET", V + "/indexes/fld", r -> StubServer.a(store.list("lz.zlyDepartments").stream()
                .filter(d -> !d.has("parentId")).toArray()));
        route("GET", V + "/indexes/sld", r -> StubServer.a(store.list("lz.zlyDepartments").stream()
                .filter(d -> r.p("ID") != null && r.p("ID").equals(str(d, "parentId"))).toArray()));
        route("GET", V + "/indexes/disease", r -> StubServer.a(store.list("lz.diseases").stream()
                .filter(d -> r.p("ID") != null && r.p("ID").equals(str(d, "departmentId"))).toArray()));

        // ChoseHospitalActivity -> ChoseDepartmentActivity: hospitals by name, then a hospital's departments
        route("GET", V + "/indexes/hospitals", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : store.list("lz.hospitals")) {
                if (r.p("q") == null || str(h, "name").contains(r.p("q"))) rows.add(h);
            }
            return StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        route("GET", V + "/indexes/departments", r -> StubServer.a(store.list("lz.departments").stream()
                .filter(d -> r.p("hospitalId") != null && r.p("hospitalId").equals(str(d, "hospitalId"))).toArray()));

        // CommentActivity -> CommentTask.submit: one comment per order of mine
        route("POST", V + "/comment", r -> {
            JsonObject me = me(r);
            JsonObject order = store.get("lz.orders", r.p("orderId"));
            if (order == null || !str(me, "_id").equals(str(order, "customerId"))) throw new Fail(404, 4004, "订单不存在");
            if (store.get("lz.comments", r.p("orderId")) != null) throw new Fail(400, 4011, "该订单已评价");
            String phone = str(me, "phoneNum");
            JsonObject c = o("orderId", r.p("orderId"), "serviceId", order.get("serviceId"), "brokerId", order.get("brokerId"),
                    "doctorId", order.get("doctorId"), "customerName", str(me, "nickname"),
                    "customerPhoneNum", phone, "commentGrade", r.i("commentGrade", 3), "commentContent", r.p("commentContent"),
                    "doctorCommentGrade", r.i("doctorCommentGrade", 3), "doctorCommentContent", r.p("doctorCommentContent"),
                    "commentedAt", System.currentTimeMillis());
            order.addProperty("commentStep", 1);
            order.add("comment", c);
            return store.put("lz.comments", r.p("orderId"), c);
        });
        // CommentListActivity: a broker's comments on one service, or a doctor's; newest first
        route("GET", V + "/comments", r -> comments(r, "brokerId", r.p("brokerId"), "serviceId", r.p("serviceId")));
        route("GET", V + "/comments/doctor", r -> comments(r, "doctorId", r.p("doctorId"), null, null));

        // MainFragment's home flows. ServiceTask.getServices: the services of a channel (1 services, 2 new drugs, 3 triage)
        route("GET", V + "/services/channels", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : store.list("lz.services")) {
                if (inChannel(s, r.p("category")) && (r.p("title") == null || str(s, "title").contains(r.p("title")))) {
                    rows.add(service(s));
                }
            }
            return StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        // ChoseBrokerActivity -> BrokerTask.getBrokers: brokers with services in the channel, each with those services' titles
        route("GET", V + "/brokers", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : store.list("lz.users")) {
                String text = str(u, "nickname") + str(u, "name");
                if (!u.has("isBroker") || !u.get("isBroker").getAsBoolean() || r.p("query") != null && !text.contains(r.p("query"))) continue;
                JsonArray titles = new JsonArray();
                boolean offers = r.p("agentSrvTitle") == null;
                for (JsonObject s : store.list("lz.services")) {
                    if (!str(u, "_id").equals(str(s, "brokerId")) || !inChannel(s, r.p("category"))) continue;
                    if (!titles.contains(s.get("title"))) titles.add(s.get("title"));
                    offers |= str(s, "title").equals(r.p("agentSrvTitle"));
                }
                if (titles.size() > 0 && offers) rows.add(merge(pub(u), o("titles", titles)));
            }
            return StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        // BrokerDoctorListActivity -> BrokerTask.getBrokerDoctors: the doctors of that broker's services in the channel
        route("GET", V + "/brokers/:UUID/agentDoctors", r -> {
            List<JsonObject> rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject s : store.list("lz.services")) {
                JsonObject d = store.get("lz.doctors", str(s, "doctorId"));
                if (d == null || !r.p("UUID").equals(str(s, "brokerId")) || !inChannel(s, r.p("category"))
                        || r.p("agentSrvTitle") != null && !r.p("agentSrvTitle").equals(str(s, "title")) || seen.contains(str(d, "_id"))) continue;
                seen.add(str(d, "_id"));
                rows.add(doc(d));
            }
            return StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        // DoctorAppointmentActivity -> ServiceTask.getAppointDoctor: doctors with services in the channel, at the hospital,
        // department and broker asked (empty: any)
        route("GET", V + "/services/users/:category/doctors", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : store.list("lz.doctors")) {
                for (JsonObject s : store.list("lz.services")) {
                    if (str(d, "_id").equals(str(s, "doctorId")) && inChannel(s, r.p("category")) && LorrizaOrderRoutes.same(r, s, "hospitalId")
                            && LorrizaOrderRoutes.same(r, s, "departmentId") && LorrizaOrderRoutes.same(r, s, "brokerId")) {
                        rows.add(doc(d));
                        break;
                    }
                }
            }
            return StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        // DoctorServiceActivity -> InfoTask.getDoctor: the doctor with his services grouped by the broker who sells them
        route("GET", V + "/doctors/:DOCTORID", r -> {
            JsonObject d = store.get("lz.doctors", r.p("DOCTORID"));
            if (d == null) throw new Fail(404, 4004, "医生不存在");
            JsonArray groups = new JsonArray();
            java.util.Map<String, JsonObject> byBroker = new java.util.LinkedHashMap<>();
            for (JsonObject s : store.list("lz.services")) {
                if (!str(d, "_id").equals(str(s, "doctorId")) || r.p("brokerId") != null && !r.p("brokerId").equals(str(s, "brokerId"))
                        || r.p("departmentId") != null && s.has("departmentId") && !r.p("departmentId").equals(str(s, "departmentId"))) continue;
                JsonObject g = byBroker.get(str(s, "brokerId"));
                if (g == null) {
                    JsonObject b = store.get("lz.users", str(s, "brokerId"));
                    g = o("title", b != null ? str(b, "nickname") : str(s, "brokerName"), "avatar", b != null ? str(b, "avatar") : "",
                            "description", b != null ? str(b, "description") : "", "services", new JsonArray());
                    byBroker.put(str(s, "brokerId"), g);
                    groups.add(g);
                }
                g.getAsJsonArray("services").add(service(s));
            }
            JsonObject out = doc(d);
            out.remove("spu");
            out.add("srvGroup", groups);
            return out;
        });
        // ChoseGPSHospitalActivity -> InfoTask.getGPSHospital: hospitals with a known place, nearest to lon/lat first
        route("GET", V + "/indexes/gps/hospitals", r -> {
            double lon = Double.parseDouble(r.p("lon"));
            double lat = Double.parseDouble(r.p("lat"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : store.list("lz.hospitals")) {
                JsonObject place = store.get("lz.hospitalGps", str(h, "_id"));
                if (place != null) rows.add(merge(h.deepCopy(), o("gps", place.get("gps"))));
            }
            rows.sort(java.util.Comparator.comparingDouble(h -> Math.hypot(h.getAsJsonArray("gps").get(0).getAsDouble() - lon,
                    h.getAsJsonArray("gps").get(1).getAsDouble() - lat)));
            return StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
        });
        // DoctorTask.getStarDoctors: doctors with services on sale, the most commented first
        route("GET", V + "/services/doctors/recommended", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : store.list("lz.doctors")) {
                if (store.find("lz.services", "doctorId", str(d, "_id")) != null) rows.add(doc(d));
            }
            rows.sort(java.util.Comparator.comparingLong(d -> -store.list("lz.comments").stream()
                    .filter(c -> str(d, "_id").equals(str(c, "doctorId"))).count()));
            return StubServer.a(rows.toArray());
        });
    }

    /** Category 1 is the services channel: every service but new drugs (2) and triage (3); other channels match exactly. */
    static boolean inChannel(JsonObject s, String category) {
        String c = str(s, "category");
        return "1".equals(category) ? !"2".equals(c) && !"3".equals(c) : c.equals(category);
    }

    /** A service as ServiceBean reads it, with its doctor when it has one. */
    private static JsonObject service(JsonObject s) {
        JsonObject copy = s.deepCopy();
        JsonObject d = store.get("lz.doctors", str(s, "doctorId"));
        if (d != null) {
            JsonObject doc = doc(d);
            doc.remove("spu");
            copy.add("doctor", doc);
        }
        JsonObject b = store.get("lz.users", str(s, "brokerId"));
        if (!copy.has("brokerName") && b != null) copy.addProperty("brokerName", str(b, "nickname"));
        return copy;
    }

    private static JsonArray comments(Req r, String field, String value, String field2, String value2) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.list("lz.comments")) {
            if (value != null && !value.equals(str(c, field))) continue;
            if (value2 != null && !value2.equals(str(c, field2))) continue;
            rows.add(0, c);
        }
        return StubServer.page(rows, r.i("pageNum", 0), r.i("pageSize", 0));
    }

    /** A doctor as the lists read it: hospital and department also under their *Name keys. */
    private static JsonObject doc(JsonObject d) {
        return merge(d.deepCopy(), o("hospitalName", str(d, "hospital"), "departmentName", str(d, "department")));
    }

    private static JsonObject spu(JsonObject doctor, String spuId) {
        if (!doctor.has("spu")) return null;
        for (JsonElement e : doctor.getAsJsonArray("spu")) {
            if (spuId.equals(str(e.getAsJsonObject(), "_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean hasSpu(JsonObject doctor, String flag, String value) {
        if (!doctor.has("spu")) return false;
        for (JsonElement e : doctor.getAsJsonArray("spu")) {
            if (value.equals(str(e.getAsJsonObject(), flag))) return true;
        }
        return false;
    }

    /** Another user's profile (e.g. a broker's), as anyone may read it. */
    static JsonObject other(String id) {
        JsonObject u = store.get("lz.users", id);
        if (u == null) throw new Fail(404, 4004, "用户不存在");
        return pub(u);
    }

    /** A user as others may see it: no session, password or contacts; a broker with the categories of his published services. */
    private static JsonObject pub(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("sessionToken");
        copy.remove("paymentPWD");
        copy.remove("closeContacts");
        JsonArray categories = new JsonArray();
        for (JsonObject s : store.list("lz.services")) {
            if (str(u, "_id").equals(str(s, "brokerId")) && "10".equals(str(s, "status")) && s.has("category")
                    && !categories.contains(s.get("category"))) categories.add(s.get("category"));
        }
        if (categories.size() > 0) copy.add("categories", categories);
        return copy;
    }

    private static void seed() {
        String[][] departments = {{"fld1", "内科", null}, {"fld2", "儿科", null},
                {"dep1", "心内科", "fld1"}, {"dep3", "消化内科", "fld1"}, {"dep2", "小儿内科", "fld2"}};
        for (String[] d : departments) {
            JsonObject dep = o("_id", d[0], "name", d[1]);
            if (d[2] != null) dep.addProperty("parentId", d[2]);
            store.put("lz.zlyDepartments", d[0], dep);
        }
        String[][] diseases = {{"dis1", "冠心病", "dep1"}, {"dis2", "高血压", "dep1"}, {"dis3", "小儿肺炎", "dep2"}};
        for (String[] d : diseases) store.put("lz.diseases", d[0], o("_id", d[0], "name", d[1], "departmentId", d[2]));
        String guide = "专家会诊流程&由三甲医院专家远程会诊，给出诊疗意见&提交病历&选择专家&预约时间&视频会诊&出具报告&随访";
        store.put("lz.spuGroups", "专家会诊", o("_id", "专家会诊", "commercials", StubServer.a(
                o("_id", "spu1", "spuId", "spu1", "commercialName", "专家会诊", "commercialImg", StubServer.img("spu-1"),
                        "commercialLargeImg", StubServer.img("spu-1-large"), "commercialLink", StubServer.base + "/web/spu/spu1",
                        "commercialContent", "三甲专家远程会诊", "guide", guide, "isFirstTreatment", true, "isExpert", true))));
        store.put("lz.info", "upgrade", o("versionCode", 86, "versionName", "3.4.1", "url", StubServer.base + "/download/lorriza.apk",
                "description", "", "force", false));
        String[][] regions = {{"110000", "北京", "110100", "北京市"}, {"310000", "上海", "310100", "上海市"},
                {"440000", "广东", "440100", "广州市", "440300", "深圳市"}};
        String[][] triage = {{"tr1", "b2", "儿科分诊", "按孩子症状推荐合适的儿科医生", "0"},
                {"tr2", "b3", "专家分诊", "顾问评估病情后预约对口专家", "50"}};
        for (String[] t : triage) {
            store.put("lz.services", t[0], o("_id", t[0], "category", 3, "title", t[2], "description", t[3],
                    "refPriceL", Float.parseFloat(t[4]), "discount", 10f, "status", 10, "brokerId", t[1], "commentNum", 2, "commentScore", 4.5f, "isPriceVisible", true));
        }
        store.put("lz.hospitalGps", "h1", o("gps", StubServer.a(116.4177, 39.9127)));
        store.put("lz.hospitalGps", "h2", o("gps", StubServer.a(116.3537, 39.9135)));
        for (String[] p : regions) {
            JsonArray sub = new JsonArray();
            for (int i = 2; i + 1 < p.length; i += 2) sub.add(o("_id", p[i], "name", p[i + 1], "status", -1, "subArea", new JsonArray()));
            store.put("lz.regions", p[0], o("_id", p[0], "name", p[1], "status", -1, "subArea", sub));
        }
    }

    private static JsonObject me(Req r) {
        return LorrizaRoutes.user(r, r.h("x-juliye-user-id"));
    }

    private static JsonObject contact(JsonObject u, String id) {
        for (JsonElement c : u.getAsJsonArray("closeContacts")) {
            if (id != null && id.equals(str(c.getAsJsonObject(), "_id"))) return c.getAsJsonObject();
        }
        throw new Fail(404, 4004, "联系人不存在");
    }

    private static void clearDef(JsonObject u) {
        for (JsonElement c : u.getAsJsonArray("closeContacts")) c.getAsJsonObject().addProperty("def", false);
    }

    private static JsonObject health(JsonObject u) {
        JsonObject h = o("name", str(u, "name"), "gender", str(u, "sex"), "age", u.get("age"));
        if (u.has("birthday")) h.add("birthday", u.get("birthday"));
        for (String f : HEALTH) {
            if (u.has(f)) h.add(f, u.get(f));
        }
        return texts(h);
    }

    /** A contact as the app reads it: text fields left unset are "" (HealthyInfoActivity reads them without a null check). */
    private static JsonObject texts(JsonObject c) {
        for (String f : new String[]{"name", "tel", "gender", "habit", "familyHistory", "surgeryHistory", "allergyHistory"}) {
            if (str(c, f) == null) c.addProperty(f, "");
        }
        return c;
    }

    /** Whole years from a birthday in ms to now. */
    static int age(long birthday) {
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birthday);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int years = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < b.get(java.util.Calendar.DAY_OF_YEAR)) years--;
        return Math.max(0, years);
    }

    private static void route(String method, String path, StubServer.Handler h) {
        StubServer.route(APP, method + " " + path, h);
    }
}
