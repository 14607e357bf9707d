/*
 * A bottom popup for picking a province, then a city, then an area from three lists, which reports
 * the chosen names on confirm. The caller fills provinces with setProvinceData. A province click
 * hands the bean to cityCall, which is expected to answer with setCityData, and a city click does
 * the same through areaCall and setAreaData. Clicking a higher level clears the lower selections,
 * so the three stored beans always form one path. The adapters are lateinit and built in initView
 * from onCreate, so calling the data or click setters before creation throws.
 */
package com.yn.addersslib

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.yn.addersslib.adapter.AddRessAdaper

/*底部地址弹窗*/

class AddRessViewBottomSheet : BottomPopupView {
    /**
     * Province adapter, the only one exposed, so callers can reach the province list directly.
     */
    lateinit var mAddRessAdaper: AddRessAdaper
    private lateinit var mCityAdaper: AddRessAdaper
    private lateinit var mAreaAdaper: AddRessAdaper
    /**
     * The currently picked bean per level; null means that level has no pick yet.
     */
    private var mProvinceBean: AddRessBean? = null
    private var mCityBean: AddRessBean? = null
    private var mAreBean: AddRessBean? = null
    /**
     * Written only by getSelectItemContent, which sets it to the deepest non-null level.
     */
    var currentSelectBean: AddRessBean? = null

    enum class ADDRESS_ENUM{
        PROVINCE,
        CITY,
        AREA
    }

    /**
     * No-op defaults let the one-argument constructor work without any callbacks.
     */
    private var cityCall: ((AddRessBean) -> Unit) = {}
    private var areaCall: ((AddRessBean) -> Unit) = {}
    private var onConfirmCall: ((String) -> Unit) = {}


    constructor(mContext: Context) : super(mContext) { createContent() }

    override fun getImplLayoutId(): Int {
        return R.layout.view_address_layout
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()

    }

    private fun initView() {

        mAddRessAdaper = AddRessAdaper()
        val rvList1 = findViewById<RecyclerView>(R.id.recycler_province)
        rvList1.layoutManager = LinearLayoutManager(context)
        rvList1.adapter = mAddRessAdaper

        /*城市列表*/
        mCityAdaper = AddRessAdaper()
        val rvList2 = findViewById<RecyclerView>(R.id.rv_city)
        rvList2.layoutManager = LinearLayoutManager(context)
        rvList2.adapter = mCityAdaper

        /*地区列表*/
        mAreaAdaper = AddRessAdaper()
        val rvList3 = findViewById<RecyclerView>(R.id.rv_area)
        rvList3.layoutManager = LinearLayoutManager(context)
        rvList3.adapter = mAreaAdaper



        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            onConfirmCall.invoke(getSelectItemContent())
        }

        mAddRessAdaper.setOnItemClickListener { adapter, view, position ->
            mProvinceBean = adapter.getItem(position) as AddRessBean?
            mAddRessAdaper.setSelection(position)
            // The area items belonged to the previous city, so they are emptied. The city list is
            // left for cityCall to replace.
            mAreaAdaper.setNewInstance(null)

            // Clearing the lower highlights and beans keeps getSelectItemContent from joining
            // names of a city or area under the old province.
            mCityAdaper.setSelection(-1)
            mAreaAdaper.setSelection(-1)
            mCityBean = null
            mAreBean = null

            // The caller reacts, usually by loading cities for this province via setCityData.
            cityCall.invoke(adapter.getItem(position) as AddRessBean)
        }

        mCityAdaper.setOnItemClickListener { adapter, view, position ->
            mCityBean = adapter.getItem(position) as AddRessBean?
            mCityAdaper.setSelection(position)
            // Only the area level depends on the city, so the province pick is kept.
            mAreaAdaper.setSelection(-1)
            mAreBean = null


            areaCall.invoke(adapter.getItem(position) as AddRessBean)
        }

        mAreaAdaper.setOnItemClickListener { adapter, view, position ->
            mAreBean = adapter.getItem(position) as AddRessBean?
            mAreaAdaper.setSelection(position)
        }
    }


    /*设置BottomSheet展示高度*/
    protected fun getPeekHeight(context: Context): Int {
        // Two thirds of the screen height; for example, 1920 gives 1920 - 640 = 1280.
        val height = context.getResources().getDisplayMetrics().heightPixels
        return height - height / 3
    }

    /*设置省份选择内容*/
    @SuppressLint("NotifyDataSetChanged")
    fun setProvinceData(datas: List<AddRessBean>) {
        // toMutableList hands the adapter its own new list rather than the caller's list.
        mAddRessAdaper.setNewInstance(datas.toMutableList())
    }

    /*设置城市选择内容*/
    @SuppressLint("NotifyDataSetChanged")
    fun setCityData(datas: List<AddRessBean>) {
        mCityAdaper.setNewInstance(datas.toMutableList())
    }

    /*设置地区选择内容*/
    @SuppressLint("NotifyDataSetChanged")
    fun setAreaData(datas: List<AddRessBean>) {
        mAreaAdaper.setNewInstance(datas.toMutableList())
    }

    /*确认选择事件*/
    fun onConfirm(_onClickListener: View.OnClickListener?) {
        // Replaces the confirm listener from initView, so the default dismiss and onConfirmCall no
        // longer run unless the given listener does them.
        findViewById<View>(R.id.tv_confirm).setOnClickListener(_onClickListener)
    }

    /*取消*/
    fun onCancelClick(_onClickListener: View.OnClickListener?) {
        // Unlike onConfirm, this keeps the dismiss and then calls the given listener, which may be
        // null.
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            _onClickListener?.onClick(it)
        }
    }

    /*选择条目点击事件*/

    /*省份*/
    open fun setProvinceItemClick(mItemClick: onAddRessItemClick) {
        // Replaces the initView province listener with the same resets, but notifies mItemClick
        // with the position instead of calling cityCall.
        mAddRessAdaper.setOnItemClickListener { adapter, view, position ->
            mProvinceBean = adapter.getItem(position) as AddRessBean?
            mAddRessAdaper.setSelection(position)
            mAreaAdaper.setNewInstance(null)
            mCityAdaper.setSelection(-1)
            mAreaAdaper.setSelection(-1)
            mCityBean = null
            mAreBean = null


            mItemClick.onItemClick(adapter.getItem(position) as AddRessBean?, position)
        }
    }

    /*城市*/
    open fun setCityItemClick(mItemClick: onAddRessItemClick) {
        // Replaces the initView city listener; it clears only the area pick before notifying.
        mCityAdaper.setOnItemClickListener { adapter, view, position ->

            mCityBean = adapter.getItem(position) as AddRessBean?
            mCityAdaper.setSelection(position)
            mAreaAdaper.setSelection(-1)
            mAreBean = null
            mItemClick.onItemClick(adapter.getItem(position) as AddRessBean?, position)
        }
    }

    /*地区*/
    open fun setAreaItemClick(mItemClick: onAddRessItemClick?) {
        // Replaces the initView area listener; nothing below the area needs resetting.
        mAreaAdaper.setOnItemClickListener { adapter, view, position ->
            mAreBean = adapter.getItem(position) as AddRessBean?
            mAreaAdaper.setSelection(position)
            mItemClick?.onItemClick(adapter.getItem(position) as AddRessBean?, position)
        }
    }

    /**
     * Names are joined with no separator, province first. For example, province "A", city "B" and
     * no area give "AB", with currentSelectBean left as the city bean. No picks give an empty
     * string, and currentSelectBean stays unchanged.
     */
    fun getSelectItemContent(): String {
        val contentString = StringBuilder()
        if (null != mProvinceBean) {
            currentSelectBean = mProvinceBean
            contentString.append(mProvinceBean!!.name)
        }
        if (null != mCityBean) {
            currentSelectBean = mCityBean
            contentString.append(mCityBean!!.name)
        }
        if (null != mAreBean) {
            currentSelectBean = mAreBean
            contentString.append(mAreBean!!.name)
        }
        return contentString.toString()
    }

    /**
     * The item may be null because it is cast from the adapter's getItem.
     */
    interface onAddRessItemClick {
        fun onItemClick(item: AddRessBean?, position: Int)
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at 80% of the window; for example, 2000 pixels gives 1600.
        return (XPopupUtils.getWindowHeight(context) * .8f).toInt()
    }

    /**
     * Delegates to the primary constructor first, then stores the three callbacks over the no-op
     * defaults.
     */
    constructor(
        context: Context,
        cityCall: ((AddRessBean) -> Unit),
        areaCall: ((AddRessBean) -> Unit),
        onConfirmCall: ((String) -> Unit)
    ) : this(context) {
        this.cityCall = cityCall
        this.areaCall = areaCall
        this.onConfirmCall = onConfirmCall
    }

}

/**
 * Lets code use the file's name, AddRessViewBottomSheetNew, for the same class.
 */
typealias AddRessViewBottomSheetNew = AddRessViewBottomSheet
