/*
 * Builds a three-column province, city and area picker and shows it in a bottom dialog. Each
 * column has its own adapter. Clicking a row stores that level's bean, highlights it and resets
 * every level below it. The bean then goes to a callback that is expected to load the next column
 * through setCityData or setAreaData. On confirm, the chosen names are joined and passed to
 * onConfirmCall.
 */
package com.yn.addersslib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.yn.addersslib.adapter.AddRessAdaper

/**
 * @Description: 地址选择dialog
 */
class AddRessView(mContext: Context) : LinearLayout(mContext) {
    /**
     * One adapter per column; initView creates all three during init, so they exist before any
     * setter runs.
     */
    private lateinit var mAddRessAdaper: AddRessAdaper
    private lateinit var mCityAdaper: AddRessAdaper
    private lateinit var mAreaAdaper: AddRessAdaper

    /**
     * Current choice at each level; null means nothing is chosen there, and getSelectItemContent
     * skips that level.
     */
    private var mProvinceBean: AddRessBean? = null
    private var mCityBean: AddRessBean? = null
    private var mAreBean: AddRessBean? = null

    var currentSelectBean: AddRessBean? = null

    /**
     * The callbacks default to no-ops, so clicks do nothing when the one-argument constructor is
     * used.
     */
    private var cityCall: (AddRessBean) -> Unit = {}

    private var areaCall: (AddRessBean) -> Unit = {}

    internal var onConfirmCall: (String) -> Unit = {}

    constructor(
        context: Context,
        cityCall: (AddRessBean) -> Unit,
        areaCall: (AddRessBean) -> Unit,
        onConfirmCall: (String) -> Unit
    ) : this(context) {
        // init has already run by this point, but the click lambdas read these properties only
        // when a row is tapped, so they use the values set here.
        this.cityCall = cityCall
        this.areaCall = areaCall
        this.onConfirmCall = onConfirmCall
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_address_layout, this)
        initView()
    }

    private fun initView() {
        mAddRessAdaper = AddRessAdaper()
        findViewById<CustomRecycleView>(R.id.recycler_province).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAddRessAdaper
        }
        mCityAdaper = AddRessAdaper()
        findViewById<CustomRecycleView>(R.id.rv_city).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mCityAdaper
        }
        mAreaAdaper = AddRessAdaper()
        findViewById<CustomRecycleView>(R.id.rv_area).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAreaAdaper
        }

        mAddRessAdaper.setOnItemClickListener { adapter, view, position ->
            mProvinceBean = adapter.getItem(position) as AddRessBean?
            mAddRessAdaper.setSelection(position)
            // A new province invalidates the old area list and both lower choices; replacing the
            // city list is left to cityCall's handler.
            mAreaAdaper.setNewInstance(null)
            mCityAdaper.setSelection(-1)
            mAreaAdaper.setSelection(-1);
            mCityBean = null
            mAreBean = null
            cityCall(adapter.getItem(position) as AddRessBean)
        }

        mCityAdaper.setOnItemClickListener { adapter, view, position ->
            mCityBean = adapter.getItem(position) as AddRessBean?
            mCityAdaper.setSelection(position)
            // Only the area level is reset here, since the chosen province still holds.
            mAreaAdaper.setSelection(-1);
            mAreBean = null
            areaCall(adapter.getItem(position) as AddRessBean)
        }

        mAreaAdaper.setOnItemClickListener { adapter, view, position ->
            mAreBean = adapter.getItem(position) as AddRessBean?
            mAreaAdaper.setSelection(position)
        }
    }

    protected fun getPeekHeight(context: Context): Int {
        val windowHeight = context.resources.displayMetrics.heightPixels
        // Two thirds of the screen height, using integer division: 1920 px gives 1920 - 640 =
        // 1280.
        return windowHeight - windowHeight / 3
    }

    fun setProvinceData(datas: MutableList<AddRessBean>) {
        mAddRessAdaper.setNewInstance(datas)
    }

    fun setCityData(datas: MutableList<AddRessBean>) {
        mCityAdaper.setNewInstance(datas)
    }

    fun setAreaData(datas: MutableList<AddRessBean>) {
        mAreaAdaper.setNewInstance(datas)
    }

    fun onConfirm(_onClickListener: OnClickListener?) {
        findViewById<View>(R.id.tv_confirm).setOnClickListener(_onClickListener)
    }

    fun onCancelClick(_onClickListener: OnClickListener?) {
        findViewById<View>(R.id.tv_cancel).setOnClickListener(_onClickListener)
    }

    enum class ADDRESS_ENUM {
        PROVINCE, CITY, AREA
    }

    fun setProvinceItemClick(mItemClick: onAddRessItemClick) {
        // Sets a listener in place of the one from initView, so cityCall no longer fires; the
        // reset of the lower levels is repeated here so those rules still hold.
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

    fun setCityItemClick(mItemClick: onAddRessItemClick) {
        // Replaces initView's listener, so areaCall stops firing, while the area choice is still
        // cleared.
        mCityAdaper.setOnItemClickListener { adapter, view, position ->
            mCityBean = adapter.getItem(position) as AddRessBean?
            mCityAdaper.setSelection(position)
            mAreaAdaper.setSelection(-1);
            mAreBean = null
            mItemClick.onItemClick(adapter.getItem(position) as AddRessBean?, position)
        }
    }

    fun setAreaItemClick(mItemClick: onAddRessItemClick?) {
        mAreaAdaper.setOnItemClickListener { adapter, view, position ->
            mAreBean = adapter.getItem(position) as AddRessBean?
            mAreaAdaper.setSelection(position)
            mItemClick?.onItemClick(adapter.getItem(position) as AddRessBean?, position)
        }
    }

    /**
     * Appends names from province down with no separator and leaves currentSelectBean at the
     * deepest chosen bean. With province "A", city "B" and no area, it returns "AB" and
     * currentSelectBean is the city bean. With nothing chosen, it returns an empty string and
     * currentSelectBean keeps its earlier value.
     */
    fun getSelectItemContent(): String {
        val builder = StringBuilder()
        if (null != mProvinceBean) {
            currentSelectBean = mProvinceBean
            builder.append(mProvinceBean!!.name)
        }
        if (null != mCityBean) {
            currentSelectBean = mCityBean
            builder.append(mCityBean!!.name)
        }
        if (null != mAreBean) {
            currentSelectBean = mAreBean
            builder.append(mAreBean!!.name)
        }
        return builder.toString()
    }


    fun showDialog() {
        // Shows this view as the dialog's custom content; the confirm button dismisses the dialog
        // first, then reports the joined selection through onConfirmCall.
        BottomDialog.show("请选择区域", object : OnBindView<BottomDialog?>(this@AddRessView) {
            override fun onBind(dialog: BottomDialog?, v: View) {
                v.findViewById<View>(R.id.tv_cancel).setOnClickListener { if (dialog != null) dialog.dismiss() }
                val tvConfirm =
                    v.findViewById<View>(R.id.tv_confirm)
                tvConfirm.setOnClickListener {
                    if (dialog != null) dialog.dismiss()
                    onConfirmCall.invoke(getSelectItemContent())
                }
            }
        })
    }

    /**
     * Callback used by the setProvinceItemClick, setCityItemClick and setAreaItemClick methods;
     * item is the tapped row's bean cast as nullable, and position is its index in that column.
     */
    interface onAddRessItemClick {
        fun onItemClick(item: AddRessBean?, position: Int)
    }
}
