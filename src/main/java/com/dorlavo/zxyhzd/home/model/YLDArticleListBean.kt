/*
 * Carries a list of article beans as the BaseBean response body.
 */
package com.dorlavo.zxyhzd.home.model

import com.dorlavo.zxyhzd.common.net.BaseBean

class YLDArticleListBean : BaseBean(){
    var body:List<HomeBean.BodyBean.PiccArticlesBean>? = null
        private set
}
