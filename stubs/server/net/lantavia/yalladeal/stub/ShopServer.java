/*
 * Serves a small shop API over HTTP on a loopback port that the system picks, so start() must run
 * before url(), img() or any request. Each exchange goes through handle(), which answers
 * placeholder PNGs, uploaded files and HTML pages by path prefix, and otherwise the JSON that
 * upload() or route() returns, serialized with Gson. route() answers catalogue, price and login
 * requests for anyone; every other request needs a customerId equal to the seeded user's id, or it
 * gets HTTP 401. Carts, wishlists, orders and uploads live in memory per server instance, and one
 * counter, seq, numbers cart lines, wishlist entries and upload paths alike. A Fail becomes its
 * own status code with a message, and any other RuntimeException becomes 500.
 */
package net.lantavia.yalladeal.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stands in for the shop's backend server, which can't be had: a small HTTP server on a free
 * loopback port that answers the app's API (see net.lantavia.yalladeal.data.ApiService). Its state
 * lives in memory, seeded from shop-seed.json; every answer is computed from that state. Errors are
 * JSON {"message": "..."}; an unknown customer id answers HTTP 401.
 */
public class ShopServer {
    private static final int PAGE_SIZE = 6;
    private static final int UPLOAD_LIMIT = 1024 * 1024;
    /** Sort id to name and order; "1" keeps the catalogue order. */
    private static final String[][] SORTS = {{"1", "Featured"}, {"2", "Name: A to Z"}, {"3", "Name: Z to A"},
            {"4", "Price: Low to High"}, {"5", "Price: High to Low"}};

    private final Gson gson = new Gson();
    private final Seed seed;
    private final Map<String, List<Line>> carts = new HashMap<>();
    private final Map<String, List<String[]>> wishlists = new HashMap<>(); // entries: {id, productId}
    private final List<List<Line>> orders = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final byte[] png;
    private HttpServer server;
    private int seq;

    public ShopServer() {
        try (InputStreamReader in = new InputStreamReader(
                Objects.requireNonNull(ShopServer.class.getResourceAsStream("/shop-seed.json")), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(in, Seed.class);
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            var g = image.getGraphics();
            g.setColor(new Color(0xBDBDBD));
            g.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- seed ----

    static class Seed {
        User user;
        int brandCount, vendorCount;
        Map<String, List<Slide>> vendorSlides = new HashMap<>();
        List<Cat> categories;
        List<Font> fonts;
        List<Attr> attributes;
        List<Prod> products;
    }

    static class User { String id, email, password; }

    static class Slide { String redirectType, redirectId, customLink; }

    static class Cat { String id, name; List<Cat> sub = new ArrayList<>(); }

    static class Font { String id, name; }

    static class Attr { String id, name, type, note; List<Val> values = new ArrayList<>(); }

    static class Val { String id, name, rgb; double adj; }

    static class Prod {
        String id, name, cat, brand, vendor, flag;
        double price;
        Double oldPrice;
        int stock;
        boolean fonts;
        List<String> attrs = new ArrayList<>();
    }

    /** A cart line; key tells lines of the same product, options and font apart. */
    static class Line {
        String id, productId, fontId, key;
        int quantity;
        List<String[]> attrs; // {attributeId, value}
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/img/")) {
                out = png;
                type = "image/png";
            } else if (path.startsWith("/files/") && files.containsKey(path)) {
                out = files.get(path);
                type = "application/octet-stream";
            } else if (path.startsWith("/pages/")) {
                out = ("<html><body><h1>" + path.substring(7) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                Object answer = path.equals("/api/upload")
                        ? upload(ex.getRequestHeaders().getFirst("Content-Type"), body)
                        : route(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()),
                        new String(body, StandardCharsets.UTF_8));
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            out = gson.toJson(Map.of("message", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            out = gson.toJson(Map.of("message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private Object route(String method, String path, Map<String, String> q, String text) {
        JsonObject b = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
        String cur = q.getOrDefault("currency", "AED");
        switch (method + " " + path) {
            case "GET /api/brands": return tiles("b", "Brand ", seed.brandCount, q);
            case "GET /api/vendors": return tiles("v", "Vendor ", seed.vendorCount, q);
            case "GET /api/sorts": return Map.of("models", Arrays.stream(SORTS)
                    .map(s -> Map.of("id", s[0], "name", s[1])).collect(Collectors.toList()));
            case "GET /api/products": return productList(q, cur);
            case "GET /api/vendor-slider": return Map.of("homePageSlider", seed.vendorSlides
                    .getOrDefault(q.get("vendorId"), List.of()).stream().map(this::slide).collect(Collectors.toList()));
            case "GET /api/product": return details(product(q.get("id")), cur);
            case "POST /api/price": {
                Prod p = product(str(b, "productId"));
                String c = str(b, "currencyId") == null ? "AED" : str(b, "currencyId");
                return Map.of("stock", p.stock, "priceStr", money(p.price + extra(chosen(b.get("productAttributes"))), c));
            }
            case "POST /api/login": {
                if (seed.user.email.equalsIgnoreCase(str(b, "email")) && seed.user.password.equals(str(b, "password")))
                    return Map.of("userId", seed.user.id);
                throw new Fail(400, "Wrong e-mail or password");
            }
            default:
        }
        // every request below is made for a customer
        String customer = q.containsKey("customerId") ? q.get("customerId")
                : str(b, "customerId") != null ? str(b, "customerId") : str(b, "userId");
        if (!seed.user.id.equals(customer)) throw new Fail(401, "Please sign in again");
        List<Line> cart = carts.computeIfAbsent(customer, k -> new ArrayList<>());
        List<String[]> wishlist = wishlists.computeIfAbsent(customer, k -> new ArrayList<>());
        switch (method + " " + path) {
            case "GET /api/cart": return cart(cart, cur);
            case "POST /api/cart": return addToCart(cart, b);
            case "POST /api/cart/update": {
                Line line = line(cart, str(b, "cartId"));
                Prod p = product(line.productId);
                int quantity = Integer.parseInt(str(b, "quantity"));
                if (quantity < 1 || quantity > p.stock) throw new Fail(400, "Only " + p.stock + " left in stock");
                line.quantity = quantity;
                return Map.of("adjustDataModel", adjust(p, quantity));
            }
            case "DELETE /api/cart": {
                Line line = line(cart, q.get("id"));
                cart.remove(line);
                return Map.of("adjustDataModel", adjust(product(line.productId), line.quantity));
            }
            case "POST /api/cart/remove":
            case "POST /api/cart/to-wishlist": {
                List<String> ids = gson.fromJson(b.get("itemId"), List.class);
                List<Line> picked = cart.stream().filter(l -> ids != null && ids.contains(l.id)).collect(Collectors.toList());
                if (path.endsWith("to-wishlist")) picked.forEach(l -> wish(wishlist, l.productId));
                cart.removeAll(picked);
                return Map.of("success", !picked.isEmpty());
            }
            case "GET /api/wishlist": {
                if (wishlist.isEmpty()) throw new Fail(404, "Wishlist Empty");
                return Map.of("wishlistItems", wishlist.stream().map(w -> {
                    Prod p = product(w[1]);
                    return Map.of("id", w[0], "productId", p.id, "productName", p.name, "productImage", img(p.id),
                            "price", money(p.price, null), "currency", cur);
                }).collect(Collectors.toList()));
            }
            case "POST /api/wishlist": {
                Prod p = product(str(b, "productId"));
                wish(wishlist, p.id);
                return Map.of("adjustDataModel", adjust(p, 1));
            }
            case "DELETE /api/wishlist": {
                String[] entry = wishlist.stream().filter(w -> w[0].equals(q.get("id"))).findFirst()
                        .orElseThrow(() -> new Fail(404, "Item not found"));
                wishlist.remove(entry);
                return Map.of("adjustDataModel", List.of(adjust(product(entry[1]), 1)));
            }
            case "POST /api/notify":
                return Map.of("message", "We will let you know when " + product(q.get("productId")).name + " is back in stock");
            case "POST /api/orders": {
                if (cart.isEmpty()) throw new Fail(400, "Cart Empty");
                Object total = ((Map<?, ?>) cart(cart, cur).get("orderTotal")).get("orderTotal");
                orders.add(new ArrayList<>(cart));
                cart.clear();
                return Map.of("message", "Order " + orders.size() + " placed, total " + total);
            }
            default:
                throw new Fail(404, "No such request: " + method + " " + path);
        }
    }

    // ---- catalogue ----

    /** A page of generated brands or vendors: ids prefix+1..count. */
    private Object tiles(String prefix, String name, int count, Map<String, String> q) {
        int take = Integer.parseInt(q.getOrDefault("take", "20"));
        int from = Integer.parseInt(q.getOrDefault("page", "0")) * take;
        List<Object> page = new ArrayList<>();
        for (int i = from + 1; i <= Math.min(count, from + take); i++)
            page.add(Map.of("id", prefix + i, "name", name + i, "imageURL", img(prefix + i)));
        return Map.of("popularCategories", page);
    }

    private Object productList(Map<String, String> q, String cur) {
        String catId = q.get("categoryId"), search = q.get("search");
        List<Prod> found = seed.products.stream()
                .filter(p -> catId == null || p.cat.equals(catId) || catId.equals(parentId(p.cat)))
                .filter(p -> q.get("brandId") == null || p.brand.equals(q.get("brandId")))
                .filter(p -> q.get("vendorId") == null || p.vendor.equals(q.get("vendorId")))
                .filter(p -> search == null || p.name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))
                .collect(Collectors.toList());
        String sort = q.getOrDefault("sort", "1");
        Comparator<Prod> byName = Comparator.comparing(p -> p.name), byPrice = Comparator.comparingDouble(p -> p.price);
        if (sort.equals("2")) found.sort(byName);
        if (sort.equals("3")) found.sort(byName.reversed());
        if (sort.equals("4")) found.sort(byPrice);
        if (sort.equals("5")) found.sort(byPrice.reversed());
        int page = Integer.parseInt(q.getOrDefault("page", "0"));
        Cat cat = category(catId);
        Cat parent = cat == null ? null : category(parentId(cat.id));
        return obj("allowProductSorting", true,
                "subCategory", cat == null ? List.of() : cat.sub.stream().map(this::menu).collect(Collectors.toList()),
                "products", found.stream().skip((long) page * PAGE_SIZE).limit(PAGE_SIZE)
                        .map(p -> card(p, cur)).collect(Collectors.toList()),
                "mItemCount", found.size(),
                "categoryId", parent != null ? parent.id : catId,
                "categoryName", parent != null ? parent.name : cat != null ? cat.name : null,
                "subCategoryId", parent != null ? cat.id : null,
                "subCategoryName", parent != null ? cat.name : null);
    }

    private Object details(Prod p, String cur) {
        String vendor = "Vendor " + p.vendor.substring(1);
        return obj("id", p.id, "name", p.name, "sku", "SKU-" + p.id.toUpperCase(Locale.ROOT),
                "flag", p.flag, "flagStyle", p.flag == null ? null : "red",
                "discountFlag", p.oldPrice == null ? null : "-" + Math.round(100 - p.price * 100 / p.oldPrice) + "%",
                "discountMsg", p.oldPrice == null ? null : "You save " + money(p.oldPrice - p.price, cur),
                "mNoteEn", "Sold by " + vendor, "mNoteAr", "يباع من " + vendor,
                "stockQuantity", p.stock,
                "showVendor", true,
                "vendorModel", obj("id", p.vendor, "name", vendor, "imageUrl", img(p.vendor)),
                "adjustDataModel", adjust(p, 0),
                "showSizeGuide", p.attrs.stream().anyMatch(a -> attr(a).type.equals("SizeBox")),
                "sizeGuide", url() + "pages/size-guide",
                "returnPolicy", "<p>Returns are free within 14 days.</p>",
                "fullDescription", "<p>" + p.name + " from Brand " + p.brand.substring(1) + ".</p>",
                "productURL", url() + "pages/product-" + p.id,
                "productPrice", obj("price", money(p.price, cur), "oldPrice", p.oldPrice == null ? null : money(p.oldPrice, cur),
                        "additionalPrice", 0.0, "currencyCode", cur, "priceValue", p.price),
                "pictureModels", List.of(obj("imageUrl", img(p.id)), obj("imageUrl", img(p.id + "-2"))),
                "productAttributes", p.attrs.stream().map(this::attr).map(a -> obj("id", a.id, "name", a.name,
                        "attributeControlType", a.type, "attributeNote", a.note,
                        "values", a.values.stream().map(v -> obj("id", v.id,
                                "name", v.adj == 0 ? v.name : v.name + " (+" + money(v.adj, cur) + ")",
                                "colorSquaresRgb", v.rgb,
                                "imageSquaresUrl", a.type.equals("ImageSquares") ? img(v.id) : null)).collect(Collectors.toList())))
                        .collect(Collectors.toList()),
                "relatedProducts", seed.products.stream().filter(o -> o != p && o.cat.equals(p.cat)).limit(4)
                        .map(o -> card(o, cur)).collect(Collectors.toList()),
                "fonts", p.fonts ? seed.fonts : List.of());
    }

    private Object card(Prod p, String cur) {
        return Map.of("id", p.id, "name", p.name, "imageUrl", img(p.id), "price", money(p.price, cur));
    }

    private Object menu(Cat c) {
        return Map.of("id", c.id, "name", c.name, "imageURL", img(c.id),
                "subCategories", c.sub.stream().map(this::menu).collect(Collectors.toList()));
    }

    private Object slide(Slide s) {
        return obj("imageURL", img("slide-" + (s.redirectId != null ? s.redirectId : "link")),
                "customLink", s.customLink == null ? null : url() + s.customLink,
                "redirectType", s.redirectType, "redirectId", s.redirectId);
    }

    private Map<String, Object> adjust(Prod p, int quantity) {
        return obj("eventToken", "yd0001", "productName", p.name, "productID", p.id,
                "categoryName", category(p.cat).name, "brand", "Brand " + p.brand.substring(1),
                "sellingPrice", money(p.price, null), "stockAvailability", p.stock > 0 ? "In Stock" : "Out of Stock",
                "quantity", quantity);
    }

    // ---- cart and wishlist ----

    private Object addToCart(List<Line> cart, JsonObject b) {
        Prod p = product(str(b, "productId"));
        List<String[]> attrs = chosen(b.get("cartProductAttributes"));
        String font = p.fonts ? str(b, "mFontId") : null;
        String key = p.id + "|" + font + "|" + attrs.stream().map(a -> a[0] + "=" + a[1]).sorted().collect(Collectors.joining("&"));
        Line line = cart.stream().filter(l -> l.key.equals(key)).findFirst().orElse(null);
        int quantity = str(b, "quantity") == null ? 1 : Integer.parseInt(str(b, "quantity"));
        int total = quantity + (line == null ? 0 : line.quantity);
        // a product out of stock can still be put in the cart once; it is then listed as a warning line
        if (total > Math.max(p.stock, 1)) throw new Fail(400, "Only " + p.stock + " left in stock");
        if (line == null) {
            line = new Line();
            line.id = "L" + (++seq);
            line.productId = p.id;
            line.fontId = font;
            line.key = key;
            line.attrs = attrs;
            cart.add(line);
        }
        line.quantity = total;
        return Map.of("adjustDataModel", adjust(p, quantity));
    }

    private Map<String, Object> cart(List<Line> cart, String cur) {
        if (cart.isEmpty()) throw new Fail(404, "Cart Empty");
        List<Object> items = new ArrayList<>();
        List<String> warnings = new ArrayList<>();
        double total = 0;
        int count = 0;
        for (Line l : cart) {
            Prod p = product(l.productId);
            double unit = p.price + extra(l.attrs);
            total += unit * l.quantity;
            count += l.quantity;
            if (p.stock == 0) warnings.add(l.id);
            items.add(obj("id", l.id, "productId", p.id, "productName", p.name, "productImage", img(p.id),
                    "price", money(unit, null), "currency", cur, "quantity", l.quantity, "stockQuantity", p.stock,
                    "attributeInfo", info(l), "offer", p.oldPrice != null, "vendorBusy", false));
        }
        return obj("cartItems", items, "warningCartItems", warnings, "totalQuantity", count,
                "orderTotal", obj("orderTotal", money(total, cur)), "primaryStoreTotalAmountValue", total);
    }

    /** The chosen options as HTML lines "Name: value", value ids shown by their names. */
    private String info(Line l) {
        List<String> rows = new ArrayList<>();
        for (String[] c : l.attrs) {
            Attr a = attr(c[0]);
            if (a == null) continue;
            List<String> shown = new ArrayList<>();
            for (String token : c[1].split(","))
                shown.add(a.values.stream().filter(v -> v.id.equals(token)).map(v -> v.name).findFirst().orElse(token));
            rows.add(a.name + ": " + String.join(", ", shown));
        }
        if (l.fontId != null)
            seed.fonts.stream().filter(f -> f.id.equals(l.fontId)).forEach(f -> rows.add("Font: " + f.name));
        return String.join("<br />", rows);
    }

    private void wish(List<String[]> wishlist, String productId) {
        if (wishlist.stream().noneMatch(w -> w[1].equals(productId)))
            wishlist.add(new String[]{"W" + (++seq), productId});
    }

    private Line line(List<Line> cart, String id) {
        return cart.stream().filter(l -> l.id.equals(id)).findFirst().orElseThrow(() -> new Fail(404, "Item not found"));
    }

    /** The chosen options of a request as {attributeId, value}. */
    private List<String[]> chosen(JsonElement list) {
        List<String[]> out = new ArrayList<>();
        if (list instanceof JsonArray)
            for (JsonElement e : (JsonArray) list)
                out.add(new String[]{str(e.getAsJsonObject(), "attributeId"), String.valueOf(str(e.getAsJsonObject(), "attributeValue"))});
        return out;
    }

    /** The sum of the price adjustments of the chosen values (value ids, several joined by commas). */
    private double extra(List<String[]> chosen) {
        double sum = 0;
        for (String[] c : chosen) {
            Attr a = attr(c[0]);
            if (a == null) continue;
            for (String token : c[1].split(","))
                sum += a.values.stream().filter(v -> v.id.equals(token)).mapToDouble(v -> v.adj).sum();
        }
        return sum;
    }

    // ---- upload ----

    /** Keeps the multipart "file" part in memory and answers the URL that serves it. */
    private Object upload(String contentType, byte[] body) {
        if (body.length > UPLOAD_LIMIT) throw new Fail(413, "Large");
        if (contentType == null || !contentType.contains("boundary=")) throw new Fail(400, "No file");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        int headerEnd = all.indexOf("\r\n\r\n");
        int end = all.indexOf("\r\n" + boundary, headerEnd);
        if (headerEnd < 0 || end < 0) throw new Fail(400, "No file");
        String headers = all.substring(0, headerEnd);
        int nameAt = headers.indexOf("filename=\"");
        String name = nameAt < 0 ? "file" : headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
        String path = "/files/" + (++seq) + "/" + name;
        files.put(path, Arrays.copyOfRange(body, headerEnd + 4, end));
        return Map.of("url", url() + path.substring(1));
    }

    // ---- lookups ----

    private Prod product(String id) {
        return seed.products.stream().filter(p -> p.id.equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "Product not found"));
    }

    private Attr attr(String id) {
        return seed.attributes.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    private Cat category(String id) {
        for (Cat c : seed.categories) {
            if (c.id.equals(id)) return c;
            for (Cat s : c.sub) if (s.id.equals(id)) return s;
        }
        return null;
    }

    private String parentId(String id) {
        for (Cat c : seed.categories)
            for (Cat s : c.sub) if (s.id.equals(id)) return c.id;
        return null;
    }

    private String img(String name) {
        return url() + "img/" + name + ".png";
    }

    /** "25.00", or "25.00 AED" with a currency. */
    private static String money(double value, String currency) {
        String amount = String.format(Locale.US, "%.2f", value);
        return currency == null ? amount : amount + " " + currency;
    }

    /** A JSON object from key, value pairs; null values are left out. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
