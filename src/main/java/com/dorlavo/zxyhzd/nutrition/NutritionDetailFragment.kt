/*
 * Fragment created through newInstance with two string arguments, of which initData uses PARAM_1
 * as the id for the detail request. initData sets up two vertical lists: ProductImageAdapter for
 * the result's fileList and an inline adapter for its productList. It then requests the detail on
 * an io thread and handles the reply on the main thread. Tapping a product row starts
 * GoodsFragment with that product's productId.
 */
package com.dorlavo.zxyhzd.nutrition

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.base.CommonRecyclerAdapter
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment
import com.dorlavo.zxyhzd.common.base.BaseFragment.NetObserver
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit
import com.dorlavo.zxyhzd.common.utils.ImageUtil
import com.dorlavo.zxyhzd.nutrition.adapter.ProductImageAdapter
import com.dorlavo.zxyhzd.nutrition.bean.NutritionDetailResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_nutrition_detail.*

//营养方案详情: images of the plan and its products; a product opens its detail page.
@BindLayout(R.layout.fragment_nutrition_detail)
class NutritionDetailFragment : BaseEasyFragment() {
    companion object {
        /**
         * Both parameters default to "", but an explicitly passed null is stored as null.
         */
        fun newInstance(param1: String? = "", param2: String? = "") =
            NutritionDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_1, param1)
                    putString(PARAM_2, param2)
                }
            }
    }

    // by lazy builds each adapter on first access, which happens in initData.
    private val mImageAdapter by lazy { ProductImageAdapter() }

    private val mProductAdapter by lazy {
        // Reuses the item_inspect_layout row. The price view is hidden, and title and description
        // come from productName and intro. The icon loads from iconUrl, with product_empty as the
        // placeholder.
        object : CommonRecyclerAdapter<NutritionDetailResult.Product>(R.layout.item_inspect_layout) {
            override fun easyConvert(holder: BaseViewHolder, item: NutritionDetailResult.Product) {
                ImageUtil.loadImage(context, item.iconUrl, holder.getView<ImageView>(R.id.iv_image), R.drawable.product_empty)
                holder.setGone(R.id.tv_price, true)
                holder.setText(R.id.tv_title, item.productName)
                holder.setText(R.id.tv_des, item.intro)
            }
        }
    }

    override fun initData() {
        super.initData()
        rvNutritionImages.layoutManager = LinearLayoutManager(mActivity)
        rvNutritionImages.adapter = mImageAdapter
        rvNutritionProducts.layoutManager = LinearLayoutManager(mActivity)
        rvNutritionProducts.adapter = mProductAdapter
        // getItem(position) reads the adapter's current data, so the id matches the row as shown
        // after the latest setNewInstance.
        mProductAdapter.setOnItemClickListener { _, _, position ->
            startFragment(GoodsFragment.newInstance(mProductAdapter.getItem(position).productId, ""))
        }
        nutritionProjectDetail(arguments?.getString(PARAM_1))
    }

    // PARAM_1 holds the nutrition plan id.
    private fun nutritionProjectDetail(id: String?) {
        showProgressHUD()
        InitRetrafit.getNet().nutritionProjectDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NetObserver<NutritionDetailResult>(this) {
                override fun end(t: NutritionDetailResult?) {
                    super.end(t)
                    // super.end runs in every case. After it, a null response or body leaves the
                    // screen unchanged.
                    val body = t?.body ?: return
                    // The synthetic view lookup yields null once the fragment's view is gone, for
                    // example when the user leaves before the reply arrives. Checking one view
                    // guards the writes below.
                    if (tvNutritionName == null) return
                    tvNutritionName.text = body.name
                    tvNutritionLabel.text = body.label
                    // toMutableList hands the image adapter a fresh copy of fileList, while
                    // productList is passed as is.
                    mImageAdapter.setNewInstance(body.fileList.toMutableList())
                    mProductAdapter.setNewInstance(body.productList)
                }
            })
    }
}
