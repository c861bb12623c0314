/*
 * Declares the Retrofit contract for the shop's backend, where each method maps to one POST
 * endpoint whose relative path is resolved against the base URL of the Retrofit instance that
 * creates this interface. Each @Body argument is serialized by that instance's converter into the
 * request body. Every method returns an RxJava3 Single, so no request is sent until something
 * subscribes, and each new subscription sends the request again. Replies come back in several
 * envelope shapes (BaseResponse, BaseObjectResponse<T>, BaseObjectListResponse<T>, the cart
 * envelopes, or a bare response class), and the full generic return type is what the converter
 * deserializes into. The methods share no state, and the interface enforces no order between
 * calls.
 */
package com.bralavia.ecommerce.network;

import com.bralavia.ecommerce.model.CurrentRedemptionListVo;
import com.bralavia.ecommerce.model.DeliveryFee;
import com.bralavia.ecommerce.model.FavStatus;
import com.bralavia.ecommerce.model.FavouriteProduct;
import com.bralavia.ecommerce.model.FlashSale;
import com.bralavia.ecommerce.model.HomeBrandVO;
import com.bralavia.ecommerce.model.OrderPreloadVO;
import com.bralavia.ecommerce.model.PreLoadedData;
import com.bralavia.ecommerce.model.PreOrder;
import com.bralavia.ecommerce.model.PreOrderDetailVO;
import com.bralavia.ecommerce.model.PreOrderPreloadVO;
import com.bralavia.ecommerce.model.PreOrderProductVo;
import com.bralavia.ecommerce.model.PreviousRedemptionListVo;
import com.bralavia.ecommerce.model.PromotionDetailObj;
import com.bralavia.ecommerce.model.PromotionItemListVO;
import com.bralavia.ecommerce.model.PurchaseDetail;
import com.bralavia.ecommerce.model.PurchaseSlip;
import com.bralavia.ecommerce.model.RedeemPoint;
import com.bralavia.ecommerce.model.RedeemProductListVo;
import com.bralavia.ecommerce.model.RedemptionDetailVo;
import com.bralavia.ecommerce.model.RemoveFromShoppingCartVO;
import com.bralavia.ecommerce.model.ServiceDetailsVO;
import com.bralavia.ecommerce.model.ShopPurchaseHistoryObj;
import com.bralavia.ecommerce.model.TempUserData;
import com.bralavia.ecommerce.model.notification.NotificationVO;
import com.bralavia.ecommerce.network.request.AddAddressRequest;
import com.bralavia.ecommerce.network.request.AddToCartRequest;
import com.bralavia.ecommerce.network.request.AddToFavouriteRequest;
import com.bralavia.ecommerce.network.request.AddressTownshipByStateIdRequest;
import com.bralavia.ecommerce.network.request.ArticleDetailRequest;
import com.bralavia.ecommerce.network.request.ArticleListRequest;
import com.bralavia.ecommerce.network.request.BrandDetailPreloadRequest;
import com.bralavia.ecommerce.network.request.BrandListRequest;
import com.bralavia.ecommerce.network.request.CancelRedemptionRequest;
import com.bralavia.ecommerce.network.request.CheckValidPhoneNoRequest;
import com.bralavia.ecommerce.network.request.CompareProductRequest;
import com.bralavia.ecommerce.network.request.CouponListRequest;
import com.bralavia.ecommerce.network.request.CouponSelectRequest;
import com.bralavia.ecommerce.network.request.DeleteAddressRequest;
import com.bralavia.ecommerce.network.request.DeliveryFeeRequest;
import com.bralavia.ecommerce.network.request.EditAddressRequest;
import com.bralavia.ecommerce.network.request.EditProfileRequest;
import com.bralavia.ecommerce.network.request.EmptyRequest;
import com.bralavia.ecommerce.network.request.FacebookLoginRequest;
import com.bralavia.ecommerce.network.request.FlashSaleDetailRequest;
import com.bralavia.ecommerce.network.request.FreshChatRestoreIdRequest;
import com.bralavia.ecommerce.network.request.GetItemsByMostPopularCategoryRequest;
import com.bralavia.ecommerce.network.request.GetPromotionItemListByCatIdRequest;
import com.bralavia.ecommerce.network.request.GiftCardDetailScanRequest;
import com.bralavia.ecommerce.network.request.GiftCardHistoryRequest;
import com.bralavia.ecommerce.network.request.GiftCardTopUpRequest;
import com.bralavia.ecommerce.network.request.GoogleLoginRequest;
import com.bralavia.ecommerce.network.request.HomeRequest;
import com.bralavia.ecommerce.network.request.LiveSaleDetailRequest;
import com.bralavia.ecommerce.network.request.LoginRequest;
import com.bralavia.ecommerce.network.request.LuckyWheelDetailRequest;
import com.bralavia.ecommerce.network.request.LuckyWheelSpinRequest;
import com.bralavia.ecommerce.network.request.MainCategoryRequest;
import com.bralavia.ecommerce.network.request.NewArrivalListRequest;
import com.bralavia.ecommerce.network.request.NotiRequest;
import com.bralavia.ecommerce.network.request.NrcTownshipsRequest;
import com.bralavia.ecommerce.network.request.OrderCancelRequest;
import com.bralavia.ecommerce.network.request.OrderConfirmRequest;
import com.bralavia.ecommerce.network.request.OrderDetailsRequest;
import com.bralavia.ecommerce.network.request.OrderPreloadRequest;
import com.bralavia.ecommerce.network.request.OtpRequest;
import com.bralavia.ecommerce.network.request.PastOrderRequest;
import com.bralavia.ecommerce.network.request.PopularProductByCategoryIdRequest;
import com.bralavia.ecommerce.network.request.PreLoadRegRequest;
import com.bralavia.ecommerce.network.request.PreOrderCancelRequest;
import com.bralavia.ecommerce.network.request.PreOrderConfirmRequest;
import com.bralavia.ecommerce.network.request.PreOrderDetailRequest;
import com.bralavia.ecommerce.network.request.PreOrderListingRequest;
import com.bralavia.ecommerce.network.request.PreOrderPreloadRequest;
import com.bralavia.ecommerce.network.request.PreOrderProductDetailRequest;
import com.bralavia.ecommerce.network.request.PreOrderProductListingRequest;
import com.bralavia.ecommerce.network.request.PreOrderUpdateRequest;
import com.bralavia.ecommerce.network.request.ProductDetailRequest;
import com.bralavia.ecommerce.network.request.ProductListByBrandRequest;
import com.bralavia.ecommerce.network.request.ProfileRequest;
import com.bralavia.ecommerce.network.request.PromotionDetailRequest;
import com.bralavia.ecommerce.network.request.PurchaseDetailRequest;
import com.bralavia.ecommerce.network.request.PurchaseSlipRequest;
import com.bralavia.ecommerce.network.request.RedeemProductRequest;
import com.bralavia.ecommerce.network.request.RedeemedItemDetailRequest;
import com.bralavia.ecommerce.network.request.RemoveFromCartRequest;
import com.bralavia.ecommerce.network.request.SearchRequest;
import com.bralavia.ecommerce.network.request.ServiceDetailsRequest;
import com.bralavia.ecommerce.network.request.ServiceListRequest;
import com.bralavia.ecommerce.network.request.ShopPurchaseRequest;
import com.bralavia.ecommerce.network.request.SubCategoryProductListRequest;
import com.bralavia.ecommerce.network.request.SubCategoryRequest;
import com.bralavia.ecommerce.network.request.TownshipRequest;
import com.bralavia.ecommerce.network.request.UpdateCartRequest;
import com.bralavia.ecommerce.network.request.UpdateRedeemItemCountRequest;
import com.bralavia.ecommerce.network.request.VerifyOtpRequest;
import com.bralavia.ecommerce.network.responses.AddEditAddressResponse;
import com.bralavia.ecommerce.network.responses.AddressListResponse;
import com.bralavia.ecommerce.network.responses.AddressStateListResponse;
import com.bralavia.ecommerce.network.responses.AddressTownshipByStateIdListResponse;
import com.bralavia.ecommerce.network.responses.ArticleDetailResponse;
import com.bralavia.ecommerce.network.responses.ArticleListResponse;
import com.bralavia.ecommerce.network.responses.AuthenticatedResponse;
import com.bralavia.ecommerce.network.responses.BrandDetailPreloadResponse;
import com.bralavia.ecommerce.network.responses.CompareProductResponse;
import com.bralavia.ecommerce.network.responses.CouponListResponse;
import com.bralavia.ecommerce.network.responses.CouponSelectResponse;
import com.bralavia.ecommerce.network.responses.FavouriteListResponse;
import com.bralavia.ecommerce.network.responses.GiftCardHistoryResponse;
import com.bralavia.ecommerce.network.responses.GiftCardScanDetailResponse;
import com.bralavia.ecommerce.network.responses.GiftCardTopUpResponse;
import com.bralavia.ecommerce.network.responses.HomeResponse;
import com.bralavia.ecommerce.network.responses.LiveSaleDetailResponse;
import com.bralavia.ecommerce.network.responses.LiveSaleEventListResponse;
import com.bralavia.ecommerce.network.responses.LuckyWheelDetailResponse;
import com.bralavia.ecommerce.network.responses.LuckyWheelHistoryResponse;
import com.bralavia.ecommerce.network.responses.LuckyWheelSpinResponse;
import com.bralavia.ecommerce.network.responses.MainCategoriesResponse;
import com.bralavia.ecommerce.network.responses.MostPopularItemListVo;
import com.bralavia.ecommerce.network.responses.NewArrivalListResponse;
import com.bralavia.ecommerce.network.responses.NotificationListResponse;
import com.bralavia.ecommerce.network.responses.NrcTownshipResponse;
import com.bralavia.ecommerce.network.responses.OrderDetailsResponse;
import com.bralavia.ecommerce.network.responses.OrderListResponse;
import com.bralavia.ecommerce.network.responses.PopularProductByCategoryIdResponse;
import com.bralavia.ecommerce.network.responses.PopupBannerListResponse;
import com.bralavia.ecommerce.network.responses.PreOrderProductDetailResponse;
import com.bralavia.ecommerce.network.responses.ProductDetailResponse;
import com.bralavia.ecommerce.network.responses.ProductsResponse;
import com.bralavia.ecommerce.network.responses.ProfileResponse;
import com.bralavia.ecommerce.network.responses.PromotionListResponse;
import com.bralavia.ecommerce.network.responses.PurchaseTypeResponse;
import com.bralavia.ecommerce.network.responses.SearchPreloadListResponse;
import com.bralavia.ecommerce.network.responses.ServiceListResponse;
import com.bralavia.ecommerce.network.responses.ShopLocationsResponse;
import com.bralavia.ecommerce.network.responses.ShoppingCartListModel;
import com.bralavia.ecommerce.network.responses.SubCategoryResponse;
import com.bralavia.ecommerce.network.responses.SuperSalePackageResponse;
import com.bralavia.ecommerce.network.responses.SupportResponse;
import com.bralavia.ecommerce.network.responses.TownshipsResponse;
import com.bralavia.ecommerce.network.responses.UpdatePreOrderResponse;
import com.bralavia.ecommerce.network.responses.base.AddToCartResponse;
import com.bralavia.ecommerce.network.responses.base.BaseObjectListResponse;
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse;
import com.bralavia.ecommerce.network.responses.base.BaseResponse;
import com.bralavia.ecommerce.network.responses.base.CartBaseResponse;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIService {

    /**
     * The TempUserData model itself is the body, with no request wrapper. The reply uses the same
     * BaseObjectResponse<AuthenticatedResponse> envelope as login, facebookLogin and googleLogin,
     * so callers can handle every sign-in route with one code path.
     */
    @POST("customer/register")
    Single<BaseObjectResponse<AuthenticatedResponse>> register(@Body TempUserData userData);

    /**
     * Returns only the BaseResponse envelope, with no payload, so success or failure must be read
     * from that envelope or from an HTTP error signalled through the Single.
     */
    @POST("otp/request-otp")
    Single<BaseResponse> requestOtp(@Body OtpRequest otpRequest);

    /**
     * Like requestOtp, yields no payload, and the interface does not tie the two calls together;
     * pairing a verification with an earlier request is up to the caller's request contents.
     */
    @POST("otp/verify-otp")
    Single<BaseResponse> verifyOtp(@Body VerifyOtpRequest otpRequest);

    @POST("customer/login")
    Single<BaseObjectResponse<AuthenticatedResponse>> login(@Body LoginRequest loginRequest);

    /**
     * The payload type is a plain String, so the converter deserializes the data field as a string
     * rather than an object.
     */
    @POST("customer/checkValidPhoneNo")
    Single<BaseObjectResponse<String>> checkValidPhoneNo(@Body CheckValidPhoneNoRequest loginRequest);

    @POST("customer/facebookId/login")
    Single<BaseObjectResponse<AuthenticatedResponse>> facebookLogin(@Body FacebookLoginRequest facebookLoginRequest);

    @POST("customer/gmail/login")
    Single<BaseObjectResponse<AuthenticatedResponse>> googleLogin(@Body GoogleLoginRequest googleLoginRequest);

    /**
     * Not wrapped in BaseObjectResponse, so the whole reply shape is defined by HomeResponse.
     * HomeRequest is also the body of getPopupBannerList.
     */
    @POST("home/homeAPI")
    Single<HomeResponse> getHomeData(@Body HomeRequest emptyRequest);

    @POST("announcement/announcementList")
    Single<BaseObjectResponse<NotificationListResponse>> getNotiList();

    /**
     * Returns a bare MainCategoriesResponse, unlike getSubCategory, which wraps
     * SubCategoryResponse in BaseObjectResponse.
     */
    @POST("category/getCategoryList")
    Single<MainCategoriesResponse> getMainCategories(@Body MainCategoryRequest emptyRequest);

    @POST("product/getItemDetailByPrdId")
    Single<BaseObjectResponse<ProductDetailResponse>> getProductDetail(@Body ProductDetailRequest productDetailRequest);

    /**
     * ProductsResponse is shared with searchProduct, so a change to that class affects both the
     * subcategory listing and search results.
     */
    @POST("product/getProductListBySubCategoryId")
    Single<BaseObjectResponse<ProductsResponse>> getProductOfCategory(@Body SubCategoryProductListRequest productDetailRequest);

    @POST("product/preloadSearch")
    Single<BaseObjectResponse<SearchPreloadListResponse>> searchPreload();

    @POST("product/search")
    Single<BaseObjectResponse<ProductsResponse>> searchProduct(@Body SearchRequest emptyRequest);

    /**
     * Uses the same request type and FavStatus payload as removeFavourite; only the path tells the
     * server which way to toggle.
     */
    @POST("favourite/add")
    Single<BaseObjectResponse<FavStatus>> addToFavourite(@Body AddToFavouriteRequest productDetailRequest);

    @POST("favourite/remove")
    Single<BaseObjectResponse<FavStatus>> removeFavourite(@Body AddToFavouriteRequest productDetailRequest);

    /**
     * Passes an explicit EmptyRequest body, whereas parameterless methods send none; the server
     * may treat the two differently, so keep the form each endpoint expects.
     */
    @POST("favourite/getFavouriteList")
    Single<BaseObjectResponse<FavouriteListResponse>> getFavouriteList(@Body EmptyRequest emptyRequest);

    @POST("category/getSubCategoryList")
    Single<BaseObjectResponse<SubCategoryResponse>> getSubCategory(@Body SubCategoryRequest mainCategoryId);

    @POST("shop/getShopLocations")
    Single<BaseObjectResponse<ShopLocationsResponse>> getShopLocations();

    @POST("customer/profile")
    Single<BaseObjectResponse<ProfileResponse>> getProfile(@Body ProfileRequest emptyRequest);

    @POST("address/list")
    Single<BaseObjectResponse<AddressListResponse>> getAddressList();

    /**
     * Posts to the same path as getAddressTownshipByStateList but with a different request class
     * and response class. The one server reply is therefore deserialized into two different types,
     * and changing this path string changes only this method, not its twin.
     */
    @POST("register/address-tship-by-address-state")
    Single<BaseObjectResponse<TownshipsResponse>> getTownships(@Body TownshipRequest emptyRequest);

    @POST("register/nrc-tship-by-nrc-state")
    Single<BaseObjectResponse<NrcTownshipResponse>> getNrcTownShips(@Body NrcTownshipsRequest emptyRequest);

    /**
     * Fetches the reference data used by the registration screens, wrapped as PreLoadedData.
     */
    @POST("register/preload")
    Single<BaseObjectResponse<PreLoadedData>> getDataForReg(@Body PreLoadRegRequest emptyRequest);

    @POST("customer/editProfile")
    Single<BaseResponse> editProfile(@Body EditProfileRequest emptyRequest);

    /**
     * Returns the list of states whose ids feed AddressTownshipByStateIdRequest in the next
     * method.
     */
    @POST("register/get-all-address-state")
    Single<BaseObjectResponse<AddressStateListResponse>> getAddressStateList();

    @POST("register/address-tship-by-address-state")
    Single<BaseObjectResponse<AddressTownshipByStateIdListResponse>> getAddressTownshipByStateList(@Body AddressTownshipByStateIdRequest emptyRequest);

    /**
     * addAddress and editAddress both return AddEditAddressResponse, so the UI can treat a created
     * or an edited address the same way.
     */
    @POST("address/add")
    Single<BaseObjectResponse<AddEditAddressResponse>> addAddress(@Body AddAddressRequest emptyRequest);

    @POST("address/edit")
    Single<BaseObjectResponse<AddEditAddressResponse>> editAddress(@Body EditAddressRequest emptyRequest);

    @POST("address/delete")
    Single<BaseResponse> deleteAddress(@Body DeleteAddressRequest emptyRequest);

    /**
     * Returns AddToCartResponse from the base package, a dedicated envelope rather than
     * BaseObjectResponse, so its fields are read directly off that class.
     */
    @POST("shopping/addToCart")
    Single<AddToCartResponse> addToCart(@Body AddToCartRequest emptyRequest);

    @POST("shopping/shoppingCartList")
    Single<BaseObjectResponse<ShoppingCartListModel>> loadShoppingCartList();

    /**
     * Returns CartBaseResponse, while removeFromCart wraps RemoveFromShoppingCartVO in the generic
     * envelope; the three cart mutations therefore each have their own reply type.
     */
    @POST("shopping/updateShoppingCart")
    Single<CartBaseResponse> updateShoppingCart(@Body UpdateCartRequest updateCartRequest);

    @POST("shopping/removeFromCart")
    Single<BaseObjectResponse<RemoveFromShoppingCartVO>> removeFromCart(@Body RemoveFromCartRequest removeFromCartRequest);

    /**
     * getPastOrder and getActiveOrder share OrderListResponse; only the history call takes a
     * request body.
     */
    @POST("order/getHistoryOrder")
    Single<BaseObjectResponse<OrderListResponse>> getPastOrder(@Body PastOrderRequest pastOrderRequest);

    @POST("order/getActiveOrder")
    Single<BaseObjectResponse<OrderListResponse>> getActiveOrder();

    @POST("order/getOrderDetail")
    Single<BaseObjectResponse<OrderDetailsResponse>> getOrderDetails(@Body OrderDetailsRequest orderDetailsRequest);

    @POST("order/cancelOrder")
    Single<BaseResponse> cancelOrder(@Body OrderCancelRequest orderCancelRequest);

    /**
     * The DeliveryFee payload comes straight from the server, and no fee is computed on the client
     * by this interface.
     */
    @POST("order/calculateDeliveryFee")
    Single<BaseObjectResponse<DeliveryFee>> calculateDeliveryFee(@Body DeliveryFeeRequest deliveryFeeRequest);

    @POST("coupon/list")
    Single<BaseObjectResponse<CouponListResponse>> getCouponList(@Body CouponListRequest couponListRequest);

    /**
     * The reply is a CouponSelectResponse, distinct from the list payload returned by
     * getCouponList.
     */
    @POST("coupon/select")
    Single<BaseObjectResponse<CouponSelectResponse>> selectCoupon(@Body CouponSelectRequest couponListRequest);

    /**
     * The order preload and makeOrder form a two-step checkout. makeOrder returns
     * OrderDetailsResponse, the same payload as getOrderDetails, so a confirmed order can be
     * displayed with the detail view model.
     */
    @POST("order/preload")
    Single<BaseObjectResponse<OrderPreloadVO>> getOrderPreload(@Body OrderPreloadRequest orderPreloadRequest);

    @POST("order/confirm")
    Single<BaseObjectResponse<OrderDetailsResponse>> makeOrder(@Body OrderConfirmRequest orderPreloadRequest);

    @POST("shopOrder/purchaseDetail")
    Single<BaseObjectResponse<PurchaseDetail>> getPurchaseDetail(@Body PurchaseDetailRequest purchaseDetailRequest);

    @POST("shopOrder/purchaseList")
    Single<BaseObjectResponse<ShopPurchaseHistoryObj>> loadShopPurchaseHistory(@Body ShopPurchaseRequest shopPurchaseRequest);

    /**
     * Despite the path naming a PDF, the reply is deserialized as a PurchaseSlip object inside the
     * JSON envelope, not as raw bytes.
     */
    @POST("shopOrder/generatePurchaseDetailPdf")
    Single<BaseObjectResponse<PurchaseSlip>> getPurchaseSlip(@Body PurchaseSlipRequest purchaseSlipRequest);

    @POST("support/getSupportAPIs")
    Single<BaseObjectResponse<SupportResponse>> getSupportAPIs();

    @POST("shopOrder/paymentTypes")
    Single<BaseObjectResponse<PurchaseTypeResponse>> loadPurchaseType();

    /**
     * The path is a list endpoint, but the payload is deserialized as a single FlashSale object.
     */
    @POST("flashSale/list")
    Single<BaseObjectResponse<FlashSale>> getFlashSaleEventDetail(@Body FlashSaleDetailRequest detailRequest);

    /**
     * The gift-card scan detail, claim and claim-history calls each use their own request and
     * response classes under the giftcard path prefix.
     */
    @POST("giftcard/giftcard-detail")
    Single<BaseObjectResponse<GiftCardScanDetailResponse>> getGiftCardScanDetail(@Body GiftCardDetailScanRequest detailRequest);

    @POST("giftcard/giftcard-claim")
    Single<BaseObjectResponse<GiftCardTopUpResponse>> getGiftCardTopUp(@Body GiftCardTopUpRequest giftCardTopUpRequest);

    @POST("giftcard/giftcard-claim-history")
    Single<BaseObjectResponse<GiftCardHistoryResponse>> getGiftCardHistory(@Body GiftCardHistoryRequest giftCardHistoryRequest);

    /**
     * Sends an explicit EmptyRequest, like getFavouriteList.
     */
    @POST("livesale/eventList")
    Single<BaseObjectResponse<LiveSaleEventListResponse>> getLiveSaleEventList(@Body EmptyRequest giftCardHistoryRequest);

    @POST("item/getItemsByMostPopularCategory")
    Single<BaseObjectResponse<MostPopularItemListVo>> getItemsByMostPopularCategory(@Body GetItemsByMostPopularCategoryRequest itemsByMostPopularCategoryRequest);

    /**
     * A bare SuperSalePackageResponse with no request body.
     */
    @POST("item/getPackageItems")
    Single<SuperSalePackageResponse> getSuperSalePackage();

    /**
     * getLiveSaleDetail, getLiveSaleItems and getLiveSaleNowItems take the same
     * LiveSaleDetailRequest and return the same LiveSaleDetailResponse; only the path differs, so
     * each caller must read whichever fields that endpoint fills.
     */
    @POST("livesale/detail")
    Single<BaseObjectResponse<LiveSaleDetailResponse>> getLiveSaleDetail(@Body LiveSaleDetailRequest detailRequest);

    @POST("livesale/saleItems")
    Single<BaseObjectResponse<LiveSaleDetailResponse>> getLiveSaleItems(@Body LiveSaleDetailRequest detailRequest);

    @POST("livesale/saleNowItems")
    Single<BaseObjectResponse<LiveSaleDetailResponse>> getLiveSaleNowItems(@Body LiveSaleDetailRequest detailRequest);

    /**
     * The payload is a List<PreOrder>; Retrofit hands the full parameterized return type to the
     * converter, so the nested list element type is kept for deserialization.
     */
    @POST("preorder/list")
    Single<BaseObjectResponse<List<PreOrder>>> getPreOrderListing(@Body PreOrderListingRequest preOrderListingRequest);

    @POST("preorder/detail")
    Single<BaseObjectResponse<PreOrderDetailVO>> getPreOrderDetail(@Body PreOrderDetailRequest preOrderDetailRequest);

    /**
     * Returns only BaseResponse, so no updated pre-order comes back; callers that need fresh state
     * must call getPreOrderDetail again.
     */
    @POST("preorder/cancel")
    Single<BaseResponse> cancelPreOrder(@Body PreOrderCancelRequest preOrderCancelRequest);

    /**
     * The preload and confirmPreOrder steps mirror the order checkout; confirmation returns the
     * same PreOrderDetailVO as getPreOrderDetail.
     */
    @POST("preorder/preload")
    Single<BaseObjectResponse<PreOrderPreloadVO>> getPreOrderPreload(@Body PreOrderPreloadRequest preOrderPreloadRequest);

    @POST("preorder/confirm")
    Single<BaseObjectResponse<PreOrderDetailVO>> confirmPreOrder(@Body PreOrderConfirmRequest preOrderConfirmRequest);

    /**
     * Like getPreOrderListing, the payload is a bare List inside the envelope rather than a
     * wrapper object.
     */
    @POST("preorder/productList")
    Single<BaseObjectResponse<List<PreOrderProductVo>>> getPreOrderProductList(@Body PreOrderProductListingRequest productListingRequest);

    @POST("preorder/productDetail")
    Single<BaseObjectResponse<PreOrderProductDetailResponse>> getPreOrderProductDetail(@Body PreOrderProductDetailRequest productDetailRequest);

    @POST("redemption/getRedemptionItemList")
    Single<BaseObjectResponse<RedeemProductListVo>> getRedeemProductList();

    /**
     * redeem and getRedemptionDetail share RedemptionDetailVo, so a fresh redemption can be shown
     * with the same model as a looked-up one.
     */
    @POST("redemption/customer_redeem_item")
    Single<BaseObjectResponse<RedemptionDetailVo>> redeem(@Body RedeemProductRequest redeemProductRequest);

    @POST("redemption/customer_redeem_item_detail")
    Single<BaseObjectResponse<RedemptionDetailVo>> getRedemptionDetail(@Body RedeemedItemDetailRequest redeemedItemDetailRequest);

    /**
     * The current and previous redemption lists have no request body and separate payload classes.
     */
    @POST("redemption/active_customer_redeem_item")
    Single<BaseObjectResponse<CurrentRedemptionListVo>> getCurrentRedemptionList();

    @POST("redemption/history_customer_redeem_item")
    Single<BaseObjectResponse<PreviousRedemptionListVo>> getPreviousRedemptionList();

    /**
     * Returns only BaseResponse; refreshed lists must be fetched separately.
     */
    @POST("redemption/cancelCustomerRedeem")
    Single<BaseResponse> cancelRedemption(@Body CancelRedemptionRequest cancelCustomerRedeem);

    /**
     * Reuses HomeRequest as its body, so fields added to that class are sent to both the home and
     * popup endpoints.
     */
    @POST("popup/list")
    Single<PopupBannerListResponse> getPopupBannerList(@Body HomeRequest request);

    /**
     * The three lucky-wheel calls return bare response classes rather than BaseObjectResponse, and
     * history takes no body.
     */
    @POST("luckywheel/event-details")
    Single<LuckyWheelDetailResponse> getLuckyWheelDetail(@Body LuckyWheelDetailRequest request);

    @POST("luckywheel/spin")
    Single<LuckyWheelSpinResponse> getLuckyWheelSpin(@Body LuckyWheelSpinRequest request);

    @POST("luckywheel/history")
    Single<LuckyWheelHistoryResponse> getLuckyWheelHistory();

    /**
     * The payload is a single NotificationVO, while getNotiList returns a NotificationListResponse
     * wrapper.
     */
    @POST("announcement/announcementDetail")
    Single<BaseObjectResponse<NotificationVO>> loadNotiDetail(@Body NotiRequest request);

    /**
     * Article list and detail both return bare response classes, unlike the promotion calls, which
     * use the generic envelope.
     */
    @POST("article/articleList")
    Single<ArticleListResponse> getArticleList(@Body ArticleListRequest request);

    @POST("promotion/detail")
    Single<BaseObjectResponse<PromotionDetailObj>> getPromotionDetail(@Body PromotionDetailRequest request);

    @POST("promotion/list")
    Single<BaseObjectResponse<PromotionListResponse>> getPromotionList();

    @POST("article/articleDetail")
    Single<ArticleDetailResponse> getArticleDetail(@Body ArticleDetailRequest request);

    /**
     * Sends a FreshChatRestoreIdRequest and gets back only the BaseResponse envelope.
     */
    @POST("customer/update-freshchat-restore-id")
    Single<BaseResponse> setFreshChatRestoreId(@Body FreshChatRestoreIdRequest request);

    /**
     * Takes no body and returns only BaseResponse.
     */
    @POST("giftcard/giftcard-otp-request")
    Single<BaseResponse> giftCardOTORequest();

    /**
     * Returns a bare CompareProductResponse built from the ids carried in CompareProductRequest.
     */
    @POST("product/compare")
    Single<CompareProductResponse> compareProducts(@Body CompareProductRequest request);

    /**
     * Uses BaseObjectListResponse, the list-shaped envelope, so the converter reads a collection
     * of HomeBrandVO rather than a single object.
     */
    @POST("brand/brand-list")
    Single<BaseObjectListResponse<HomeBrandVO>> getBrandList(@Body BrandListRequest request);

    /**
     * Also list-shaped, with brand products deserialized as FavouriteProduct items.
     */
    @POST("brand/product-list-by-brand")
    Single<BaseObjectListResponse<FavouriteProduct>> getProductListByBrand(@Body ProductListByBrandRequest request);

    @POST("brand/brand-detail-preload")
    Single<BaseObjectResponse<BrandDetailPreloadResponse>> getBrandDetailPreload(@Body BrandDetailPreloadRequest request);

    /**
     * The service list returns a bare ServiceListResponse, while the detail call wraps
     * ServiceDetailsVO in BaseObjectResponse.
     */
    @POST("service/list")
    Single<ServiceListResponse> loadServices(@Body ServiceListRequest request);

    @POST("service/detail")
    Single<BaseObjectResponse<ServiceDetailsVO>> loadServiceDetails(@Body ServiceDetailsRequest request);

    /**
     * Promotion items are fetched by category through the GetPromotionItemListByCatIdRequest body
     * and returned as PromotionItemListVO.
     */
    @POST("promotion/getPromotionItemListByCatId")
    Single<BaseObjectResponse<PromotionItemListVO>> getPromotionItemListByCatId(@Body GetPromotionItemListByCatIdRequest request);

    @POST("product/popularProductByCategoryId")
    Single<BaseObjectResponse<PopularProductByCategoryIdResponse>> getPopularProductByCategoryId(@Body PopularProductByCategoryIdRequest request);

    /**
     * New-arrival items come back wrapped as NewArrivalListResponse inside the generic envelope.
     */
    @POST("item/getItemsByNewArrivalCategory")
    Single<BaseObjectResponse<NewArrivalListResponse>> loadNewArrivalList(@Body NewArrivalListRequest request);

    /**
     * Returns a bare UpdatePreOrderResponse rather than the PreOrderDetailVO used by the other
     * pre-order mutations.
     */
    @POST("preorder/update")
    Single<UpdatePreOrderResponse> updatePreOrder(@Body PreOrderUpdateRequest request);

    /**
     * The path names a redeem-item point endpoint, and the reply is a RedeemPoint payload.
     */
    @POST("redemption/redeem_item_point")
    Single<BaseObjectResponse<RedeemPoint>> updateRedeemItemCount(@Body UpdateRedeemItemCountRequest request);
}
