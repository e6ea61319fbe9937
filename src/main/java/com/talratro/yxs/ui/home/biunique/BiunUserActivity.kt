/*
 * Collects the data for a one-to-one order (nickname, phone, exam score and one of the chosen
 * province's subject types) and submits it through BinuViewModel. The province arrives as a
 * Serializable extra and is pushed into provinceLiveData, whose observer resets the subject and
 * rebuilds the subject dialog. Text watchers and the dialog update the fields and call
 * updateNextButton after every change. An order result opens BinuPayActivity, and the
 * "binupaysuccess" tag closes this screen.
 */
package com.talratro.yxs.ui.home.biunique

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.drake.channel.receiveTag
import com.talratro.lib_common.base.BaseVMActivity
import app.util.StringUtils
import app.util.clickWithTrigger
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.ProvinceBean
import com.talratro.yxs.ui.home.voluntary.adapter.SubjectTopDialogAdapter
import app.ui.ids.widget.dialog.SelectDialog
import app.ui.ids.widget.dialog.OnSelectListener
import kotlinx.android.synthetic.main.activity_volun_user.*

class BiunUserActivity : BaseVMActivity() {

    private lateinit var viewModel: BinuViewModel

    // Rebuilt on each province change so it lists that province's subject types; null until the
    // first province arrives, hence the safe calls.
    private var subjectDialog: SelectDialog<ProvinceBean.SubjectTypeListBean>? = null

    // init and onNewIntent both feed province changes through here, so both get the same reset of
    // the subject fields.
    private val provinceLiveData = MutableLiveData<ProvinceBean>()

    //地区id
    private var areaId = ""

    //地区名称
    private var areaName = ""

    //学科类型名称
    private var subjectName = ""

    //学科类型
    private var subjectCode = ""

    //手机号
    private var phone = ""

    //昵称
    private var nickname = ""

    // -1 marks an empty score field, and updateNextButton treats it as incomplete.
    private  var score = -1

    override fun getLayout(): Int {
        return R.layout.activity_volun_user
    }

    override fun init(savedInstanceState: Bundle?) {
        initTitleBar(toolbar, "用户基本信息")
        viewModel = createViewModel()
        // Set before observe is attached; LiveData hands the current value to the new observer
        // once the activity starts, which fills in the UI.
        provinceLiveData.value = intent.getSerializableExtra("province") as ProvinceBean?

        provinceLiveData.observe(this, Observer { province ->
            areaName = province.name
            areaId = province.id
            // 换省后原学科类型不再适用，须重新选择
            subjectName = ""
            subjectCode = ""
            tv_subject.text = ""
            updateNextButton()
            tv_area.text = province.name
            val subjectAdapter = SubjectTopDialogAdapter(province.subjectTypeList)
            subjectDialog = SelectDialog(this, "学科类型", subjectAdapter)
            subjectDialog!!.setOnSelectListener(object : OnSelectListener {
                override fun onSelect(position: Int) {
                    subjectName = province.subjectTypeList[position].subjectName
                    subjectCode = province.subjectTypeList[position].subjectCode
                    tv_subject.text = province.subjectTypeList[position].subjectName
                    updateNextButton()
                }
            })
        })
        et_nickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                nickname = s.toString()
                updateNextButton()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                phone = s.toString()
                updateNextButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        et_score.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // keep the score in step with the field, also after deletions
                if (s.isNullOrEmpty()) {
                    score = -1
                } else {
                    // Text that does not parse as an Int becomes 0. This enables the button but
                    // fails the range check on click; "800" parses to 800 and also fails there.
                    score = s.toString().toIntOrNull() ?: 0
                }
                updateNextButton()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        initClickListeners()
        receiveTag("binupaysuccess") {
            finish()
        }
        // Each order result opens the payment screen. This screen stays open until the success tag
        // arrives.
        viewModel.getOrderResult().observe(this, Observer {
            Intent(this,BinuPayActivity::class.java).apply {
                putExtra("orderId",it.orderId)
            }.let {
                startActivity(it)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        subjectDialog?.dismiss()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { provinceLiveData.value = it.getSerializableExtra("province") as ProvinceBean? }
    }

    fun initClickListeners() {
        // Reopens the picker, which starts this activity again with the new province and then
        // finishes itself.
        tv_area.clickWithTrigger {
            Intent(this, BiunProvinceActivity::class.java).let {
                startActivity(it)
            }
        }
        tv_subject.clickWithTrigger {
            subjectDialog?.show()
        }
        tv_next.clickWithTrigger {
            // The phone is checked first, then the score, so one tap shows at most one toast.
            if(StringUtils.isPhoneNumber(phone)){
                if(score > 0 && score <= 750){
                    viewModel.createOneToOneOrder(nickname,phone,score,subjectCode,subjectName,areaId,areaName)
                }else{
                    toast("请输入正确的高考分数")
                }
            }else{
                toast("请输入正确的手机号")
            }
        }
    }

    fun updateNextButton() {
        // Requires exactly 11 phone characters, a nickname, a subject, an area and some score
        // text; the phone format and the 1..750 range are checked only on click, so a score of "0"
        // enables the button here but is rejected there.
        if (phone.length == 11 && nickname != "" &&  subjectName != "" && areaName != "" && score != -1) {
            tv_next.apply {
                isSelected = true
                isClickable = true
            }
        } else {
            tv_next.apply {
                isSelected = false
                isClickable = false
            }
        }
    }
}
