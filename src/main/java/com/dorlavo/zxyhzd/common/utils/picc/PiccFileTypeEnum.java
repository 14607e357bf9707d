/*
 * Picture subtypes, each tied by its constructor to one PiccFileParentTypeEnum category; a
 * subtype's code starts with its parent's hundreds digit, so 202 sits under 200. getAll and
 * getAllCode list all nineteen constants in declaration order without filtering by parent, and
 * getRuleSource gives back the parent category.
 */
package com.dorlavo.zxyhzd.common.utils.picc;

import java.util.ArrayList;
import java.util.List;

public enum PiccFileTypeEnum {

    /** 图片类型 **/
    // 父分类：100穿刺部位
    P1_P101(101, "左上肢", PiccFileParentTypeEnum.P1),
    P1_P102(102, "右上肢", PiccFileParentTypeEnum.P1),
    P1_P103(103, "头静脉", PiccFileParentTypeEnum.P1),
    P1_P104(104, "贵要静脉", PiccFileParentTypeEnum.P1),
    P1_P105(105, "肘正中静脉", PiccFileParentTypeEnum.P1),
    // 父分类：200导管种类
    P2_P201(201, "三项瓣膜", PiccFileParentTypeEnum.P2),
    P2_P202(202, "耐高压", PiccFileParentTypeEnum.P2),
    P2_P203(203, "安全预连式", PiccFileParentTypeEnum.P2),
    // 父分类：300上臂臂围
    P3_P301(301, "盲穿", PiccFileParentTypeEnum.P3),
    P3_P302(302, "肘上至穿刺点距离", PiccFileParentTypeEnum.P3),
    P3_P303(303, "超导", PiccFileParentTypeEnum.P3),
    P3_P304(304, "穿刺点上", PiccFileParentTypeEnum.P3),
    P3_P305(305, "肘上至穿刺点距离", PiccFileParentTypeEnum.P3),
    P3_P306(306, "导管末端位置X关下胸", PiccFileParentTypeEnum.P3),
    P3_P307(307, "腋下", PiccFileParentTypeEnum.P3),
    P3_P308(308, "锁骨下", PiccFileParentTypeEnum.P3),
    P3_P309(309, "上腔静脉", PiccFileParentTypeEnum.P3),
    P3_P310(310, "穿刺过程", PiccFileParentTypeEnum.P3),
    P3_P311(311, "是否顺利", PiccFileParentTypeEnum.P3),
    ;

    /**
     * 图片类型编码
     */
    private Integer code;
    /**
     * 图片类型名称
     */
    private String name;
    /**
     * 图片主类型
     */
    private PiccFileParentTypeEnum parentTypeEnum;

    /**
     * Nothing checks the code against the parent; a new constant must keep its hundreds digit
     * matching the parent it names for the grouping to hold.
     */
    PiccFileTypeEnum(int code, String name, PiccFileParentTypeEnum parentTypeEnum) {
        this.code = code;
        this.name = name;
        this.parentTypeEnum = parentTypeEnum;
    }

    /**
     * 获取全部值
     *
     * @return List<PiccFileTypeEnum>
     */
    public static List<PiccFileTypeEnum> getAll() {
        // Each call builds a new list, so changes to it never reach the enum.
        List<PiccFileTypeEnum> all = new ArrayList<>();
        PiccFileTypeEnum[] arr = values();
        for (PiccFileTypeEnum it : arr) {
            all.add(it);
        }
        return all;
    }

    /**
     * 获取全部编码
     *
     * @return List<Integer>
     */
    public static List<Integer> getAllCode() {
        List<Integer> all = new ArrayList<>();
        PiccFileTypeEnum[] arr = values();
        for (PiccFileTypeEnum it : arr) {
            all.add(it.getCode());
        }
        return all;
    }

    /**
     * 获取图片类型编码
     *
     * @return 图片类型编码
     */
    public Integer getCode() {
        return code;
    }

    /**
     * 获取图片类型名称
     *
     * @return 图片类型名称
     */

    public String getName() {
        return name;
    }

    /**
     * Returns the parent passed at construction, e.g. P3_P310 gives P3 with code 300; filter
     * getAll on this to list one category's subtypes.
     */
    public PiccFileParentTypeEnum getRuleSource() {
        return parentTypeEnum;
    }

}
