/*
 * Carries one file record as the body of a BaseBean response. The nested type holds personal,
 * contact and hospital details as nullable strings, plus the articles and daily records attached
 * to that file.
 */
package com.dorlavo.zxyhzd.home.model

import com.dorlavo.zxyhzd.common.net.BaseBean

class YLDFileBean : BaseBean() {
    /**
     * Starts null and has a private setter, so code outside this class can only read it.
     */
    var body :FileManangerBean? = null
        private set

    /**
     * Every field is nullable and starts as an empty string, so readers must handle both null and
     * empty.
     */
    class FileManangerBean {
        val address: String? = ""   //家庭地址
        val age: String? = ""
        val blood: String? = ""     //血型
        val card: String? = ""      //身份证
        val createFileHospital: String? = ""
        val createTime: String? = ""
        val cycle: String? = ""
        val dueDate: String? = ""
        val embryoNumber: String? = ""
        val grandTotal: String? = ""
        val height: String? = ""         //身高
        val id: String? = ""
        val name: String? = ""
        val phone: String? = ""
        val sickUserId: String? = ""
        val urgentName: String? = ""       //紧急联系人
        val urgentPhone: String? = ""      //紧急联系人电话

        val weight: String? = ""           //体重
        val createMedicalId: String? = ""
        val medicalName: String? = ""
        val deptName: String? = ""
        val deptId: String? = ""

        /**
         * Uses the same article bean type as YLDArticleListBean's body; starts null.
         */
        var pregnancyArticles: List<HomeBean.BodyBean.PiccArticlesBean>? = null
            private set
        /**
         * Holds YCDailyBean entries for this file; starts null.
         */
        var pregnancyDailyList: List<YCDailyBean>? = null
            private set
    }
}
