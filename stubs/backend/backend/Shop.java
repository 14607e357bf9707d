// Backend stand-in, commerce and device areas (replaces the real server's shop, order, payment,
// CTC, address, feedback and blood-test endpoints). Payments are never confirmed here: an order
// stays unpaid until test code sets its status with Backend.setOrderStatus.
package backend;

import com.google.gson.*;

import java.text.SimpleDateFormat;
import java.util.*;

import static backend.Backend.*;

final class Shop {
    static final Set<String> PAY_WAYS = Set.of("SCAN", "WECHAT", "ALIPAY");

    static JsonObject product(Backend b, String id) {
        for (JsonObject p : b.products) if (str(p, "id").equals(id)) return p;
        throw fail("商品不存在");
    }

    static JsonObject item(JsonObject p) {
        JsonObject v = pick(p, "id", "name", "type", "sellPrice", "costPrice", "inventory", "intro", "sellNumber");
        v.addProperty("iconUrl", "@/img/" + str(p, "id") + ".png");
        v.addProperty("productStatus", "1");
        v.addProperty("remake", "");
        return v;
    }

    static JsonObject info(JsonObject p, User u) {
        JsonObject v = item(p);
        String id = str(p, "id"), agent = str(u.p, "agentDistributionId");
        v.add("bannerList", arr(List.of("@/img/" + id + "-1.png", "@/img/" + id + "-2.png")));
        v.add("describeList", arr(List.of("@/img/" + id + "-d1.png")));
        for (String k : new String[]{"price", "postage", "supplierName"}) v.add(k, p.get(k));
        v.addProperty("freeBuy", dbl(str(p, "inventory")) > 0);
        v.addProperty("powerBuy", "true".equals(str(p, "powerBuy")));
        v.addProperty("agentDistributionId", agent);
        v.addProperty("distributionUrl", "@/h5/product?id=" + id + "&agent=" + agent);
        return v;
    }

    static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static String paidStatus(JsonObject order) { return "2".equals(str(order, "productType")) ? "2" : "7"; }

    static JsonObject newOrder(Backend b, User u, JsonObject p, int n, JsonObject addr, String agent) {
        int stock = num(p, "inventory");
        if (n < 1 || n > stock) throw fail("库存不足");
        p.addProperty("inventory", String.valueOf(stock - n));
        p.addProperty("sellNumber", String.valueOf(num(p, "sellNumber") == null ? n : num(p, "sellNumber") + n));
        String type = str(p, "type");
        double post = "2".equals(type) ? dbl(str(p, "postage")) : 0, amount = dbl(str(p, "sellPrice")) * n + post;
        String id = b.nid("O");
        agent = agent == null || agent.equals("null") ? "" : agent;
        JsonObject o = o("id", id, "orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + b.seq,
                "productId", str(p, "id"), "orderName", str(p, "name"), "productIcon", "@/img/" + str(p, "id") + ".png",
                "productType", type, "productTypeName", "1".equals(type) ? "检测" : "商品", "productPrice", str(p, "sellPrice"),
                "price", str(p, "sellPrice"), "shopNumber", String.valueOf(n), "postage", money(post), "orderAmount", money(amount),
                "supplierName", str(p, "supplierName"), "createTime", now(), "personId", u.id, "personPhone", u.phone,
                "agentId", agent, "agentName", agent.isEmpty() ? "" : "推广员" + agent, "agentPhone", "", "payUrl", "", "payType", "",
                "payExtra", "", "info", "1".equals(type), "infoType", "1".equals(type) ? 1 : 0, "infoUrl", "@/h5/info?orderId=" + id,
                "infoFill", false, "paid", amount == 0, "address", addr);
        o.addProperty("orderStatus", amount == 0 ? paidStatus(o) : "1");
        u.l("order").add(o);
        log("order " + str(o, "orderNo") + " " + str(p, "name") + " x" + n + " = " + money(amount) + " for " + u.phone);
        return o;
    }

    static JsonObject orderView(JsonObject o) {
        JsonObject v = copy(o);
        JsonObject a = o.has("address") ? o.getAsJsonObject("address") : null;
        if (a != null) // the address travels in trackInfo; the waybill once shipped
            v.add("trackInfo", o("id", str(o, "id"), "harvestPerson", str(a, "harvestPerson"), "harvestPhone", str(a, "harvestPhone"),
                    "address", str(a, "addressName") + str(a, "addressInfo"), "expressCompany", "示例快递", "waybillNumber", str(o, "waybillNumber")));
        v.remove("address");
        return v;
    }

    static JsonObject payAnswer(JsonObject order, String way, String amount) {
        String no = str(order, "orderNo");
        return o("orderId", no, "payUrl", "SCAN".equals(way) ? "@/pay/qr/" + no + ".png" : "",
                "payExtra", G.toJson(o("orderNo", no, "amount", amount, "payPlatform", way)));
    }

    static JsonObject[] findOrder(Backend b, String key) {
        for (User u : b.users.values())
            for (String kind : new String[]{"order", "payOrder"})
                for (JsonObject o : u.l(kind))
                    if (str(o, "id").equals(key) || str(o, "orderNo").equals(key)) return new JsonObject[]{o, kind.equals("order") ? null : o};
        return null;
    }

    static boolean setStatus(Backend b, String key, String status) {
        JsonObject[] f = findOrder(b, key);
        if (f == null) return false;
        JsonObject o = f[0];
        o.addProperty("paid", !status.equals("1") && !status.equals("6"));
        log("order " + key + " status " + status);
        if (f[1] != null) {
            if (o.get("paid").getAsBoolean()) for (User u : b.users.values())
                for (JsonObject r : u.l("v3")) if (str(r, "id").equals(str(o, "reportId"))) {
                    r.addProperty("reportStatus", status.equals("9") ? "1" : "0");
                    if (status.equals("9")) r.addProperty("reportUrl", str(r, "id") + ".pdf");
                }
            return true;
        }
        o.addProperty("orderStatus", status);
        if ((status.equals("3") || status.equals("4")) && o.has("address") && !o.has("waybillNumber"))
            o.addProperty("waybillNumber", "YN" + str(o, "orderNo"));
        if (status.equals("9")) o.addProperty("reportUrl", "@/h5/report?orderId=" + str(o, "id"));
        return true;
    }

    static String h5(Backend b, String name, Map<String, String> q) {
        synchronized (b) {
            switch (name) {
                case "power": {
                    JsonObject p = b.powers.get(q.getOrDefault("id", ""));
                    if (p == null) return "助力链接无效";
                    if (!"2".equals(str(p, "status"))) {
                        int h = num(p, "helpers") + 1;
                        p.addProperty("helpers", h);
                        if (h >= num(p, "need")) p.addProperty("status", "2");
                    }
                    return "助力成功，已有" + str(p, "helpers") + "位好友助力";
                }
                case "info": {
                    JsonObject[] f = findOrder(b, q.getOrDefault("orderId", ""));
                    if (f == null) return "订单不存在";
                    f[0].addProperty("infoFill", true);
                    return "信息已完善：" + str(f[0], "orderName");
                }
                case "report": {
                    JsonObject[] f = findOrder(b, q.getOrDefault("orderId", ""));
                    return f == null ? "报告不存在" : "检测报告 - " + str(f[0], "orderName") + " - 订单号 " + str(f[0], "orderNo");
                }
                case "product": {
                    for (JsonObject p : b.products) if (str(p, "id").equals(q.get("id"))) return str(p, "name") + "：" + str(p, "intro");
                    return "商品不存在";
                }
                default:
                    return name.replaceAll("[<>&\"]", "");
            }
        }
    }

    static JsonObject v3View(JsonObject r) {
        JsonObject v = pick(r, "id", "phone", "card", "detectionTime", "name", "reportName", "reportStatus", "reportType", "reportUrl",
                "unit", "value", "desc");
        for (String k : new String[]{"phone", "card", "detectionTime", "name", "reportName", "reportUrl", "unit", "value", "desc"})
            if (!v.has(k)) v.addProperty(k, "");
        return v;
    }

    static void install(Backend b) {
        for (JsonObject p : Seed.PRODUCTS) { JsonObject c = copy(p); c.addProperty("sellNumber", "0"); b.products.add(c); }
        b.pub("shop/openApi/shopProductLabel/getListInfo", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : Seed.LABELS) { JsonObject v = copy(x); v.addProperty("status", false); l.add(v); }
            return arr(l);
        });
        b.on("sick/openApi/shopProduct/pageList", r -> {
            String label = r.s("labelId"), s = r.s("search").trim();
            boolean byLabel = Seed.find(Seed.LABELS, "id", label) != null;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : b.products)
                if ((!byLabel || str(p, "labelId").equals(label)) && (s.isEmpty() || str(p, "name").contains(s) || str(p, "intro").contains(s)))
                    l.add(item(p));
            return page(l, r, 20);
        });
        b.on("sick/openApi/shopProduct/findDetailById", r -> info(product(b, r.s("id")), r.u));
        b.on("shop/openApi/power/findByIdProductId", r -> {
            JsonObject p = product(b, r.s("productId"));
            boolean pb = "true".equals(str(p, "powerBuy"));
            for (JsonObject w : newestFirst(r.u.l("power"), "createTime"))
                if (str(w, "productId").equals(str(p, "id")) && !w.has("used")) {
                    int left = num(w, "need") - num(w, "helpers");
                    return o("id", str(w, "id"), "power", pb, "status", str(w, "status"), "powerUrl", str(w, "powerUrl"),
                            "message", left <= 0 ? "助力已完成" : "还差" + left + "位好友助力");
                }
            return o("id", "", "power", pb, "status", "", "message", "", "powerUrl", "");
        });
        b.on("shop/openApi/power/add", r -> {
            JsonObject p = product(b, r.s("productId"));
            if (!"true".equals(str(p, "powerBuy"))) throw fail("该商品不支持助力购买");
            JsonObject w = null;
            for (JsonObject x : r.u.l("power")) if (str(x, "productId").equals(str(p, "id")) && !x.has("used")) w = x;
            if (w == null) {
                String id = b.nid("PW");
                w = o("id", id, "productId", str(p, "id"), "userId", r.u.id, "helpers", 0, "need", num(p, "powerNeed"), "status", "1",
                        "createTime", now(), "powerUrl", "@/h5/power?id=" + id);
                r.u.l("power").add(w);
                b.powers.put(id, w);
            }
            return o("message", "邀请" + str(w, "need") + "位好友助力即可下单", "powerUrl", str(w, "powerUrl"));
        });
        b.on("shop/openApi/power/findDetailById", r -> pick(byId(r.u.l("power"), r.s("id"), "助力"), "id", "status"));
        b.on("commission/order/placeOrder", r -> {
            JsonObject p = product(b, need(r, "productId", "请选择商品"));
            if ("true".equals(str(p, "powerBuy"))) {
                JsonObject w = null;
                for (JsonObject x : r.u.l("power")) if (str(x, "id").equals(r.s("powerId")) && str(x, "productId").equals(str(p, "id"))) w = x;
                if (w == null || !"2".equals(str(w, "status")) || w.has("used")) throw fail("请先完成好友助力");
                w.addProperty("used", true);
            }
            JsonObject addr = null;
            if ("2".equals(str(p, "type"))) addr = copy(byId(r.u.l("addr"), need(r, "addressId", "请选择收货地址"), "收货地址"));
            Integer n = num(r.b, "shopNumber");
            JsonObject o = newOrder(b, r.u, p, n == null ? 1 : n, addr, r.s("sellAccountId"));
            return o("orderId", str(o, "id"), "payUrl", "", "isFree", o.get("paid").getAsBoolean(), "payExtra", "");
        });
        b.on("sick/openApi/shopOrder/pageList", r -> {
            List<JsonObject> l = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(r.u.l("order"));
            Collections.reverse(all);
            for (JsonObject o : all)
                if (r.s("orderStatus").isEmpty() || r.s("orderStatus").equals(str(o, "orderStatus"))) {
                    JsonObject v = pick(o, "id", "productPrice", "orderStatus", "createTime", "productId", "productIcon", "productType",
                            "productTypeName", "orderAmount", "orderName", "agentName", "shopNumber", "personPhone", "agentPhone");
                    l.add(v);
                }
            return page(l, r, 10);
        });
        b.on("sick/openApi/shopOrder/findDetailById", r -> orderView(byId(r.u.l("order"), r.s("id"), "订单")));
        b.on("commission/order/payPlaceOrder", r -> {
            JsonObject o = byId(r.u.l("order"), r.s("id"), "订单");
            String way = r.s("payPlatform");
            if (!PAY_WAYS.contains(way)) throw fail("不支持的支付方式");
            if (!"1".equals(str(o, "orderStatus"))) throw fail("订单不是待支付状态");
            o.addProperty("payType", way);
            return payAnswer(o, way, str(o, "orderAmount"));
        });
        b.on("commission/pay/getPayInfo", r -> {
            JsonObject i = Seed.PAY_INFO.get(r.s("type"));
            if (i == null) throw fail("未知的支付类型");
            return i;
        });
        b.on("commission/pay/placeOrder", r -> {
            JsonObject rec = byId(r.u.l("v3"), r.s("reportId"), "检测记录");
            String way = r.s("payPlatform");
            if (!PAY_WAYS.contains(way)) throw fail("不支持的支付方式");
            if (!"-1".equals(str(rec, "reportStatus"))) throw fail("该报告已申请");
            JsonObject i = Seed.PAY_INFO.get("REPORT_PAY_INFO");
            JsonObject o = o("id", b.nid("PO"), "orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + b.seq,
                    "reportId", str(rec, "id"), "amount", str(i, "amount"), "desc", str(i, "desc"), "payType", way, "paid", false,
                    "createTime", now());
            r.u.l("payOrder").add(o);
            return payAnswer(o, way, str(i, "amount"));
        });
        b.on("commission/pay/checkOrderStatus", r -> {
            String key = r.s("orderNo");
            for (String kind : new String[]{"order", "payOrder"})
                for (JsonObject o : r.u.l(kind))
                    if (str(o, "orderNo").equals(key) || str(o, "id").equals(key)) {
                        boolean paid = o.get("paid").getAsBoolean();
                        return new Msg(paid, paid ? "支付成功" : "订单未支付");
                    }
            throw fail("订单不存在");
        });
        b.on("sick/openApi/sickReportInfo/getReportById", r -> {
            JsonObject o = byId(r.u.l("order"), r.s("id"), "订单");
            return o.has("reportUrl") ? str(o, "reportUrl") : null;
        });
        b.on("sick/openApi/tumourReport/add", r -> {
            need(r, "name", "请填写姓名");
            if (!need(r, "card", "请填写身份证号").matches("\\d{15}|\\d{17}[\\dXx]")) throw fail("身份证号格式不正确");
            if (!r.s("phone").matches("\\d{11}")) throw fail("请正确填写手机号码");
            if (r.s("proposerTwo").isEmpty() || r.s("guardian").isEmpty()) throw fail("请申请人或监护人签字");
            JsonObject p = product(b, Seed.CTC_PRODUCT);
            JsonObject o = newOrder(b, r.u, p, 1, null, str(r.u.p, "agentDistributionId"));
            JsonObject form = copy(r.b);
            form.addProperty("orderId", str(o, "id"));
            form.addProperty("createTime", now());
            r.u.l("ctc").add(form);
            o.addProperty("infoFill", true);
            return o("isFree", o.get("paid").getAsBoolean(), "name", str(p, "name"), "orderId", str(o, "id"), "sellPrice", str(p, "sellPrice"));
        });

        // me
        b.on("sys/webApi/feedback/add", r -> {
            r.u.l("feedback").add(o("content", need(r, "remake", "请填写反馈内容"), "createTime", now()));
            return null;
        });
        b.on("shop/openApi/address/getListInfo", r -> arr(newestFirst(r.u.l("addr"), "createTime")));
        b.on("shop/openApi/address/save", r -> {
            JsonObject a = pick(r.b, "harvestPerson", "harvestPhone", "addressName", "addressInfo", "defaultStatus");
            checkAddress(a);
            a.addProperty("id", b.nid("AD"));
            a.addProperty("sickPersonId", r.u.id);
            a.addProperty("createTime", now());
            r.u.l("addr").add(a);
            return null;
        });
        b.on("shop/openApi/address/Update", r -> {
            JsonObject a = byId(r.u.l("addr"), r.s("id"), "收货地址");
            JsonObject n = copy(a);
            for (String k : new String[]{"harvestPerson", "harvestPhone", "addressName", "addressInfo", "defaultStatus"}) if (r.b.has(k)) n.add(k, r.b.get(k));
            checkAddress(n);
            for (String k : n.keySet()) a.add(k, n.get(k));
            return null;
        });
        b.on("shop/openApi/address/delById", r -> { r.u.l("addr").remove(byId(r.u.l("addr"), r.s("id"), "收货地址")); return null; });

        // blood tests (V3 device and the older one)
        b.on("sick/openApi/bloodReport/addV3", r -> {
            JsonObject x = pick(r.b, "card", "deviceId", "max", "min", "name", "phone", "serialNum", "detectionTime", "reportName", "value", "unit");
            need(r, "name", "请填写姓名");
            String item = need(r, "reportName", "缺少检测项目");
            double v = dbl(need(r, "value", "缺少检测结果"));
            x.addProperty("id", b.nid("V"));
            x.addProperty("reportType", Integer.parseInt(Seed.V3_TYPES.getOrDefault(item.toUpperCase(), "0")));
            x.addProperty("reportStatus", "-1");
            x.addProperty("reportUrl", "");
            if (str(x, "detectionTime").isEmpty()) x.addProperty("detectionTime", now());
            boolean range = r.b.has("max");
            x.addProperty("desc", !range ? "无参考范围" : v > dbl(r.s("max")) ? "偏高" : v < dbl(r.s("min")) ? "偏低" : "正常");
            r.u.l("v3").add(x);
            return null;
        });
        b.on("sick/openApi/bloodReport/getNameList", r -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject x : newestFirst(r.u.l("v3"), "detectionTime")) names.add(str(x, "name"));
            return arr(names);
        });
        b.on("sick/openApi/bloodReport/queryList", r -> {
            String name = r.s("name"), type = r.s("reportType"), from = r.s("startTime"), to = r.s("endTime");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : newestFirst(r.u.l("v3"), "detectionTime")) {
                String day = str(x, "detectionTime").length() >= 10 ? str(x, "detectionTime").substring(0, 10) : str(x, "detectionTime");
                if ((name.isEmpty() || name.equals(str(x, "name"))) && (type.isEmpty() || type.equals(str(x, "reportType"))
                        || type.equalsIgnoreCase(str(x, "reportName"))) && (from.isEmpty() || day.compareTo(from) >= 0)
                        && (to.isEmpty() || day.compareTo(to) <= 0)) l.add(v3View(x));
            }
            return arr(l);
        });
        b.on("sick/openApi/bloodReport/create", r -> {
            JsonObject x = byId(r.u.l("v3"), r.s("id"), "检测记录");
            if ("-1".equals(str(x, "reportStatus"))) throw fail("请先支付报告费用");
            return null;
        });
        b.on("sick/openApi/bloodReport/add", r -> {
            JsonObject x = pick(r.b, "detectionTime", "sampleNum", "serialNum", "type", "deviceId");
            String id = b.nid("DD");
            x.addProperty("id", id);
            JsonArray res = new JsonArray();
            JsonElement in = r.e("bloodReportResultList");
            if (in != null && in.isJsonArray()) for (JsonElement e : in.getAsJsonArray()) {
                JsonObject i = pick(e.getAsJsonObject(), "name", "min", "max", "value", "unit");
                i.addProperty("id", b.nid("DI"));
                i.addProperty("reportId", id);
                res.add(i);
            }
            if (res.size() == 0) throw fail("缺少检测结果");
            x.add("bloodReportResultList", res);
            r.u.l("dd").add(x);
            return null;
        });
        b.on("sick/openApi/bloodReport/pageList", r -> page(newestFirst(r.u.l("dd"), "detectionTime"), r, 20));
    }

    static void checkAddress(JsonObject a) {
        if (str(a, "harvestPerson").isBlank()) throw fail("请填写收货人");
        if (!str(a, "harvestPhone").matches("\\d{11}")) throw fail("请填写正确的手机号");
        if (str(a, "addressName").isBlank() || str(a, "addressInfo").isBlank()) throw fail("请填写收货地址");
    }
}
