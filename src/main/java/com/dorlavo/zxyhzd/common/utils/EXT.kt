/*
 * Extension and helper functions shared across the Android screens: wheel pickers and
 * XPopup/DialogX popups, order-status labels, RxJava request wiring, album picking, image
 * compression, preview and saving, hex-string decoding, line-chart styling, and an app-version
 * check. The option pickers all go through createOptionsPickerView. Their own confirm lambda calls
 * returnData, so the selected row reaches the select listener only on confirm. Requests start as a
 * JSON body from postParam and run through reqeust, which is how both checkAppVersion variants
 * fetch and then prompt for updates. The JvmName aliases at the end give each helper a second
 * calling form under its own JVM name.
 */
package com.dorlavo.zxyhzd.common.utils

import android.bluetooth.BluetoothManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.DashPathEffect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.dorlavo.zxyhzd.MainActivity
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.common.MyApplication
import com.dorlavo.zxyhzd.common.base.BaseActivity
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment
import com.dorlavo.zxyhzd.common.http.JsonAndObject
import com.dorlavo.zxyhzd.common.net.BaseBean
import com.dorlavo.zxyhzd.common.net.NetWorkHelpInterf
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.widget.pop.BaseBottomPopup
import com.dorlavo.zxyhzd.common.widget.pop.ItemBean
import com.dorlavo.zxyhzd.common.widget.pop.pay.PayBean
import com.dorlavo.zxyhzd.common.widget.pop.pay.PayPopup
import com.dorlavo.zxyhzd.common.widget.pop.pay.PayWayPopup
import com.dorlavo.zxyhzd.ctc.CTCApplyFragment
import com.dorlavo.zxyhzd.dd.MarkerView
import com.dorlavo.zxyhzd.dd.XAxisValueFormatter
import com.dorlavo.zxyhzd.dd.YAxisValueFormatter
import com.dorlavo.zxyhzd.home.controller.WebViewActivity
import com.dorlavo.zxyhzd.home.model.BannerItem
import com.dorlavo.zxyhzd.home.model.PickerData
import com.dorlavo.zxyhzd.home.model.PickerV3Data
import com.dorlavo.zxyhzd.login.model.VersonBean
import com.dorlavo.zxyhzd.nutrition.GoodsFragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.lid.lib.LabelTextView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.MediaUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.yn.addersslib.AddRessViewBottomSheetNew
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutionException
import okhttp3.MediaType
import okhttp3.RequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Shows a single-column picker over datas. On confirm, the chosen row's title goes into tvView and
 * its value goes to callBack, so title is what users see and value is what callers store.
 */
fun Context.showOptionPicker(
    tvView: TextView,
    datas: List<PickerData> = emptyList(),
    callBack: ((String) -> Unit) = {},
) {
    // Hides the soft keyboard first so the picker is not drawn under it when tvView sits next to
    // an input field.
    hideSystemKeyboard(this, tvView)
    // The cancel and confirm lambdas below read picker when they are clicked, not when they are
    // built. By the time a button can be pressed, the assignment has already filled it.
    var picker: OptionsPickerView<Any>? = null
    picker = createOptionsPickerView(
        this,
        "请选择",
        { picker?.dismiss() },
        { picker?.returnData(); picker?.dismiss() },
        false
    ) { option1: Int, option2: Int, option3: Int ->
        tvView.text = datas[option1].title
        // option1 indexes datas directly. option2 and option3 are ignored because only one column
        // is ever set.
        callBack(datas[option1].value)
    }
    (picker as OptionsPickerView<PickerData>?)?.setPicker(datas)
    picker?.show()

}


/**
 * Same flow as showOptionPicker, but for PickerV3Data. The text view shows value, and the callback
 * gets both value and type of the chosen row.
 */
fun Context.showV3OptionPicker(
    tvView: TextView,
    datas: List<PickerV3Data> = emptyList(),
    callBack: ((String, String) -> Unit) = { s: String, i: String -> },
) {
    hideSystemKeyboard(this, tvView)
    var picker: OptionsPickerView<Any>? = null
    picker = createOptionsPickerView(
        this,
        "请选择",
        { picker?.dismiss() },
        { picker?.returnData(); picker?.dismiss() },
        false
    ) { option1: Int, option2: Int, option3: Int ->
        tvView.text = datas[option1].value
        // The first callback argument repeats what was just written into tvView. The second
        // carries the row's type.
        callBack(datas[option1].value, datas[option1].type)
    }
    (picker as OptionsPickerView<PickerV3Data>?)?.setPicker(datas)
    picker?.show()

}

/**
 * Builds an options picker on the app's own layout, layout_pop_picker. The layout's cancel and
 * confirm buttons only run the given lambdas. The wheel selection reaches onOptionsSelectListener
 * only when a caller triggers returnData, as showOptionPicker does from its confirm lambda.
 */
fun <T> createOptionsPickerView(
    context: Context,
    title: String = "",
    cancelListener: (() -> Unit)? = null,
    confirmListener: (() -> Unit)? = null,
    showState: Boolean, onOptionsSelectListener: (Int, Int, Int) -> Unit
): OptionsPickerView<T> {
    // The view argument from the builder callback is dropped; only the three column indices are
    // forwarded.
    return OptionsPickerBuilder(context) { options1, options2, options3, v ->
        onOptionsSelectListener(options1, options2, options3)
    }.setLineSpacingMultiplier(3f)
        .setDividerColor(ContextCompat.getColor(context, R.color.color_divider))
        .setCyclic(showState, showState, showState)
        .setItemVisibleCount(6)
        .setLayoutRes(
            R.layout.layout_pop_picker
        ) { v ->
            v?.findViewById<TextView>(R.id.tv_dialog_title)?.text = title
            // Null-safe lookups let the title and buttons be skipped without a crash if the layout
            // lacks one of these ids.
            v?.findViewById<TextView>(R.id.action_cancel_dialog)?.setOnClickListener {
                cancelListener?.invoke()
            }
            v?.findViewById<TextView>(R.id.action_confirm_dialog)?.setOnClickListener {
                confirmListener?.invoke()
            }
        }.isAlphaGradient(true)
        .setOutSideCancelable(true)
        .build()
}

/**
 * Builds a date picker on layout_time_picker. The range runs from now to the same month and day
 * one year ahead, and the wheels start on today. Non-cyclic wheels stop at both ends of the range.
 */
fun createTimePickerView(
    context: Context,
    title: String = "",
    cancelListener: (() -> Unit)? = null,
    confirmListener: (() -> Unit)? = null,
    onTimeSelectListener: (Date) -> Unit,
): TimePickerView {
    val end = Calendar.getInstance()
    // Calendar.set(year, month, day) through Kotlin's indexed-set syntax. Only the year moves,
    // plus one, and the time of day stays as it was when end was read.
    end[end.get(Calendar.YEAR) + 1, end.get(Calendar.MONTH)] = end.get(Calendar.DAY_OF_MONTH)
    // The Date handed to onTimeSelectListener is whatever the wheels show when the builder's
    // select callback fires. As with the options picker, the layout buttons only run
    // cancelListener and confirmListener.
    val pvTime = TimePickerBuilder(context) { date, v ->
        onTimeSelectListener(date)
    }.setRangDate(Calendar.getInstance(), end)
        .setLineSpacingMultiplier(3f)
        .setDividerColor(ContextCompat.getColor(context, R.color.color_divider))
        .isCyclic(false)
        .setItemVisibleCount(6)
        .setDate(Calendar.getInstance())
        .setLayoutRes(
            R.layout.layout_time_picker
        ) { v ->
            v?.findViewById<TextView>(R.id.tv_dialog_title)?.text = title
            v?.findViewById<TextView>(R.id.action_cancel_dialog)?.setOnClickListener {
                cancelListener?.invoke()
            }
            v?.findViewById<TextView>(R.id.action_confirm_dialog)?.setOnClickListener {
                confirmListener?.invoke()
            }
        }
        .build()
    return pvTime
}

/**
 * Mirror of createTimePickerView for past dates. The range starts two years before today and ends
 * now, so future days cannot be chosen.
 */
fun createV3TimePickerView(
    context: Context,
    title: String = "",
    cancel: (() -> Unit)? = null,
    confirm: (() -> Unit)? = null,
    block: (Date) -> Unit,
): TimePickerView {
    val end = Calendar.getInstance()
    // Moves end back two years with the same month and day. It is then used as the start of the
    // range below.
    end[end.get(Calendar.YEAR) - 2, end.get(Calendar.MONTH)] = end.get(Calendar.DAY_OF_MONTH)
    val pvTime = TimePickerBuilder(context) { date, v ->
        block(date)
    }.setRangDate(end, Calendar.getInstance())
        .setLineSpacingMultiplier(3f)
        .setDividerColor(ContextCompat.getColor(context, R.color.color_divider))
        .isCyclic(false)
        .setItemVisibleCount(6)
        .setDate(Calendar.getInstance())
        .setLayoutRes(
            R.layout.layout_time_picker
        ) { v ->
            v?.findViewById<TextView>(R.id.tv_dialog_title)?.text = title
            v?.findViewById<TextView>(R.id.action_cancel_dialog)?.setOnClickListener {
                cancel?.invoke()
            }
            v?.findViewById<TextView>(R.id.action_confirm_dialog)?.setOnClickListener {
                confirm?.invoke()
            }
        }
        .build()
    return pvTime
}

/**
 * Title and value are the same string for each blood type, so showOptionPicker writes and returns
 * the same text.
 */
fun getBooldType(): List<PickerData> {
    val list: MutableList<PickerData> = ArrayList()
    list.add(PickerData("A", "A"))
    list.add(PickerData("B", "B"))
    list.add(PickerData("O", "O"))
    list.add(PickerData("AB", "AB"))
    return list
}

/**
 * 胎儿数量
 */
fun getNumberofFetuses(): List<PickerData> {
    val list: MutableList<PickerData> = ArrayList()
    list.add(PickerData("单胎", "单胎"))
    list.add(PickerData("双胞胎", "双胞胎"))
    list.add(PickerData("三胞胎", "三胞胎"))
    return list
}
/**
 * Birth-order options. As in the list above, title equals value.
 */
fun getMumberFetal(): List<PickerData> {
    val list: MutableList<PickerData> = ArrayList()
    list.add(PickerData("第一胎", "第一胎"))
    list.add(PickerData("第二胎", "第二胎"))
    list.add(PickerData("第三胎", "第三胎"))
    return list
}

/**
 * 底部Dialog
 */
fun showBottomPopup(
    activity: FragmentActivity, list: List<ItemBean>,
    gravity: Int? = Gravity.CENTER, callBack: ((Int) -> Unit)
) {
    // toggle shows the popup, or dismisses it if it is already showing. BaseBottomPopup reports
    // the clicked index, which is passed straight through to callBack.
    XPopup.Builder(activity)
        .hasStatusBarShadow(true) // 启用状态栏阴影
        .hasShadowBg(true)
        .asCustom(BaseBottomPopup(activity, list, gravity) {
            callBack(it)
        })
        .toggle()
}

/**
 * Opens a full-screen viewer for a single URL with no source view to animate from, loading it
 * through this package's ImageLoader.
 */
fun showImagePopup(activity: FragmentActivity, imageUrl: String) {
    XPopup.Builder(activity).asImageViewer(
        null, imageUrl, false, -1, -1, 50, false,
        ImageLoader() as XPopupImageLoader
    ).toggle()
}

/**
 * Two overloads. This one shows the payment-method chooser. The other shows PayPopup for a given
 * PayBean with an empty list. Both slide in from the bottom, can be dragged down, and forward the
 * popup's string result.
 */
fun showPayPop(context: Context, callBack: ((String) -> Unit)) {
    XPopup.Builder(context).enableDrag(true).popupAnimation(PopupAnimation.TranslateFromBottom)
        .asCustom(
            PayWayPopup(context) { callBack(it) }
        ).toggle()
}

fun showPayPop(context: Context, payBean: PayBean, callBack: ((String) -> Unit)) {
    XPopup.Builder(context).enableDrag(true).popupAnimation(PopupAnimation.TranslateFromBottom)
        .asCustom(
            PayPopup(context, ArrayList(), payBean) { callBack(it) }
        ).toggle()
}

/**
 * The address sheet is built by the caller, so any selection listener must already be attached to
 * addressView before it is shown here.
 */
fun showAddressPop(context: Context, addressView: AddRessViewBottomSheetNew) {
    XPopup.Builder(context).enableDrag(true).popupAnimation(PopupAnimation.TranslateFromBottom)
        .asCustom(addressView).toggle()
}

/**
 * Filter labels for an order list, with "全部" (all) first. Every entry uses 0 as its first
 * argument, so entries differ only in label and position. A click handler has to rely on the index
 * that showBottomPopup reports.
 */
fun getOrderStatusFilter(): MutableList<ItemBean> {
    val list = mutableListOf<ItemBean>()
    list.add(ItemBean(0, "全部"))
    list.add(ItemBean(0, "待付款"))
    list.add(ItemBean(0, "已退款"))
    list.add(ItemBean(0, "已取消"))
    list.add(ItemBean(0, "待检测"))
    list.add(ItemBean(0, "已检测"))
    list.add(ItemBean(0, "已上传"))
    list.add(ItemBean(0, "已完成"))
    list.add(ItemBean(0, "退款中"))
    list.add(ItemBean(0, "待发货"))
    list.add(ItemBean(0, "已发货"))
    return list
}

/**
 * Sets the label text from the ORDER_STATUS entry whose value equals status. It then picks a
 * background colour by code: 1–3 and 11 orange, 4 and 8 green, 5 and 6 grey, 7 blue, 9 a fixed
 * green. Any other code, null included, leaves the text and colour from the previous bind
 * unchanged, which matters when list items are recycled.
 */
fun LabelTextView.setOrderStatus(status: String? = "") {
    ORDER_STATUS.values().forEach {
        if (it.value == status) {
            this.setLabelText(it.title)
        }
    }
    when (status) {
        "1", "2", "3" -> this.setLabelBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.common_orange_font_color
            )
        )
        "4", "8" -> this.setLabelBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.common_green_font_color
            )
        )
        "5", "6" -> this.setLabelBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.text_gray_717171_color
            )
        )
        "7" -> this.setLabelBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.common_blue_font_color
            )
        )
        "9" -> this.setLabelBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.color26C75A
            )
        )
        "11" -> this.setLabelBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.common_orange_font_color
            )
        )
    }

}

/**
 * Appends appendColorText after defaultText. setForegroundColor applies only to the span appended
 * last, so only the second part is coloured. textColor is a colour resource id, not a colour
 * value.
 */
fun TextView.setTextSpan(
    defaultText: String,
    appendColorText: String,
    textColor: Int = R.color.red_text
) {
    SpanUtils.with(this)
        .append(defaultText)
        .append(appendColorText)
        .setForegroundColor(ContextCompat.getColor(context, textColor))
        .create()
}

/**
 * Serialises the map with JsonAndObject into a UTF-8 JSON request body, for Retrofit calls that
 * take a raw RequestBody, such as checkAppVersion below.
 */
fun postParam(paramMap: Map<String, String>): RequestBody {
    return RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        JsonAndObject.toJson(paramMap)
    )
}

/**
 * Only product type "1" has a label. Null or any other value gives an empty string.
 */
fun orderType(productType: String?): String {
    return when (productType) {
        "1" -> "检测"
        else -> ""
    }
}


fun Context.ktColor(res: Int): Int {
    return ContextCompat.getColor(this, res)
}

fun Context.ktDrawable(res: Int): Drawable? {
    return ContextCompat.getDrawable(this, res)
}

/**
 * Routes a banner tap by its type: product banners open GoodsFragment with the banner's productId,
 * web banners open WebViewActivity on the URL returned by StringUtil.H5TokenUrl, and CTC banners
 * open an empty CTCApplyFragment. The product and CTC branches cast fragment to BaseEasyFragment,
 * which throws if it is not one. Other types do nothing.
 */
fun bannerClick(fragment: Fragment, banner: BannerItem) {
    when (banner.getBannerType()) {
        BannerItem.BANNER_TYPE.JC_PRODUCT -> {
            (fragment as BaseEasyFragment).startFragment(
                GoodsFragment.newInstance(
                    banner.productId,
                    ""
                )
            )
        }
        BannerItem.BANNER_TYPE.WEB -> {
            val completeurl = StringUtil.H5TokenUrl(banner.skipUrl)
            WebViewActivity.startWeb(fragment.context, completeurl)
        }
        BannerItem.BANNER_TYPE.CTC -> {
            (fragment as BaseEasyFragment).startFragment(
                CTCApplyFragment.newInstance(
                    "", ""
                )
            )
        }
        else -> {
        }
    }
}

/**
 * Runs the request on the IO scheduler and delivers results on the main thread, so NetObserver
 * callbacks can touch views. The overload below does the same for activities.
 */
fun <T : BaseBean> reqeust(observable: Observable<T>, netWorkHelp: BaseFragment.NetObserver<T>) {
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(netWorkHelp)

}

fun <T : BaseBean> reqeust(observable: Observable<T>, netWorkHelp: BaseActivity.NetObserver<T>) {
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(netWorkHelp)

}


/**
 * Opens the PictureSelector gallery with the current selection, images only and at most 4 by
 * default, compressing through ImageFileCompressEngine. onResult gets the full new selection, not
 * just the additions.
 */
fun Context.openAlbum(
    selectData: MutableList<LocalMedia>? = ArrayList(),
    selectType: Int = SelectMimeType.ofImage(),
    maxCount: Int = 4,
    callBack: ((MutableList<LocalMedia>?, Boolean) -> Unit)
) {
    PictureSelector.create(this)
        .openGallery(selectType)
        .setSelectedData(selectData)
        .setMaxSelectNum(maxCount)
        .setImageEngine(GlideEngine.createGlideEngine())
        .setCompressEngine(ImageFileCompressEngine())
        .forResult(object : OnResultCallbackListener<LocalMedia?> {
            override fun onResult(_result: ArrayList<LocalMedia?>?) {
                _result?.forEach {
                    it?.let {
                        // Some media arrive without dimensions. The width and height are then read
                        // from the file as an image or a video, so callers can rely on them. Other
                        // mime types keep 0.
                        if (it.width == 0 || it.height == 0) {
                            if (PictureMimeType.isHasImage(it.mimeType)) {
                                val imageSize = MediaUtils.getImageSize(this@openAlbum, it.path)
                                it.width = imageSize.width
                                it.height = imageSize.height
                            } else if (PictureMimeType.isHasVideo(it.mimeType)) {
                                val imageSize = MediaUtils.getVideoSize(this@openAlbum, it.path)
                                it.width = imageSize.width
                                it.height = imageSize.height
                            }
                        }
                        Log.i("openAlbum", "文件名: " + it.getFileName())
                        Log.i("openAlbum", "是否压缩:" + it.isCompressed())
                        Log.i("openAlbum", "压缩:" + it.getCompressPath())
                        Log.i("openAlbum", "初始路径:" + it.getPath())
                        Log.i("openAlbum", "绝对路径:" + it.getRealPath())
                        Log.i("openAlbum", "是否裁剪:" + it.isCut())
                        Log.i("openAlbum", "裁剪:" + it.getCutPath())
                        Log.i("openAlbum", "是否开启原图:" + it.isOriginal())
                        Log.i("openAlbum", "原图路径:" + it.getOriginalPath())
                        Log.i("openAlbum", "沙盒路径:" + it.getSandboxPath())
                        Log.i("openAlbum", "水印路径:" + it.getWatermarkPath())
                        Log.i("openAlbum", "视频缩略图:" + it.getVideoThumbnailPath())
                        Log.i("openAlbum", "原始宽高: " + it.getWidth() + "x" + it.getHeight())
                        Log.i(
                            "openAlbum",
                            "图片availablePath: " + it.getAvailablePath()
                        )
                        Log.i(
                            "openAlbum",
                            "裁剪宽高: " + it.getCropImageWidth() + "x" + it.getCropImageHeight()
                        )
                        Log.i("openAlbum", "文件大小: " + it.getSize())
                    }

                }
                // Null entries are dropped before the list is handed on. The Boolean is true here
                // and false on cancel, where the list is null.
                callBack(_result?.filterNotNull()?.toMutableList(), true)
            }

            override fun onCancel() {
                callBack(null, false)
            }
        })


}

/**
 * Parses the whole string as base-16: "ff" gives 255. A non-hex character, or a value above
 * 7FFFFFFF, throws NumberFormatException.
 */
fun String.convert16To10(): Int {
    // 16进制转10进制
    return Integer.parseInt(this, 16)
}

/**
 * Decodes space-separated hex byte codes into characters and skips "00" tokens. For example, "48
 * 69 00" gives "Hi". A token that is not hex throws NumberFormatException.
 */
fun asciiToString(ascii: String): String {
    var result = ""
    val ss = ascii.split(" ")
    ss.forEach {
        if (it != "00") {
            result += it.toInt(16).toChar()
        }
    }
    return result
}

fun Context.gpsIsEnabled(): Boolean {
    return GpsUtil.isOPen(this)
}

/**
 * Reads the adapter from the Bluetooth system service and reports whether it is switched on.
 */
fun Context.isOpenBluetooth(): Boolean {
    val bluetoothManager =
        getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    val bluetoothAdapter = bluetoothManager.adapter
    return bluetoothAdapter.isEnabled
}

fun loggerExt(content: String) {
    L.getInstance().error(content)
}

fun Any?.toJson(): String {
    return Gson().toJson(this)
}

/**
 * The anonymous TypeToken subclass keeps the reified type's generic arguments, so
 * "…".toBean<List<Foo>>() yields Foo elements rather than Gson's default maps.
 */
inline fun <reified T> String.toBean(): T {
    val gson = Gson()
    return gson.fromJson(this, object : TypeToken<T>() {}.type)
}

fun TextView.viewDrawable(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom)
}

fun showLoadingDialogExt(message: String) {
    // Shows DialogX's global wait dialog and lets back-press close it. dismissLoadingDialogExt
    // below closes it.
    WaitDialog.show(message).setCancelable(true)
}

fun dismissLoadingDialogExt() {
    WaitDialog.dismiss()
}

fun showBottomMenu(
    items: Array<String>,
    title: String = "提示",
    callBack: ((String, Int) -> Unit)
) {
    // The callback gets the tapped item's text and index. The Boolean the listener returns goes
    // back to DialogX.
    BottomMenu.show(items)
        .setMessage(title)
        .setOnMenuItemClickListener { dialog, text, index ->
            callBack(text.toString(), index)
            false
        }
}

fun Context.clipContent(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("label", text)
    clipboard.setPrimaryClip(clip)
}

fun Context.callPhone(phoneNum: String) {
    // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still has
    // to press call.
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
    startActivity(intent)
}

/**
 * Addresses go into EXTRA_EMAIL. The chooser lets the user pick which mail app sends the fixed
 * subject and body text.
 */
fun Context.sendEmailMessgae(vararg emails: String) {
    val intent = Intent(Intent.ACTION_SEND);
    intent.setType("text/plain"); //设置邮件格式
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(*emails)); //接收人
    intent.putExtra(Intent.EXTRA_SUBJECT, "邮件主题"); //主题
    intent.putExtra(Intent.EXTRA_TEXT, "邮件内容"); //内容
    startActivity(Intent.createChooser(intent, "选择邮件应用"));
}

/**
 * Treats the space-separated hex bytes as little-endian: it reverses their order, joins them,
 * parses the result as hex and pads it to at least five digits. For example, "0A 00" becomes
 * "000A", which is 10 and gives "00010". "39 30" becomes "3039", which gives "12345".
 */
fun getSerialNumber(serialNum: String): String {
    val ss = serialNum.split(" ").reversed()
    var str = ""
    ss.forEach {
        str += it
    }
    val p = str.convert16To10()
    val res = p.toString().padStart(5, '0')
    loggerExt(res)
    return res
}

fun LocalMedia.getUrlPath(): String {
    var compressPath = getAvailablePath()
    if (PictureMimeType.isContent(compressPath)) {
        compressPath = getRealPath()
    }
    return compressPath
}

/**
 * Clears the saved token, closes this activity and restarts MainActivity, so the next start has no
 * stored login.
 */
fun AppCompatActivity.logout() {
    SharedPreferencesUtil.getSharedPreferences(this).remove("token")
    finish()
    startActivity(Intent(this, MainActivity::class.java))
}

fun AppCompatEditText.getContent(): String {
    return text.toString()
}

fun TextView.getContent(): String {
    return text.toString()
}

/**
 * Returns true when the field is empty, so true means the value is missing. The TextView version
 * below works the same way.
 */
fun AppCompatEditText.verificationValue(): Boolean {
    return getContent().isNullOrEmpty()
}


fun TextView.verificationValue(): Boolean {
    return getContent().isNullOrEmpty()
}


/**
 * Builds picker entries from the 38 district and county names in the list, each with the same
 * title and value.
 */
fun getDistricts(): MutableList<PickerData> {
    var list = mutableListOf<String>()
    list.add("渝中区")
    list.add("北碚区")
    list.add("大渡口区")
    list.add("江北区")
    list.add("九龙坡区")
    list.add("南岸区")
    list.add("沙坪坝区")
    list.add("渝北区")
    list.add("巴南区")
    list.add("璧山区")
    list.add("长寿区")
    list.add("城口县")
    list.add("大足区")
    list.add("垫江县")
    list.add("丰都县")
    list.add("涪陵区")
    list.add("奉节县")
    list.add("合川区")
    list.add("江津区")
    list.add("开州区")
    list.add("梁平区")
    list.add("南川区")
    list.add("彭水县")
    list.add("綦江区")
    list.add("黔江区")
    list.add("荣昌区")
    list.add("石柱县")
    list.add("双桥区")
    list.add("铜梁区")
    list.add("潼南区")
    list.add("万州区")
    list.add("巫山县")
    list.add("巫溪县")
    list.add("武隆区")
    list.add("秀山县")
    list.add("永川区")
    list.add("酉阳县")
    list.add("云阳县")


    var districts = mutableListOf<PickerData>()
    list.forEach {
        districts.add(PickerData(it, it))
    }

    return districts
}

/**
 * The listener lambda configures a LuBanComporeeListener before compression starts. Luban then
 * compresses filePath, leaving files under 300 KB as they are, and forwards each success or error
 * with its index to that listener.
 */
fun Context.luBanCompressImage(
    filePath: String,
    listener: (LuBanComporeeListener.() -> Unit)
) {
    val compressListener = LuBanComporeeListener().apply {
        listener()
    }
    Luban.with(this)
        .load(filePath)
        .ignoreBy(300)
        .setCompressListener(object : OnCompressListener {
            override fun onStart() {
                Log.e("zq", "开始压缩")
            }

            override fun onSuccess(index: Int, file: File) {
                Log.e(
                    "zq", "压缩成功，压缩后图片位置:" + file.absolutePath +
                            "压缩后图片大小:" + file.length() / 1024 + "KB"
                )
                compressListener.onSuccess(index, file)
            }

            override fun onError(index: Int, e: Throwable) {
                Log.e("zq", "压缩失败,原图上传")
                compressListener.onError(index, e)
            }
        })
        .launch()
}

fun Context.mediaPreView(
    currentIndex: Int = 0,
    type: String = "image/jpeg",
    urlList: MutableList<String>? = null
) {
    val imageList = ArrayList<LocalMedia>()
    // A null urlList shows nothing. Otherwise each URL becomes a LocalMedia with the same mime
    // type, and the preview opens at currentIndex.
    if (urlList != null) {
        urlList.forEach { it ->
            val localmedia = LocalMedia()
            localmedia.path = it
            localmedia.mimeType = type
            imageList.add(localmedia)
        }
        PictureSelector.create(this)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                // The delete callback does nothing and long-press returns false, so the preview
                // keeps no delete or download handling of its own.
                override fun onPreviewDelete(position: Int) {
                }

                override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                    return false
                }
            })
            .startActivityPreview(currentIndex, false, imageList)
    }
}


/**
 * Downloads an image and saves it to the album as a JPEG on ThreadUtils' single background thread.
 * A toast reports success or failure.
 */
fun saveImage(context: Context, urlPath: String) {
    ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<File?>() {
        @Throws(InterruptedException::class)
        override fun doInBackground(): File? {
            var urlPath = urlPath
            // Paths without "http" are taken as relative and given the media host prefix. An empty
            // path is left unchanged.
            if (!StringUtil.isEmpty(urlPath) && !urlPath.contains("http")) {
                urlPath = "https://media.example/file/" + urlPath
            }
            // submit().get() blocks this background thread until Glide has decoded the full
            // bitmap. It wraps load failures in ExecutionException.
            val requestBuilder = Glide.with(context).asBitmap().load(urlPath)
            val file: File?
            try {
                file =
                    ImageUtils.save2Album(requestBuilder.submit().get(), Bitmap.CompressFormat.JPEG)!!
                return file
            } catch (e: ExecutionException) {
                e.printStackTrace()
                ToastUtil.showShortToast("加载失败，请重试" + e.message)
            }
            return null
        }

        override fun onSuccess(result: File?) {
            if (result != null) {
                ToastUtil.showShortToast("保存成功")
            }
        }

        override fun onFail(t: Throwable) {
            super.onFail(t)
            ToastUtil.showShortToast("加载失败，请重试" + t.message)
        }
    })
}

/**
 * Styles a line chart. The x axis goes at the bottom with rotated labels formatted by
 * XAxisValueFormatter. The left axis starts at 0 and leaves 15 percent headroom above the highest
 * point. The right axis is hidden, and a MarkerView shares the x formatter.
 */
fun LineChart.setChartConfig() {
    description.isEnabled = false
//设置边框宽度
    setBorderWidth(2f)
    setNoDataText("暂无数据~")
    //禁用双击缩放
    setDoubleTapToZoomEnabled(false)
    //X轴设定
    val formatter = XAxisValueFormatter(arrayOf())
    // findViewById on a view returns the view itself when its id matches, so this relies on the
    // receiving chart having the id lineChart.
    findViewById<LineChart>(R.id.lineChart).xAxis.apply {
        position = XAxis.XAxisPosition.BOTTOM
        granularity = 1f
        labelCount = 10
        labelRotationAngle = -60f
        textSize = 8f
        //设置valueFormat
        setValueFormatter(formatter)
        // 设置网格线条的宽度
        gridLineWidth = 0.2f
        // 设置网格线条的颜色
        gridColor = context.ktColor(R.color.colorFFcdcdcd)
        // 设置网格线条的样式为虚线
        val dashedLine = DashPathEffect(
            floatArrayOf(
                10f,
                5f
            ), 0f
        )
        setGridDashedLine(dashedLine)
    }
    //Y轴
    val formatter1 = YAxisValueFormatter()
    findViewById<LineChart>(R.id.lineChart).axisLeft.apply {
        // 设置网格线条的宽度
        gridLineWidth = 0.2f
        // 设置网格线条的颜色
        gridColor = context.ktColor(R.color.colorFFcdcdcd)
        // 设置网格线条的样式为虚线
        val dashedLine = DashPathEffect(
            floatArrayOf(
                10f,
                5f
            ), 0f
        )
        setGridDashedLine(dashedLine)

        // false lets the library adjust the six labels to round values instead of forcing exactly
        // six.
        setLabelCount(6, false)
        valueFormatter = formatter1
        position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        //最高点顶部浮出的高度
        spaceTop = 15f
        axisMinimum = 0f

    }
    //右侧不显示
    findViewById<LineChart>(R.id.lineChart).axisRight.isEnabled = false


    //自定义marker
    val mv = MarkerView(context, formatter)
    // Set the marker to the chart
    mv.setChartView(findViewById<LineChart>(R.id.lineChart))
    findViewById<LineChart>(R.id.lineChart).marker = mv
}

fun multiply(v1: String?, v2: String?): String {
    // BigDecimal keeps exact decimals: "1.5" times "2" gives "3.0". A null or non-numeric argument
    // throws instead of returning a result.
    var product = BigDecimal(v1).multiply(BigDecimal(v2))
    return product.toString()
}

/**
 * Posts the service type, platform and local version, then always passes the response body to
 * callback. When isNewVersion is set it shows the update dialog, whose OK button opens the
 * download URL through WebViewActivity. Cancelling does nothing here, unlike the activity version.
 */
fun BaseFragment.checkAppVersion(callback: ((VersonBean.BodyBean) -> Unit)) {
    val map = mutableMapOf<String, String>()
    map["serviceType"] = "SICK"
    map["type"] = "android"
    map["version"] = MyApplication.getLocalVersion(context)//获取当前版本号
    val observable: Observable<VersonBean> =
        InitRetrafit.getNet().checkAppVersion(postParam(map))
    // The cast requires this fragment to implement NetWorkHelpInterf, and it throws
    // ClassCastException otherwise.
    reqeust(observable, object : BaseFragment.NetObserver<VersonBean>(this as NetWorkHelpInterf) {
        override fun end(t: VersonBean) {
            super.end(t)
            t.body.run {
                callback(this)
                if (this.isNewVersion) {
                    YNDialog.showAppUpdateDialog(
                        this.description,
                        this.isCoerce,
                        object : YNDialog.IDialogClickListener {
                            override fun onOkClickListener(dialog: CustomDialog) {
                                WebViewActivity.installAPKWithBrower(
                                    mFragmentActivity,
                                    this@run.url
                                )
                            }

                            override fun onCancelkListener() {
                            }
                        })
                }
            }
        }
    })
}

/**
 * Same request as the fragment version, but callback gets only isNewVersion, and cancelling the
 * update dialog finishes this activity.
 */
fun BaseActivity.checkAppVersion(callback: ((Boolean) -> Unit)) {
    val map = mutableMapOf<String, String>()
    map["serviceType"] = "SICK"
    map["type"] = "android"
    map["version"] = MyApplication.getLocalVersion(this)//获取当前版本号
    val observable: Observable<VersonBean> =
        InitRetrafit.getNet().checkAppVersion(postParam(map))
    reqeust(observable, object : BaseActivity.NetObserver<VersonBean>(this as NetWorkHelpInterf) {
        override fun end(t: VersonBean) {
            super.end(t)
            t.body.run {
                callback(this.isNewVersion)
                if (this.isNewVersion) {
                    YNDialog.showAppUpdateDialog(
                        this.description,
                        this.isCoerce,
                        object : YNDialog.IDialogClickListener {
                            override fun onOkClickListener(dialog: CustomDialog) {
                                WebViewActivity.installAPKWithBrower(
                                    this@checkAppVersion,
                                    this@run.url
                                )
                            }

                            override fun onCancelkListener() {
                                finish()
                            }
                        })
                }
            }
        }
    })
}

// The other call forms that callers use for the functions above
@JvmName("reqeustOn")
fun <T : BaseBean> Observable<T>.reqeust(netWorkHelp: BaseFragment.NetObserver<T>) = reqeust(this, netWorkHelp)
/**
 * An extension form and the top-level function it wraps compile to the same JVM signature. Each
 * alias therefore needs its own JvmName to avoid a clash.
 */
@JvmName("reqeustOnActivity")
fun <T : BaseBean> Observable<T>.reqeust(netWorkHelp: BaseActivity.NetObserver<T>) = reqeust(this, netWorkHelp)
@JvmName("multiplyBy")
fun String?.multiply(v2: String?) = multiply(this, v2)
@JvmName("ktColorOf")
fun ktColor(context: Context, res: Int) = context.ktColor(res)
@JvmName("ktDrawableOf")
fun ktDrawable(context: Context, res: Int) = context.ktDrawable(res)
@JvmName("setChartConfigOf")
fun setChartConfig(chart: LineChart) = chart.setChartConfig()
@JvmName("convert16To10Of")
fun convert16To10(str: String) = str.convert16To10()
/**
 * A null text is copied as an empty string rather than failing.
 */
@JvmName("clipContentOf")
fun clipContent(context: Context, text: String?) = context.clipContent(text ?: "")
@JvmName("getContentOf")
fun getContent(view: AppCompatEditText) = view.getContent()
@JvmName("getContentOfText")
fun getContent(view: TextView) = view.getContent()
