/*
 * Shows the details of one V3 item record passed in through the intent under DETAIL_KEY. onCreate
 * fills the header, the personal fields, the project label, the test time, the result and the
 * range from that record. It then marks the result with an arrow or a colour based on
 * getV3MonitorValue, and sets up the commit button from reportStatus. When the extra is missing or
 * is not a V3ItemResult, the cast yields null and the apply block is skipped, so only the layout
 * and the notes link appear.
 */
package com.dorlavo.zxyhzd.dd

import android.os.Bundle
import android.widget.TextView
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.base.BaseActivity
import com.dorlavo.zxyhzd.common.utils.click
import com.dorlavo.zxyhzd.common.utils.getItemForProject
import com.dorlavo.zxyhzd.common.utils.getV3MonitorValue
import com.dorlavo.zxyhzd.common.utils.gone
import com.dorlavo.zxyhzd.common.utils.ktColor
import com.dorlavo.zxyhzd.common.utils.viewDrawable
import com.dorlavo.zxyhzd.common.widget.CommomLabelView
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView
import com.dorlavo.zxyhzd.dd.model.DDV3Result
import com.dorlavo.zxyhzd.home.controller.WebViewActivity
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class DDDetailActivity :BaseActivity() {
    companion object {
        /**
         * Intent extra key under which callers put a Serializable DDV3Result.V3ItemResult.
         */
        val DETAIL_KEY = "DETAIL_KEY"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dd_detail)

        findViewById<TextView>(R.id.tvMatter).click {
            WebViewActivity.startWeb(this,"https://reports.example//public/html/report_info.html","注意事项")
        }

        (intent.getSerializableExtra(DETAIL_KEY) as? DDV3Result.V3ItemResult)?.apply {
            findViewById<CustomHeaderView>(R.id.header_view).setTitle(getItemForProject(reportName))
            findViewById<TextView>(R.id.editName).text = name
            findViewById<TextView>(R.id.editPhone).text = phone
            findViewById<TextView>(R.id.editIdCard).text = card

            findViewById<CommomLabelView>(R.id.clvProject).setContent("$reportName - ${getItemForProject(reportName)}")
            findViewById<CommomLabelView>(R.id.clvTestingTime).setContent(detectionTime)
            findViewById<TextView>(R.id.tvResult).text ="${value}$unit"
            findViewById<TextView>(R.id.clvTestRange).text =desc

            // A return of -1 gives a down arrow, and 1 gives the red up arrow with the text colour
            // unchanged. Any other value clears the drawables and switches the text to
            // colorPrimary.
            val result = getV3MonitorValue(value.toString(),reportName.toString())
            if(result != -1){
                when(result){
                    1 ->{
                        findViewById<TextView>(R.id.tvResult).viewDrawable(0,0,R.drawable.ic_arrow_red_up_v3,0)
                    }else ->{
                    findViewById<TextView>(R.id.tvResult).viewDrawable()
                    findViewById<TextView>(R.id.tvResult).setTextColor(this@DDDetailActivity.ktColor(R.color.colorPrimary))
                }
                }
            }else{
                findViewById<TextView>(R.id.tvResult).viewDrawable(0,0,R.drawable.ic_arrow_red_down,0)
            }

            // "-1": hide the button, "1": open the report, "0": still under review
            when(reportStatus){
                "-1" ->{
                    // A status other than "-1", "1" and "0" matches no branch, so the button keeps
                    // its layout state and gets no click handler.
                    findViewById<TextView>(R.id.tvCommit).gone()
                }

                "1" ->{
                    findViewById<TextView>(R.id.tvCommit).click {
                        val targetUrl = "https://reports.example/public/html/myreport/#/pdfView?url=${reportUrl}"
                        // Decoding runs over the whole URL, so percent-escapes inside reportUrl
                        // are unescaped and any plus signs become spaces before the page opens.
                        val url = URLDecoder.decode(targetUrl, StandardCharsets.UTF_8.toString())
                        WebViewActivity.startWeb(this@DDDetailActivity,url,"查看报告")
                    }
                }

                "0" ->{
                    findViewById<TextView>(R.id.tvCommit).text = "审核中"
                    findViewById<TextView>(R.id.tvCommit).isEnabled = false
                }
            }
        }
    }
}
