/*
 * Declares the app's HTTP endpoints for Retrofit; WebConect turns the interface into a proxy, and
 * each method returns a Call that does nothing until it is executed or enqueued. Bodies and
 * replies go through Gson, so @Body objects and Maps become JSON and replies are parsed into the
 * given entity types. Most methods take the token as a raw Authorization header value, sent as
 * given; login, checkUpdate and the GET getShopList send none. Paths with braces get the matching
 * @Path int, and @Multipart methods send RequestBody parts instead of JSON.
 */
package com.milato.salesman.network;

import com.milato.salesman.model.BaseResponseEntity;
import com.milato.salesman.model.CheckAttendResponseEntity;
import com.milato.salesman.model.CheckUpdateEntity;
import com.milato.salesman.model.DisplayBrand;
import com.milato.salesman.model.DisplayBrandInfo;
import com.milato.salesman.model.GoodsModeOrder;
import com.milato.salesman.model.HomeDataEntity;
import com.milato.salesman.model.InvenGoodsListEntity;
import com.milato.salesman.model.InventoryListEntity;
import com.milato.salesman.model.OSSToken;
import com.milato.salesman.model.OrderDetailsEntity;
import com.milato.salesman.model.OrderMessageEntity;
import com.milato.salesman.model.PerformanceEntity;
import com.milato.salesman.model.RecentlyStoreSignEntity;
import com.milato.salesman.model.RoadModel;
import com.milato.salesman.model.ShopListEntity;
import com.milato.salesman.model.ShopShadowDetailModel;
import com.milato.salesman.model.ShopShadowModel;
import com.milato.salesman.model.SignInRecordEntity;
import com.milato.salesman.model.StoreCatalogInfos;
import com.milato.salesman.model.StoreImgUpdataEntity;
import com.milato.salesman.model.StoreInfoEntity;
import com.milato.salesman.model.StoreListEntity;
import com.milato.salesman.model.StoreSelMutilEntity;
import com.milato.salesman.model.StoreSignInListEntity;
import com.milato.salesman.model.StoreSignInResultEntity;
import com.milato.salesman.model.TokenEntity;
import com.milato.salesman.model.ValiDataEntity;
import com.milato.salesman.model.VisitorEntity;
import com.milato.salesman.model.WorkTimeEntity;
import com.milato.salesman.model.params.InvenCommitParams;
import com.milato.salesman.model.params.InvenGoodsParams;
import com.milato.salesman.model.params.InvenHistoryParams;
import com.milato.salesman.model.params.LoginParams;
import com.milato.salesman.model.params.StoreSelMutilParam;
import com.milato.salesman.model.params.StoreUpdateParams;
import com.milato.salesman.model.params.ValiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WebService {

    // 登录
    @POST("/v1/salesman/login")
    Call<TokenEntity> login(@Body LoginParams loginParams);

    //首页数据请求
    @GET("/v1/home/index")
    Call<BaseResponseEntity<HomeDataEntity>> getHomeData(@Header("Authorization") String token);

    //首页附近店铺经纬度查询

    @GET("/v1/store/newList")
    Call<BaseResponseEntity> getShopList(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("mid") int mid);

    //附近店铺列表
    @POST("/v1/store/newList")
    Call<BaseResponseEntity<ArrayList<ShopListEntity>>> getShopList(
            @Header("Authorization") String token,
            @Body Map<String, Object> params);

    //根据权限获取附近拜访店铺信息
    @GET("/v1/home/index/visitInfo")
    Call<BaseResponseEntity<ArrayList<ShopListEntity>>> getVisitList(
            @Header("Authorization") String token,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("limit") int limit,
            @Query("offset") int offset);

    //获取业绩信息
    @GET("/v1/home/target")
    Call<BaseResponseEntity<PerformanceEntity>> getPerformance(
            @Header("Authorization") String token,
            @Query("time") String time,
            @Query("type") String roadCode);

    //获取混合订单---新
    @GET("/v1/salesman/order/list")
    Call<BaseResponseEntity<ArrayList<OrderMessageEntity>>> getAllOrderList(
            @Header("Authorization") String token,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("state") String state,
            @Query("isOld") int isOld
    );

    //获取订单详情
    @GET("/v1/salesman/order/detail")
    Call<BaseResponseEntity<OrderDetailsEntity>> getOrderDetail(
            @Header("Authorization") String token,
            @Query("id") String id);


    //获取门店状态订单---新
    @GET("/v1/store/{id}/order/list")
    Call<BaseResponseEntity<ArrayList<OrderMessageEntity>>> getStoreOrderList(
            @Header("Authorization") String token,
            @Path("id") int id,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("state") String state,
            @Query("isOld") int isOld
    );

    //new版本检查版本升级
    @GET("/v1/version/app")
    Call<BaseResponseEntity<CheckUpdateEntity>> checkUpdate(@Query("type") int type,
                                                            @Query("code") int code);


    //获取订单结果数据
    @GET("/v1/home/index/order")
    Call<BaseResponseEntity<HomeDataEntity.StoreGoodsOrderSumBean>> getOrderResult(
            @Header("Authorization") String token,
            @Query("state") String state
    );

    //获取门店信息接口
    @GET("/v1/store/{id}/detail")
    Call<BaseResponseEntity<ShopListEntity>> getStoreMessage(
            @Header("Authorization") String token,
            @Path("id") int id);

    //获取门店信息接口
    @GET("/v1/store/updateDetail")
    Call<BaseResponseEntity<StoreInfoEntity>> GetStoreChangeMessage(
            @Header("Authorization") String token,
            @Query("storeId") int storeId);


    //获取门店签到记录
    @GET("/v2/store/{id}/check")
    Call<BaseResponseEntity<ArrayList<StoreSignInListEntity>>> getStoreSignInHistory(
            @Header("Authorization") String token,
            @Path("id") int id,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("type") int type
    );

    //查询门店签到信息
    @GET("/v1/store/{id}/authCode/detail")
    Call<RecentlyStoreSignEntity> getStoreSignInfo(
            @Header("Authorization") String token,
            @Path("id") int id);

    // 获取默认门店信息

    @GET("/v1/store/query/recentlySign")
    Call<RecentlyStoreSignEntity> getDefStoreSignInfo(
            @Header("Authorization") String token
    );


    //门店签到授权级别查询
    @POST("/v1/store/{id}/authCode/create")
    Call<BaseResponseEntity> checkStoreSign(@Header("Authorization") String token,
                                            @Path("id") int id);

    //上传门店签到图片
    @Multipart
    @POST("/v2/store/{id}/upload")
    Call<BaseResponseEntity> storeSignInCacheUpload(@Header("Authorization") String token,
                                                    @PartMap Map<String, RequestBody> files,
                                                    @Path("id") int id,
                                                    @Part("storeRecordId") RequestBody allCacheSignId);

    //单个门店保存签到信息
    @POST("/v2/store/{id}/check")
    Call<StoreSignInResultEntity> storeSignIn(@Header("Authorization") String token,
                                              @Path("id") int id,
                                              @Body Map<String, Object> params);

    //改门店图
    @Multipart
    @POST("/v2/store/{id}/storeFavicon/upload")
    Call<BaseResponseEntity<StoreImgUpdataEntity>> storeImageUpdata(@Header("Authorization") String token,
                                                                    @Part("file\"; filename=\"image.png\"") RequestBody file,
                                                                    @Path("id") int id);


    //重新上传照片
    @Multipart
    @POST("/v1/store/{id}/check")
    Call<BaseResponseEntity> storeSignInUpload(@Header("Authorization") String token,
                                               @Part("file\"; filename=\"image.png\"") RequestBody file,
                                               @Path("id") int id,
                                               @PartMap Map<String, RequestBody> params);

    //更换辅助拜访人接口
    @GET("/v1/base/get/assist")
    Call<BaseResponseEntity<ArrayList<VisitorEntity>>> getAssistMessage(
            @Header("Authorization") String token
    );

    //用户签到签退打卡---打卡
    @Multipart
    @POST("/v1/salesman/act/signIn")
    Call<CheckAttendResponseEntity> signIn(@Header("Authorization") String token,
                                           @Part("file\"; filename=\"image.png\"") RequestBody file,
                                           @PartMap Map<String, RequestBody> params);


    //用户签到签退打卡---签退
    @Multipart
    @POST("/v1/salesman/act/signOut")
    Call<BaseResponseEntity> signOut(@Header("Authorization") String token,
                                     @Part("file\"; filename=\"image.png\"") RequestBody file,
                                     @PartMap Map<String, RequestBody> params);

    //获取用户默认开始结束打卡时间接口
    @GET("/v1/base/get/timeLimit")
    Call<BaseResponseEntity<WorkTimeEntity>> getWorkTime(@Header("Authorization") String token);

    //获取STS--Token（门店照片上传）

    @GET("/v1/store/exhibit/oss_info")
    Call<BaseResponseEntity<OSSToken>> getFederationToken(
            @Header("Authorization") String token
    );

    //获取品牌列表
    @GET("/v1/store/exhibit/exhibitRecordList")
    Call<BaseResponseEntity<List<DisplayBrand>>> getStoreDisplayBrandInfo(
            @Header("Authorization") String token,
            @Query("storeId") int storeId);

    //获得密码重置接口
    @POST("/v1/salesman/baseInfo/updatePassword")
    Call<BaseResponseEntity> reSetPassword(@Header("Authorization") String token,
                                           @Body Map<String, Object> password);


    //门店重新定位
    @POST("/v1/store/relocate")
    Call<BaseResponseEntity> uploadRelocation(@Header("Authorization") String token,
                                              @Body Map<String, Object> params);


    //获取品牌协议信息

    @GET("/v1/store/exhibit/brandProtocalInfo")
    Call<BaseResponseEntity<DisplayBrandInfo>> getDisplayBrandModeInfo(
            @Header("Authorization") String token,
            @Query("brandNo") String brandNo
    );


    //保存门店陈列协议

    @POST("/v1/store/exhibit/exhibitProtocalSave")
    Call<BaseResponseEntity> saveStoreDisplayModeSign(
            @Header("Authorization") String token,
            @Body Map<String, Object> params
    );


    //保存门店陈列记录

    @POST("/v1/store/exhibit/storeExhibitRecordSave")
    Call<BaseResponseEntity> uploadStoreDisplayImages(
            @Header("Authorization") String token,
            @Body Map<String, Object> params
    );

    //首页获取商品模型统计信息
    @GET("/v1/salesman/order/goodsModelList")
    Call<BaseResponseEntity<List<GoodsModeOrder>>> getStoreGoodsModeOrders(
            @Header("Authorization") String token,
            @QueryMap Map<String, Object> params
    );


    //获取考勤记录

    @GET("/v1/salesman/baseInfo/signInRecord")
    Call<SignInRecordEntity> getSignInRecordInfo(
            @Header("Authorization") String token);


    //快速筛选拜访门店
    @GET("/v1/store/storeList")
    Call<BaseResponseEntity<ArrayList<StoreListEntity>>> getStoreList(
            @Header("Authorization") String token,
            @QueryMap Map<String, Object> params,
            @Query("capacity") List<String> capacity,
            @Query("storeType") List<String> storeType,
            @Query("vipExperience") List<String> vip);


    //新建门店时验证重复数据
    @POST("/v1/store/validateStore")
    Call<BaseResponseEntity<ValiDataEntity>> getStoreCreateValiData(
            @Header("Authorization") String token,
            @Body ValiParam params);


    //新建门店获取工作区域和品类
    @POST("/v1/store/createApplySecond")
    Call<BaseResponseEntity<StoreSelMutilEntity>> getStoreCreateSelMutil(
            @Header("Authorization") String token,
            @Body StoreSelMutilParam params);


    //新建门店保存门店信息
    @Multipart
    @POST("/v1/store/createApplyThird")
    Call<BaseResponseEntity> saveStoreInfo(@Header("Authorization") String token,
                                           @Part List<MultipartBody.Part> parts);


    //修改门店信息
    @POST("/v1/store/updateStore")
    Call<BaseResponseEntity> saveChangeInfo(@Header("Authorization") String token,
                                            @Body StoreUpdateParams params);

    //获取线路信息
    @POST("/v1/store/getRoutes")
    Call<BaseResponseEntity<ArrayList<RoadModel>>> getRoads(@Header("Authorization") String token);

    //获取添加商品列表
    @POST("/v1/store/goodList")
    Call<BaseResponseEntity<ArrayList<InvenGoodsListEntity>>> getInvenGoodsList(@Header("Authorization") String token,
                                                                                @Body InvenGoodsParams params
    );

    //门店添加新库存
    @POST("/v1/store/goodList")
    Call<BaseResponseEntity<ArrayList<InvenGoodsListEntity>>> getAddInvenGoodsList(@Header("Authorization") String token
    );


    //盘点历史记录
    @POST("/v1/store/checkList")
    Call<BaseResponseEntity<ArrayList<InventoryListEntity>>> getStoreInvenHistory(@Header("Authorization") String token,
                                                                                  @Body InvenHistoryParams params);




    //提交门店盘点
    @POST("/v1/store/addCheck")
    Call<BaseResponseEntity> commitInven(@Header("Authorization") String token,
                                         @Body InvenCommitParams params);


    //查询经营分类门店明细

    @GET("/v1/store/goodsClassifyList")
    Call<BaseResponseEntity<StoreCatalogInfos>> getStoreCatalogInfos(
            @Header("Authorization") String token,
            @Query("storeId") int storeId,
            @Query("days") int days
    );

    //影子首页任务列表
    @GET("/v2/maintainerFollow/followTask/{type}")
    Call<BaseResponseEntity<ArrayList<ShopShadowModel>>> getShadowList(@Header("Authorization") String token,
                                                                       @Path("type") int type,
                                                                       @Query("limit") int limit,
                                                                       @Query("offset") int offset);

    //影子任务详情
    @GET("/v2/maintainerFollow/taskDetail/{taskId}")
    Call<BaseResponseEntity<ShopShadowDetailModel>> getShadowDetail(@Header("Authorization") String token,
                                                                    @Path("taskId") int taskId);

    //门店影子签到保存
    @Multipart
    @POST("/v2/maintainerFollow/addVerifyInfo")
    Call<BaseResponseEntity> postShadowDetail(@Header("Authorization") String token,
                                              @PartMap Map<String, RequestBody> params,
                                              @PartMap Map<String, RequestBody> files
    );

}
