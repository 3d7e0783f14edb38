package net.lantavia.yalladeal.data;

import io.reactivex.Single;

import java.util.Map;

import net.lantavia.yalladeal.data.models.AddCartWishResponseModel;
import net.lantavia.yalladeal.data.models.CategoryProducts;
import net.lantavia.yalladeal.data.models.GetAttributePriceRequest;
import net.lantavia.yalladeal.data.models.GetAttributePriceResponse;
import net.lantavia.yalladeal.data.models.LoginResponse;
import net.lantavia.yalladeal.data.models.MessageModel;
import net.lantavia.yalladeal.data.models.SortModel;
import net.lantavia.yalladeal.data.models.UploadFileResponse;
import net.lantavia.yalladeal.data.models.Cart.AddToCart;
import net.lantavia.yalladeal.data.models.Cart.CartListIdRemovedModel;
import net.lantavia.yalladeal.data.models.Cart.CartResponse;
import net.lantavia.yalladeal.data.models.Cart.UpdateCart;
import net.lantavia.yalladeal.data.models.Home.PopularCategoryModel;
import net.lantavia.yalladeal.data.models.Home.SliderModel;
import net.lantavia.yalladeal.data.models.ProductDetails.ProductDetails;
import net.lantavia.yalladeal.data.models.WishList.AddItemWishListRequest;
import net.lantavia.yalladeal.data.models.WishList.AddItemWishListResponse;
import net.lantavia.yalladeal.data.models.WishList.WishListIdRemovedModel;
import net.lantavia.yalladeal.data.models.WishList.WishlistResponse;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The shop server's endpoints; null query values are left out of the URL.
 */
public interface ApiService {
    /**
     * The int "page" and "take" values are always sent, even when they are 0, while lang and
     * currency drop out of the URL when null.
     */
    @GET("api/brands")
    Single<PopularCategoryModel> getManufacturerAll(@Query("langId") String lang, @Query("currency") String currency, @Query("page") int page, @Query("take") int take);

    @GET("api/vendors")
    Single<PopularCategoryModel> getVendorAll(@Query("langId") String lang, @Query("currency") String currency, @Query("page") int page, @Query("take") int take);

    @GET("api/sorts")
    Single<SortModel> getSortList(@Query("langId") String lang);

    /**
     * Any of categoryId, brandId, vendorId or searchText may be null to leave that filter out, so
     * a call with only brandId set lists one brand's products; pageIndex is an int and is always
     * sent.
     */
    @GET("api/products")
    Single<CategoryProducts> getProducts(@Query("categoryId") String categoryId, @Query("brandId") String brandId, @Query("vendorId") String vendorId, @Query("langId") String lang, @Query("currency") String currency, @Query("search") String searchText, @Query("page") int pageIndex, @Query("sort") String sort);

    /**
     * The arguments come in the order vendorId, currency, lang, unlike the other calls, which take
     * lang before currency; swapping them sends each value under the other key.
     */
    @GET("api/vendor-slider")
    Single<SliderModel> getVendorSlider(@Query("vendorId") String vendorId, @Query("currency") String currency, @Query("langId") String lang);

    @GET("api/wishlist")
    Single<WishlistResponse> getWishlist(@Query("customerId") String userId, @Query("langId") String lang, @Query("currency") String currency);

    /**
     * Sends no body; the customer and the line id travel only in the query.
     */
    @DELETE("api/wishlist")
    Single<WishListIdRemovedModel> deleteWishlistItem(@Query("customerId") String userId, @Query("id") String wishlistId);

    /**
     * Takes the same AddToCart body and returns the same answer type as addToCart; only the path
     * differs.
     */
    @POST("api/wishlist")
    Single<AddCartWishResponseModel> addToWishlist(@Body AddToCart addToCart);

    @GET("api/cart")
    Single<CartResponse> getCart(@Query("customerId") String userId, @Query("langId") String lang, @Query("currency") String currency);

    @POST("api/cart")
    Single<AddCartWishResponseModel> addToCart(@Body AddToCart addToCart);

    /**
     * Gson writes the body with the keys customerId, cartId and quantity, and the quantity is a
     * string.
     */
    @POST("api/cart/update")
    Single<CartListIdRemovedModel> updateCart(@Body UpdateCart updateCart);

    @DELETE("api/cart")
    Single<CartListIdRemovedModel> deleteItemCart(@Query("customerId") String userId, @Query("id") String itemId);

    /**
     * This call and deleteCartItems take the same request and answer types and differ only by
     * path.
     */
    @POST("api/cart/to-wishlist")
    Single<AddItemWishListResponse> addItemToWishList(@Body AddItemWishListRequest request);

    @POST("api/cart/remove")
    Single<AddItemWishListResponse> deleteCartItems(@Body AddItemWishListRequest request);

    @GET("api/product")
    Single<ProductDetails> getProductDetails(@Query("id") String productId, @Query("langId") String lang, @Query("currency") String currency);

    /**
     * A POST with no body, so the customer and the product go in the query.
     */
    @POST("api/notify")
    Single<MessageModel> notifyMe(@Query("customerId") String userId, @Query("productId") String productId);

    @POST("api/price")
    Single<GetAttributePriceResponse> getPrice(@Body GetAttributePriceRequest request);

    @Multipart
    @POST("api/upload")
    Single<UploadFileResponse> uploadFile(@Part MultipartBody.Part file, @Query("productId") String productId, @Query("attributeId") String attributeId);

    /**
     * Gson writes the map as a single JSON object, so the credentials never appear in the URL.
     */
    @POST("api/login")
    Single<LoginResponse> login(@Body Map<String, String> credentials);

    @POST("api/orders")
    Single<MessageModel> placeOrder(@Query("customerId") String userId, @Query("langId") String lang, @Query("currency") String currency);
}
