// Initial catalogue of the backend stand-in (replaces the real server's reference data):
// regions, articles, banners, medical staff, evaluation item sets, notices, products.
package backend;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.List;

import static backend.Backend.*;

final class Seed {
    /** Rows of '|'-separated values under the given comma-separated keys. */
    static List<JsonObject> rows(String keys, String... rows) {
        String[] k = keys.split(",");
        List<JsonObject> l = new ArrayList<>();
        for (String r : rows) {
            String[] v = r.split("\\|", -1);
            JsonObject o = new JsonObject();
            for (int i = 0; i < k.length; i++) o.addProperty(k[i], i < v.length ? v[i] : "");
            l.add(o);
        }
        return l;
    }

    static final List<JsonObject> REGIONS = rows("id,name,cityCode,parentId",
            "110000|北京市|110000|", "110100|北京市|110100|110000", "110101|东城区|110101|110100", "110102|西城区|110102|110100",
            "110105|朝阳区|110105|110100", "110108|海淀区|110108|110100",
            "310000|上海市|310000|", "310100|上海市|310100|310000", "310101|黄浦区|310101|310100", "310115|浦东新区|310115|310100",
            "440000|广东省|440000|", "440100|广州市|440100|440000", "440106|天河区|440106|440100", "440104|越秀区|440104|440100",
            "440300|深圳市|440300|440000", "440305|南山区|440305|440300", "440304|福田区|440304|440300",
            "330000|浙江省|330000|", "330100|杭州市|330100|330000", "330106|西湖区|330106|330100", "330102|上城区|330102|330100");

    static final List<JsonObject> ARTICLES = rows("id,classify,title,abstracts,filePath",
            "A101|PICC|PICC导管日常维护要点|置管后每7天维护一次，保持敷贴干燥清洁。|@/img/A101.png",
            "A102|PICC|带管期间如何洗澡|淋浴前用保鲜膜包裹置管部位，避免盆浴。|@/img/A102.png",
            "A103|PICC|出现哪些情况要及时就医|置管处红肿、渗液、发热或手臂肿胀时请尽快就医。|@/img/A103.png",
            "A201|PREGNANCY|孕早期营养指南|孕早期注意补充叶酸，饮食均衡清淡。|@/img/A201.png",
            "A202|PREGNANCY|如何数胎动|孕28周后每天早中晚各数1小时胎动。|@/img/A202.png",
            "A203|PREGNANCY|孕期血栓风险与预防|孕期血液高凝，适当活动、多饮水可降低血栓风险。|@/img/A203.png");

    static final List<JsonObject> BANNERS = rows("id,siteTag,name,productId,skipType,imageInfo,skipUrl",
            "B1|HOME_INSPECT|D-二聚体居家检测|P1001|2|@/img/B1.png|",
            "B2|HOME_INSPECT|CTC肿瘤早筛||4|@/img/B2.png|",
            "B3|HOME_INSPECT|健康宣传活动||1|@/img/B3.png|@/h5/activity");

    static final List<JsonObject> STAFF = rows("id,name,deptId,deptName,hospital,taskTypes",
            "D1001|王立|DEP01|血管外科|示例人民医院|COMMON_SURGERY,WELLS",
            "D1002|李静|DEP02|产科|示例妇幼保健院|GESTATION",
            "D1003|张敏|DEP03|肿瘤科|示例肿瘤医院|COMMON_NON_SURGERY",
            "N2001|陈护士|DEP04|PICC门诊|示例人民医院|COMMON_NON_SURGERY");

    static final List<JsonObject> TASK_TYPES = rows("taskType,typeName,in,high",
            "COMMON_SURGERY|血栓评估普筛（手术）|2|4", "COMMON_NON_SURGERY|血栓评估普筛（非手术）|2|4",
            "WELLS|改良Wells评分|1|3", "ABNORMAL_PREGNANCY|Padua评分|2|4", "GESTATION|Cparini风险评估|2|5");

    static final List<JsonObject> ITEMS = rows("taskType,projectType,description,score",
            "COMMON_SURGERY|S1|近一个月内接受过大手术（手术时间超过45分钟）|2", "COMMON_SURGERY|S2|年龄≥60岁|1",
            "COMMON_SURGERY|S3|肥胖（BMI≥30）|1", "COMMON_SURGERY|S4|既往有深静脉血栓或肺栓塞病史|3",
            "COMMON_SURGERY|S5|术后需卧床超过72小时|2", "COMMON_SURGERY|S6|正在使用雌激素或口服避孕药|1",
            "COMMON_NON_SURGERY|N1|因急性疾病卧床≥3天|2", "COMMON_NON_SURGERY|N2|年龄≥70岁|1",
            "COMMON_NON_SURGERY|N3|心力衰竭或呼吸衰竭|1", "COMMON_NON_SURGERY|N4|活动性恶性肿瘤|3",
            "COMMON_NON_SURGERY|N5|既往有静脉血栓病史|3", "COMMON_NON_SURGERY|N6|下肢水肿或静脉曲张|1",
            "WELLS|W1|活动性癌症（近6个月内接受治疗）|1", "WELLS|W2|下肢瘫痪或近期石膏固定|1",
            "WELLS|W3|近4周内卧床超过3天或接受大手术|1", "WELLS|W4|沿深静脉走行的局部压痛|1",
            "WELLS|W5|整个下肢肿胀|1", "WELLS|W6|小腿周径比健侧大3厘米以上|1",
            "ABNORMAL_PREGNANCY|A1|活动性肿瘤|3", "ABNORMAL_PREGNANCY|A2|既往静脉血栓栓塞症|3",
            "ABNORMAL_PREGNANCY|A3|活动能力降低（卧床≥3天）|3", "ABNORMAL_PREGNANCY|A4|已知的易栓症|3",
            "ABNORMAL_PREGNANCY|A5|近1个月内创伤或手术|2", "ABNORMAL_PREGNANCY|A6|年龄≥70岁|1",
            "GESTATION|G1|年龄41-60岁|1", "GESTATION|G2|计划小手术|1", "GESTATION|G3|妊娠期或产后1个月内|1",
            "GESTATION|G4|卧床的内科患者|1", "GESTATION|G5|中心静脉置管（如PICC）|2", "GESTATION|G6|既往静脉血栓病史|3");

    static final List<JsonObject> SUGGEST = rows("result,lifeSuggest,exerciseSuggest,guardSuggest",
            "LOW_RISK|保持规律作息，清淡饮食，多饮水。|坚持适量运动，如散步、踝泵运动。|定期复查，如有不适及时就医。",
            "IN_THE_RISK|避免久坐久卧，每日饮水1500-2000毫升。|每小时进行踝泵运动10-15次，必要时穿弹力袜。|遵医嘱评估是否需要药物预防，按时复查。",
            "HIGH_RISK|戒烟限酒，保持大便通畅，遵医嘱作息。|在医护指导下进行床上或床旁活动。|请尽快联系医生，遵医嘱进行抗凝等预防措施。");

    static final List<JsonObject> NOTICES = rows("subject,content",
            "深静脉血栓预防安全告知|住院及居家期间请避免长时间卧床或久坐，多饮水，按医嘱进行下肢活动；如出现下肢肿胀、疼痛或胸闷气短，请立即就医。",
            "检查及用药安全告知|请按医嘱按时服药，不可自行停药或调整剂量；检查前请遵守空腹等准备要求。");

    static final List<JsonObject> REPORT_TYPES = rows("reportType,reportName,description",
            "CHECK|检查报告|影像、超声等检查报告", "LAB|检验报告|血常规、凝血功能等检验报告", "OTHER|其他资料|处方、出院小结等资料");

    static final Map<String, String> PICC_DESC = map("100,穿刺部位,200,导管种类,300,上臂臂围,101,左上肢,102,右上肢,103,头静脉,"
            + "104,贵要静脉,105,肘正中静脉,201,三项瓣膜,202,耐高压,203,安全预连式,301,盲穿,302,肘上至穿刺点距离,303,超导,"
            + "304,穿刺点上,305,肘上至穿刺点距离,306,导管末端位置X关下胸,307,腋下,308,锁骨下,309,上腔静脉,310,穿刺过程,311,是否顺利");

    static final Map<String, String> RISK_DESC = map("1,出血,2,红肿,3,疼痛,4,溃疡,5,局部发热,6,皮肤颜色不正常,"
            + "7,触摸痛索状硬条或串珠样突起,101,上臂臂围,102,导管外露长度,999,其它症状,1001,换敷贴,1002,出血,1003,静脉炎,"
            + "1004,换接头,1005,感染,2001,上臂臂围,2002,导管外露长度,9999,其它症状");

    static final Map<String, String> V3_TYPES = map("PCT,6,CRP,7,SAA,9,IL-6,10,LH,11,PRGE,12,CORTISOL,13,HCG,14,β-HCG,15,"
            + "HBA1C,16,INSULIN,17,D-DIMER,4,NT-PROBNP,18,FERRITIN,8");

    static final List<JsonObject> LABELS = rows("id,name", "L1|血栓检测", "L2|肿瘤筛查", "L3|营养健康");

    static final List<JsonObject> PRODUCTS = rows(
            "id,name,type,labelId,sellPrice,price,costPrice,inventory,postage,supplierName,powerBuy,powerNeed,intro",
            "P1001|D-二聚体居家检测|1|L1|99.00|159.00|60.00|200|0|示例检验中心|false|0|指尖血快速检测D-二聚体，辅助评估血栓风险。",
            "P1002|凝血功能四项检测|1|L1|129.00|199.00|80.00|100|0|示例检验中心|true|3|邀请3位好友助力即可下单的凝血功能检测套餐。",
            "P1003|CTC循环肿瘤细胞检测|1|L2|1980.00|2680.00|1200.00|50|0|示例基因检测中心|false|0|外周血循环肿瘤细胞检测，辅助肿瘤早筛与疗效评估。",
            "P1004|乳清蛋白营养粉|2|L3|168.00|198.00|90.00|300|10.00|示例营养品公司|false|0|术后及康复期蛋白质补充。",
            "P1005|复合维生素片|2|L3|58.00|0|30.00|500|0|示例营养品公司|false|0|每日一片，补充多种维生素与矿物质。");

    static final String CTC_PRODUCT = "P1003";

    static final JsonObject NUTRITION = o("id", "NP1", "name", "术后营养支持方案", "label", "营养", "status", "1",
            "fileList", List.of("@/img/NP1.png"),
            "productList", List.of(
                    o("nutritionId", "NP1", "productId", "P1004", "productName", "乳清蛋白营养粉", "productStatus", "1",
                            "iconUrl", "@/img/P1004.png", "intro", "术后及康复期蛋白质补充。"),
                    o("nutritionId", "NP1", "productId", "P1005", "productName", "复合维生素片", "productStatus", "1",
                            "iconUrl", "@/img/P1005.png", "intro", "每日一片，补充多种维生素与矿物质。")));

    static final Map<String, JsonObject> PAY_INFO = Map.of("REPORT_PAY_INFO", o("amount", "9.90", "desc", "电子报告生成费"));

    static Map<String, String> map(String kv) {
        String[] a = kv.split(",");
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < a.length; i += 2) m.put(a[i], a[i + 1]);
        return m;
    }

    static JsonObject find(List<JsonObject> l, String key, String value) {
        for (JsonObject o : l) if (str(o, key).equals(value)) return o;
        return null;
    }

    /** A plain placeholder picture for catalogue images and payment codes. */
    static byte[] png(String name) {
        try {
            BufferedImage im = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = im.createGraphics();
            int h = name.hashCode();
            g.setColor(new Color(128 + (h & 127), 128 + (h >> 8 & 127), 128 + (h >> 16 & 127)));
            g.fillRect(0, 0, 320, 200);
            g.setColor(Color.DARK_GRAY);
            g.drawString(name.replaceAll("\\.png$", ""), 20, 100);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }
}
