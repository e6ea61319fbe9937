/*
 * Binds college recommendation rows and forwards add and remove taps to the injected
 * AiCollegeAddOrMinusListener. Each row shows name, city, type, last score and rank, plan count,
 * probability and badge image. The entity's isFlagAdd flag picks both the button icon and which
 * listener method a tap calls.
 */
package com.talratro.yxs.ui.home.vip.byai

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talratro.yxs.R
import com.talratro.yxs.bean.vip.ZyAiCollegeBean
import app.ui.drawables.utils.image.ImageLoader
import app.vip.college.listener.AiCollegeAddOrMinusListener

class ZyByAiAdapter(data: MutableList<ZyAiCollegeBean.DataListBean>, private val addOrMinusListener: AiCollegeAddOrMinusListener) : BaseQuickAdapter<ZyAiCollegeBean.DataListBean, BaseViewHolder>(R.layout.item_zy_ai, data) {

    fun getAddOrMinusListener(): AiCollegeAddOrMinusListener {
        return addOrMinusListener
    }


    override fun convert(helper: BaseViewHolder, entity: ZyAiCollegeBean.DataListBean) {
        helper.setText(R.id.tv_college_name, entity.collegeName)
        helper.setText(R.id.tv_college_adress, entity.cityName)
        helper.setText(R.id.tv_college_type, entity.collegeType)
        helper.setText(R.id.tv_college_min_score, entity.lastYear.toString() + "年最低录取分数：" + entity.lastMinScore)
        helper.setText(R.id.tv_college_min_rank, entity.lastYear.toString() + "年最低录取位次：" + entity.lastMinRank)
        helper.setText(R.id.tv_college_plan_num, entity.newYear.toString() + "年招生计划：" + entity.newPlanNum)
        // The probability is shown as a percentage, so a probability of 85 displays as 录取概率：85%.
        helper.setText(R.id.tv_college_prob, "录取概率：" + entity.probability + "%")
        ImageLoader.loadImage(context, entity.badge, helper.getView(R.id.iv_college))

        // A minus icon marks a college that is already added, and an add icon marks one that is
        // not.
        if(entity.isFlagAdd){
            helper.setImageResource(R.id.iv_addorminus,R.drawable.ic_zy_minus)
        }else{
            helper.setImageResource(R.id.iv_addorminus,R.drawable.ic_zy_add)
        }
        // isFlagAdd is read when the tap happens, not when the row is bound. onMinus receives
        // layoutPosition, while onAdd receives adapterPosition.
        helper.getView<ImageView>(R.id.iv_addorminus).setOnClickListener {
            if(entity.isFlagAdd){
                addOrMinusListener.onMinus(entity,helper.layoutPosition)
            }else{
                addOrMinusListener.onAdd(entity,helper.adapterPosition)
            }
        }
    }

}
