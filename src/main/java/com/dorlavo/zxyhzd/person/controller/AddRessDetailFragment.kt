/*
 * Defines a fragment whose layout comes from its BindLayout annotation, created through a factory
 * and adding nothing to the base class's data setup.
 */
package com.dorlavo.zxyhzd.person.controller

import android.os.Bundle

import com.dorlavo.zxyhzd.R
import com.dorlavo.zxyhzd.animations.BindLayout
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment

/**
 * 用户地址详情Fragment
 */
@BindLayout(R.layout.fragment_address_detail)
class AddRessDetailFragment : BaseEasyFragment() {

    companion object {
        fun newInstance() = AddRessDetailFragment().apply {
            // Attaching an empty Bundle means the fragment's arguments are non-null, though no
            // keys are set yet.
            arguments = Bundle()
        }
    }

    override fun initData() {
        super.initData()
    }
}
