// Backend stand-in, care areas (replaces the real server's home, to-do, message, health,
// evaluation, medical record, PICC and pregnancy endpoints).
package backend;

import com.google.gson.*;

import java.util.*;

import static backend.Backend.*;

final class Care {
    static final List<String> LEVELS = List.of("LOW_RISK", "IN_THE_RISK", "HIGH_RISK", "BEEN_SICK");

    static List<JsonObject> articles(String classify) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : Seed.ARTICLES) if (str(a, "classify").equals(classify)) l.add(a);
        return l;
    }

    static JsonObject staff(String id) {
        JsonObject s = Seed.find(Seed.STAFF, "id", id);
        if (s == null) throw fail("未找到对应的医护人员");
        return s;
    }

    // ---- health index ----

    static JsonObject latestReading(User u) {
        JsonObject best = null;
        for (String k : new String[]{"reading", "healthDay"})
            for (JsonObject o : u.l(k)) if (best == null || str(o, "createTime").compareTo(str(best, "createTime")) >= 0) best = o;
        return best;
    }

    static JsonObject index(User u) {
        int filled = 0;
        for (String k : new String[]{"userName", "gender", "age", "bloodType", "stature", "weight", "identityNo", "homeAddress"})
            if (!str(u.p, k).isEmpty()) filled++;
        int basic = filled * 25 / 8, monitor = 0, self = 0, physical = 0;
        JsonObject r = latestReading(u);
        if (r != null) {
            Integer sys = num(r, r.has("systolicPressure") ? "systolicPressure" : "shrinkBloodPressure");
            Integer dia = num(r, r.has("diastolicPressure") ? "diastolicPressure" : "diastolicBloodPressure");
            Integer hr = num(r, "heartRate");
            monitor = 10 + (sys != null && sys >= 90 && sys < 140 ? 5 : 0) + (dia != null && dia >= 60 && dia < 90 ? 5 : 0)
                    + (hr != null && hr >= 60 && hr <= 100 ? 5 : 0);
        }
        for (JsonObject d : newestFirst(u.l("evalDay"), "createTime")) {
            String res = str(d, "result");
            if (res.isEmpty()) continue;
            self = new int[]{25, 15, 8, 5}[Math.max(0, LEVELS.indexOf(res))];
            break;
        }
        double h = dbl(str(u.p, "stature")) / 100, w = dbl(str(u.p, "weight"));
        if (h > 0 && w > 0) {
            double bmi = w / (h * h);
            physical = bmi >= 18.5 && bmi < 24 ? 25 : bmi >= 17 && bmi < 28 ? 18 : 10;
        }
        int score = basic + monitor + self + physical;
        if (score != u.score) { u.lastScore = u.score; u.score = score; u.scoreTime = now(); }
        return o("sickPersonId", u.id, "personalBasic", basic, "monitor", monitor, "selfEvaluation", self, "physical", physical,
                "score", score, "lastScore", u.lastScore, "addAndSubtract", score - u.lastScore, "lastUpdateTime", u.scoreTime);
    }

    // ---- evaluation ----

    static JsonObject task(String taskType) {
        JsonObject t = Seed.find(Seed.TASK_TYPES, "taskType", taskType);
        if (t == null) throw fail("未知的测评类型");
        return t;
    }

    static List<JsonObject> items(String taskType, List<String> chosen) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : Seed.ITEMS)
            if (str(i, "taskType").equals(taskType))
                l.add(o("projectType", str(i, "projectType"), "description", str(i, "description"), "taskType", taskType,
                        "optFo", chosen != null && chosen.contains(str(i, "projectType"))));
        return l;
    }

    static JsonObject newDay(Backend b, User u, String id, String type, List<String> taskTypes) {
        JsonArray tasks = new JsonArray();
        for (String t : taskTypes) { task(t); tasks.add(o("id", b.nid("T"), "taskType", t, "taskState", "WAIT")); }
        JsonObject d = o("id", id, "createTime", now(), "evaluatingType", type, "tasks", tasks);
        u.l("evalDay").add(d);
        return d;
    }

    static void grade(JsonObject d) {
        int worst = -1;
        for (JsonElement e : d.getAsJsonArray("tasks")) worst = Math.max(worst, LEVELS.indexOf(str(e.getAsJsonObject(), "result")));
        if (worst >= 0) {
            d.addProperty("result", LEVELS.get(worst));
            d.addProperty("suggest", str(Seed.find(Seed.SUGGEST, "result", LEVELS.get(Math.min(worst, 2))), "guardSuggest"));
        }
    }

    static String typeNames(JsonObject d) {
        StringJoiner j = new StringJoiner("、");
        for (JsonElement e : d.getAsJsonArray("tasks")) j.add(str(task(str(e.getAsJsonObject(), "taskType")), "typeName"));
        return j.toString();
    }

    static JsonObject dayView(User u, JsonObject d) {
        JsonArray ts = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("tasks")) {
            JsonObject t = pick(e.getAsJsonObject(), "id", "taskType", "taskState", "result", "lifeSuggest", "exerciseSuggest", "guardSuggest");
            t.addProperty("evaluatingProjectTypeName", str(task(str(t, "taskType")), "typeName"));
            t.addProperty("assessSuggest", str(t, "guardSuggest"));
            ts.add(t);
        }
        JsonObject v = pick(d, "id", "createTime", "result", "suggest", "recommendOrg", "orgPhone");
        v.addProperty("sickPersonId", u.id);
        v.add("evaluatingTasks", ts);
        if (LEVELS.indexOf(str(d, "result")) > 0) {
            v.add("nutritionInfo", o("id", str(Seed.NUTRITION, "id"), "bannerFileList", Seed.NUTRITION.get("fileList")));
            v.addProperty("recommendUrl", "@/h5/recommend?evaluatingDayId=" + str(d, "id"));
        }
        return v;
    }

    static JsonObject findTask(User u, String taskId, JsonObject[] dayOut) {
        for (JsonObject d : u.l("evalDay"))
            for (JsonElement e : d.getAsJsonArray("tasks"))
                if (str(e.getAsJsonObject(), "id").equals(taskId)) { dayOut[0] = d; return e.getAsJsonObject(); }
        return null;
    }

    static JsonObject resultOf(JsonObject d) {
        JsonObject s = Seed.find(Seed.SUGGEST, "result", str(d, "result"));
        JsonObject r = s == null ? new JsonObject() : pick(s, "lifeSuggest", "exerciseSuggest", "guardSuggest");
        r.addProperty("resultId", str(d, "id"));
        r.addProperty("evaluatingDayId", str(d, "id"));
        r.addProperty("result", str(d, "result"));
        return r;
    }

    static Object taskEvaluating(Backend b, Req r) {
        User u = r.u;
        JsonObject[] day = new JsonObject[1];
        JsonObject t = findTask(u, r.s("evaluatingTaskId"), day);
        String type = t != null ? str(t, "taskType") : need(r, "taskType", "请选择测评类型");
        JsonObject tt = task(type);
        if (t == null) { day[0] = newDay(b, u, b.nid("E"), "SELF", List.of(type)); t = day[0].getAsJsonArray("tasks").get(0).getAsJsonObject(); }
        else if (!"WAIT".equals(str(t, "taskState"))) throw fail("该测评已完成");
        List<String> chosen = strings(r.e("projectType"));
        int score = 0;
        for (JsonObject i : Seed.ITEMS) if (str(i, "taskType").equals(type) && chosen.contains(str(i, "projectType"))) score += num(i, "score");
        String level = score >= num(tt, "high") ? "HIGH_RISK" : score >= num(tt, "in") ? "IN_THE_RISK" : "LOW_RISK";
        JsonObject s = Seed.find(Seed.SUGGEST, "result", level);
        t.addProperty("taskState", "FULFILL");
        t.addProperty("result", level);
        t.addProperty("score", score);
        t.add("answers", arr(chosen));
        for (String k : new String[]{"lifeSuggest", "exerciseSuggest", "guardSuggest"}) t.add(k, s.get(k));
        grade(day[0]);
        JsonObject out = resultOf(day[0]);
        for (String k : new String[]{"result", "lifeSuggest", "exerciseSuggest", "guardSuggest"}) out.add(k, t.get(k));
        return out;
    }

    // ---- medical records ----

    static JsonObject caseOf(User u, String id) { return byId(u.l("case"), id, "病历"); }

    static boolean unconfirmed(User u, String caseId) {
        for (JsonObject n : u.l("notice")) if (str(n, "caseHistoryId").equals(caseId) && !n.get("affirmStatus").getAsBoolean()) return true;
        return false;
    }

    static boolean waiting(User u, String caseId) {
        for (JsonObject d : u.l("evalDay"))
            if (str(d, "id").equals(caseId))
                for (JsonElement e : d.getAsJsonArray("tasks")) if ("WAIT".equals(str(e.getAsJsonObject(), "taskState"))) return true;
        return false;
    }

    static JsonObject caseView(User u, JsonObject c, boolean detail) {
        JsonObject v = copy(c);
        v.remove("files");
        boolean w = waiting(u, str(c, "id"));
        v.addProperty("issueSecureInform", unconfirmed(u, str(c, "id")));
        v.addProperty("isWaitEvaluating", w);
        v.addProperty("waitEvaluating", w);
        if (!detail) {
            JsonArray f = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("files")) f.add(pick(e.getAsJsonObject(), "id", "reportFile"));
            v.add("reportFiles", f);
            return v;
        }
        JsonArray reports = new JsonArray();
        for (JsonObject t : Seed.REPORT_TYPES) {
            JsonObject rep = copy(t);
            JsonArray f = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("files"))
                if (str(e.getAsJsonObject(), "reportType").equals(str(t, "reportType"))) f.add(pick(e.getAsJsonObject(), "id", "reportFile"));
            rep.add("reportFiles", f);
            reports.add(rep);
        }
        v.add("historyReports", reports);
        return v;
    }

    static JsonObject newCase(Backend b, User u, String id, String type) {
        JsonObject c = o("id", id, "type", type, "sickPersonName", str(u.p, "userName"), "gender", str(u.p, "gender"),
                "age", num(u.p, "age"), "clinicTime", now(), "mainSuit", "", "hospitalSickNo", "", "doctor", "", "hospital", "",
                "clinicDepartment", "", "clinicDepartmentId", "", "rightControl", false, "files", new JsonArray());
        u.l("case").add(c);
        return c;
    }

    static Object scan(Backend b, Req r) {
        User u = r.u;
        JsonObject s = staff(need(r, "medicalStaffId", "二维码无效"));
        String id = b.nid("C");
        JsonObject c = newCase(b, u, id, "HOSPITAL");
        c.addProperty("hospital", str(s, "hospital"));
        c.addProperty("clinicDepartment", str(s, "deptName"));
        c.addProperty("clinicDepartmentId", str(s, "deptId"));
        c.addProperty("doctor", str(s, "name"));
        c.addProperty("medicalStaffId", str(s, "id"));
        c.addProperty("rightControl", true);
        for (JsonObject n : Seed.NOTICES) {
            JsonObject x = copy(n);
            x.addProperty("id", b.nid("N"));
            x.addProperty("caseHistoryId", id);
            x.addProperty("affirmStatus", false);
            u.l("notice").add(x);
        }
        List<String> types = strings(r.e("taskTypes"));
        JsonObject d = newDay(b, u, id, "HOSPITAL", types.isEmpty() ? strings(s.get("taskTypes")) : types);
        d.addProperty("recommendOrg", str(s, "hospital"));
        return dayView(u, d);
    }

    // ---- PICC ----

    static JsonArray details(JsonElement in) {
        JsonArray out = new JsonArray();
        if (in != null && in.isJsonArray()) for (JsonElement e : in.getAsJsonArray()) {
            JsonObject d = pick(e.getAsJsonObject(), "parentType", "subType", "subValue");
            d.addProperty("parentTypeDesc", Seed.PICC_DESC.getOrDefault(str(d, "parentType"), ""));
            d.addProperty("subTypeDesc", Seed.PICC_DESC.getOrDefault(str(d, "subType"), ""));
            out.add(d);
        }
        return out;
    }

    static JsonArray risks(JsonElement in) {
        JsonArray out = new JsonArray();
        if (in != null && in.isJsonArray()) for (JsonElement e : in.getAsJsonArray()) {
            JsonObject d = pick(e.getAsJsonObject(), "riskType", "description", "filePath");
            d.addProperty("riskTypeDesc", Seed.RISK_DESC.getOrDefault(str(d, "riskType"), ""));
            out.add(d);
        }
        return out;
    }

    static JsonObject upkeep(Backend b, User u, Req r, String type, String staffId) {
        JsonObject k = o("id", b.nid("K"), "createTime", now(), "type", type, "sickPersonId", u.id, "sickPersonName", str(u.p, "userName"),
                "medicalStaffId", staffId, "medicalStaffName", staffId.isEmpty() ? "" : str(staff(staffId), "name"),
                "piccRiskInfos", risks(r.e("piccRiskInfoReqs")));
        for (String f : new String[]{"heartRate", "systolicPressure", "diastolicPressure"}) if (num(r.b, f) != null) k.addProperty(f, num(r.b, f));
        for (String f : new String[]{"weight", "temperature"}) if (!r.s(f).isEmpty()) k.addProperty(f, r.s(f));
        u.l("upkeep").add(k);
        return k;
    }

    static JsonObject weihu(User u) {
        JsonObject p = u.picc == null ? new JsonObject() : u.picc;
        JsonObject v = pick(p, "hospitalName", "departName", "mergingCause", "ductBrand", "mergingLength", "mergingTime",
                "removeCatheteringReason", "removeCatheteringTime", "returnVisitTime", "medicalStaffId");
        if (num(p, "bedNumber") != null) v.addProperty("bedNumber", num(p, "bedNumber"));
        v.addProperty("piccFileId", str(p, "id"));
        v.addProperty("piccAccessId", str(p, "id"));
        v.addProperty("sickPersonId", u.id);
        v.addProperty("sickPersonName", str(u.p, "userName"));
        v.addProperty("homeAddress", str(u.p, "homeAddress"));
        v.addProperty("hospitalSickNo", str(p, "hospitalSickNo"));
        for (String f : new String[]{"outside", "hospitalDischarge", "removeCathetering"}) v.addProperty(f, p.has(f) && p.get(f).getAsBoolean());
        v.add("piccFileDetails", p.has("piccFileDetail") ? p.get("piccFileDetail") : new JsonArray());
        List<String> tags = new ArrayList<>();
        if (u.picc == null) tags.add("未建档");
        else {
            tags.add(v.get("removeCathetering").getAsBoolean() ? "已拔管" : "带管中");
            if (v.get("hospitalDischarge").getAsBoolean()) tags.add("已出院");
            if (v.get("outside").getAsBoolean()) tags.add("外院置管");
        }
        v.add("statusTags", arr(tags));
        v.add("upkeepInfos", arr(newestFirst(u.l("upkeep"), "createTime")));
        return v;
    }

    static JsonObject requirePicc(User u) {
        if (u.picc == null) throw fail("尚未建立PICC档案");
        return u.picc;
    }

    // ---- pregnancy ----

    static String cycle(String dueDate, String at) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
            long days = (f.parse(at.substring(0, 10)).getTime() - f.parse(dueDate).getTime()) / 86400000L + 280;
            return days < 0 ? "" : (days / 7) + "周+" + (days % 7) + "天";
        } catch (Exception e) {
            return "";
        }
    }

    static JsonObject pregView(User u) {
        JsonObject v = u.preg == null ? new JsonObject() : copy(u.preg);
        if (u.preg != null) v.addProperty("cycle", cycle(str(u.preg, "dueDate"), now()));
        v.add("pregnancyArticles", arr(articles("PREGNANCY")));
        List<JsonObject> d = newestFirst(u.l("pregDaily"), "createTime");
        v.add("pregnancyDailyList", arr(d.subList(0, Math.min(3, d.size()))));
        return v;
    }

    // ---- messages ----

    static Object groups(Req r) {
        User u = r.u;
        Set<String> depts = new LinkedHashSet<>();
        for (JsonObject m : u.l("msg")) depts.add(str(m, "departId"));
        for (JsonObject c : u.l("case")) if (!str(c, "clinicDepartmentId").isEmpty()) depts.add(str(c, "clinicDepartmentId"));
        if (u.preg != null && !str(u.preg, "deptId").isEmpty()) depts.add(str(u.preg, "deptId"));
        List<JsonObject> l = new ArrayList<>();
        for (String d : depts) {
            JsonObject s = Seed.find(Seed.STAFF, "deptId", d);
            JsonObject g = o("departId", d, "groupName", s == null ? "科室" + d : str(s, "deptName"), "sickPersonId", u.id,
                    "content", "", "messageType", "text", "createTime", "");
            int unread = 0;
            for (JsonObject m : u.l("msg"))
                if (str(m, "departId").equals(d)) {
                    g.add("content", m.get("content")); g.add("messageType", m.get("messageType")); g.add("createTime", m.get("createTime"));
                    if ("false".equals(str(m, "read"))) unread++;
                }
            g.addProperty("unreadAmount", unread);
            l.add(g);
        }
        return page(newestFirst(l, "createTime"), r, 20).get("data");
    }

    static void addMsg(Backend b, User u, JsonObject m) {
        m.addProperty("id", b.nid("M"));
        m.addProperty("seq", String.format("%012d", ++b.seq));
        m.addProperty("createTime", now());
        m.addProperty("sickPersonId", u.id);
        m.addProperty("sickPersonName", str(u.p, "userName"));
        u.l("msg").add(m);
    }

    /** A message from a medical staff member to the user; unread until the user opens the chat. */
    static void staffMessage(Backend b, User u, String staffId, String type, String content, int seconds) {
        JsonObject s = staff(staffId);
        addMsg(b, u, o("departId", str(s, "deptId"), "content", content, "messageType", type, "voiceDuration", seconds,
                "medicalStaffId", staffId, "medicalStaffName", str(s, "name"), "read", false));
    }

    static void install(Backend b) {
        pubs(b);
        b.on("sick/openApi/info/homePage", r -> {
            r.u.p.addProperty("deviceToken", r.s("deviceToken"));
            return o("healthIndex", index(r.u), "braceletBind", r.u.bind, "doctorAdvice", o("doctorAdviceImg", new JsonArray()),
                    "piccArticles", arr(articles("PICC")));
        });
        b.on("sick/openApi/info/getAllEmergencyContacts", r -> arr(r.u.l("contact")));
        b.on("sick/openApi/info/saveEmergencyContacts", r -> {
            List<JsonObject> l = new ArrayList<>();
            JsonElement in = r.e("emergencyContacts");
            if (in != null && in.isJsonArray()) for (JsonElement e : in.getAsJsonArray()) {
                JsonObject c = pick(e.getAsJsonObject(), "name", "phone");
                if (str(c, "name").isEmpty() && str(c, "phone").isEmpty()) continue;
                if (str(c, "name").isEmpty() || !str(c, "phone").matches("\\d{5,15}")) throw fail("请填写正确的联系人姓名和电话");
                l.add(c);
            }
            if (l.size() > 3) throw fail("最多设置3位紧急联系人");
            r.u.l("contact").clear();
            r.u.l("contact").addAll(l);
            return null;
        });
        b.on("sick/openApi/info/oneKeyRescue", r -> {
            if (r.u.l("contact").isEmpty()) throw fail("请先设置紧急联系人");
            JsonObject x = copy(r.b);
            x.addProperty("createTime", now());
            x.add("notified", arr(r.u.l("contact")));
            r.u.l("rescue").add(x);
            log("SOS from " + r.u.phone + " at " + r.s("location") + ", notified " + r.u.l("contact").size() + " contact(s)");
            return null;
        });
        b.on("sick/openApi/health/info/save", r -> {
            JsonObject x = o("createTime", now(), "sickPersonId", r.u.id);
            for (String k : new String[]{"diastolicBloodPressure", "shrinkBloodPressure", "heartRate", "movementSteps"})
                x.addProperty(k, num(r.b, k) == null ? "0" : String.valueOf(num(r.b, k)));
            r.u.l("reading").add(x);
            return null;
        });
        b.on("sick/openApi/health/info/braceletBind", r -> {
            JsonObject x = copy(r.b);
            if (!x.has("bluetoothAddress")) x.addProperty("bluetoothAddress", r.s("mac").isEmpty() ? r.s("address") : r.s("mac"));
            if (str(x, "bluetoothAddress").isEmpty()) throw fail("缺少手环地址");
            x.addProperty("createTime", now());
            r.u.bind = x;
            return null;
        });
        b.on("sick/openApi/health/info/deletedBind", r -> { r.u.bind = null; return null; });
        b.on("sick/openApi/health/info/getHealthIndexCount", r -> index(r.u));
        b.on("sick/openApi/health/info/getHealthInfo", r -> {
            // the last N calendar days, today included; one row a day (its latest reading), oldest first
            Integer d = num(r.b, "startTime");
            String from = daysAgo(Math.max(1, d == null ? 7 : d) - 1).substring(0, 10);
            Map<String, JsonObject> days = new TreeMap<>();
            for (JsonObject x : r.u.l("reading"))
                if (str(x, "createTime").compareTo(from) >= 0)
                    days.merge(str(x, "createTime").substring(0, 10), x, (p, q) -> str(q, "createTime").compareTo(str(p, "createTime")) >= 0 ? q : p);
            return arr(days.values());
        });

        // to-dos
        b.on("sick/openApi/backlog/save", r -> {
            JsonObject x = pick(r.b, "description", "reuse", "type", "backlogTime");
            need(r, "backlogTime", "请选择时间");
            x.addProperty("id", b.nid("DB"));
            x.addProperty("lineNo", String.valueOf(++b.seq));
            x.addProperty("disStatus", "OFF");
            x.addProperty("createTime", now());
            if (str(x, "reuse").isEmpty()) x.addProperty("reuse", "ONE");
            r.u.l("todo").add(x);
            return o("id", str(x, "id"), "lineNo", str(x, "lineNo"));
        });
        b.on("sick/openApi/backlog/update", r -> {
            JsonObject x = byId(r.u.l("todo"), r.s("id"), "待办");
            for (String k : new String[]{"description", "reuse", "backlogTime", "type"}) if (r.b.has(k)) x.add(k, r.b.get(k));
            return null;
        });
        b.on("sick/openApi/backlog/disEnabled", r -> {
            String st = need(r, "disStatus", "状态不能为空").toUpperCase();
            if (!st.equals("ON") && !st.equals("OFF")) throw fail("状态不正确");
            byId(r.u.l("todo"), r.s("id"), "待办").addProperty("disStatus", st);
            return null;
        });
        b.on("sick/openApi/backlog/delete", r -> { r.u.l("todo").remove(byId(r.u.l("todo"), r.s("id"), "待办")); return null; });
        b.on("sick/openApi/backlog/queryList", r -> {
            List<JsonObject> l = new ArrayList<>();
            String type = r.s("type"), now = now();
            for (JsonObject x : r.u.l("todo")) {
                if (!type.isEmpty() && !str(x, "type").isEmpty() && !type.equals(str(x, "type"))) continue;
                JsonObject v = copy(x);
                String reuse = str(x, "reuse");
                v.addProperty("reuseText", Map.of("ONE", "仅一次", "DAY", "每天", "WORK_WEEK", "周一至周五", "WEEK", "每周",
                        "MONTH", "每月", "YEAR", "每年").getOrDefault(reuse, "仅一次"));
                v.addProperty("isGrey", "ONE".equals(reuse) && str(x, "backlogTime").compareTo(now) < 0 ? "0" : "1");
                l.add(v);
            }
            l.sort(Comparator.comparing(x -> str(x, "backlogTime")));
            return arr(l);
        });

        // scan / account binding
        b.on("sick/openApi/info/scan", r -> scan(b, r));
        b.on("sick/openApi/info/bound", r -> {
            String d = need(r, "distributionId", "二维码无效");
            r.u.p.addProperty("agentDistributionId", d);
            r.u.p.addProperty("agentPersonName", "推广员" + d);
            return o("skipPage", d.toLowerCase().startsWith("ctc") ? "1" : "2");
        });

        // messages
        b.on("sick/openApi/seek/help/sickMessageList", Care::groups);
        b.on("sick/openApi/seek/help/messageDetailListPage", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : r.u.l("msg")) if (str(m, "departId").equals(r.s("departId"))) l.add(m);
            JsonObject p = page(newestFirst(l, "seq"), r, 20);
            for (JsonObject m : l) if (m.has("read")) m.addProperty("read", true);
            return p;
        });
        b.on("sick/openApi/seek/help/sickHelp", r -> {
            need(r, "departId", "请选择科室");
            JsonObject m = pick(r.b, "departId", "content", "messageType", "icon", "voiceDuration");
            need(r, "content", "消息内容不能为空");
            if (!m.has("messageType")) m.addProperty("messageType", "text");
            addMsg(b, r.u, m);
            return null;
        });

        // evaluation
        b.on("sick/openApi/evaluating/getEvaluatingProject", r -> { task(r.s("taskType")); return arr(items(r.s("taskType"), null)); });
        b.on("sick/openApi/evaluating/taskEvaluating", r -> taskEvaluating(b, r));
        b.on("sick/openApi/evaluating/getDayEvaluatingResultList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : newestFirst(r.u.l("evalDay"), "createTime"))
                l.add(o("id", str(d, "id"), "createTime", str(d, "createTime"), "evaluatingType", str(d, "evaluatingType"),
                        "evaluatingProjectTypeName", typeNames(d), "result", d.get("result")));
            return arr(l);
        });
        b.on("sick/openApi/evaluating/getDayEvaluatingDetail", r -> dayView(r.u, byId(r.u.l("evalDay"), r.s("evaluatingDayId"), "测评记录")));
        b.on("sick/openApi/evaluating/getDetailByEvaluatingDayId", r -> resultOf(byId(r.u.l("evalDay"), r.s("evaluatingDayId"), "测评记录")));
        b.on("sick/openApi/evaluating/addSelfEvaluating", r -> {
            List<String> all = new ArrayList<>();
            for (JsonObject t : Seed.TASK_TYPES) all.add(str(t, "taskType"));
            return str(newDay(b, r.u, b.nid("E"), "SELF", all), "id");
        });
        b.on("sick/openApi/evaluating/getAlreadyEvaluatingTaskProjectList", r -> {
            JsonObject t = findTask(r.u, r.s("evaluatingTaskId"), new JsonObject[1]);
            if (t == null) throw fail("测评任务不存在");
            return arr(items(str(t, "taskType"), strings(t.get("answers"))));
        });
        b.on("sick/openApi/nutritionProject/findDetailById", r -> {
            if (!r.s("id").equals(str(Seed.NUTRITION, "id"))) throw fail("营养方案不存在");
            return Seed.NUTRITION;
        });

        // medical records
        b.on("sick/openApi/case/history/listPage", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : newestFirst(r.u.l("case"), "clinicTime")) l.add(caseView(r.u, c, false));
            return page(l, r, 20);
        });
        b.on("sick/openApi/case/history/selfSaveCaseHistory", r -> {
            JsonObject c = newCase(b, r.u, b.nid("C"), "SELF");
            c.addProperty("hospital", need(r, "hospital", "请填写就诊医院"));
            for (String k : new String[]{"hospitalSickNo", "clinicDepartment", "clinicTime", "doctor", "sickPersonName", "mainSuit"})
                if (!r.s(k).isEmpty()) c.addProperty(k, r.s(k));
            if (num(r.b, "age") != null) c.addProperty("age", num(r.b, "age"));
            return null;
        });
        b.on("sick/openApi/case/history/findDetailById", r -> caseView(r.u, caseOf(r.u, r.s("id")), true));
        b.on("sick/openApi/case/history/saveCaseHistoryReport", r -> {
            JsonObject c = caseOf(r.u, r.s("caseHistoryId"));
            String type = r.s("reportType");
            if (Seed.find(Seed.REPORT_TYPES, "reportType", type) == null) throw fail("报告类型不正确");
            List<String> paths = strings(r.e("filePath"));
            if (paths.isEmpty()) throw fail("请选择报告图片");
            for (String p : paths) c.getAsJsonArray("files").add(o("id", b.nid("R"), "reportType", type, "reportFile", p));
            return null;
        });
        b.on("sick/openApi/case/history/deleteCaseHistoryReport", r -> {
            for (JsonObject c : r.u.l("case")) {
                JsonArray f = c.getAsJsonArray("files");
                for (int i = 0; i < f.size(); i++) if (str(f.get(i).getAsJsonObject(), "id").equals(r.s("id"))) { f.remove(i); return null; }
            }
            throw fail("报告不存在");
        });
        b.on("sick/openApi/case/history/updateCaseHospital", r -> {
            JsonObject c = caseOf(r.u, r.s("id"));
            for (String k : new String[]{"rightControl", "hospitalSickNo", "mainSuit"}) if (r.b.has(k)) c.add(k, r.b.get(k));
            return null;
        });
        b.on("sick/openApi/secure/inform/findAll", r -> {
            caseOf(r.u, r.s("caseHistoryId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : r.u.l("notice")) if (str(n, "caseHistoryId").equals(r.s("caseHistoryId"))) l.add(n);
            return arr(l);
        });
        b.on("sick/openApi/secure/inform/affirmSecureInform", r -> {
            JsonObject n = byId(r.u.l("notice"), r.s("id"), "安全告知");
            if (!n.get("affirmStatus").getAsBoolean()) { n.addProperty("affirmStatus", true); n.addProperty("affirmTime", now()); }
            return null;
        });

        // PICC and daily reports
        b.on("sick/openApi/picc/getPiccFileInfo", r -> {
            JsonObject v = r.u.picc == null ? new JsonObject()
                    : pick(r.u.picc, "id", "ductBrand", "mergingTime", "mergingLength", "removeCatheteringTime", "removeCatheteringReason");
            v.add("piccFileDetail", r.u.picc == null ? new JsonArray() : r.u.picc.get("piccFileDetail"));
            List<JsonObject> na = new ArrayList<>();
            for (JsonObject d : newestFirst(r.u.l("healthDay"), "createTime")) na.add(pick(d, "createTime", "assessResult"));
            v.add("nurseAssessInfos", arr(na));
            v.add("piccArticles", arr(articles("PICC")));
            return v;
        });
        b.on("sick/openApi/picc/getSickCreateFileInfo", r -> weihu(r.u));
        b.on("sick/openApi/picc/getDetailById", r -> weihu(r.u));
        b.on("medical/openApi/picc/getUpkeepPiccFileDetail", r -> weihu(r.u));
        b.on("medical/openApi/auth/getInfoBySickPhone", r -> weihu(r.u));
        b.on("medical/openApi/info/getSickBasicsInfo", r -> o("sickPersonId", r.u.id, "sickPersonName", str(r.u.p, "userName"),
                "homeAddress", str(r.u.p, "homeAddress"), "hospitalSickNo", r.u.picc == null ? "" : str(r.u.picc, "hospitalSickNo")));
        b.on("sick/openApi/picc/createFile", r -> {
            JsonObject p = pick(r.b, "hospitalName", "departName", "mergingCause", "bedNumber", "ductBrand", "medicalStaffId",
                    "mergingLength", "mergingTime", "outside", "hospitalSickNo");
            need(r, "ductBrand", "请填写导管品牌");
            need(r, "mergingTime", "请选择置管时间");
            p.addProperty("id", r.u.picc == null ? b.nid("PF") : str(r.u.picc, "id"));
            p.addProperty("createTime", now());
            p.add("piccFileDetail", details(r.e("piccFileDetail")));
            String staffId = Seed.find(Seed.STAFF, "id", r.s("medicalStaffId")) == null ? "" : r.s("medicalStaffId");
            r.u.picc = p;
            r.u.l("upkeep").clear();
            upkeep(b, r.u, r, "CREATE", staffId);
            return null;
        });
        b.on("sick/openApi/picc/upkeepFile", r -> {
            JsonObject p = requirePicc(r.u);
            upkeep(b, r.u, r, "UPKEEP", r.s("medicalStaffId").isEmpty() ? "" : str(staff(r.s("medicalStaffId")), "id"));
            p.addProperty("hospitalDischarge", r.b.has("hospitalDischarge") && r.b.get("hospitalDischarge").getAsBoolean());
            if (r.b.has("returnVisitTime")) p.add("returnVisitTime", r.b.get("returnVisitTime"));
            if (r.b.has("removeCathetering") && r.b.get("removeCathetering").getAsBoolean() && !p.has("removeCatheteringTime")) {
                p.addProperty("removeCathetering", true);
                p.addProperty("removeCatheteringTime", now());
                p.addProperty("removeCatheteringReason", r.s("removeCatheteringReason"));
            }
            for (JsonObject d : r.u.l("healthDay")) if ("PENDING".equals(str(d, "assessResult"))) d.addProperty("assessResult", "SUCCEED");
            return null;
        });
        b.on("sick/openApi/picc/checkInfoBySickPersonId", r -> r.u.picc != null && !"true".equals(str(r.u.picc, "removeCathetering")));
        b.on("sick/openApi/picc/healthDaySave", r -> {
            JsonObject d = o("id", b.nid("HD"), "createTime", now(), "sickPersonId", r.u.id, "piccRiskInfos", risks(r.e("piccRiskInfoReqs")));
            int n = 0;
            for (String f : new String[]{"heartRate", "systolicPressure", "diastolicPressure", "stepNumber"})
                if (num(r.b, f) != null) { d.addProperty(f, num(r.b, f)); n++; }
            for (String f : new String[]{"weight", "temperature"}) if (!r.s(f).isEmpty()) { d.addProperty(f, r.s(f)); n++; }
            int risk = 0;
            for (JsonElement e : d.getAsJsonArray("piccRiskInfos"))
                if (!str(e.getAsJsonObject(), "description").isBlank() || !str(e.getAsJsonObject(), "filePath").isBlank()) risk++;
            if (n == 0 && risk == 0) throw fail("请至少填写一项数据");
            d.addProperty("piccInfo", r.u.picc != null);
            d.addProperty("assessResult", risk > 0 ? "RISK" : "PENDING");
            r.u.l("healthDay").add(d);
            return index(r.u);
        });
        b.on("sick/openApi/picc/getHealthDayHistory", r -> {
            String day = need(r, "createTime", "请选择日期").replaceAll("\\b(\\d)\\b", "0$1");
            for (JsonObject d : newestFirst(r.u.l("healthDay"), "createTime"))
                if (str(d, "createTime").startsWith(day)) return d;
            return null;
        });
        b.on("sick/openApi/picc/getHealthDays", r -> {
            Set<String> days = new TreeSet<>(Comparator.reverseOrder());
            for (JsonObject d : r.u.l("healthDay")) days.add(str(d, "createTime").substring(0, 10));
            return arr(days);
        });

        // pregnancy
        b.on("sick/openApi/pregnancyFile/home", r -> pregView(r.u));
        b.on("sick/openApi/pregnancyFile/findDetailById", r -> {
            if (r.u.preg == null || !str(r.u.preg, "id").equals(r.s("id"))) throw fail("档案不存在");
            return pregView(r.u);
        });
        b.on("sick/openApi/pregnancyFile/createFile", r -> {
            JsonObject p = pick(r.b, "name", "card", "phone", "age", "blood", "urgentName", "urgentPhone", "address",
                    "createFileHospital", "height", "weight", "dueDate", "embryoNumber", "grandTotal");
            need(r, "name", "请填写孕妇姓名");
            if (!need(r, "dueDate", "请选择预产期").matches("\\d{4}-\\d{2}-\\d{2}")) throw fail("预产期格式不正确");
            if (!r.s("id").isEmpty() && (r.u.preg == null || !str(r.u.preg, "id").equals(r.s("id")))) throw fail("档案不存在");
            JsonObject old = r.u.preg;
            p.addProperty("id", old == null ? b.nid("YF") : str(old, "id"));
            p.addProperty("createTime", old == null ? now() : str(old, "createTime"));
            p.addProperty("sickUserId", r.u.id);
            String mid = r.s("createMedicalId").isEmpty() && old != null ? str(old, "createMedicalId") : r.s("createMedicalId");
            if (!mid.isEmpty()) {
                JsonObject s = staff(mid);
                p.addProperty("createMedicalId", mid);
                p.addProperty("medicalName", str(s, "name"));
                p.addProperty("deptName", str(s, "deptName"));
                p.addProperty("deptId", str(s, "deptId"));
                if (str(p, "createFileHospital").isEmpty()) p.addProperty("createFileHospital", str(s, "hospital"));
            }
            r.u.preg = p;
            return null;
        });
        b.on("sick/openApi/pregnancyDaily/add", r -> {
            if (r.u.preg == null) throw fail("请先建立孕产档案");
            JsonObject d = pick(r.b, "weight", "heartRate", "systolicPressure", "diastolicPressure", "temperature", "stepNumber",
                    "fetalMovement", "fetalHeart", "waistline", "abnormal");
            d.addProperty("id", b.nid("YD"));
            d.addProperty("fileId", str(r.u.preg, "id"));
            d.addProperty("sickUserId", r.u.id);
            d.addProperty("createTime", now());
            d.addProperty("cycle", cycle(str(r.u.preg, "dueDate"), now()));
            d.addProperty("abnormalStatus", str(d, "abnormal").isBlank() ? "0" : "1");
            r.u.l("pregDaily").add(d);
            return null;
        });
        b.on("sick/openApi/pregnancyDaily/pageList", r -> page(newestFirst(r.u.l("pregDaily"), "createTime"), r, 20));
        b.on("sick/openApi/pregnancyDaily/findDetailById", r -> byId(r.u.l("pregDaily"), r.s("id"), "日报"));
    }

    static void pubs(Backend b) {
        b.pub("sys/openApi/sysAdvertSite/findListBySite", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : Seed.BANNERS) if (str(x, "siteTag").equals(r.s("siteTag"))) l.add(x);
            return arr(l);
        });
        b.pub("sys/webApi/article/getPiccArticleList", r -> arr(articles("PICC")));
        b.pub("sick/openApi/pregnancyFile/findMoreArticle", r -> arr(articles("PREGNANCY")));
        b.pub("sick/openApi/evaluating/getTaskTypeList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : Seed.TASK_TYPES) l.add(pick(t, "taskType", "typeName"));
            return arr(l);
        });
    }
}
