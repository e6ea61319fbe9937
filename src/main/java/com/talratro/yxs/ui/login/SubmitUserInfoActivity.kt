/*
 * Collects a nickname, a province/city/district address, a subject and a password, then submits
 * them as a MemberParam through SubmitUserViewModel. Each input listener updates fields on the
 * activity and calls check(), which alone toggles whether the submit view is clickable and
 * selected. The address comes from a CityPickerView configured each time the address view is
 * tapped. On submit, the password is prefixed with pwdKey and hashed. Each emission of
 * userLiveData then sends the "loginSuccess" tag and opens MainActivity.
 */
package com.talratro.yxs.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.citypicker.PickerCityBean
import com.talratro.yxs.bean.citypicker.PickerDistrictBean
import com.talratro.yxs.bean.citypicker.PickerProvinceBean
import com.talratro.yxs.bean.home.ProvinceInfoBean
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.login.MemberParam
import com.talratro.yxs.ui.login.viewmodel.SubmitUserViewModel
import com.talratro.yxs.ui.main.MainActivity

import kotlinx.android.synthetic.main.activity_submit_user_info.*

import app.core.main.prefs.PreferenceDelegate
import shared.core.app.widget.citypicker.CityConfig
import shared.core.app.widget.citypicker.CityPickerView
import shared.core.app.widget.citypicker.listener.OnCityItemClickListener
import app.util.Md5Util
import app.util.NetStateHandler
import app.util.ToastHelper
import app.util.clickWithTrigger
import com.drake.channel.sendTag

class  SubmitUserInfoActivity:BaseVMActivity(){
    private lateinit var viewModel:SubmitUserViewModel
    /**
     * Read through PreferenceDelegate with an empty ProvinceInfoBean as the default; the code
     * below indexes subjectTypeList at 0 and 1, so the list must hold at least two entries.
     */
    val batchTypeData: ProvinceInfoBean by PreferenceDelegate("batchTypeData",ProvinceInfoBean())
    private val userData:AuthTokenBean by PreferenceDelegate("userData",AuthTokenBean())
    /**
     * Stored preference value sent as the last MemberParam argument; it is separate from
     * province_id, which only the city picker sets.
     */
    private val provinceId:String by PreferenceDelegate("provinceId","")


    private val mCityPickerView = CityPickerView()
    /**
     * Passed to the picker config through setType, so the picker asks for province, city and
     * district levels.
     */
    private var mType = CityConfig.Type.PRO_CITY_DIS
    var address:String=""
    var nickname:String=""
    var subjectName:String=""
    var subjectCode:String=""
    var pwdStr:String=""
    var pwdMd5:String=""
    var province_id:String=""
    var city_id:String=""
    var district_id:String=""
    /**
     * Prepended to the raw password before hashing, so pwdMd5 is computed over pwdKey followed by
     * pwdStr.
     */
    val pwdKey = "abc!!!@@@"
    /**
     * afterTextChanged cuts the nickname to this many characters.
     */
    private val maxNameLength = 6


    override fun  init(savedInstanceState:Bundle?){
        viewModel =
                ViewModelProvider(this)[SubmitUserViewModel::class.java]
        viewModel.let {
            // Every error is both toasted and forwarded to onError.
            it.mException.observe(this,{ error ->
                toastMessage(error)
                onError(error)
            })
            // Updates the state layout only when the base class provides a non-null one.
            it.mState.observe(this, Observer { state->
                this.state?.let { stateLayout ->
                    NetStateHandler.updateState(state, stateLayout)
                }
            })
        }
        mCityPickerView.attach(this)
        // The two radio button labels come from the first two subject entries, matching the
        // indexes used in the checked-change listener.
        rb_userinfo_li.text=batchTypeData.subjectTypeList[0].subjectName
        rb_userinfo_wen.text=batchTypeData.subjectTypeList[1].subjectName
        initListener()
        // Submit stays disabled until check() finds every field valid.
        tv_submit.setClickable(false)

    }

    fun initCityPicker() {
        val cityConfig = CityConfig.Builder().apply {
            title("选择城市")
            province("河南")
            city("郑州")
            district("金水区")
            showBackground(false)
            showGAT(false) //显示港澳台数据
            districtCyclic(false)
            setType(mType)
        }.build()
        mCityPickerView.setConfig(cityConfig)
        mCityPickerView.setOnCityItemClickListener(object : OnCityItemClickListener() {

            override fun onSelected(
                province: PickerProvinceBean?,
                city: PickerCityBean?,
                district: PickerDistrictBean?
            ) {
                // Ids are stored as strings and sent later in MemberParam.
                province_id= province?.provinceId.toString()
                city_id= city?.cityId.toString()
                district_id= district?.districtId.toString()



                // Names are joined with single spaces, for example province, city and district
                // names A, B and C become "A B C".
                address= "${province?.provinceName} ${city?.cityName} ${district?.districtName}"
                tv_userinfo_adress.text=address
                check()
            }

            override fun onCancel() {

            }
        })

        mCityPickerView.show()
    }

    // Submit is enabled only when nickname, address, subject and a 6..12 character password are set
    private fun check() {
        nickname=et_userinfo_nickname.text.toString()
        pwdStr=etUserinfoPwd.text.toString()

        if (!TextUtils.isEmpty(nickname)) {
            if (!TextUtils.isEmpty(address)&&!TextUtils.isEmpty(subjectCode)&&!TextUtils.isEmpty(pwdStr)) {
                val pwdLength=pwdStr.length
                // Accepts lengths 6 to 12 inclusive: 5 or 13 characters disable submit, while 6
                // and 12 enable it.
                if (6 > pwdLength||12<pwdLength) {
                    tv_submit.setClickable(false)
                    tv_submit.setSelected(false)
                } else {
                    tv_submit.setClickable(true)
                    tv_submit.setSelected(true)
                }
            } else {
                tv_submit.setClickable(false)
                tv_submit.setSelected(false)
            }
        } else {
            tv_submit.setClickable(false)
            tv_submit.setSelected(false)
            // Runs on every check() call while the nickname is empty, so any other field changing
            // also shows this toast.
            ToastHelper.showToast("请输入昵称")
        }
    }
    override fun getLayout():Int= R.layout.activity_submit_user_info



    fun initListener(){
        et_userinfo_nickname.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // An 8-character nickname is cut back to 6. The delete edits the Editable again,
                // so this watcher runs a second time before check() reads the text.
                if(s.length > maxNameLength){
                    s.delete(maxNameLength,s.length)
                }
                check()
            }

        })
        etUserinfoPwd.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // check() re-reads the password text itself, so this assignment is overwritten by
                // the same value.
                pwdStr=s.toString()
                check()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        rg_userinfo_subject.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.rb_userinfo_li->{
                    subjectName=batchTypeData.subjectTypeList[0].subjectName
                    subjectCode=batchTypeData.subjectTypeList[0].subjectCode
                    check()
                }
                R.id.rb_userinfo_wen->{
                    subjectName=batchTypeData.subjectTypeList[1].subjectName
                    subjectCode=batchTypeData.subjectTypeList[1].subjectCode
                    check()
                }
            }

        }
        tv_userinfo_adress.clickWithTrigger {
            initCityPicker()
        }

        tv_submit.clickWithTrigger {
            // The hash is computed only at submit time, from whatever pwdStr holds then.
            pwdMd5=Md5Util.md5(pwdKey+pwdStr)

            val memberParam=MemberParam(city_id,district_id, userData.user?.memberId,nickname,userData.user?.phone,
                province_id,subjectCode, subjectName,pwdMd5, provinceId)
            viewModel.putSubmit(memberParam)
            // Clearing old observers first keeps repeated taps from stacking observers that would
            // each start MainActivity.
            viewModel.userLiveData.removeObservers(this@SubmitUserInfoActivity)
            viewModel.userLiveData.observe(this@SubmitUserInfoActivity, Observer {
                // The tag is sent before MainActivity starts; this activity is not finished here.
                sendTag("loginSuccess")
                startActivity(Intent(this@SubmitUserInfoActivity, MainActivity::class.java))
            })
        }
        tv_back.clickWithTrigger {
            this@SubmitUserInfoActivity.finish()
        }




    }
}
