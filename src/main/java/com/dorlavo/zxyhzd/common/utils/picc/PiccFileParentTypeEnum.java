/*
 * Three top-level picture categories, each pairing a numeric code with a display name; the static
 * methods copy every constant, or its code, into a new list in declaration order.
 */
package com.dorlavo.zxyhzd.common.utils.picc;

import java.util.ArrayList;
import java.util.List;

public enum PiccFileParentTypeEnum {
    /** 图片父类型 **/
    P1(100, "穿刺部位"),
    P2(200, "导管种类"),
    P3(300, "上臂臂围"),
    /**
     * The codes 100, 200 and 300 are the hundreds that the subtypes in PiccFileTypeEnum fall under
     * through their parent field.
     */
    ;

    /**
     * 图片类型编码
     */
    private Integer code;
    /**
     * 图片类型名称
     */
    private String name;

    PiccFileParentTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * 获取全部值
     *
     * @return List<PiccFileParentTypeEnum>
     */
    public static List<PiccFileParentTypeEnum> getAll() {
        List<PiccFileParentTypeEnum> all = new ArrayList<>();
        PiccFileParentTypeEnum[] arr = values();
        for (PiccFileParentTypeEnum it : arr) {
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
        // Returns a fresh mutable list, here [100, 200, 300], so callers may change it without
        // touching the enum.
        List<Integer> all = new ArrayList<>();
        PiccFileParentTypeEnum[] arr = values();
        for (PiccFileParentTypeEnum it : arr) {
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

}
