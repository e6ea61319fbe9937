/*
 * On each change, sets the province TextView to the view model's provinceName.
 */
package com.talratro.yxs.ui.main.home

import android.widget.TextView

import app.ids.ViewIds

class ProvinceObserver(val viewModel: HomeViewModel, val fragment: HomeFragment) : androidx.lifecycle.Observer<String> {

    override fun onChanged(t: String) {
        val tvProvince = fragment.requireView().findViewById<TextView>(ViewIds.tv_province)
        // Shows provinceName rather than the emitted string t.
        tvProvince.text = viewModel.provinceName
    }
}
