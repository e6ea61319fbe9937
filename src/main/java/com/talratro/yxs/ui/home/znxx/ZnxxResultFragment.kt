/*
 * Shows one batch of an enrollment-analysis result. newInstance packs the result bean, a batch
 * index and the score into the fragment's arguments, and init reads them back before it fills the
 * views. The header joins the stored year, province and subject with the score and the result's
 * rank, and the three counters come from the batch at that index. Each of the three rows opens
 * ZnxxCollegeActivity with the batch code, the score, one entry of levelFields and a title.
 */
package com.talratro.yxs.ui.home.znxx

import android.content.Intent
import android.os.Bundle

import com.talratro.lib_common.base.BaseVMFragment
import com.talratro.yxs.R
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.znxx.ZnxxResultBean

import app.util.clickWithTrigger
import app.core.main.prefs.PreferenceDelegate
import kotlinx.android.synthetic.main.fragment_znxx_result.*

class ZnxxResultFragment : BaseVMFragment(){

    // These defaults only hold until init overwrites all three from the arguments.
    private var score = 0
    private var position = 0
    private var result = ZnxxResultBean()
    companion object {
        // The fragment has to be built here, because init reads its arguments with !! and would
        // throw without them.
        fun newInstance(znxxResultBean: ZnxxResultBean, position: Int, score: Int): ZnxxResultFragment {
            val fragment = ZnxxResultFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putSerializable("znxxResultBean", znxxResultBean)
            bundle.putInt("score", score)
            fragment.arguments = bundle
            return fragment
        }
    }

    // These delegates are keyed by name with the given defaults, and they are read only for the
    // header text.
    private val provinceName by PreferenceDelegate("provinceName", "")
    private val userData by PreferenceDelegate("userData", AuthTokenBean())
    private val analyseYear by PreferenceDelegate("analyseYear", 0)

    override fun init(bundle: Bundle?) {
        position = arguments!!.getInt("position", 0)
        // position must be a valid index into result.data, or every lookup of the batch below
        // throws.
        result = arguments!!.getSerializable("znxxResultBean") as ZnxxResultBean
        score = arguments!!.getInt("score", 0)

        tv_user_info.text = "${analyseYear}年  $provinceName  ${userData.user?.subjectName}  ${score}分  ${result.rank}位"

        tv_college_num.text = "本批次共匹配到${result.data[position].collegeNum}所"

        tv_chongci.text = "${result.data[position].chongCi}"

        tv_shizhong.text = "${result.data[position].shiZhong}"

        tv_baodi.text = "${result.data[position].baoDi}"

        // The three rows map in order to levelFields indices 0, 1 and 2, so that list needs at
        // least three entries.
        ll_chongci.clickWithTrigger {
            var intent = Intent(requireActivity(), ZnxxCollegeActivity::class.java)
            intent.putExtra("batchCode", result.data[position].batchCode)
            intent.putExtra("score", score)
            intent.putExtra("level", result.levelFields[0])
            intent.putExtra("title", "冲刺院校")
            startActivity(intent)
        }

        ll_shizhong.clickWithTrigger {
            var intent = Intent(requireActivity(), ZnxxCollegeActivity::class.java)
            intent.putExtra("batchCode", result.data[position].batchCode)
            intent.putExtra("score", score)
            intent.putExtra("level", result.levelFields[1])
            intent.putExtra("title", "适中院校")
            startActivity(intent)
        }

        ll_baodi.clickWithTrigger {
            var intent = Intent(requireActivity(), ZnxxCollegeActivity::class.java)
            intent.putExtra("batchCode", result.data[position].batchCode)
            intent.putExtra("score", score)
            intent.putExtra("level", result.levelFields[2])
            intent.putExtra("title", "保底院校")
            startActivity(intent)
        }
    }

    // This layout supplies every view referenced in init through the synthetic imports.
    override fun getLayoutId(): Int {
        return R.layout.fragment_znxx_result
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
