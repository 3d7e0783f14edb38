/*
 * Implements Repository by forwarding each call unchanged to a single ApiService that Retrofit
 * builds with Gson for JSON and an RxJava2 call adapter for Single results. The service and its
 * base URL are static, so every instance shares them. setBaseUrl drops the service, and the next
 * api() call rebuilds it against the new URL. No request goes out until the returned Single is
 * subscribed, and each subscription sends its own request on the subscribing thread. Only
 * uploadFile and login do work of their own: uploadFile turns a file path into a multipart part,
 * and login turns two strings into a JSON object.
 */
package net.lantavia.yalladeal.data;

import io.reactivex.Single;

import java.io.File;
import java.util.HashMap;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Repository over the shop server's HTTP API (Retrofit, Gson, RxJava2).
 */
public class DataRepository implements Repository {
    private static String baseUrl = "http://127.0.0.1:8080/";
    /**
     * Null until first use and again after each setBaseUrl. It is guarded by the class lock that
     * both static synchronized methods share.
     */
    private static ApiService service;

    /**
     * Points every repository at another server; the URL ends with "/".
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Clearing the service makes the next api() call build one for this URL. A Single obtained
        // earlier still calls the old server, because its call was created from the old Retrofit
        // instance.
        service = null;
    }

    /**
     * Built on first use after each change of the base URL.
     */
    private static synchronized ApiService api() {
        // The check and the build both run under the class lock, so concurrent first calls build
        // the service only once.
        if (service == null) {
            // Retrofit's baseUrl throws IllegalArgumentException when the URL's path does not end
            // in "/". A bad setBaseUrl value therefore fails here, on the next request, and not
            // inside setBaseUrl.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    @Override
    public Single<PopularCategoryModel> getManufacturerAll(String lang, String currency, int skip, int take) {
        // The skip argument goes out as the "page" query value.
        return api().getManufacturerAll(lang, currency, skip, take);
    }

    @Override
    public Single<PopularCategoryModel> getVendorAll(String lang, String currency, int page, int take) {
        return api().getVendorAll(lang, currency, page, take);
    }

    @Override
    public Single<SortModel> getSortList(String lang) {
        return api().getSortList(lang);
    }

    @Override
    public Single<CategoryProducts> getCategoryProductsWithBrandsAndVendors(String categoryId, String brandId, String vendorId, String lang, String currency, String searchText, int pageIndex, String sort) {
        // Maps onto ApiService.getProducts with every argument in the same order.
        return api().getProducts(categoryId, brandId, vendorId, lang, currency, searchText, pageIndex, sort);
    }

    @Override
    public Single<SliderModel> getVendorSlider(String vendorId, String currency, String lang) {
        // Keeps ApiService's currency-before-lang order.
        return api().getVendorSlider(vendorId, currency, lang);
    }

    @Override
    public Single<WishlistResponse> getWishlist(String userId, String lang, String currency) {
        return api().getWishlist(userId, lang, currency);
    }

    @Override
    public Single<WishListIdRemovedModel> deleteWishlistItem(String userId, String wishlistId) {
        return api().deleteWishlistItem(userId, wishlistId);
    }

    @Override
    public Single<CartResponse> getCart(String userId, String lang, String currency) {
        return api().getCart(userId, lang, currency);
    }

    @Override
    public Single<CartListIdRemovedModel> updateCart(UpdateCart updateCart) {
        return api().updateCart(updateCart);
    }

    @Override
    public Single<CartListIdRemovedModel> deleteItemCart(String userId, String itemId) {
        return api().deleteItemCart(userId, itemId);
    }

    @Override
    public Single<AddItemWishListResponse> addItemToWishList(AddItemWishListRequest request) {
        return api().addItemToWishList(request);
    }

    @Override
    public Single<AddItemWishListResponse> deleteCartItems(AddItemWishListRequest request) {
        return api().deleteCartItems(request);
    }

    @Override
    public Single<ProductDetails> getProductDetails(String productId, String lang, String currency) {
        return api().getProductDetails(productId, lang, currency);
    }

    @Override
    public Single<AddCartWishResponseModel> addToCart(AddToCart addToCart) {
        return api().addToCart(addToCart);
    }

    @Override
    public Single<AddCartWishResponseModel> addToWishlist(AddToCart addToCart) {
        return api().addToWishlist(addToCart);
    }

    @Override
    public Single<MessageModel> notifyMe(String userId, String productId) {
        return api().notifyMe(userId, productId);
    }

    @Override
    public Single<GetAttributePriceResponse> getPrice(GetAttributePriceRequest request) {
        return api().getPrice(request);
    }

    /**
     * Sends the file at path as the multipart part "file".
     */
    @Override
    public Single<UploadFileResponse> uploadFile(String path, String productId, String attributeId) {
        // The path is not checked here. A missing or unreadable file shows up only when the body
        // is written after subscription, and then it arrives as the Single's error.
        File file = new File(path);
        // The content type is always application/octet-stream, whatever the file holds, and the
        // body length is the file's length.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The filename sent is the last path segment, so "/tmp/shots/photo.jpg" is sent as
        // "photo.jpg".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        return api().uploadFile(part, productId, attributeId);
    }

    @Override
    public Single<LoginResponse> login(String email, String password) {
        // Gson writes this map as a JSON object with the keys "email" and "password"; key order
        // makes no difference in JSON.
        Map<String, String> credentials = new HashMap<>();
        credentials.put("email", email);
        credentials.put("password", password);
        return api().login(credentials);
    }

    @Override
    public Single<MessageModel> placeOrder(String userId, String lang, String currency) {
        return api().placeOrder(userId, lang, currency);
    }
}
