/*
 * Declares every HTTP call the app makes as Retrofit suspend functions, each mapped to a path
 * relative to a base URL. Query parameters carry GET filters and paging (pageIndex and pageSize),
 * and @FormUrlEncoded methods send @Field values in the request body. Most calls return a
 * BaseResponse wrapper. The two Ajax.aspx quiz calls instead return CareerQuizBean. Some paths
 * back more than one method, so one call can be read into different result types: table/list as
 * ZyByCollegeBean or ZyAiCollegeBean, and pay/payOrder as OrderZfbPayBean or OrderWxPayBean. The
 * companion object builds two instances of this one interface, each bound to a different base URL.
 */
package app.api

import app.net.RetrofitClient
import com.talratro.lib_common.base.BaseResponse
import com.talratro.yxs.bean.batchline.BatchlineBean
import com.talratro.yxs.bean.binu.BinuOrderBean
import com.talratro.yxs.bean.careerquiz.CareerMajorBean
import com.talratro.yxs.bean.careerquiz.hld.HldABean
import com.talratro.yxs.bean.careerquiz.hld.HldQBean
import com.talratro.yxs.bean.careerquiz.hld.HldResultBean
import com.talratro.yxs.bean.careerquiz.mbti.MbtiABean
import com.talratro.yxs.bean.careerquiz.mbti.MbtiQBean
import com.talratro.yxs.bean.careerquiz.mbti.MbtiResultBean
import com.talratro.yxs.bean.careerquiz.zycp.CareerQuizBean
import com.talratro.yxs.bean.careerquiz.zycp.CareerQuizQuestionBean
import com.talratro.yxs.bean.careerquiz.zycp.CareerQuizResultBean
import com.talratro.yxs.bean.college.CollegeBean
import com.talratro.yxs.bean.college.CollegeDetailsBean
import com.talratro.yxs.bean.college.CollegeMajorBean
import com.talratro.yxs.bean.college.CollegeZsjzBean
import com.talratro.yxs.bean.college.CollegeZsjzDetailsBean
import com.talratro.yxs.bean.collegerank.CollegeRankArticleBean
import com.talratro.yxs.bean.collegerank.CollegeRankBoardBean
import com.talratro.yxs.bean.collegerank.CollegeRankListBean
import com.talratro.yxs.bean.common.CategoryBean
import com.talratro.yxs.bean.common.CollegeWithTitleBean
import com.talratro.yxs.bean.common.ProvinceBean
import com.talratro.yxs.bean.course.CourseListBean
import com.talratro.yxs.bean.enrollplan.EnrollplanMajorBean
import com.talratro.yxs.bean.enrollplan.EnrollplanTypeBean
import com.talratro.yxs.bean.enrollscore.ScoreFindAllBean
import com.talratro.yxs.bean.home.ArticleListBean
import com.talratro.yxs.bean.home.HomeBean
import com.talratro.yxs.bean.home.ProvinceInfoBean
import com.talratro.yxs.bean.home.VideoBean
import com.talratro.yxs.bean.login.AuthTokenBean
import com.talratro.yxs.bean.login.LoginParam
import com.talratro.yxs.bean.login.MemberParam
import com.talratro.yxs.bean.lqgl.LqglBean
import com.talratro.yxs.bean.major.MajorCollegeListBean
import com.talratro.yxs.bean.major.MajorDetailsBean
import com.talratro.yxs.bean.major.MajorListBean
import com.talratro.yxs.bean.major.MajorSerachBean
import com.talratro.yxs.bean.majorscore.MajorScoreTypeBean
import com.talratro.yxs.bean.order.OrderListBean
import com.talratro.yxs.bean.scorepart.ScorepartInfoBean
import com.talratro.yxs.bean.scorepart.ScorepartListBean
import com.talratro.yxs.bean.serach.SerachCollegeBean
import com.talratro.yxs.bean.serach.SerachMajorBean
import com.talratro.yxs.bean.single.SingleBean
import com.talratro.yxs.bean.single.SingleCollegeBean
import com.talratro.yxs.bean.single.SingleDetailsBean
import com.talratro.yxs.bean.single.SingleQABean
import com.talratro.yxs.bean.single.SingleZszcBean
import com.talratro.yxs.bean.vip.ImageList
import com.talratro.yxs.bean.vip.MajorScoreDetailsBean
import com.talratro.yxs.bean.vip.OrderBean
import com.talratro.yxs.bean.vip.OrderWxPayBean
import com.talratro.yxs.bean.vip.OrderZfbPayBean
import com.talratro.yxs.bean.vip.PayCheckBean
import com.talratro.yxs.bean.vip.PayQueryOrderBean
import com.talratro.yxs.bean.vip.ProductInfoBean
import com.talratro.yxs.bean.vip.ZyAiCollegeBean
import com.talratro.yxs.bean.vip.ZyByCollegeBean
import com.talratro.yxs.bean.vip.ZyCardBean
import com.talratro.yxs.bean.vip.ZyQueryMajorBean
import com.talratro.yxs.bean.voluntary.VolunCollegeBean
import com.talratro.yxs.bean.voluntary.VolunPaperBean
import com.talratro.yxs.bean.znxx.ZnxxCollegeBean
import com.talratro.yxs.bean.znxx.ZnxxResultBean

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API 接口定义
 */
interface YxsApiService {

    // ==================== 通用接口 ====================

    /**
     * 获取访问令牌
     */
    @GET("auth/token")
    suspend fun getAuthToken(
        @Query("appId") appId: String,
        @Query("platform") platform: String
    ): BaseResponse<AuthTokenBean>

    /**
     * 用户登录
     */
    @POST("auth/token")
    suspend fun login(@Body loginParam: LoginParam): BaseResponse<AuthTokenBean>

    /**
     * 通过手机验证码重置密码
     */
    @FormUrlEncoded
    @PUT("userAuth/updatePwdByPhone")
    suspend fun resetPasswordByPhone(
        @Field("code") code: String,
        @Field("phone") phone: String,
        @Field("pwd") pwd: String
    ): BaseResponse<AuthTokenBean>

    /**
     * 提交会员信息
     */
    @PUT("member")
    suspend fun registerMember(@Body memberParam: MemberParam): BaseResponse<AuthTokenBean>

    /**
     * 销毁令牌
     */
    @POST("auth/destroy")
    suspend fun destroyAuth(): BaseResponse<Any>

    /**
     * 获取省份列表
     */
    @GET("base/province/list")
    suspend fun getProvinceList(): BaseResponse<List<ProvinceBean>>

    /**
     * 获取文章分类
     */
    @GET("article/category/list")
    suspend fun getArticleCategories(@Query("pId") pId: String): BaseResponse<List<CategoryBean>>

    /**
     * 获取省份信息
     */
    @GET("base/info/list")
    suspend fun getProvinceInfoList(@Query("provinceId") provinceId: String): BaseResponse<ProvinceInfoBean>

    /**
     * 获取首页聚合信息
     */
    @GET("home/list")
    suspend fun getHome(@Query("provinceId") provinceId: String): BaseResponse<HomeBean>

    /**
     * 获取图片列表
     */
    @GET("image/ios")
    suspend fun getImageList(@Query("module") module: Int): BaseResponse<ImageList>

    // ==================== 首页/文章接口 ====================

    /**
     * 获取文章列表
     */
    @GET("article/list")
    suspend fun getArticleList(
        @Query("categoryId") categoryId: String?,
        @Query("provinceId") provinceId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<List<ArticleListBean>>

    /**
     * 获取视频列表
     */
    @GET("video/list")
    suspend fun getVideoList(
        @Query("categoryId") categoryId: String,
        @Query("provinceId") provinceId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<List<VideoBean>>

    /**
     * 更新视频
     */
    @POST("video/update")
    suspend fun updateVideo(
        @Query("provinceId") provinceId: String,
        @Query("videoId") videoId: String
    ): BaseResponse<Any>

    /**
     * 更新Banner
     */
    @FormUrlEncoded
    @PUT("banner/update")
    suspend fun updateBanner(
        @Field("bannerId") bannerId: String,
        @Field("provinceId") provinceId: String
    ): BaseResponse<Any>

    /**
     * 获取首页独立招生列表
     */
    @GET("home/dz/list")
    suspend fun getHomeDzList(@Query("provinceId") provinceId: String): BaseResponse<SingleBean>

    // ==================== 批次/线接口 ====================

    /**
     * 获取批次线
     */
    @GET("batch/line")
    suspend fun getBatchLines(@Query("provinceId") provinceId: String): BaseResponse<BatchlineBean>

    /**
     * 获取院校历年分数
     */
    @GET("score/findAll")
    suspend fun findAllScores(
        @Query("provinceId") provinceId: String,
        @Query("collegeId") collegeId: String,
        @Query("subjectCode") subjectCode: String
    ): BaseResponse<List<ScoreFindAllBean>>

    // ==================== 招生计划接口 ====================

    /**
     * 获取招生计划专业列表
     */
    @GET("enroll/plan/list")
    suspend fun getEnrollPlanMajors(
        @Query("provinceId") provinceId: String,
        @Query("batchCode") batchCode: String,
        @Query("enrollCode") enrollCode: String,
        @Query("subjectCode") subjectCode: String
    ): BaseResponse<List<EnrollplanMajorBean>>

    // ==================== 志愿接口 ====================

    /**
     * 志愿表获取
     */
    @GET("table/list")
    suspend fun getVoluntTableColleges(
        @Query("provinceId") provinceId: String,
        @Query("subjectCode") subjectCode: String,
        @Query("voluntType") voluntType: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<ZyByCollegeBean>

    /**
     * AI志愿表
     */
    @GET("table/list")
    suspend fun getVoluntTableAiColleges(
        @Query("provinceId") provinceId: String,
        @Query("subjectCode") subjectCode: String,
        @Query("voluntType") voluntType: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<ZyAiCollegeBean>

    /**
     * 添加志愿表（按学校）
     */
    @FormUrlEncoded
    @POST("table/addVolunt")
    suspend fun addVoluntTable(
        @Field("batchCode") batchCode: String,
        @Field("collegeId") collegeId: String,
        @Field("probability") percent: Double,
        @Field("provinceId") provinceId: String,
        @Field("voluntType") voluntType: String
    ): BaseResponse<Any>

    /**
     * 添加志愿表（按专业）
     */
    @FormUrlEncoded
    @POST("table/addVolunt")
    suspend fun addVoluntTableByMajor(
        @Field("batchCode") batchCode: String,
        @Field("collegeId") collegeId: String,
        @Field("majorName") majorName: String,
        @Field("provinceId") provinceId: String,
        @Field("voluntType") voluntType: String
    ): BaseResponse<Any>

    /**
     * 删除志愿表（按学校）
     */
    @FormUrlEncoded
    @POST("table/delete")
    suspend fun deleteVoluntTable(
        @Field("batchCode") batchCode: String,
        @Field("collegeId") collegeId: String,
        @Field("probability") percent: Double,
        @Field("provinceId") provinceId: String,
        @Field("voluntType") voluntType: String
    ): BaseResponse<Any>

    /**
     * 删除志愿表（按专业）
     */
    @FormUrlEncoded
    @POST("table/delete")
    suspend fun deleteVoluntTableByMajor(
        @Field("batchCode") batchCode: String,
        @Field("collegeId") collegeId: String,
        @Field("majorName") majorName: String,
        @Field("provinceId") provinceId: String,
        @Field("voluntType") voluntType: String
    ): BaseResponse<Any>

    /**
     * 志愿搜索院校
     */
    @GET("college/getCollegeListWithPage_sy")
    suspend fun searchCollegesPaged(
        @Query("collegeName") keyword: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<List<SerachCollegeBean>>

    /**
     * 志愿搜索专业
     */
    @GET("major/query")
    suspend fun searchMajorsPaged(
        @Query("majorName") keyword: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<List<SerachMajorBean>>

    // ==================== 专业接口 ====================

    /**
     * 专业查询
     */
    @GET("major/info")
    suspend fun getMajorInfo(@Query("majorType") majorType: String): BaseResponse<MajorListBean>

    /**
     * 专业详细
     */
    @GET("major/detail")
    suspend fun getMajorDetail(@Query("majorId") majorId: String): BaseResponse<MajorDetailsBean>

    /**
     * 专业开设院校
     */
    @GET("major/college/list")
    suspend fun getMajorColleges(
        @Query("majorId") majorId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<MajorCollegeListBean>

    /**
     * 专业搜索
     */
    @GET("major/query")
    suspend fun searchMajors(@Query("majorName") keyword: String): BaseResponse<List<MajorSerachBean>>

    /**
     * 投档线类型
     */
    @GET("priority/type/list")
    suspend fun getPriorityTypes(
        @Query("collegeId") collegeId: String,
        @Query("provinceId") provinceId: String
    ): BaseResponse<MajorScoreTypeBean>

    /**
     * 投档线列表（按学校）
     */
    @GET("priority/college")
    suspend fun getPriorityColleges(
        @Query("provinceId") provinceId: String,
        @Query("level") level: String,
        @Query("score") score: String,
        @Query("batchCode") batchCode: String,
        @Query("provinceIds") provinceIds: String,
        @Query("collegeTypes") collegeTypes: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<ZyByCollegeBean>

    /**
     * 投档线列表（按专业）
     */
    @GET("priority/major")
    suspend fun getPriorityMajors(
        @Query("provinceId") provinceId: String,
        @Query("score") score: String,
        @Query("majorNames") majorNames: String,
        @Query("batchCode") batchCode: String,
        @Query("provinceIds") provinceIds: String,
        @Query("collegeTypes") collegeTypes: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<ZyByCollegeBean>

    /**
     * 投档线AI匹配列表
     */
    @GET("priority/ai")
    suspend fun getPriorityAiColleges(
        @Query("provinceId") provinceId: String,
        @Query("score") score: String,
        @Query("provinceIds") provinceIds: String,
        @Query("collegeTypes") collegeTypes: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<ZyAiCollegeBean>

    /**
     * 投档线查询（专业名搜索）
     */
    @GET("priority/major/like")
    suspend fun searchPriorityMajors(@Query("majorName") keyword: String): BaseResponse<List<ZyQueryMajorBean>>

    /**
     * 专业分数线
     */
    @GET("priority/majorScore")
    suspend fun getPriorityMajorScores(
        @Query("collegeId") collegeId: String,
        @Query("provinceId") provinceId: String,
        @Query("batchCode") batchCode: String,
        @Query("subjectCode") subjectCode: String,
        @Query("year") schoolYear: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<MajorScoreDetailsBean>

    // ==================== 独立学院接口 ====================

    /**
     * 独立学院列表获取
     */
    @GET("independent/getListPage")
    suspend fun getSingleCollegeListPage(
        @Query("cityIds") cityIds: String,
        @Query("collegeName") schoolName: String,
        @Query("collegeTypes") collegeTypes: String,
        @Query("eduLevel") eduLevel: String,
        @Query("isPublic") isPublic: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int,
        @Query("provinceId") provinceId: String
    ): BaseResponse<List<SingleCollegeBean>>

    /**
     * 独立学院详细
     */
    @GET("independent/getProfile")
    suspend fun getSingleProfile(
        @Query("id") id: String,
        @Query("provinceId") provinceId: String
    ): BaseResponse<SingleZszcBean>

    /**
     * 独立学院详细信息
     */
    @GET("independent/getDZCollegeInfo")
    suspend fun getSingleDzCollegeInfo(
        @Query("collegeId") collegeId: String,
        @Query("provinceId") provinceId: String
    ): BaseResponse<SingleDetailsBean>

    /**
     * 独立学院咨询问答
     */
    @GET("independent/questionAnswer")
    suspend fun getSingleQuestionAnswers(
        @Query("provinceId") provinceId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<List<SingleQABean>>

    // ==================== 订单接口 ====================

    /**
     * 订单查询
     */
    @GET("order/getOrderList")
    suspend fun getOrderList(
        @Query("orderStatus") orderStatus: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<List<OrderListBean>>

    /**
     * 产品信息获取
     */
    @GET("product/getProductInfo")
    suspend fun getProductInfo(@Query("productId") productId: String): BaseResponse<ProductInfoBean>

    /**
     * 创建订单
     */
    @GET("order/createOrder")
    suspend fun createOrder(@Query("productId") productId: String): BaseResponse<OrderBean>

    /**
     * 创建GKZYKT订单
     */
    @GET("order/createGKZYKTOrder")
    suspend fun createGkzyktOrder(@Query("productId") productId: String): BaseResponse<OrderBean>

    /**
     * 根据ID获取订单信息
     */
    @GET("order/getOrderById")
    suspend fun getOrderById(@Query("orderId") orderId: String): BaseResponse<OrderBean>

    /**
     * 智愿卡绑定
     */
    @FormUrlEncoded
    @POST("tradeCard/bindCard")
    suspend fun bindTradeCard(
        @Field("cardCode") barcode: String,
        @Field("cardPwd") cardPassword: String
    ): BaseResponse<ZyCardBean>

    // ==================== 招生计划-模拟志愿 ====================

    /**
     * 获取招生计划学校列表
     */
    @GET("enroll/college/list")
    suspend fun getEnrollCollegeList(
        @Query("collegeName") keyword: String,
        @Query("provinceId") provinceId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<List<CollegeWithTitleBean>>

    /**
     * 获取学校类型
     */
    @GET("enroll/type/list")
    suspend fun getEnrollTypes(
        @Query("collegeId") schoolCode: String,
        @Query("provinceId") provinceId: String
    ): BaseResponse<EnrollplanTypeBean>

    /**
     * 获取院校专业组、专业组下专业信息
     */
    @GET("college/major")
    suspend fun getCollegeMajors(@Query("collegeId") schoolCode: String): BaseResponse<CollegeMajorBean>

    /**
     * 获取模拟志愿表
     */
    @GET("enroll/list")
    suspend fun getVoluntCollegeList(
        @Query("collegeName") schoolName: String,
        @Query("provinceId") provinceId: String,
        @Query("batchCode") batchCode: String,
        @Query("subjectCode") subjectCode: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<List<VolunCollegeBean>>

    /**
     * 创建志愿表
     */
    @POST("volunt/addVoluntAndOrder")
    suspend fun addVoluntAndOrder(@Body volunPaperBean: VolunPaperBean): BaseResponse<String>

    // ==================== 订单支付 ====================

    /**
     * 支付宝支付下单
     */
    @FormUrlEncoded
    @POST("pay/payOrder")
    suspend fun payOrderAlipay(
        @Field("orderId") orderId: String,
        @Field("payType") payType: String
    ): BaseResponse<OrderZfbPayBean>

    /**
     * 微信支付下单
     */
    @FormUrlEncoded
    @POST("pay/payOrder")
    suspend fun payOrderWechat(
        @Field("orderId") orderId: String,
        @Field("payType") payType: String
    ): BaseResponse<OrderWxPayBean>

    /**
     * 查询支付订单
     */
    @FormUrlEncoded
    @POST("pay/queryOrder")
    suspend fun queryPayOrder(
        @Field("payType") payType: String,
        @Field("orderId") orderId: String
    ): BaseResponse<PayQueryOrderBean>

    /**
     * 支付验签
     */
    @FormUrlEncoded
    @POST("pay/checkSign")
    suspend fun checkPaySign(
        @Field("payType") payType: String,
        @Field("orderId") orderId: String
    ): BaseResponse<PayCheckBean>

    /**
     * 支付验签（带resultInfo版本）
     */
    @FormUrlEncoded
    @POST("pay/checkSign")
    suspend fun checkPaySignWithResult(
        @Field("payType") payType: String,
        @Field("resultInfo") result: String,
        @Field("orderId") orderId: String
    ): BaseResponse<PayCheckBean>

    // ==================== 院校 ====================

    /**
     * 获取院校信息列表
     */
    @GET("college/query/list")
    suspend fun queryColleges(
        @Query("adProvinceId") provinceId: String?,
        @Query("provinceIds") provinceIds: String?,
        @Query("name") name: String?,
        @Query("collegeTypes") collegeTypes: String?,
        @Query("eduLevel") eduLevel: String?,
        @Query("isPublic") isPublic: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<List<CollegeBean>>

    /**
     * 获取院校介绍
     */
    @GET("college/introduction")
    suspend fun getCollegeIntroduction(@Query("collegeId") schoolCode: String): BaseResponse<CollegeDetailsBean>

    /**
     * 获取院校简章
     */
    @GET("college/profile/list")
    suspend fun getCollegeProfileList(@Query("collegeId") collegeId: String): BaseResponse<List<CollegeZsjzBean>>

    /**
     * 获取院校简章详细
     */
    @GET("college/getCollegeProfile")
    suspend fun getCollegeProfileDetail(@Query("profileId") profileId: String): BaseResponse<CollegeZsjzDetailsBean>

    /**
     * 获取院校排名概述
     */
    @GET("rank/list")
    suspend fun getCollegeRankList(): BaseResponse<CollegeRankListBean>

    /**
     * 获取院校排名文章列表
     */
    @GET("rank/article/list")
    suspend fun getRankArticles(
        @Query("categoryId") categoryId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<List<CollegeRankArticleBean>>

    /**
     * 获取院校排名详细
     */
    @GET("rank/rank/list")
    suspend fun getRankBoardList(
        @Query("categoryId") categoryId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<List<CollegeRankBoardBean>>

    /**
     * 更新院校
     */
    @FormUrlEncoded
    @PUT("college/update")
    suspend fun updateCollege(
        @Field("collegeId") schoolCode: String,
        @Field("module") module: String
    ): BaseResponse<Any>

    // ==================== 志愿测评 - MBTI ====================

    /**
     * 获取MBTI问题
     */
    @GET("mbti/getQuestionList")
    suspend fun getMbtiQuestions(): BaseResponse<List<MbtiQBean>>

    /**
     * 添加mbti测试结果
     */
    @POST("mbti/addQuestionAndOption")
    suspend fun addMbtiQuestionAndOption(@Body mbtiABean: MbtiABean): BaseResponse<MbtiResultBean>

    // ==================== 志愿测评 - 霍兰德 ====================

    /**
     * 获取霍兰德问题
     */
    @GET("hld/getQuestionList")
    suspend fun getHldQuestions(): BaseResponse<List<HldQBean>>

    /**
     * 添加霍兰德答题结果
     */
    @POST("hld/addQuestionAndOption")
    suspend fun addHldQuestionAndOption(@Body hldABean: HldABean): BaseResponse<HldResultBean>

    // ==================== 志愿测评 - 职业测评 ====================

    /**
     * 获取测评题目
     */
    @GET("Ajax.aspx?func=Subject")
    suspend fun getCareerQuizSubjects(): CareerQuizBean<List<CareerQuizQuestionBean>>

    /**
     * 提交职业测评答卷
     */
    @FormUrlEncoded
    @POST("Ajax.aspx?func=Submit")
    suspend fun submitCareerQuiz(
        @Field("User_Name") name: String,
        @Field("PaperInfo") paperInfo: String
    ): CareerQuizBean<CareerQuizResultBean>

    /**
     * 添加职业测评结果
     */
    @GET("career/addCareerResult")
    suspend fun addCareerResult(@Query("examKey") examKey: String): BaseResponse<Any>

    /**
     * 获取专业结果
     */
    @GET("{path}/getMajorList")
    suspend fun getCareerMajorList(
        @Path("path") path: String,
        @Query("type") type: String
    ): BaseResponse<List<CareerMajorBean>>

    // ==================== 课程 ====================

    /**
     * 获取课程列表
     */
    @GET("zykt/list")
    suspend fun getCourseList(): BaseResponse<CourseListBean>

    // ==================== 录取概述 ====================

    /**
     * 获取统计信息
     */
    @GET("statistic/info")
    suspend fun getScorepartInfo(@Query("provinceId") provinceId: String): BaseResponse<ScorepartInfoBean>

    /**
     * 获取录取概述列表
     */
    @GET("statistic/list")
    suspend fun getScorepartList(
        @Query("provinceId") provinceId: String,
        @Query("subjectCode") subjectCode: String,
        @Query("year") schoolYear: Int
    ): BaseResponse<List<ScorepartListBean>>

    // ==================== 录取模拟 ====================

    /**
     * 模拟录取分析
     */
    @GET("enrollAnalyse/simulate")
    suspend fun simulateEnrollAnalyse(
        @Query("provinceId") provinceId: String,
        @Query("score") score: Int,
        @Query("subjectCode") subjectCode: String,
        @Query("collegeId") collegeId: String
    ): BaseResponse<List<LqglBean>>

    /**
     * 执行录取分析
     */
    @GET("enrollAnalyse/execute")
    suspend fun executeEnrollAnalyse(
        @Query("provinceId") provinceId: String,
        @Query("score") score: Int,
        @Query("subjectCode") subjectCode: String
    ): BaseResponse<ZnxxResultBean>

    /**
     * 获取智能分析学校列表
     */
    @GET("enrollAnalyse/getCollegeList")
    suspend fun getEnrollAnalyseColleges(
        @Query("batchCode") batchCode: String,
        @Query("level") level: String,
        @Query("provinceId") provinceId: String,
        @Query("score") score: Int,
        @Query("subjectCode") subjectCode: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") rows: Int
    ): BaseResponse<List<ZnxxCollegeBean>>

    // ==================== 一对一BINU订单 ====================

    /**
     * 创建一对一订单
     */
    @GET("order/createOneToOneOrder")
    suspend fun createOneToOneOrder(
        @Query("name") name: String,
        @Query("phone") mobile: String,
        @Query("score") score: Int,
        @Query("subjectCode") categoryCode: String,
        @Query("subjectName") categoryName: String,
        @Query("provinceCode") provinceCode: String,
        @Query("provinceName") provinceName: String,
        @Query("productId") productId: String
    ): BaseResponse<BinuOrderBean>

    /**
     * Builds both service instances from this interface with RetrofitClient.createService, so
     * every method exists on each; the caller picks a host by choosing mainService or
     * dingZhiService. Each base URL first goes through apiUrl. That function reads the
     * yxs.api.host system property only while these vals initialise, so setting the property later
     * does not move the services. Its regex swaps just the leading scheme and authority and keeps
     * the rest. For example, a host value of scheme, host and port with the main URL gives that
     * host followed by /v3/. If the property is unset, the elvis operator returns the URL
     * unchanged.
     */
    companion object {
        /**
         * 主API Service
         */
        val mainService: YxsApiService =
            RetrofitClient.createService(YxsApiService::class.java, apiUrl("https://app.studyplanner.example/v3/"))

        /**
         * 职业测评API Service
         */
        val dingZhiService: YxsApiService =
            RetrofitClient.createService(YxsApiService::class.java, apiUrl("https://www.careertest.example/DingZhi/gy/"))

        /** 设置yxs.api.host（如http://127.0.0.1:8080）时，接口地址的协议和主机换成它，路径不变 */
        fun apiUrl(url: String): String =
            System.getProperty("yxs.api.host")?.let { url.replace(Regex("^https?://[^/]+"), it) } ?: url
    }
}
