/*
 * Collects the details needed to start a volunteer query: province, subject type, nickname, phone
 * and exam score. The province comes from the intent extra "province" and is held in a LiveData.
 * Its observer resets the chosen subject and rebuilds the subject dialog from that province's
 * subject types. Text watchers copy each field into state and call updateNextButton, which enables
 * the next button only once every value is present. The next click checks the phone and the score
 * range, then passes all values to VolunBatchActivity.
 */
package com.talratro.yxs.ui.home.voluntary

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import app.util.StringUtils
import app.util.clickWithTrigger
import app.ui.ids.widget.dialog.OnSelectListener
import app.ui.ids.widget.dialog.SelectDialog
import com.talratro.lib_common.base.BaseVMActivity
import com.talratro.yxs.R
import com.talratro.yxs.bean.common.ProvinceBean
import com.talratro.yxs.ui.home.voluntary.adapter.SubjectTopDialogAdapter
import com.talratro.yxs.widget.ClearableEditText

class VolunUserActivity : BaseVMActivity() {

    /**
     * Rebuilt each time the province changes, so its list always matches the current province's
     * subject types.
     */
    private var subjectDialog: SelectDialog<ProvinceBean.SubjectTypeListBean>? = null

    /**
     * Holds the selected province, which may arrive at launch or later through onNewIntent; every
     * change runs the observer set up in init.
     */
    private val provinceLiveData = MutableLiveData<ProvinceBean>()
    private var provinceId = ""
    private var provinceName = ""

    private var subjectName = ""
    private var subjectCode = ""

    private var phone = ""
    private var userName = ""
    /**
     * -1 means the field is empty; updateNextButton treats only -1 as missing, so a score of 0
     * still enables the button.
     */
    private var score = -1

    override fun init(bundle: Bundle?) {
        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        initTitleBar(toolbar, "用户基本信息")
        // The value is set before observe, so the observer also receives this first province once
        // it starts.
        provinceLiveData.value = intent.getSerializableExtra("province") as ProvinceBean?
        provinceLiveData.observe(this) { province ->
            provinceName = province.name
            provinceId = province.id
            // 换省后原学科类型不再适用，须重新选择
            subjectName = ""
            subjectCode = ""
            findViewById<TextView>(R.id.tv_subject).text = ""
            updateNextButton()
            findViewById<TextView>(R.id.tv_area).text = province.name
            var adapter = SubjectTopDialogAdapter(province.subjectTypeList)
            subjectDialog = SelectDialog(this, "学科类型", adapter)
            subjectDialog!!.setOnSelectListener(object : OnSelectListener {
                override fun onSelect(position: Int) {
                    // position indexes the list that built this dialog's adapter, so the name and
                    // code come from the same entry.
                    subjectName = province.subjectTypeList[position].subjectName
                    subjectCode = province.subjectTypeList[position].subjectCode
                    findViewById<TextView>(R.id.tv_subject).text = province.subjectTypeList[position].subjectName
                    updateNextButton()
                }
            })
        }
        findViewById<ClearableEditText>(R.id.et_nickname).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                userName = charSequence.toString()
                updateNextButton()
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        findViewById<ClearableEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                phone = charSequence.toString()
                updateNextButton()
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        findViewById<ClearableEditText>(R.id.et_score).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Empty text gives -1, and text that is not a valid Int gives 0. For example, "680"
            // gives 680, "" gives -1, and "99999999999" overflows toIntOrNull and gives 0.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // keep the score in step with the field, also after deletions
                score = if (charSequence.isNullOrEmpty()) -1 else charSequence.toString().toIntOrNull() ?: 0
                updateNextButton()
            }

            override fun afterTextChanged(editable: Editable?) {

            }


        })

        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the activity's window.
        subjectDialog?.dismiss()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // A province chosen in VolunProvinceActivity can be delivered here; setting the
            // LiveData reruns the observer, which clears the old subject.
            provinceLiveData.value = it.getSerializableExtra("province") as ProvinceBean?
        }
    }

    private fun bindClickListeners() {
        // Only starts the province picker; the chosen province comes back through onNewIntent.
        findViewById<TextView>(R.id.tv_area).clickWithTrigger {
            val intent = Intent(this, VolunProvinceActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_subject).clickWithTrigger {
                subjectDialog?.show()
        }
        findViewById<TextView>(R.id.tv_next).clickWithTrigger {
            // The button's enabled state only checks that the phone has 11 characters; the full
            // phone check happens here.
            if(StringUtils.isPhoneNumber(phone)) {
                // The range is 1 to 750. A score of 0 or 800 still enables the button but ends
                // with a toast here.
                if(score > 0 && score <= 750) {
                    val intent = Intent(this, VolunBatchActivity::class.java)
                    intent.putExtra("provinceId", provinceId)
                    intent.putExtra("provinceName", provinceName)
                    intent.putExtra("subjectName", subjectName)
                    intent.putExtra("subjectCode", subjectCode)
                    intent.putExtra("score", score)
                    intent.putExtra("phone", phone)
                    intent.putExtra("userName", userName)
                    // The whole ProvinceBean is passed on along with its id and name.
                    intent.putExtra("province", provinceLiveData.getValue())
                    startActivity(intent)
                } else {
                    toast("请输入正确的高考分数")
                }
            } else {
                toast("请输入正确的手机号")
            }

        }
    }

    private fun updateNextButton() {
        // Every field must be filled in, and the phone must be exactly 11 characters. The score
        // only needs to differ from -1.
        if(phone.length == 11 && userName != "" && subjectName != "" && provinceName != "" && score != -1) {
            findViewById<TextView>(R.id.tv_next).isSelected = true
            // Toggled together with isSelected, so the button cannot be tapped while it looks
            // disabled.
            findViewById<TextView>(R.id.tv_next).isClickable = true
        } else {
            findViewById<TextView>(R.id.tv_next).isSelected = false
            findViewById<TextView>(R.id.tv_next).isClickable = false
        }
    }

    override fun getLayout(): Int = R.layout.activity_volun_user
}
