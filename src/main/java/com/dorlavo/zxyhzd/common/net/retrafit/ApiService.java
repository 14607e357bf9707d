/*
 * Describes, as a Retrofit interface, every HTTP call the app makes, and holds the fixed web page
 * addresses it opens. InitRetrafit.getNet builds one shared proxy of this interface. Each call
 * builds a request from the method's annotations, relative to the configured base URL. Calls that
 * return Observable get their response converted into the named model bean. The upload call sends
 * a prebuilt multipart body. downloadFile returns a plain Call whose raw body is streamed. The
 * String fields are implicitly public static final, and they are used as they stand, outside
 * Retrofit.
 */
package com.dorlavo.zxyhzd.common.net.retrafit;

import com.dorlavo.zxyhzd.bingli.model.BingLiDetailBean;
import com.dorlavo.zxyhzd.bingli.model.ListPageBean;
import com.dorlavo.zxyhzd.bingli.model.SafeListBean;
import com.dorlavo.zxyhzd.ceping.model.AddEvaBean;
import com.dorlavo.zxyhzd.ceping.model.DatEvaBean;
import com.dorlavo.zxyhzd.ceping.model.EvaItemResultBean;
import com.dorlavo.zxyhzd.ceping.model.PiccBaseInfoBean;
import com.dorlavo.zxyhzd.ceping.model.ScanBean;
import com.dorlavo.zxyhzd.ceping.model.TaskDetailBean;
import com.dorlavo.zxyhzd.ceping.model.WeiHuDetailBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.ctc.model.BindAccountResult;
import com.dorlavo.zxyhzd.ctc.model.CTCApplyResult;
import com.dorlavo.zxyhzd.dd.model.DDResult;
import com.dorlavo.zxyhzd.dd.model.DDV3Result;
import com.dorlavo.zxyhzd.dd.model.V3UserListResult;
import com.dorlavo.zxyhzd.healthy.model.HealthDataBean;
import com.dorlavo.zxyhzd.healthy.model.HealthIndexBean;
import com.dorlavo.zxyhzd.healthy.model.PingCeItemBean;
import com.dorlavo.zxyhzd.home.model.AddDaiBanBean;
import com.dorlavo.zxyhzd.home.model.BannerResult;
import com.dorlavo.zxyhzd.home.model.CheckPiccInfoBean;
import com.dorlavo.zxyhzd.home.model.DaiBanBean;
import com.dorlavo.zxyhzd.home.model.DailyBean;
import com.dorlavo.zxyhzd.home.model.DailyDetailBean;
import com.dorlavo.zxyhzd.home.model.HomeBean;
import com.dorlavo.zxyhzd.home.model.InspectLabelTagBean;
import com.dorlavo.zxyhzd.home.model.PiccArticlesBean;
import com.dorlavo.zxyhzd.home.model.PiccManagerBean;
import com.dorlavo.zxyhzd.home.model.ProductListResult;
import com.dorlavo.zxyhzd.home.model.RiBaoDaysBean;
import com.dorlavo.zxyhzd.home.model.RiBaoHistoryBean;
import com.dorlavo.zxyhzd.home.model.YLDArticleListBean;
import com.dorlavo.zxyhzd.home.model.YLDFileBean;
import com.dorlavo.zxyhzd.login.model.LoginBean;
import com.dorlavo.zxyhzd.login.model.SMSBean;
import com.dorlavo.zxyhzd.login.model.VersonBean;
import com.dorlavo.zxyhzd.message.model.MessageDetailBean;
import com.dorlavo.zxyhzd.message.model.MessageGroupBean;
import com.dorlavo.zxyhzd.message.model.UpLoadBean;
import com.dorlavo.zxyhzd.nutrition.bean.CreateOrderReuslt;
import com.dorlavo.zxyhzd.nutrition.bean.CreatePayReuslt;
import com.dorlavo.zxyhzd.nutrition.bean.CreatePowerResult;
import com.dorlavo.zxyhzd.nutrition.bean.NutritionDetailResult;
import com.dorlavo.zxyhzd.nutrition.bean.OrderDetailResult;
import com.dorlavo.zxyhzd.nutrition.bean.OrderResult;
import com.dorlavo.zxyhzd.nutrition.bean.PowerResult;
import com.dorlavo.zxyhzd.nutrition.bean.PowerStatusResult;
import com.dorlavo.zxyhzd.nutrition.bean.ProductDetailResult;
import com.dorlavo.zxyhzd.nutrition.bean.ReportBean;
import com.dorlavo.zxyhzd.pay.PayInfoResult;
import com.dorlavo.zxyhzd.pay.PayResultBean;
import com.dorlavo.zxyhzd.person.model.ADDRessBean;
import com.dorlavo.zxyhzd.person.model.OneKeyPersonBean;
import com.dorlavo.zxyhzd.person.model.PersonInfoBean;
import com.dorlavo.zxyhzd.person.model.UserAddRessBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    String BASE_URL = "https://api.health.example/";
    /**
     * Fixed absolute prefix for file addresses. Unlike the Retrofit base, it does not follow the
     * api.base.url system property, so overriding that property leaves this and the other page
     * constants pointing at the same host.
     */
    String BASE_URL_FILE = "https://api.health.example//file/";
    /**
     * Absolute address of the privacy page, passed as it stands to whatever displays it, not
     * through Retrofit path resolution.
     */
    String PRIVACY_URL = "https://api.health.example//public/html/privacy.html";
    /**
     * Absolute address of the user agreement page. Like the privacy address, it is a fixed string
     * and is not rebuilt from the configured base URL.
     */
    String AGREEMENTS_URL = "https://api.health.example//public/html/agreements.html";
    //续费地址
    String APPOINTMENT_URL = "https://api.health.example//public/html/appointment.html";

    //报告统计
    String STATISTICS_DASHBOARD="https://api.health.example/public/html/myreport/#/dashboard";

    /**
     * Prefix of a hash-routed report page. The route after "#/" is part of the URL fragment, which
     * the browser keeps client-side and does not send to the server. STATISTICS_DASHBOARD above is
     * this prefix followed by "dashboard".
     */
    String MY_REPORT_URL="https://api.health.example/public/html/myreport/#/";
    String ARTICLE_URL="https://api.health.example/public/html/article.html?id=";

    /**
     * Absolute address of the tracking information page, used as a plain string with no query
     * parameters added here.
     */
    String TRACK_INFO_URL = "https://api.health.example/public/html/trackInfo.html";
    /**
     * Absolute address of the app download page. DOWNLOAD_FILE_URL below is a separate endpoint
     * for fetching the package itself.
     */
    String DOWNLOAD_URL = "https://api.health.example//public/app/download.html";
    //舒友优助
    String ASSISTANCE_URL = "https://api.health.example/assistance";
    //官网 apk 下载
    String DOWNLOAD_FILE_URL = "https://api.health.example/app/api/apkDownload";

    //宣传活动页
    String NEW_ACTIVITY_URL = "https://api.health.example/public/html/activity/index.html";


    /**
     *  测评管理 历史结果类型
     *
     */
    @POST("sick/openApi/evaluating/getTaskTypeList")
    Observable<PingCeItemBean> getTaskTypeList();
    /**
     *  新增题测--必答自测题目选核心
     *
     */

    @GET("sick/openApi/evaluating/getEvaluatingProject")
    Observable<TaskDetailBean>getEvaluatingProject(@Query("taskType")String taskType);

    /**
     *  测评管理 历史结果
     *
     */
    @GET("sick/openApi/evaluating/getDayEvaluatingResultList")
    Observable<DatEvaBean> getDayEvaluatingResultList(@Query("sickPersonId")String sickPersonId);
    /**
     *  测评管理 测评类型自动生成选中的题目
     *
     */
    @GET("sick/openApi/evaluating/addSelfEvaluating")
    Observable<AddEvaBean> addSelfEvaluating(@Query("sickPersonId")String sickPersonId,
                                             @Query("evaluatingType")String evaluatingType);

    /**
     *  测评管理 历史结果点击事件详情
     *
     */
    @GET("sick/openApi/evaluating/getDayEvaluatingDetail")
    Observable<ScanBean> getDayEvaluatingDetail(@Query("evaluatingDayId")String evaluatingDayId);
    /**
     *  注销账号
     *
     */
    @GET("sick/openApi/auth/deleted")
    Observable<BaseBean> authDeleted();
    /**
     *   测评题目  接口  直接进入 测评页 提交答案
     *
     */
    @POST("sick/openApi/evaluating/taskEvaluating")
    Observable<EvaItemResultBean> taskEvaluating(@Body RequestBody requestBody);
    /**
     *   测评题目  接口
     *
     */
    @GET("sick/openApi/evaluating/getDetailByEvaluatingDayId")
    Observable<EvaItemResultBean> getDetailByEvaluatingDayId(@Query("evaluatingDayId")String evaluatingDayId);
    /**
     *   测评任务列表详情  接口  正式测评接口
     *
     */
    @GET("sick/openApi/evaluating/getAlreadyEvaluatingTaskProjectList")
    Observable<TaskDetailBean> getAlreadyEvaluatingTaskProjectList(@Query("evaluatingTaskId")String evaluatingTaskId);
    /**
     *  病例史列表
     *
     */
    @POST("sick/openApi/case/history/listPage")
    Observable<ListPageBean> listPage(@Body RequestBody requestBody);
    /**
     *  查询用户撑保信息
     *
     */
    @GET("sick/openApi/picc/checkInfoBySickPersonId")
    Observable<CheckPiccInfoBean> checkInfoBySickPersonId(@Query("sickPersonId")String sickPersonId);
    /**
     *   测评记录--扫一扫解析题库接口
     *
     */
    @POST("sick/openApi/info/scan")
    Observable<ScanBean>scan(@Body RequestBody requestBody);
    /**
     *  获取维保信息详情
     *
     */
    @GET("/sick/openApi/picc/getDetailById")
    Observable<WeiHuDetailBean>getDetailById(@Query("sickPersonId")String sickPersonId);
    /**
     * 舒心宝
     *  获取用户撑保建档信息
     *
     */
    @GET("sick/openApi/picc/getSickCreateFileInfo")
    Observable<WeiHuDetailBean>getSickCreateFileInfo(@Query("sickPersonId")String evaluationId);
    /**
     * 舒心宝
     *  创建用户撑保信息
     *
     */
    @POST("/sick/openApi/picc/createFile")
    Observable<BaseBean>piccCreateFile(@Body RequestBody requestBody);

    /**
     *  舒心宝
     *  修改撑保信息
     *
     */
    @POST("/sick/openApi/picc/upkeepFile")
    Observable<BaseBean>piccUpkeepFile(@Body RequestBody requestBody);

    /**
     *  舒心宝
     *  获取患者基础信息
     *
     */
    @GET("medical/openApi/info/getSickBasicsInfo")
    Observable<PiccBaseInfoBean>getSickBasicsInfo(@Query("sickPersonId")String id,
                                                  @Query("medicalStaffId")String medicalStaffId);

    /**
     *  舒心宝
     *  获取日报记录
     *
     */
    @POST("sick/openApi/picc/getHealthDayHistory")
    Observable<RiBaoHistoryBean>getHealthDayHistory(@Body RequestBody requestBody);
    /**
     * 舒心宝 新增日报
     *
     *
     */
    @POST("sick/openApi/picc/healthDaySave")
    Observable<HealthIndexBean>healthDaySave(@Body RequestBody requestBody);

    /**
     * 昨日没报日报
     *
     *
     */
    @GET("sick/openApi/picc/getHealthDays")
    Observable<RiBaoDaysBean> getHealthDays(@Query("sickPersonId")String sickPersonId);
    /**
     * 报告详情
     *
     *
     */
    @GET("sick/openApi/sickReportInfo/getReportById")
    Observable<ReportBean>getReportById(@Query("id")String id);
    /**
     *  舒心宝
     *  用户进入保单获取到状态和是否做过保单
     *
     */
    @GET("sick/openApi/picc/getPiccFileInfo")
    Observable<PiccManagerBean>getPiccFileInfo(@Query("sickPersonId")String sickPersonId);
    /**
     * 生成血常规报告
     *
     */
    @GET("/sick/openApi/bloodReport/create")
    Observable<BaseBean> createbloodReport(@Query("id") String id);
    /**
     * 对患者名称列表
     *
     */
    @POST("/sick/openApi/bloodReport/getNameList")
    Observable<V3UserListResult> getNameList(@Body RequestBody requestBody);
    /**
     * 我的血常规history 折线图
     *
     */
    @POST("sick/openApi/bloodReport/pageList")
    Observable<DDResult> bloodPageList(@Body RequestBody requestBody);
    /**
     * 我的血常规report 我的血常规report
     *
     */
    @POST("sick/openApi/bloodReport/queryList")
    Observable<DDV3Result> sensingList(@Body RequestBody requestBody);
   /**
     * 新增血常规report
     *
     */
   @POST("sick/openApi/bloodReport/add")
    Observable<BaseBean> bloodReportAdd(@Body RequestBody requestBody);
    /**
     * 新增血常规report V3
     *
     */
    @POST("sick/openApi/bloodReport/addV3")
    Observable<BaseBean> bloodReportAddV3(@Body RequestBody requestBody);
    /**
     * 绑定账号
     *
     */
    @POST("sick/openApi/info/bound")
    Observable<BindAccountResult> boundAccount(@Body RequestBody requestBody);
    /**
     * 创建文件
     *
     */
    @POST("sick/openApi/pregnancyFile/createFile")
    Observable<BaseBean> createpregnancyFile(@Body RequestBody requestBody);
    /**
     * 登陆接口
     *
     */

    @POST("sick/openApi/auth/login")
    Observable<LoginBean> login(@Body RequestBody requestBody);
    /**
     * 获取验证码
     *
     */
    @GET("sick/openApi/auth/getSecurityCode")
    Observable<SMSBean> getSecurityCode(@Query("loginName") String loginName);
    /**
     * 获取版本更新
     *
     */
    @POST("sys/api/checkAppVersion")
    Observable<VersonBean> checkAppVersion(@Body RequestBody requestBody);

    /**
     * 个人信息
     *
     */
    @GET("sick/openApi/info/findSickPersonInfo")
    Observable<PersonInfoBean> findSickPersonInfo(@Query("sickPersonId") String sickPersonId);

    /**
     * 家人
     *
     */
    @POST("sick/openApi/info/getAllEmergencyContacts")
    Observable<OneKeyPersonBean> getAllEmergencyContacts(@Query("sickPersonId") String sickPersonId);

    /**
     * 首页
     *
     */
    @GET("sick/openApi/info/homePage")
    Observable<HomeBean>homePage(@Query("sickPersonId") String sickPersonId, @Query("deviceToken") String  deviceToken);
    /**
     * 手环绑定
     *
     */
    @POST("sick/openApi/health/info/braceletBind")
    Observable<BaseBean>braceletBind(@Body RequestBody requestBody);
    /**
     * 手环身数据
     *
     */
    @POST("sick/openApi/health/info/getHealthIndexCount")
    Observable<HealthIndexBean>getHealthIndexCount(@Query("sickPersonId") String sickPersonId);
    /**
     *   获取某个维护信息的状态和内容
     *
     */
    @GET("medical/openApi/picc/getUpkeepPiccFileDetail")
    Observable<WeiHuDetailBean> getUpkeepPiccFileDetail(@Query("sickPersonId") String sickPersonId, @Query("medicalStaffId")String medicalStaffId);
    /**
     *   根据手机号获取信息
     *
     */
    @GET("medical/openApi/auth/getInfoBySickPhone")
    Observable<WeiHuDetailBean> getInfoBySickPhone(@Query("phone") String phone,@Query("sickPersonId") String sickPersonId,@Query("medicalId") String medicalId);
    /**
     * 手环解绑
     *
     */
    @POST("/sick/openApi/health/info/deletedBind")
    Observable<BaseBean>deletedBind(@Body RequestBody requestBody);
    /**
     * APP 获取民政区域表
     *
     */
    @POST("/sys/regionCity/getSubListById")
    Observable<ADDRessBean> getSubListById(@Body RequestBody requestBody);
    /**
     * 紧急救援 联系人
     *
     */
    @POST("sick/openApi/info/saveEmergencyContacts")
    Observable<BaseBean> saveEmergencyContacts(@Body RequestBody requestBody);
    /**
     * 一键救援
     *
     */
    @POST("sick/openApi/info/oneKeyRescue")
    Observable<BaseBean> oneKeyRescue(@Body RequestBody requestBody);
    /**
     * 个人中心信息维护
     *
     */
    @POST("sick/openApi/info/update")
    Observable<BaseBean> update(@Body RequestBody requestBody);

    /**
     * 问题  反馈
     *
     */
    @POST("sys/webApi/feedback/add")
    Observable<BaseBean> feedBack(@Body RequestBody requestBody);

    /**
     * 求助消息分组列表
     *
     */
    @POST("/sick/openApi/seek/help/sickMessageList")
    Observable<MessageGroupBean> messageGroupList(@Body RequestBody requestBody);

    /**
     * 求助
     *
     */
    @POST("sick/openApi/seek/help/sickHelp")
    Observable<BaseBean> sickHelp(@Body RequestBody requestBody);

    /**
     * 新增地址
     *
     */
    @POST("shop/openApi/address/save")
    Observable<BaseBean> addAddRess(@Body RequestBody requestBody);

    /**
     * 修改地址
     *
     */
    @POST("shop/openApi/address/Update")
    Observable<BaseBean> UpdateAddRess(@Body RequestBody requestBody);

    /**
     * 查询 地址
     *
     */
    @POST("shop/openApi/address/getListInfo")
    Observable<UserAddRessBean> getAddressList(@Body RequestBody requestBody);
    /**
     * 删除地址
     *
     */
    @GET("shop/openApi/address/delById")
    Observable<BaseBean> deleteAddress(@Query("id") String id);


    /**
     * 求助消息详情列表
     *
     */
    @POST("/sick/openApi/seek/help/messageDetailListPage")
    Observable<MessageDetailBean> messageDetailListPage(@Body RequestBody requestBody);
    /**
     * 健康数据
     *
     */
    @POST("sick/openApi/health/info/getHealthInfo")
    Observable<HealthDataBean> getHealthInfo(@Body RequestBody requestBody);
    /**
     * 上传文件
     *
     */
    @POST("sys/api/upload")
    Observable<UpLoadBean> upload(@Body MultipartBody multipartBody);
    /**
     * 修改健康数据
     *
     */
    @POST("sick/openApi/health/info/save")
    Observable<BaseBean> save(@Body RequestBody requestBody);
    /**
     * 确认安全告知
     *
     */
    @POST("sick/openApi/secure/inform/affirmSecureInform")
    Observable<BaseBean> affirmSecureInform(@Query("id") String id);
    /**
     * 安全告知列表
     *
     */
    @GET("sick/openApi/secure/inform/findAll")
    Observable<SafeListBean> findAll(@Query("caseHistoryId") String caseHistoryId);
    /**
     * 保险文章列表
     *
     */
    @GET("sys/webApi/article/getPiccArticleList")
    Observable<PiccArticlesBean> findAllByArticleClassify();

    /**
     * 商城
     *
     */
    @POST("sick/openApi/shopProduct/pageList")
    Observable<ProductListResult> shopProductPageList(@Body RequestBody requestBody);
    //商品类型
    @GET("shop/openApi/shopProductLabel/getListInfo")
    Observable<InspectLabelTagBean> getShopProductLabel();
    /**
     * 首页facebook等地址
     *
     */
    @GET("sys/openApi/sysAdvertSite/findListBySite")
    Observable<BannerResult> findListBySite(@Query("siteTag") String siteTag);
    /**
     * 商城详情
     *
     */
    @GET("sick/openApi/shopProduct/findDetailById")
    Observable<ProductDetailResult> findShopProductDetailById(@Query("id") String id);
    /**
     * 订单
     *
     */
    @POST("sick/openApi/shopOrder/pageList")
    Observable<OrderResult> shopOrderList(@Body RequestBody requestBody);
    /**
     * 订单详情
     *
     */
    @GET("sick/openApi/shopOrder/findDetailById")
    Observable<OrderDetailResult> shopProductDetail(@Query("id") String id);
    /**
     * 营养方案详情
     *
     */
    @GET("sick/openApi/nutritionProject/findDetailById")
    Observable<NutritionDetailResult> nutritionProjectDetail(@Query("id") String id);
    /**
     * 我的产品
     *
     */
    @POST("sick/openApi/tumourReport/add")
    Observable<CTCApplyResult> tumourReportAdd(@Body RequestBody requestBody);
    /**
     * 产品下单
     *
     */
    @POST("commission/order/placeOrder")
    Observable<CreateOrderReuslt> placeOrder(@Body RequestBody requestBody);
    /**
     * 生成支付订单
     *
     */
    @POST("commission/pay/placeOrder")
    Observable<CreatePayReuslt> placePayOrder(@Body RequestBody requestBody);
    /**
     * 生成支付订单
     *
     */
    @POST("commission/order/payPlaceOrder")
    Observable<CreatePayReuslt> payPlaceOrder(@Body RequestBody requestBody);

    /**
     * 生成助力信息
     *
     */
    @POST("/shop/openApi/power/add")
    Observable<CreatePowerResult> addPower(@Body RequestBody requestBody);
    /**
     * 根据产品查询助力信息
     *
     */
    @GET("/shop/openApi/power/findByIdProductId")
    Observable<PowerResult> findByIdProductId(@Query("productId") String productId);

    /**
     * 查询助力信息
     *
     */
    @GET("/shop/openApi/power/findDetailById")
    Observable<PowerStatusResult> findPowerDetailById(@Query("id") String id);

    /**
     * 订单支付状态查询
     *
     */
    @GET("commission/pay/checkOrderStatus")
    Observable<PayResultBean> checkOrderStatus(@Query("orderNo") String orderNo);

    /**
     * 成长档案
     *
     */
    @GET("sick/openApi/pregnancyFile/home")
    Observable<YLDFileBean> pregnancyFile(@Query("sickUserId") String sickUserId);
    /**
     * 成长档案详情
     *
     */
    @GET("sick/openApi/pregnancyFile/findDetailById")
    Observable<YLDFileBean> findPregnancyFileDetailById(@Query("id") String id);
    /**
     * 删除我的报告
     *
     */
    @POST("sick/openApi/case/history/deleteCaseHistoryReport")
    Observable<BaseBean> deleteCaseHistoryReport(@Query("id") String id);
    /**
     * 创建日记
     *
     */
    @POST("sick/openApi/pregnancyDaily/add")
    Observable<BaseBean> pregnancyAddFile(@Body RequestBody requestBody);
    /**
     * 日记项目
     *
     */
    @POST("sick/openApi/pregnancyDaily/pageList")
    Observable<DailyBean> pregnancyDaily(@Body RequestBody requestBody);
    /**
     * 日记项目详情
     *
     */
    @GET("sick/openApi/pregnancyDaily/findDetailById")
    Observable<DailyDetailBean> pregnancyDailyDetail(@Query("id")String id);
    /**
     * 订阅获取文章列表
     *
     */
    @GET("sick/openApi/pregnancyFile/findMoreArticle")
    Observable<YLDArticleListBean> findMoreArticle();
    /**
     * 保存我的报告
     *
     */
    @POST("sick/openApi/case/history/saveCaseHistoryReport")
    Observable<BaseBean> saveCaseHistoryReport(@Body RequestBody requestBody);

    /**
     * 更新病例医院
     *
     */
    @POST("sick/openApi/case/history/updateCaseHospital")
    Observable<BaseBean> updateCaseHospital(@Body RequestBody requestBody);
    /**
     * 保存病例史
     *
     */
    @POST("sick/openApi/case/history/selfSaveCaseHistory")
    Observable<BaseBean> selfSaveCaseHistory(@Body RequestBody requestBody);

    /**
     * 病例史详情
     *
     */
    @GET("sick/openApi/case/history/findDetailById")
    Observable<BingLiDetailBean> findDetailById(@Query("id") String id);
    /**
     * APP 首页待办事件
     *
     */
    @GET("sick/openApi/backlog/queryList")
    Observable<DaiBanBean> dbQueryList(@Query("sickPersonId") String sickPersonId,
                                       @Query("type") String type);
    /**
     * APP 删除 待办事件
     *
     */
    @GET("sick/openApi/backlog/delete")
    Observable<BaseBean> dbDelete(@Query("id") String id);
    /**
     * APP 更新 待办事件
     *
     */
    @POST("sick/openApi/backlog/update")
    Observable<BaseBean> dbUpdate(@Body RequestBody requestBody);
    /**
     * APP 新增 待办事件
     *
     */
    @POST("sick/openApi/backlog/save")
    Observable<AddDaiBanBean> dbSave(@Body RequestBody requestBody);

    /**
     * APP 禁用待办事件
     *
     */
    @GET("sick/openApi/backlog/disEnabled")
    Observable<BaseBean> disEnabled(@Query("id") String id,@Query("disStatus") String disStatus);

    /**
     * 获取支付信息
     *
     */
    @GET("/commission/pay/getPayInfo")
    Observable<PayInfoResult> getPayInfo(@Query("type") String type);
    /**
     * 下载文件
     *
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

}
