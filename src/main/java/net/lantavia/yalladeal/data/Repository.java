/*
 * Declares the data operations that the app's screens call. Each returns an RxJava Single that
 * emits the parsed answer once or fails with the request's error. DataRepository implements them
 * against the HTTP API, so a screen depends only on this interface. Most reads take a language id
 * and a currency, which the server uses to shape names and prices in its answer.
 */
package net.lantavia.yalladeal.data;

import io.reactivex.Single;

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

/**
 * Every request the screens make to the shop's server; each answer arrives as one Single.
 */
public interface Repository {
    /**
     * skip and take select one page of brands; DataRepository sends skip as the "page" query
     * value.
     */
    Single<PopularCategoryModel> getManufacturerAll(String lang, String currency, int skip, int take);

    Single<PopularCategoryModel> getVendorAll(String lang, String currency, int page, int take);

    Single<SortModel> getSortList(String lang);

    /**
     * Any of the three ids or searchText may be null, which drops that filter from the request.
     */
    Single<CategoryProducts> getCategoryProductsWithBrandsAndVendors(String categoryId, String brandId, String vendorId, String lang, String currency, String searchText, int pageIndex, String sort);

    /**
     * Takes currency before lang, unlike the other reads.
     */
    Single<SliderModel> getVendorSlider(String vendorId, String currency, String lang);

    Single<WishlistResponse> getWishlist(String userId, String lang, String currency);

    Single<WishListIdRemovedModel> deleteWishlistItem(String userId, String wishlistId);

    Single<CartResponse> getCart(String userId, String lang, String currency);

    Single<CartListIdRemovedModel> updateCart(UpdateCart updateCart);

    Single<CartListIdRemovedModel> deleteItemCart(String userId, String itemId);

    Single<AddItemWishListResponse> addItemToWishList(AddItemWishListRequest request);

    Single<AddItemWishListResponse> deleteCartItems(AddItemWishListRequest request);

    Single<ProductDetails> getProductDetails(String productId, String lang, String currency);

    Single<AddCartWishResponseModel> addToCart(AddToCart addToCart);

    Single<AddCartWishResponseModel> addToWishlist(AddToCart addToCart);

    Single<MessageModel> notifyMe(String userId, String productId);

    Single<GetAttributePriceResponse> getPrice(GetAttributePriceRequest request);

    /**
     * path names a local file. The upload ties that file to one option, attributeId, of one
     * product.
     */
    Single<UploadFileResponse> uploadFile(String path, String productId, String attributeId);

    /**
     * The credentials travel in a JSON body, not in the URL.
     */
    Single<LoginResponse> login(String email, String password);

    Single<MessageModel> placeOrder(String userId, String lang, String currency);
}
