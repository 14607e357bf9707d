/*
 * Risk or symptom kinds keyed by integer code, with the same list-building helpers as the picture
 * enums: getAll and getAllCode return new lists of all eighteen constants in declaration order.
 */
package com.dorlavo.zxyhzd.common.utils.picc;

import java.util.ArrayList;
import java.util.List;

public enum PiccRiskTypeEnum {

    /**
     * S_ constants use codes up to 999 and M_ constants codes from 1001 up; several names, such as
     * 上臂臂围, appear in both groups, so only the code tells them apart.
     */
    S_R1(1, "出血"),
    S_R2(2, "红肿"),
    S_R3(3, "疼痛"),
    S_R4(4, "溃疡"),
    S_R5(5, "局部发热"),
    S_R6(6, "皮肤颜色不正常"),
    S_R7(7, "触摸痛索状硬条或串珠样突起"),
    S_R101(101, "上臂臂围"),
    S_R102(102, "导管外露长度"),
    S_R999(999, "其它症状"),
    M_R1001(1001, "换敷贴"),
    M_R1002(1002, "出血"),
    M_R1003(1003, "静脉炎"),
    M_R1004(1004, "换接头"),
    M_R1005(1005, "感染"),
    M_R2001(2001, "上臂臂围"),
    M_R2002(2002, "导管外露长度"),
    M_R9999(9999, "其它症状"),
    ;

    /**
     * Both fields are set once in the constructor and only read after that.
     */
    private Integer code;
    private String name;

    PiccRiskTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * 获取全部值
     *
     * @return List<PiccRiskTypeEnum>
     */
    public static List<PiccRiskTypeEnum> getAll() {
        List<PiccRiskTypeEnum> all = new ArrayList<>();
        PiccRiskTypeEnum[] arr = values();
        for (PiccRiskTypeEnum it : arr) {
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
        PiccRiskTypeEnum[] arr = values();
        for (PiccRiskTypeEnum it : arr) {
            all.add(it.getCode());
        }
        return all;
    }

    /**
     * 获取风险类型码
     *
     * @return 风险类型码
     */
    public Integer getCode() {
        return code;
    }

    /**
     * 获取风险类型名称
     *
     * @return 风险类型名称
     */

    public String getName() {
        return name;
    }

}
