// Stand-in for the shop's server: its state (seeded from seed.json) and one handler per APIService endpoint.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class Shop(seed: JsonObject, private val port: Int) {

    val otps = ConcurrentHashMap<String, String>()
    private val sessions = ConcurrentHashMap<String, Long>()
    private val expired: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val verified = mutableSetOf<String>()
    private val directLogin = mutableSetOf<String>()

    private val data = seed.deepCopy()
    private val customers = data.objs("customers").toMutableList()
    private val products = data.objs("products")
    private val items: MutableMap<Long?, JsonObject> = products.flatMap { p ->
        p.objs("items").map { it.put("productId", p.long("id")) }
    }.associateBy { it.long("id") }.toMutableMap()
    private val addresses = data.objs("addresses").toMutableList()
    private val favourites = mutableMapOf<Long?, MutableSet<Long>>()
    private val carts = mutableMapOf<Long?, MutableList<JsonObject>>()
    private val orders = mutableListOf<JsonObject>()
    private val usedCoupons = mutableMapOf<Long?, MutableSet<Long>>()
    private val rewards = data.objs("rewards")
    private val rewardCounts = mutableMapOf<Pair<Long, Long>, Int>()
    private val redemptions = mutableListOf<JsonObject>()
    private val wheel = data.getAsJsonObject("luckyWheel")
    private val spins = mutableListOf<JsonObject>()
    private val claims = mutableListOf<JsonObject>()
    private val preOrderProducts = data.objs("preOrderSuppliers").flatMap { s ->
        s.objs("products").map { it.put("supplierId", s.long("id")) }
    }
    init {
        // A super-sale package is sold as one item at its sale price, with its own stock (the least of its items').
        data.objs("packages").forEach { pk ->
            val subs = pk.longs("itemIds").mapNotNull { items[it] }
            items[pk.long("id")] = jo("id" to pk.long("id"), "productId" to subs.first().long("productId"), "name" to pk.str("itemName"),
                "image" to subs.first().str("image"), "price" to (pk.num("salePrice") ?: subs.sumOf { price(it) }),
                "stock" to subs.minOf { it.int("stock") ?: 0 }, "packageId" to pk.long("id"))
        }
    }
    private val preOrderCarts = mutableMapOf<Long?, JsonObject>()
    private val preOrders = mutableListOf<JsonObject>()
    private var nextId = 5000L
    private val maxQty = data.int("maxQtyPerItem") ?: 5
    private val phones = data.getAsJsonObject("support").getAsJsonObject("contactUsResponse").get("phones")
    private val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

    val routes = mutableMapOf<String, Route>()

    private fun pub(path: String, handler: (Call) -> JsonElement) { routes[path] = Route(false, handler) }
    private fun auth(path: String, handler: (Call) -> JsonElement) { routes[path] = Route(true, handler) }

    @Synchronized
    fun customerFor(session: String?, customerId: Long?): JsonObject? {
        val id = sessions[session ?: return null] ?: return null
        if (customerId != null && customerId != id) return null
        return customers.firstOrNull { it.long("id") == id }
    }

    fun isExpired(session: String) = session in expired

    // ---- look-ups and row shapes ----

    private fun product(id: Long?) = products.firstOrNull { it.long("id") == id }
    private fun productOf(item: JsonObject) = product(item.long("productId"))!!
    private fun firstItem(p: JsonObject) = p.objs("items").first()
    private fun price(item: JsonObject) = item.num("price") ?: 0.0
    private fun original(item: JsonObject) = (item.num("originalPrice") ?: 0.0).takeIf { it > price(item) }
    private fun originalText(item: JsonObject) = original(item)?.let { money(it) } ?: ""
    private fun discountText(item: JsonObject) =
        original(item)?.let { "-${Math.round((it - price(item)) * 100 / it)}%" } ?: ""
    private fun isFav(c: JsonObject?, productId: Long?) = c != null && favourites[c.long("id")]?.contains(productId) == true
    private fun mainCategory(id: Long?) = data.objs("mainCategories").firstOrNull { it.long("id") == id }
    private fun township(id: Long?) = data.objs("townships").firstOrNull { it.long("id") == id }
    private fun state(id: Long?) = data.objs("states").firstOrNull { it.long("id") == id }
    private fun now() = LocalDateTime.now().format(stamp)
    private fun newId() = ++nextId
    private fun fail(code: String, message: String, data: Any? = null): Nothing = throw ShopError(code, message, tree(data))

    private fun productRow(p: JsonObject, c: JsonObject?): JsonObject {
        val item = firstItem(p)
        val fav = if (isFav(c, p.long("id"))) 1 else 0
        return jo("id" to p.long("id"), "name" to p.str("name"), "image" to item.str("image"), "price" to money(price(item)),
            "priceValue" to price(item), "promotionText" to discountText(item), "isFavourite" to fav, "isLiked" to fav,
            "brandId" to p.long("brandId"), "subCategoryId" to p.long("subCategoryId"))
    }

    private fun favRow(p: JsonObject, c: JsonObject?): JsonObject {
        val item = firstItem(p)
        val fav = if (isFav(c, p.long("id"))) 1 else 0
        return jo("id" to p.long("id"), "name" to p.str("name"), "imgPath" to item.str("image"), "priceText" to money(price(item)),
            "promotionText" to discountText(item), "statusFavourite" to fav, "isLiked" to fav)
    }

    private fun itemRow(item: JsonObject): JsonObject {
        val p = productOf(item)
        return jo("id" to item.long("id"), "productId" to p.long("id"), "name" to item.str("name"),
            "imagePath" to item.str("image"), "image" to item.str("image"), "priceText" to money(price(item)),
            "originalPriceText" to originalText(item), "discountPercentText" to discountText(item),
            "cashBackLabel" to item.str("cashBack"), "cashBack" to item.str("cashBack"), "newArrival" to p.int("newArrival"),
            "category" to p.long("mainCategoryId"), "price" to price(item))
    }

    private fun saleRow(s: JsonObject): JsonObject {
        val item = items[s.long("itemId")]!!
        val qty = s.int("quantity") ?: 0
        val sold = s.int("soldOutQty") ?: 0
        val sale = s.num("salePrice") ?: price(item)
        return jo("itemId" to item.long("id"), "productId" to item.long("productId"), "name" to item.str("name"),
            "image1" to item.str("image"), "image" to item.str("image"), "salePriceText" to money(sale),
            "originalPriceText" to money(price(item)), "discountText" to "-${Math.round((price(item) - sale) * 100 / price(item))}%",
            "soldOutText" to "$sold sold", "soldOutQty" to sold, "quantity" to qty, "canOrder" to (sold < qty),
            "isLiveSaleNow" to s.int("isLiveSaleNow"), "comingSoonDesc" to s.str("comingSoonDesc"))
    }

    private fun flashSale(): JsonObject {
        val f = data.getAsJsonObject("flashSale")
        val started = f.bool("started")
        return jo("id" to f.long("id"), "title" to f.str("title"), "titleDesc" to f.str("titleDesc"),
            "countDownTime" to f.str("countDownTime"), "eventStarted" to started, "hasEventStarted" to started,
            "flashSaleItemList" to f.objs("items").map { saleRow(it).put("hasEventStarted", started) })
    }

    private fun liveEvent(e: JsonObject) = jo("id" to e.long("id"), "title" to e.str("title"), "description" to e.str("description"),
        "bannerImagePath" to e.str("bannerImagePath"), "liveNow" to e.bool("liveNow"), "countDownTime" to e.str("countDownTime"),
        "streamUrl" to e.str("streamUrl"))

    private fun account(c: JsonObject): JsonObject {
        val id = c.long("id")
        val online = orders.filter { it.long("customerId") == id && it.int("orderStatus") != 3 }.sumOf { it.num("totalCost")!! }
        val onlinePoint = c.long("onlinePoint") ?: 0L
        val shopPoint = c.long("totalShopPoints") ?: 0L
        val servicePoint = c.long("totalServicePoints") ?: 0L
        val welcome = c.long("welcomePoint") ?: 0L
        val shop = c.num("shopPurchase") ?: 0.0
        val service = c.num("servicePurchase") ?: 0.0
        return jo("id" to id, "name" to c.str("name"), "phone" to c.str("phone"), "email" to c.str("email"), "image" to c.str("image"),
            "totalPoint" to points(c), "totalPurchaseAmountText" to money(online + shop + service),
            "pointExpireDate" to c.str("pointExpireDate"), "cashBalance" to (c.num("cashBalance") ?: 0.0),
            "cashBalanceText" to money(c.num("cashBalance") ?: 0.0), "onlinePurchaseAmountText" to money(online),
            "onlinePoint" to onlinePoint, "totalShopPurchaseText" to money(shop), "totalShopPointsText" to "$shopPoint",
            "totalShopPoints" to shopPoint, "totalServicePurchaseText" to money(service), "totalServicePointsText" to "$servicePoint",
            "totalServicePoints" to servicePoint, "welcomePoint" to welcome,
            "qrCodeImg" to "http://127.0.0.1:$port/qr/customer-$id.png", "freshChatRestoreId" to c.str("freshChatRestoreId"))
    }

    private fun points(c: JsonObject) = listOf("onlinePoint", "totalShopPoints", "totalServicePoints", "welcomePoint")
        .sumOf { c.long(it) ?: 0L } - (c.long("usedPoint") ?: 0L)

    private fun addressRow(a: JsonObject): JsonObject {
        val t = township(a.long("townshipId"))
        val s = state(a.long("stateId"))
        return jo("customerAddressId" to a.long("customerAddressId"), "address" to a.str("address"), "street" to a.str("street"),
            "stateId" to a.long("stateId"), "stateName" to s?.str("name"), "cityName" to s?.str("name"),
            "townshipId" to a.long("townshipId"), "townshipName" to t?.str("name"), "latitude" to a.num("latitude"),
            "longitude" to a.num("longitude"), "primaryAddress" to a.int("primaryAddress"))
    }

    private fun myAddresses(c: JsonObject) = addresses.filter { it.long("customerId") == c.long("id") }

    // ---- cart ----

    private fun cart(c: JsonObject) = carts.getOrPut(c.long("id")!!) { mutableListOf() }

    /** A cart line's price: while a flash or live sale runs and still has the item, the sale's price; else the item's. */
    private fun cartPrice(item: JsonObject): Double {
        val flash = data.getAsJsonObject("flashSale").takeIf { it.bool("started") }?.objs("items").orEmpty()
        val live = data.objs("liveSales").filter { it.bool("liveNow") }.flatMap { it.objs("items") }
        return (flash + live).firstOrNull { it.long("itemId") == item.long("id") && (it.int("soldOutQty") ?: 0) < (it.int("quantity") ?: 0) }
            ?.num("salePrice") ?: price(item)
    }

    private fun lineRow(line: JsonObject): JsonObject {
        val item = items[line.long("itemId")]!!
        val p = productOf(item)
        val qty = line.int("quantity")!!
        val cost = cartPrice(item)
        return jo("id" to line.long("id"), "quantity" to qty, "itemId" to item.long("id"), "productId" to p.long("id"),
            "name" to item.str("name"), "imagePath" to item.str("image"), "priceText" to money(cost),
            "totalPrice" to cost * qty, "totalPriceText" to money(cost * qty),
            "itemDto" to jo("id" to item.long("id"), "productId" to p.long("id"), "name" to item.str("name"),
                "imagePath" to item.str("image"), "productDesc" to p.str("name"), "price" to cost,
                "priceText" to money(cost), "originalPriceText" to originalText(item),
                "packageItemList" to data.objs("packages").firstOrNull { it.long("id") == item.long("packageId") }?.let { packageRow(it).get("packageItemList") },
                "cashBackLabel" to item.str("cashBack"), "remainingAmount" to item.int("stock")))
    }

    private fun packageRow(pk: JsonObject): JsonObject {
        val subs = pk.longs("itemIds").mapNotNull { items[it] }
        val full = subs.sumOf { price(it) }
        val sale = pk.num("salePrice") ?: full
        var left = sale.toLong()
        val rows = subs.mapIndexed { i, it ->
            val share = if (i == subs.lastIndex) left else Math.round(sale * price(it) / full).also { s -> left -= s }
            jo("id" to it.long("id"), "imagePath" to it.str("image"), "salePrice" to share, "salePriceText" to money(share.toDouble()),
                "originalPriceText" to money(price(it)))
        }
        return jo("id" to pk.long("id"), "itemName" to pk.str("itemName"), "salePrice" to sale, "priceCurrencyCode" to pk.str("priceCurrencyCode"),
            "savingPriceText" to money(full - sale), "packageItemList" to rows)
    }

    private fun itemCost(lines: List<JsonObject>) = lines.sumOf { cartPrice(items[it.long("itemId")]!!) * it.int("quantity")!! }

    private fun cartTotals(c: JsonObject): JsonObject {
        val lines = cart(c)
        val cost = itemCost(lines)
        return jo("cartTotalItem" to lines.sumOf { it.int("quantity")!! }, "itemCost" to cost, "itemCostText" to money(cost))
    }

    private fun linesOf(c: JsonObject, ids: List<Long>): List<JsonObject> {
        val lines = cart(c).filter { it.long("id") in ids }
        if (lines.isEmpty()) fail("2", "Your cart has none of these items.")
        return lines
    }

    private fun addToCart(call: Call): JsonElement {
        val itemId = call.body.long("productId", "itemId")
        val qty = call.body.int("qty", "quantity") ?: 1
        val item = items[itemId] ?: fail("2", "This item is not sold.")
        val lines = cart(call.me)
        val line = lines.firstOrNull { it.long("itemId") == itemId }
        val wanted = (line?.int("quantity") ?: 0) + qty
        val stock = item.int("stock") ?: 0
        if (stock <= 0 || wanted > stock || wanted > maxQty) {
            val msg = if (stock <= 0) "${item.str("name")} is out of stock. Please call us to order it."
            else "You can order up to ${minOf(stock, maxQty)} of ${item.str("name")} online. Please call us for more."
            return failure("3", msg).put("phoneNumbers", phones)
        }
        if (line == null) lines.add(jo("id" to newId(), "itemId" to itemId, "quantity" to wanted)) else line.put("quantity", wanted)
        val totals = cartTotals(call.me)
        return ok(jo("shoppingCart" to totals.put("itemId", itemId)))
    }

    // ---- coupons and orders ----

    private fun coupon(id: Long?) = data.objs("coupons").firstOrNull { it.long("id") == id }

    private fun myCoupons(c: JsonObject): List<JsonObject> {
        val used = usedCoupons[c.long("id")] ?: emptySet<Long>()
        return c.longs("couponIds").filter { it !in used }.mapNotNull { coupon(it) }
            .filter { parseDate(it.str("endDate"))?.isBefore(LocalDate.now()) != true }
    }

    private fun couponAmount(c: JsonObject, couponId: Long?, cost: Double): Pair<JsonObject, Double>? {
        if (couponId == null || couponId <= 0) return null
        val cp = myCoupons(c).firstOrNull { it.long("id") == couponId } ?: fail("2", "This coupon can't be used.")
        if (cost < (cp.num("minAmount") ?: 0.0)) fail("2", "This coupon needs an order of at least ${money(cp.num("minAmount")!!)}.")
        return cp to minOf(cp.num("amount") ?: 0.0, cost)
    }

    private fun couponRow(cp: JsonObject) = jo("id" to cp.long("id"), "couponId" to cp.long("id"), "title" to cp.str("title"),
        "tnc" to cp.str("tnc"), "couponSeqNo" to cp.str("couponSeqNo"), "couponSummary" to cp.str("couponSummary"),
        "description" to cp.str("description"), "endDate" to cp.str("endDate"), "icon" to cp.str("icon"),
        "luckyDrawCoupon" to cp.bool("luckyDrawCoupon"), "couponAmount" to cp.num("amount"))

    private fun paymentType(code: String?) = data.objs("paymentTypes").firstOrNull { it.str("code") == code }

    private fun deliveryFee(townshipId: Long?) = township(townshipId)?.num("deliveryFee") ?: fail("2", "We don't deliver there.")

    private val statusText = mapOf(1 to "Processing", 2 to "Finished", 3 to "Cancelled", 4 to "Delivering")

    private fun orderRow(o: JsonObject) = jo("id" to o.long("orderId"), "orderNo" to o.str("orderNo"), "orderTime" to o.str("orderTime"),
        "paymentMethodDesc" to o.str("paymentType"), "status" to o.int("orderStatus"), "statusText" to o.str("orderStatusText"),
        "totalAmountText" to o.str("totalCostText"), "allowOrderCancel" to o.int("allowOrderCancel"))

    private fun myOrders(c: JsonObject) = orders.filter { it.long("customerId") == c.long("id") }.sortedByDescending { it.str("orderTime") }

    private fun setStatus(o: JsonObject, status: Int) {
        o.put("orderStatus", status).put("orderStatusText", statusText[status]).put("allowOrderCancel", if (status == 1) 1 else 0)
    }

    private fun makeOrder(c: JsonObject, lines: List<JsonObject>, address: JsonObject, pay: JsonObject, sub: String?,
                          couponId: Long?, remark: String?, time: String): JsonObject {
        lines.forEach { l ->
            val item = items[l.long("itemId")]!!
            if ((item.int("stock") ?: 0) < l.int("quantity")!!) fail("2", "${item.str("name")} is out of stock.")
        }
        val cost = itemCost(lines)
        val coupon = couponAmount(c, couponId, cost)
        val fee = if (pay.bool("freeDeliveryFee")) 0.0 else deliveryFee(address.long("townshipId"))
        val total = cost + fee - (coupon?.second ?: 0.0)
        if (pay.str("code") == "CASH") {
            val balance = c.num("cashBalance") ?: 0.0
            if (balance < total) fail("2", "Your cash balance (${money(balance)}) is less than ${money(total)}.")
            c.put("cashBalance", balance - total)
        }
        lines.forEach { l -> items[l.long("itemId")]!!.let { it.put("stock", it.int("stock")!! - l.int("quantity")!!) } }
        coupon?.let { usedCoupons.getOrPut(c.long("id")!!) { mutableSetOf() }.add(it.first.long("id")!!) }
        val id = newId()
        val orderNo = "ORD-$id"
        val t = township(address.long("townshipId"))
        val s = state(address.long("stateId"))
        val online = pay.str("code") == "KBZPAY" || pay.str("code") == "MPGS"
        val earned = (total / 1000).toLong()
        c.put("onlinePoint", (c.long("onlinePoint") ?: 0L) + earned)
        val o = jo("orderId" to id, "orderNo" to orderNo, "customerId" to c.long("id"), "orderTime" to time,
            "totalCost" to total, "totalCostText" to money(total), "totalItem" to lines.sumOf { it.int("quantity")!! },
            "itemCost" to cost, "itemCostText" to money(cost), "deliveryFee" to fee, "deliveryFeeText" to money(fee),
            "paymentType" to pay.str("name"), "paymentTypeCode" to pay.str("code"), "subPaymentTypeCode" to sub,
            "paymentURL" to if (online) "http://127.0.0.1:$port/pay/$orderNo" else "",
            "paymentStatusText" to if (online) "Waiting for payment" else if (pay.str("code") == "CASH") "Paid" else "Pay on delivery",
            "street" to listOfNotNull(address.str("address"), address.str("street")).joinToString(", "),
            "tshipId" to t?.long("id"), "tshipName" to t?.str("name"), "cityId" to s?.long("id"), "cityName" to s?.str("name"),
            "latitude" to address.num("latitude"), "longitude" to address.num("longitude"),
            "orderQrCodeUrl" to "http://127.0.0.1:$port/qr/$orderNo.png", "itemList" to lines.map { lineRow(it) },
            "couponId" to coupon?.first?.long("id"), "couponTitle" to (coupon?.first?.str("title") ?: ""),
            "couponAmount" to (coupon?.second?.toLong() ?: 0L), "couponAmountText" to money(coupon?.second ?: 0.0),
            "remark" to remark, "earnedPoint" to earned)
        setStatus(o, 1)
        orders.add(o)
        return o
    }

    /** The online-payment page behind paymentURL: opening it pays the order. */
    @Synchronized
    fun pay(orderNo: String): String {
        val o = orders.firstOrNull { it.str("orderNo") == orderNo && it.str("paymentURL")?.isNotEmpty() == true }
            ?: return "No such order to pay."
        if (o.int("orderStatus") == 3) return "Order $orderNo was cancelled."
        o.put("paymentStatusText", "Paid")
        return "Payment of ${o.str("totalCostText")} received for order $orderNo."
    }

    // ---- auth ----

    private fun customerByPhone(phone: String?) = customers.firstOrNull { it.str("phone") == phone }

    private fun login(c: JsonObject): JsonElement {
        val id = c.long("id")!!
        sessions.filterValues { it == id }.keys.forEach { sessions.remove(it); expired.add(it) }
        val session = UUID.randomUUID().toString()
        sessions[session] = id
        return ok(jo("user" to jo("id" to id, "sessionId" to session, "name" to c.str("name"), "phone" to c.str("phone"))))
    }

    private fun sendOtp(phone: String): String {
        val otp = String.format("%06d", Random.nextInt(1_000_000))
        otps[phone] = otp
        // The code is only printed to standard output here and kept in `otps` for the tests to
        // read; nothing is delivered to the phone, although the reply says "OTP sent".
        println("[shop server] OTP for $phone: $otp")
        return otp
    }

    private fun validPhone(phone: String?) = phone != null && Regex("09\\d{7,9}").matches(phone)

    // ---- pre-orders ----

    private fun preProduct(id: Long?) = preOrderProducts.firstOrNull { it.long("id") == id }

    private fun preCartRow(cart: JsonObject): JsonObject {
        val p = preProduct(cart.long("productId"))!!
        val qty = cart.int("quantity")!!
        val stock = p.int("stock") ?: 0
        return jo("id" to cart.long("id"), "name" to p.str("name"), "description" to p.str("description"),
            "price" to p.num("price"), "priceText" to money(p.num("price")!!), "priceCurrency" to 1, "qty" to qty,
            "imagePath" to p.str("image"), "availability" to if (stock > 0) 1 else 0,
            "availabilityText" to if (stock > 0) "Available" else "Out of stock",
            "totalPrice" to p.num("price")!! * qty, "totalPriceText" to money(p.num("price")!! * qty),
            "totalCost" to p.num("price")!! * qty, "totalCostText" to money(p.num("price")!! * qty))
    }

    private fun prePreload(c: JsonObject, carts: List<JsonObject>): JsonObject {
        val total = carts.sumOf { preProduct(it.long("productId"))!!.num("price")!! * it.int("quantity")!! }
        return jo("customerName" to c.str("name"), "customerPhone" to c.str("phone"), "totalCost" to total,
            "totalCostText" to money(total), "cartItemList" to carts.map { preCartRow(it) })
    }

    private fun myPreCart(c: JsonObject, id: Long?) =
        preOrderCarts[id]?.takeIf { it.long("customerId") == c.long("id") } ?: fail("2", "No such pre-order item.")

    private fun myPreOrder(c: JsonObject, id: Long?) =
        preOrders.firstOrNull { it.long("orderId") == id && it.long("customerId") == c.long("id") } ?: fail("2", "No such pre-order.")

    // ---- redemptions and lucky wheel ----

    private fun reward(id: Long?) = rewards.firstOrNull { it.long("id") == id }

    private fun rewardRow(r: JsonObject, c: JsonObject): JsonObject {
        val count = rewardCounts[c.long("id")!! to r.long("id")!!] ?: 1
        return jo("id" to r.long("id"), "title" to r.str("title"), "image" to r.str("image"), "imagePathList" to r.get("imagePathList"),
            "duration" to r.str("duration"), "pointPerItemText" to "${r.long("pointPerItem")} points",
            "totalPointText" to "${r.long("pointPerItem")!! * count} points", "currentPointText" to "${points(c)} points",
            "quantity" to r.int("quantity"), "currentQuantity" to count, "count" to count)
    }

    private val redemptionStatus = mapOf(1 to "Ready to collect", 2 to "Collected", 3 to "Cancelled")

    private fun spinsLeft(c: JsonObject) =
        (wheel.int("spinsPerCustomer") ?: 0) - spins.count { it.long("customerId") == c.long("id") }

    private fun wheelItems() = wheel.objs("items")

    private fun wheelRow(i: JsonObject) = jo("id" to i.long("id"), "name" to i.str("name"), "itemImg" to i.str("itemImg"),
        "outOfStock" to ((i.int("stock") ?: 0) <= 0))

    private fun wheelMessage(c: JsonObject) = spinsLeft(c).let { if (it > 0) "You have $it spin(s) left." else "You have no spins left." }

    private fun canSpin(c: JsonObject) = spinsLeft(c) > 0 && wheelItems().any { (it.int("stock") ?: 0) > 0 }

    private fun checkWheel(call: Call) {
        if (call.body.long("eventId") != wheel.long("id")) fail("2", wheel.str("noEventMessage") ?: "No such event.")
    }

    private fun card(code: String?) = data.objs("giftCards").firstOrNull { it.str("code").equals(code?.trim(), true) }

    private fun checkCard(code: String?): JsonObject {
        val card = card(code) ?: fail("2", "This gift card number is not known.")
        if (claims.any { it.str("code") == card.str("code") }) fail("2", "This gift card has already been used.")
        if (parseDate(card.str("expiryDate"))?.isBefore(LocalDate.now()) == true) fail("2", "This gift card has expired.")
        return card
    }

    private fun purchaseAmount(p: JsonObject) =
        p.objs("items").sumOf { it.num("price")!! * it.int("quantity")!! } - (p.num("discount") ?: 0.0) + (p.num("tax") ?: 0.0)

    private fun myPurchase(c: JsonObject, invoice: String?) =
        data.objs("shopPurchases").firstOrNull { it.str("invoiceNumber") == invoice && it.long("customerId") == c.long("id") }
            ?: fail("2", "No such purchase.")

    init {
        // One finished order so the past-order list has history from the start.
        customers.firstOrNull()?.let { c ->
            val a = myAddresses(c).firstOrNull()
            if (a != null) {
                val line = jo("id" to newId(), "itemId" to items.keys.first(), "quantity" to 1)
                val o = makeOrder(c, listOf(line), a, paymentType("COD")!!, null, null, null, "2026-11-05 10:30")
                setStatus(o, 2)
            }
        }

        // ---- sign-in ----
        pub("otp/request-otp") { call ->
            val phone = call.body.str("phone") ?: fail("2", "Phone number is required.")
            if (!validPhone(phone)) fail("2", "Invalid phone number.")
            sendOtp(phone)
            ok(null, "OTP sent to $phone")
        }
        pub("otp/verify-otp") { call ->
            val phone = call.body.str("phone")
            if (phone == null || otps[phone] != call.body.str("otp")) fail("1003", "The OTP is not correct.")
            verified.add(phone)
            ok(null, "OTP verified")
        }
        pub("customer/checkValidPhoneNo") { call ->
            val phone = call.body.str("phoneNo", "phone") ?: ""
            when {
                // A registered number goes on to the OTP step; an unknown one is offered sign-up.
                customerByPhone(phone) != null -> ok("This number is registered.")
                !validPhone(phone) -> fail("2", "Invalid phone number.", "Invalid phone number.")
                else -> failure("1020", "This number is not registered.").put("data", "This number is not registered. Sign up with it?")
            }
        }
        pub("customer/login") { call ->
            val phone = call.body.str("mPhone", "phone", "phoneNo") ?: fail("2", "Phone number is required.")
            val c = customerByPhone(phone) ?: fail("1004", "This number is not registered.")
            val otp = call.body.str("mToken", "otp")
            val allowed = (otp != null && otps[phone] == otp) || directLogin.remove(phone)
            if (!allowed) fail("1003", "The OTP is not correct.")
            otps.remove(phone)
            call.body.str("deviceToken")?.let { c.put("deviceToken", it) }
            login(c)
        }
        pub("customer/register") { call ->
            val b = call.body
            val phone = b.str("phoneNo", "phone")?.takeIf { validPhone(it) } ?: fail("2", "Invalid phone number.")
            if (customerByPhone(phone) != null) fail("2", "This number is already registered.")
            if (phone !in verified && (b.str("otp") == null || otps[phone] != b.str("otp"))) fail("1003", "Please verify your phone number first.")
            val type = b.int("signUpType") ?: 1
            val c = jo("id" to (customers.maxOf { it.long("id")!! } + 1), "name" to (b.str("name") ?: phone), "phone" to phone,
                "email" to b.str("email"), "facebookId" to if (type == 2) b.str("facebookId") else null,
                "image" to (b.str("fbProfileImagePath", "gmailProfileImagePath") ?: ""), "nrcNumber" to b.str("nrcNumber"),
                "stateId" to b.long("stateId"), "townshipId" to b.long("townshipId"),
                "latitude" to b.num("lat"), "longitude" to b.num("long"), "welcomePoint" to 100, "onlinePoint" to 0,
                "totalShopPoints" to 0, "totalServicePoints" to 0, "cashBalance" to 0, "couponIds" to listOf(1),
                "pointExpireDate" to LocalDate.now().plusYears(1).toString())
            customers.add(c)
            verified.remove(phone)
            login(c)
        }
        pub("customer/facebookId/login") { call ->
            val id = call.body.str("mFacebookId", "facebookId")
            val c = customers.firstOrNull { id != null && it.str("facebookId") == id } ?: fail("1020", "This Facebook account is not registered.")
            login(c)
        }
        pub("customer/gmail/login") { call ->
            val id = call.body.str("mGoogleId", "email")
            val c = customers.firstOrNull { id != null && it.str("email").equals(id, true) } ?: fail("1020", "This Google account is not registered.")
            login(c)
        }
        pub("register/preload") {
            ok(jo("nrcStates" to data.get("nrcStates"), "nrcTownships" to data.get("nrcTownships"), "nrcTypes" to data.get("nrcTypes"),
                "cities" to data.get("cities"), "townships" to data.get("townships"), "states" to data.get("states"),
                "termsAndConditionsUrl" to data.str("termsAndConditionsUrl"), "privacyPolicyUrl" to data.str("privacyPolicyUrl")))
        }
        pub("register/nrc-tship-by-nrc-state") { call ->
            val code = call.body.long("stateCode")
            ok(jo("townships" to data.objs("nrcTownships").filter { it.long("stateCode") == code }))
        }
        pub("register/get-all-address-state") { ok(jo("addressStateList" to data.get("states"))) }
        pub("register/address-tship-by-address-state") { call ->
            val stateId = call.body.long("addressStateId", "stateId")
            val list = data.objs("townships").filter { it.long("stateId") == stateId }
                .map { jo("id" to it.long("id"), "name" to it.str("name"), "stateId" to stateId) }
            ok(jo("townships" to list, "addressTownshipList" to list))
        }

        // ---- home, banners, catalogue ----
        pub("popup/list") { ok(data.get("popup")) }
        pub("home/homeAPI") { call ->
            val c = call.customer
            val promoItems = data.objs("promotions").flatMap { it.longs("itemIds") }.distinct().mapNotNull { items[it] }
            ok(jo("bannerList" to data.get("banners"),
                "mainCategoryList" to data.objs("mainCategories").map { jo("id" to it.long("id"), "name" to it.str("name"), "iconPath" to it.str("icon")) },
                "promotionItemList" to promoItems.map { itemRow(it) },
                "popularCategoryList" to data.longs("popularCategoryIds").mapNotNull { mainCategory(it) },
                "newArrivalItemList" to products.filter { it.int("newArrival") == 1 }.sortedByDescending { it.str("releaseDate") }
                    .map { itemRow(firstItem(it)) },
                "articles" to data.objs("articles").take(5),
                "flashSale" to flashSale(),
                "preOrderBannerList" to data.objs("preOrderSuppliers").map { jo("id" to it.long("id"), "image" to it.str("image")) },
                "liveSalesEventList" to data.objs("liveSales").map { liveEvent(it) },
                "luckyWheelEvent" to listOf(jo("id" to wheel.long("id"), "bannerImage" to wheel.str("bannerImage"),
                    "noEventMessage" to wheel.str("noEventMessage"))),
                "luckyWheelFlag" to if (c == null || canSpin(c)) 1 else 0, "luckyWheelImage" to wheel.str("bannerImage"),
                "packageSalesFlag" to if (data.objs("packages").isEmpty()) 0 else 1,
                "packageSalesImage" to data.str("packageSalesImage"), "packageSaleBannerImage" to data.str("packageSaleBannerImage"),
                "brandList" to data.get("brands")))
        }
        pub("category/getCategoryList") { ok(jo("mainCategories" to data.get("mainCategories"))) }
        pub("category/getSubCategoryList") { call ->
            val id = call.body.long("mainCategoryId")
            ok(jo("subcategories" to data.objs("subCategories").filter { it.long("mainCategoryId") == id }))
        }
        pub("product/popularProductByCategoryId") { call ->
            val id = call.body.long("mainCategoryId")
            ok(jo("productList" to products.filter { it.long("mainCategoryId") == id }.sortedByDescending { it.int("popularity") }
                .take(10).map { productRow(it, call.customer) }))
        }
        pub("product/getProductListBySubCategoryId") { call ->
            val b = call.body
            val sub = b.long("subCategoryId")
            val sort = b.int("categoryId") ?: 1
            val brand = b.long("limit") ?: 0L
            val inSub = products.filter { it.long("subCategoryId") == sub }
            val list = inSub.filter { brand <= 0 || it.long("brandId") == brand }.let { l ->
                when (sort) {
                    2 -> l.sortedBy { price(firstItem(it)) }
                    3 -> l.sortedByDescending { price(firstItem(it)) }
                    else -> l.sortedByDescending { it.str("releaseDate") }
                }
            }
            val brands = inSub.mapNotNull { p -> data.objs("brands").firstOrNull { it.long("id") == p.long("brandId") } }.distinct()
            ok(jo("products" to list.page(b.int("offset") ?: 1).map { productRow(it, call.customer) }, "brands" to brands))
        }
        pub("product/preloadSearch") { ok(jo("searchSuggestion" to data.get("searchSuggestion"))) }
        pub("product/search") { call ->
            val b = call.body
            val words = (b.str("keyword") ?: "").lowercase().split(" ").filter { it.isNotBlank() }
            val main = b.long("mainCategoryId") ?: -1L
            val sub = b.long("subCategoryId") ?: -1L
            val min = b.num("minPrice") ?: -1.0
            val max = b.num("maxPrice") ?: -1.0
            val found = products.filter { p ->
                val brand = data.objs("brands").firstOrNull { it.long("id") == p.long("brandId") }?.str("name") ?: ""
                val text = "${p.str("name")} $brand ${p.objs("items").joinToString { it.str("name") ?: "" }}".lowercase()
                val cost = price(firstItem(p))
                words.all { text.contains(it) } && (main <= 0 || p.long("mainCategoryId") == main) &&
                    (sub <= 0 || p.long("subCategoryId") == sub) && (min < 0 || cost >= min) && (max < 0 || cost <= max)
            }.sortedByDescending { it.int("popularity") }
            ok(jo("products" to found.page(b.int("pageNo") ?: 1).map { productRow(it, call.customer) }))
        }
        pub("product/getItemDetailByPrdId") { call ->
            val p = product(call.body.long("productId")) ?: fail("2", "No such product.")
            val selected = call.body.str("itemCode")?.toLongOrNull()?.takeIf { items[it]?.long("productId") == p.long("id") }
                ?: firstItem(p).long("id")
            val fav = if (isFav(call.customer, p.long("id"))) 1 else 0
            ok(jo("product" to jo("id" to p.long("id"), "name" to p.str("name"), "description" to p.str("description"),
                "specification" to p.get("specification"), "videoId" to p.str("videoId"), "isFavourite" to fav, "statusFavourite" to fav,
                "mainCategoryId" to p.long("mainCategoryId"), "subCategoryId" to p.long("subCategoryId"), "selectedItemId" to selected,
                "priceText" to money(price(items[selected]!!)),
                "itemList" to p.objs("items").map { i ->
                    itemRow(i).put("itemCode", "${i.long("id")}").put("image", i.str("image")).put("image2", i.str("image2"))
                        .put("image3", i.str("image3")).put("image4", i.str("image4")).put("image5", i.str("image5"))
                        .put("remainingAmount", i.int("stock"))
                })))
        }
        pub("product/compare") { call ->
            val first = product(call.body.str("firstProductId")?.toLongOrNull()) ?: fail("2", "No such product.")
            val second = product(call.body.str("secondProductId")?.toLongOrNull())
            val specs = (first.objs("specification") + (second?.objs("specification") ?: emptyList())).map { it.str("name") }.distinct()
            fun spec(p: JsonObject?, name: String?) = p?.objs("specification")?.firstOrNull { it.str("name") == name }?.str("value") ?: "-"
            ok(jo("firstProductId" to first.long("id"), "firstProductImgPath" to firstItem(first).str("image"),
                "firstProductName" to first.str("name"), "firstProductPrice" to money(price(firstItem(first))),
                "secondProductId" to second?.long("id"), "secondProductImgPath" to second?.let { firstItem(it).str("image") },
                "secondProductName" to second?.str("name"), "secondProductPrice" to second?.let { money(price(firstItem(it))) },
                "specification" to specs.map { jo("name" to it, "firstValue" to spec(first, it), "secondValue" to spec(second, it)) },
                "productCategory" to mainCategory(first.long("mainCategoryId")),
                "productSubCategoryList" to data.objs("subCategories").filter { it.long("mainCategoryId") == first.long("mainCategoryId") },
                "firstProductSubCategoryId" to first.long("subCategoryId")))
        }
        pub("item/getItemsByMostPopularCategory") { call ->
            val id = call.body.long("mainCategoryId")
            val list = products.filter { it.long("mainCategoryId") == id }.sortedByDescending { it.int("popularity") }
                .flatMap { it.objs("items") }
            val page = list.page(call.body.int("pageNo") ?: 1)
            ok(jo("mainCategoryId" to id, "itemList" to page.map { itemRow(it) }, "isLastPageLoaded" to (page.size < 10)))
        }
        pub("item/getItemsByNewArrivalCategory") { call ->
            val id = call.body.long("categoryId", "mainCategoryId")
            val list = products.filter { it.long("mainCategoryId") == id && it.int("newArrival") == 1 }
                .sortedByDescending { it.str("releaseDate") }.flatMap { it.objs("items") }
            val page = list.page(call.body.int("page", "pageNo") ?: 1)
            ok(jo("mainCategoryId" to id, "categoryId" to id, "itemList" to page.map { itemRow(it) }, "lastPage" to (page.size < 10)))
        }
        pub("item/getPackageItems") { ok(data.objs("packages").map { packageRow(it) }) }
        pub("flashSale/list") { ok(flashSale()) }
        pub("brand/brand-list") { call -> ok(data.objs("brands").page(call.body.int("pageNo") ?: 1)) }
        pub("brand/brand-detail-preload") { call ->
            val brand = data.objs("brands").firstOrNull { it.long("id") == call.body.long("brandId") } ?: fail("2", "No such brand.")
            val cats = products.filter { it.long("brandId") == brand.long("id") }.map { it.long("mainCategoryId") }.distinct()
                .mapNotNull { mainCategory(it) }.map { jo("categoryId" to it.long("id"), "name" to it.str("name"), "image" to it.str("image")) }
            ok(jo("brandName" to brand.str("name"), "brandImage" to brand.str("image"), "categoryList" to cats))
        }
        pub("brand/product-list-by-brand") { call ->
            val b = call.body
            val cat = b.long("categoryId") ?: -1L
            ok(products.filter { it.long("brandId") == b.long("brandId") && (cat <= 0 || it.long("mainCategoryId") == cat) }
                .page(b.int("pageNo") ?: 1).map { favRow(it, call.customer) })
        }
        pub("promotion/list") {
            ok(jo("promoItemList" to data.objs("promotions").map {
                jo("id" to it.long("id"), "image" to it.str("image"), "promoTitle" to it.str("promoTitle"), "promoShortDesc" to it.str("promoShortDesc"))
            }))
        }
        pub("promotion/detail") { call ->
            val pr = data.objs("promotions").firstOrNull { it.long("id") == call.body.long("promoId") } ?: fail("2", "No such promotion.")
            ok(jo("promoItem" to jo("id" to pr.long("id"), "promoTitle" to pr.str("promoTitle"), "promotionImage" to pr.str("promotionImage"),
                "promotionLongDescription" to pr.str("promotionLongDescription")),
                "items" to pr.longs("itemIds").mapNotNull { items[it] }.map { i ->
                    val fav = if (isFav(call.customer, i.long("productId"))) 1 else 0
                    jo("id" to i.long("id"), "productId" to i.long("productId"), "name" to i.str("name"), "productImage" to i.str("image"),
                        "price" to "${price(i).toLong()}", "priceText" to money(price(i)), "originalPriceText" to originalText(i),
                        "discountPercentText" to discountText(i), "cashBack" to i.str("cashBack"), "statusFavourite" to fav, "favourite" to fav)
                }))
        }
        pub("promotion/getPromotionItemListByCatId") { call ->
            val cat = call.body.long("categoryId", "mainCategoryId")
            val list = data.objs("promotions").flatMap { it.longs("itemIds") }.distinct().mapNotNull { items[it] }
                .filter { productOf(it).long("mainCategoryId") == cat }
            val page = list.page(call.body.int("currentPage", "pageNo") ?: 1)
            ok(jo("mainCategoryId" to cat, "itemList" to page.map { jo("item" to itemRow(it).put("isLoading", false)) },
                "endOfList" to (page.size < 10)))
        }
        pub("article/articleList") { call ->
            ok(null).put("articleList", data.objs("articles").page(call.body.int("pageNo") ?: 1)
                .map { jo("id" to it.long("id"), "title" to it.str("title"), "description" to it.str("description"), "imagePath" to it.str("imagePath")) })
        }
        pub("article/articleDetail") { call ->
            val a = data.objs("articles").firstOrNull { it.long("id") == call.body.long("articleId", "id") }
                ?: fail("2", "No such article.")
            ok(null).put("articleDetail", a)
        }
        pub("announcement/announcementList") {
            ok(jo("announcementList" to data.objs("notices").sortedByDescending { it.str("updatedTime") }))
        }
        pub("announcement/announcementDetail") { call ->
            ok(data.objs("notices").firstOrNull { it.long("id") == call.body.long("id") } ?: fail("2", "No such notice."))
        }
        pub("shop/getShopLocations") { ok(jo("shopLocationList" to data.get("shops"))) }
        pub("support/getSupportAPIs") { ok(data.get("support")) }
        pub("livesale/eventList") { ok(jo("liveSaleEventList" to data.objs("liveSales").map { liveEvent(it) })) }
        fun live(call: Call) = data.objs("liveSales").firstOrNull { it.long("id") == call.body.long("eventId") } ?: fail("2", "No such live sale.")
        pub("livesale/detail") { call ->
            val e = live(call)
            ok(liveEvent(e).put("liveSaleItems", e.objs("items").map { saleRow(it) }))
        }
        pub("livesale/saleItems") { call -> ok(jo("liveSaleItems" to live(call).objs("items").map { saleRow(it) })) }
        pub("livesale/saleNowItems") { call ->
            ok(jo("liveSaleItems" to live(call).objs("items").filter { it.int("isLiveSaleNow") == 1 }.map { saleRow(it) }))
        }
        pub("preorder/productList") { call ->
            ok(preOrderProducts.filter { it.long("supplierId") == call.body.long("supplierId") }
                .map { jo("id" to it.long("id"), "image" to it.str("image"), "name" to it.str("name"), "priceText" to money(it.num("price")!!)) })
        }
        pub("preorder/productDetail") { call ->
            val p = preProduct(call.body.long("id", "productId")) ?: fail("2", "No such product.")
            ok(jo("product" to jo("id" to p.long("id"), "name" to p.str("name"), "image" to p.str("image"),
                "priceText" to money(p.num("price")!!), "description" to p.str("description"), "specification" to p.get("specification"),
                "availability" to if ((p.int("stock") ?: 0) > 0) 1 else 0)))
        }

        // ---- favourites ----
        fun favourite(call: Call, add: Boolean): JsonElement {
            val id = call.body.long("productId") ?: fail("2", "No such product.")
            product(id) ?: fail("2", "No such product.")
            val set = favourites.getOrPut(call.me.long("id")!!) { mutableSetOf() }
            if (add) set.add(id) else set.remove(id)
            val msg = if (add) "Added to your wish list." else "Removed from your wish list."
            return ok(jo("id" to id, "favouriteProductId" to id, "isLiked" to add, "isFavourite" to add, "message" to msg), msg)
        }
        auth("favourite/add") { favourite(it, true) }
        auth("favourite/remove") { favourite(it, false) }
        auth("favourite/getFavouriteList") { call ->
            val ids = favourites[call.me.long("id")] ?: emptySet<Long>()
            ok(jo("favouriteList" to ids.mapNotNull { product(it) }.map { favRow(it, call.me) }))
        }

        // ---- profile and addresses ----
        auth("customer/profile") { call -> ok(jo("customer" to account(call.me))) }
        auth("customer/editProfile") { call ->
            listOf("name", "email", "image", "dateOfBirth", "gender").forEach { k -> call.body.str(k)?.let { call.me.put(k, it) } }
            ok(null, "Profile updated.")
        }
        auth("customer/update-freshchat-restore-id") { call ->
            call.me.put("freshChatRestoreId", call.body.str("restoreId"))
            ok(null)
        }
        auth("address/list") { call -> ok(jo("addressList" to myAddresses(call.me).map { addressRow(it) })) }
        fun checkPlace(b: JsonObject) {
            val t = township(b.long("townshipId")) ?: fail("2", "Please choose a township.")
            if (t.long("stateId") != b.long("stateId")) fail("2", "The township is not in that state.")
            if (b.str("address").isNullOrBlank()) fail("2", "Please fill in the address.")
        }
        auth("address/add") { call ->
            val b = call.body
            checkPlace(b)
            val id = newId()
            addresses.add(jo("customerAddressId" to id, "customerId" to call.me.long("id"), "address" to b.str("address"),
                "street" to b.str("street"), "stateId" to b.long("stateId"), "townshipId" to b.long("townshipId"),
                "latitude" to b.num("latitude"), "longitude" to b.num("longitude"),
                "primaryAddress" to if (myAddresses(call.me).isEmpty()) 1 else 0))
            ok(jo("id" to id), "Address saved.")
        }
        fun myAddress(call: Call) = myAddresses(call.me).firstOrNull { it.long("customerAddressId") == call.body.long("customerAddressId") }
            ?: fail("2", "No such address.")
        auth("address/edit") { call ->
            val a = myAddress(call)
            val b = call.body
            checkPlace(b)
            listOf("address", "street").forEach { k -> b.str(k)?.let { a.put(k, it) } }
            a.put("stateId", b.long("stateId")).put("townshipId", b.long("townshipId"))
                .put("latitude", b.num("latitude")).put("longitude", b.num("longitude"))
            ok(jo("id" to a.long("customerAddressId")), "Address saved.")
        }
        auth("address/delete") { call ->
            val a = myAddress(call)
            addresses.remove(a)
            if (a.int("primaryAddress") == 1) myAddresses(call.me).firstOrNull()?.put("primaryAddress", 1)
            ok(null, "Address deleted.")
        }

        // ---- cart ----
        auth("shopping/addToCart") { addToCart(it) }
        auth("shopping/shoppingCartList") { call ->
            val lines = cart(call.me)
            val inCart = lines.map { items[it.long("itemId")]!!.long("productId") }.toSet()
            val related = lines.flatMap { l -> products.filter { it.long("subCategoryId") == productOf(items[l.long("itemId")]!!).long("subCategoryId") } }
                .filter { it.long("id") !in inCart }.distinct().take(6)
            ok(cartTotals(call.me).put("cartList", lines.map { lineRow(it) })
                .put("relatedProducts", related.map { favRow(it, call.me).put("image", firstItem(it).str("image")) }))
        }
        auth("shopping/updateShoppingCart") { call ->
            val b = call.body
            val line = cart(call.me).firstOrNull { it.long("id") == b.long("id", "cartId", "cartItemId", "shoppingCartId") }
                ?: fail("2", "This item is not in your cart.")
            val qty = b.int("quantity", "qty") ?: fail("2", "Quantity is required.")
            val item = items[line.long("itemId")]!!
            if (qty <= 0) cart(call.me).remove(line)
            else if (qty > (item.int("stock") ?: 0) || qty > maxQty) {
                return@auth failure("3", "You can order up to ${minOf(item.int("stock") ?: 0, maxQty)} of ${item.str("name")} online. Please call us for more.")
                    .put("phoneNumbers", phones).put("data", cartTotals(call.me))
            } else line.put("quantity", qty)
            ok(cartTotals(call.me).put("cartList", cart(call.me).map { lineRow(it) }))
        }
        auth("shopping/removeFromCart") { call ->
            val ids = call.body.longs("cartIdList", "ids", "cartItemIds", "idList", "cartIds")
            val removed = cart(call.me).filter { it.long("id") in ids }
            if (removed.isEmpty()) fail("2", "These items are not in your cart.")
            cart(call.me).removeAll(removed)
            ok(cartTotals(call.me).put("removedIds", removed.map { it.long("id") }), "Removed from your cart.")
        }

        // ---- coupons, checkout, orders ----
        auth("coupon/list") { call ->
            val type = call.body.int("type") ?: 1
            val list = when (type) {
                2 -> {
                    val ids = call.body.longs("cartIdList")
                    val cost = itemCost(cart(call.me).filter { it.long("id") in ids })
                    myCoupons(call.me).filter { cost >= (it.num("minAmount") ?: 0.0) }
                }
                3 -> (usedCoupons[call.me.long("id")] ?: emptySet<Long>()).mapNotNull { coupon(it) }
                else -> myCoupons(call.me)
            }
            ok(jo("couponList" to list.map { couponRow(it) }))
        }
        auth("coupon/select") { call ->
            val lines = linesOf(call.me, call.body.longs("cartIdList"))
            val (cp, amount) = couponAmount(call.me, call.body.long("couponId"), itemCost(lines)) ?: fail("2", "Please choose a coupon.")
            ok(jo("couponId" to cp.long("id"), "couponTitle" to cp.str("title"), "couponAmount" to amount))
        }
        auth("order/calculateDeliveryFee") { call ->
            val id = call.body.long("townshipId", "orderId", "id")
            val tship = township(id)?.long("id") ?: myAddresses(call.me).firstOrNull { it.long("customerAddressId") == id }?.long("townshipId")
            val fee = deliveryFee(tship)
            ok(jo("deliveryFee" to fee, "deliveryFeeText" to money(fee)))
        }
        auth("order/preload") { call ->
            val c = call.me
            // Buy now sends item (or package) ids instead of cart lines: those are put in the cart first.
            val ids = call.body.longs("cartItemIds", "cartIdList").map { id ->
                if (cart(c).any { it.long("id") == id } || items[id] == null) id
                else (cart(c).firstOrNull { it.long("itemId") == id }
                    ?: jo("id" to newId(), "itemId" to id, "quantity" to 1).also { cart(c).add(it) }).long("id")!!
            }
            val lines = linesOf(c, ids)
            val cost = itemCost(lines)
            val address = myAddresses(c).let { l -> l.firstOrNull { it.int("primaryAddress") == 1 } ?: l.firstOrNull() }
            val fee = address?.let { deliveryFee(it.long("townshipId")) } ?: 0.0
            val coupon = couponAmount(c, call.body.long("couponId"), cost)
            val total = cost + fee - (coupon?.second ?: 0.0)
            ok(jo("customer" to jo("name" to c.str("name"), "phone" to c.str("phone"), "cashBalance" to (c.num("cashBalance") ?: 0.0),
                "cashBalanceText" to money(c.num("cashBalance") ?: 0.0)),
                "address" to address?.let { addressRow(it) }, "cartList" to lines.map { lineRow(it) },
                "itemCost" to cost, "itemCostText" to money(cost), "deliveryFee" to fee, "deliveryFeeText" to money(fee),
                "totalCost" to total, "totalCostText" to money(total), "paymentTypes" to data.get("paymentTypes"),
                "couponId" to coupon?.first?.long("id"), "couponAmount" to (coupon?.second ?: 0.0),
                "couponTitle" to (coupon?.first?.str("title") ?: "")))
        }
        auth("order/confirm") { call ->
            val b = call.body
            val lines = linesOf(call.me, b.longs("cartIdList", "cartItemIds"))
            val address = myAddresses(call.me).firstOrNull { it.long("customerAddressId") == b.long("address", "addressId") }
                ?: fail("2", "Please choose a delivery address.")
            val pay = paymentType(b.str("paymentTypeCode")) ?: fail("2", "Please choose a payment type.")
            if (pay.str("code") == "AYAPAY" && !validPhone(b.str("ayaPayAccount"))) fail("2", "Please fill in your AYA Pay phone number.")
            val o = makeOrder(call.me, lines, address, pay, b.str("subPaymentTypeCode"), b.long("couponId"), b.str("remark"), now())
            cart(call.me).removeAll(lines)
            ok(jo("orderDetail" to o), "Your order ${o.str("orderNo")} is placed.")
        }
        auth("order/getActiveOrder") { call ->
            ok(jo("orderList" to myOrders(call.me).filter { it.int("orderStatus") == 1 || it.int("orderStatus") == 4 }.map { orderRow(it) }))
        }
        auth("order/getHistoryOrder") { call ->
            val from = call.body.str("startDate")
            val to = call.body.str("endDate")
            ok(jo("orderList" to myOrders(call.me).filter { (it.int("orderStatus") == 2 || it.int("orderStatus") == 3) && inRange(it.str("orderTime"), from, to) }
                .map { orderRow(it) }))
        }
        auth("order/getOrderDetail") { call ->
            ok(jo("orderDetail" to (myOrders(call.me).firstOrNull { it.str("orderNo") == call.body.str("orderNo") } ?: fail("2", "No such order."))))
        }
        auth("order/cancelOrder") { call ->
            val o = myOrders(call.me).firstOrNull { it.long("orderId") == call.body.long("orderId") } ?: fail("2", "No such order.")
            if (o.int("allowOrderCancel") != 1) fail("2", "This order can no longer be cancelled.")
            setStatus(o, 3)
            o.getAsJsonArray("itemList").map { it.asJsonObject }.forEach { l ->
                items[l.long("itemId")]?.let { it.put("stock", it.int("stock")!! + l.int("quantity")!!) }
            }
            o.long("couponId")?.let { usedCoupons[call.me.long("id")]?.remove(it) }
            call.me.put("onlinePoint", (call.me.long("onlinePoint") ?: 0L) - (o.long("earnedPoint") ?: 0L))
            if (o.str("paymentTypeCode") == "CASH") call.me.put("cashBalance", (call.me.num("cashBalance") ?: 0.0) + o.num("totalCost")!!)
            ok(null, "Order ${o.str("orderNo")} is cancelled.")
        }

        // ---- pre-orders ----
        auth("preorder/preload") { call ->
            val c = call.me
            val ids = call.body.longs("cartItemIds")
            val carts = if (ids.isNotEmpty()) ids.map { myPreCart(c, it) } else {
                val p = preProduct(call.body.long("voucherId", "productId")) ?: fail("2", "No such product.")
                if ((p.int("stock") ?: 0) <= 0) fail("2", "${p.str("name")} is out of stock.")
                val cart = jo("id" to newId(), "customerId" to c.long("id"), "productId" to p.long("id"), "quantity" to 1)
                preOrderCarts[cart.long("id")!!] = cart
                listOf(cart)
            }
            ok(prePreload(c, carts))
        }
        auth("preorder/update") { call ->
            val c = call.me
            val cart = myPreCart(c, call.body.longs("ids", "preOrderCartItemId").firstOrNull())
            val qty = call.body.int("discount", "quantity") ?: 1
            val p = preProduct(cart.long("productId"))!!
            val limit = minOf(p.int("stock") ?: 0, p.int("maxQty") ?: maxQty)
            if (qty > limit) {
                return@auth failure("3", "You can pre-order up to $limit of ${p.str("name")}. Please call us for more.")
                    .put("phoneNumbers", phones).put("data", prePreload(c, listOf(cart)))
            }
            cart.put("quantity", qty.coerceAtLeast(0))
            ok(prePreload(c, listOf(cart)))
        }
        auth("preorder/confirm") { call ->
            val c = call.me
            val b = call.body
            val cart = myPreCart(c, b.long("cartId"))
            val p = preProduct(cart.long("productId"))!!
            val qty = b.int("quantity") ?: cart.int("quantity")!!
            if (qty <= 0 || qty > minOf(p.int("stock") ?: 0, p.int("maxQty") ?: maxQty)) fail("2", "${p.str("name")} can't be pre-ordered in that quantity.")
            if (b.str("name").isNullOrBlank() || !validPhone(b.str("phone"))) fail("2", "Please fill in a contact name and phone number.")
            cart.put("quantity", qty)
            p.put("stock", p.int("stock")!! - qty)
            preOrderCarts.remove(cart.long("id"))
            val id = newId()
            val total = p.num("price")!! * qty
            val o = jo("orderId" to id, "orderNo" to "PRE-$id", "customerId" to c.long("id"), "orderedDate" to now(),
                "qrCode" to "http://127.0.0.1:$port/qr/PRE-$id.png", "orderStatus" to 1, "orderStatusText" to "Processing",
                "allowOrderCancel" to 1, "itemList" to listOf(preCartRow(cart)), "quantity" to qty, "totalCost" to total,
                "totalCostText" to money(total), "remark" to b.str("remark"), "name" to b.str("name"), "phone" to b.str("phone"),
                "productId" to p.long("id"))
            preOrders.add(o)
            ok(o, "Your pre-order PRE-$id is placed.")
        }
        auth("preorder/list") { call ->
            val from = call.body.str("startDate")
            val to = call.body.str("endDate")
            ok(preOrders.filter { it.long("customerId") == call.me.long("id") && inRange(it.str("orderedDate"), from, to) }
                .sortedByDescending { it.long("orderId") }.page(call.body.int("page") ?: 1).map {
                    jo("preOrderId" to it.long("orderId"), "orderNo" to it.str("orderNo"), "orderedDate" to it.str("orderedDate"),
                        "orderStatus" to it.int("orderStatus"), "orderStatusDesc" to it.str("orderStatusText"), "quantity" to it.int("quantity"),
                        "quantityDesc" to "${it.int("quantity")} item(s)", "totalAmount" to "${it.num("totalCost")!!.toLong()}",
                        "totalAmountDesc" to it.str("totalCostText"), "allowOrderCancel" to it.int("allowOrderCancel"))
                })
        }
        auth("preorder/detail") { call -> ok(myPreOrder(call.me, call.body.long("id", "preOrderId", "orderId"))) }
        auth("preorder/cancel") { call ->
            val o = myPreOrder(call.me, call.body.long("orderId", "preOrderId", "id"))
            if (o.int("allowOrderCancel") != 1) fail("2", "This pre-order can no longer be cancelled.")
            o.put("orderStatus", 3).put("orderStatusText", "Cancelled").put("allowOrderCancel", 0)
            preProduct(o.long("productId"))?.let { it.put("stock", it.int("stock")!! + o.int("quantity")!!) }
            ok(null, "Pre-order ${o.str("orderNo")} is cancelled.")
        }

        // ---- points and rewards ----
        auth("redemption/getRedemptionItemList") { call -> ok(jo("itemList" to rewards.map { rewardRow(it, call.me) })) }
        auth("redemption/redeem_item_point") { call ->
            val r = reward(call.body.long("id")) ?: fail("2", "No such reward.")
            val count = call.body.int("count") ?: 1
            if (count < 1 || count > (r.int("quantity") ?: 0)) fail("2", "Only ${r.int("quantity")} left.")
            rewardCounts[call.me.long("id")!! to r.long("id")!!] = count
            ok(jo("totalPointText" to "${r.long("pointPerItem")!! * count} points"))
        }
        auth("redemption/customer_redeem_item") { call ->
            val c = call.me
            val r = reward(call.body.long("itemId")) ?: fail("2", "No such reward.")
            val qty = call.body.int("redeemId", "quantity") ?: 1
            val cost = r.long("pointPerItem")!! * qty
            if (qty < 1 || qty > (r.int("quantity") ?: 0)) fail("2", "Only ${r.int("quantity")} left.")
            if (points(c) < cost) fail("2", "You need $cost points; you have ${points(c)}.")
            c.put("usedPoint", (c.long("usedPoint") ?: 0L) + cost)
            r.put("quantity", r.int("quantity")!! - qty)
            rewardCounts.remove(c.long("id")!! to r.long("id")!!)
            val id = newId()
            val red = jo("redemptionId" to id, "id" to id, "customerId" to c.long("id"), "itemId" to r.long("id"), "title" to r.str("title"),
                "image" to r.str("image"), "duration" to r.str("duration"), "quantity" to qty,
                "pointPerItemText" to "${r.long("pointPerItem")} points", "redeemPoint" to cost, "redeemPointText" to "$cost points",
                "status" to 1, "statusText" to redemptionStatus[1], "qrImage" to "http://127.0.0.1:$port/qr/RDM-$id.png", "redeemDate" to now())
            redemptions.add(red)
            ok(red, "Redeemed ${r.str("title")}.")
        }
        fun myRedemptions(c: JsonObject) = redemptions.filter { it.long("customerId") == c.long("id") }.sortedByDescending { it.long("id") }
        auth("redemption/customer_redeem_item_detail") { call ->
            ok(myRedemptions(call.me).firstOrNull { it.long("id") == call.body.long("itemId", "redemptionId") } ?: fail("2", "No such redemption."))
        }
        auth("redemption/active_customer_redeem_item") { call -> ok(jo("list" to myRedemptions(call.me).filter { it.int("status") == 1 })) }
        auth("redemption/history_customer_redeem_item") { call -> ok(jo("list" to myRedemptions(call.me).filter { it.int("status") != 1 })) }
        auth("redemption/cancelCustomerRedeem") { call ->
            val red = myRedemptions(call.me).firstOrNull { it.long("id") == call.body.long("redemptionId") } ?: fail("2", "No such redemption.")
            if (red.int("status") != 1) fail("2", "This redemption can't be cancelled.")
            red.put("status", 3).put("statusText", redemptionStatus[3])
            call.me.put("usedPoint", (call.me.long("usedPoint") ?: 0L) - red.long("redeemPoint")!!)
            reward(red.long("itemId"))?.let { it.put("quantity", it.int("quantity")!! + red.int("quantity")!!) }
            ok(null, "Redemption cancelled; ${red.long("redeemPoint")} points returned.")
        }

        // ---- lucky wheel ----
        auth("luckywheel/event-details") { call ->
            checkWheel(call)
            ok(jo("id" to wheel.long("id"), "title" to wheel.str("title"), "showSpinButton" to canSpin(call.me), "message" to wheelMessage(call.me),
                "luckyWheelImage" to wheel.str("luckyWheelImage"), "detailImage" to wheel.str("detailImage"),
                "luckyWheelItemDTOs" to wheelItems().map { wheelRow(it) }))
        }
        auth("luckywheel/spin") { call ->
            checkWheel(call)
            val c = call.me
            if (spinsLeft(c) <= 0) fail("2", "You have no spins left.")
            val stocked = wheelItems().filter { (it.int("stock") ?: 0) > 0 }
            if (stocked.isEmpty()) fail("2", "All prizes are gone.")
            var pick = Random.nextInt(stocked.sumOf { it.int("stock")!! })
            val won = stocked.first { pick -= it.int("stock")!!; pick < 0 }
            won.put("stock", won.int("stock")!! - 1)
            won.long("couponId")?.let { cp ->
                if (cp !in c.longs("couponIds")) c.put("couponIds", c.longs("couponIds") + cp)
            }
            spins.add(jo("customerId" to c.long("id"), "eventTitle" to wheel.str("title"), "eventName" to won.str("name"),
                "itemImage" to won.str("itemImg"), "qrImage" to "http://127.0.0.1:$port/qr/LW-${newId()}.png", "status" to 0,
                "statusDesc" to "Not claimed", "spinDateTime" to now(), "claimDateTime" to ""))
            ok(wheelRow(won).put("popupTitle", "Congratulations!").put("popupDesc", "You won ${won.str("name")}.")
                .put("showSpinButton", canSpin(c)).put("message", wheelMessage(c))
                .put("outOfStockItemList", wheelItems().filter { (it.int("stock") ?: 0) <= 0 }.map { jo("id" to it.long("id")) }))
        }
        auth("luckywheel/history") { call -> ok(spins.filter { it.long("customerId") == call.me.long("id") }.reversed()) }

        // ---- gift cards ----
        auth("giftcard/giftcard-detail") { call ->
            val card = checkCard(call.body.str("scanCode", "code"))
            ok(jo("code" to card.str("code"), "amount" to money(card.num("amount")!!), "amountValue" to card.num("amount"),
                "expiryDate" to card.str("expiryDate")))
        }
        auth("giftcard/giftcard-otp-request") { call ->
            val phone = call.me.str("phone")!!
            sendOtp(phone)
            ok(null, "OTP sent to $phone")
        }
        auth("giftcard/giftcard-claim") { call ->
            val c = call.me
            val card = checkCard(call.body.str("scanCode", "code"))
            val phone = c.str("phone")!!
            val otp = call.body.str("otpNo", "otp")
            if (otp == null || otps[phone] != otp) fail("1003", "The OTP is not correct.")
            otps.remove(phone)
            val before = c.num("cashBalance") ?: 0.0
            val added = card.num("amount")!!
            c.put("cashBalance", before + added)
            val claim = jo("customerId" to c.long("id"), "code" to card.str("code"), "claimTime" to now(),
                "addedBalance" to money(added), "currentBalance" to money(before), "totalBalance" to money(before + added),
                "cardNumber" to card.str("code"))
            claims.add(claim)
            ok(claim, "${money(added)} added to your cash balance.")
        }
        auth("giftcard/giftcard-claim-history") { call ->
            ok(jo("giftCardList" to claims.filter { it.long("customerId") == call.me.long("id") }.reversed()))
        }

        // ---- services and in-store purchases ----
        auth("service/list") { call ->
            val from = call.body.str("startDate", "fromDate", "dateFrom")
            val to = call.body.str("endDate", "toDate", "dateTo")
            ok(jo("serviceList" to data.objs("services").filter { it.long("customerId") == call.me.long("id") && inRange(it.str("date"), from, to) }
                .map { jo("jobId" to it.str("jobId"), "date" to it.str("date"), "status" to it.str("status"),
                    "serviceAmountText" to money(it.num("serviceCharges") ?: 0.0)) }))
        }
        auth("service/detail") { call ->
            val s = data.objs("services").firstOrNull { it.str("jobId") == call.body.str("jobId") && it.long("customerId") == call.me.long("id") }
                ?: fail("2", "No such service job.")
            ok(s.deepCopy().put("serviceChargesText", money(s.num("serviceCharges") ?: 0.0)))
        }
        auth("shopOrder/paymentTypes") { ok(jo("paymentTypeList" to data.get("shopPaymentTypes"))) }
        auth("shopOrder/purchaseList") { call ->
            val b = call.body
            val type = b.long("paymentType")
            val types = data.objs("shopPaymentTypes")
            val list = data.objs("shopPurchases").filter {
                it.long("customerId") == call.me.long("id") && (type == null || type <= 0 || it.long("paymentType") == type) &&
                    inRange(it.str("date"), b.str("dateFrom"), b.str("dateTo"))
            }.sortedByDescending { it.str("date") }
            ok(jo("shopPurchaseHistoryList" to list.map { p ->
                jo("invoiceNumber" to p.str("invoiceNumber"), "date" to p.str("date"), "amountDesc" to money(purchaseAmount(p)),
                    "paymentType" to types.firstOrNull { it.long("id") == p.long("paymentType") }?.str("name"))
            }, "paymentTypeDesc" to (types.firstOrNull { it.long("id") == type }?.str("name") ?: "All")))
        }
        auth("shopOrder/purchaseDetail") { call ->
            val p = myPurchase(call.me, call.body.str("invoiceNumber"))
            val cost = p.objs("items").sumOf { it.num("price")!! * it.int("quantity")!! }
            ok(jo("invoiceNumber" to p.str("invoiceNumber"), "purchaseDateTime" to "${p.str("date")} 00:00", "purchasedDate" to p.str("date"),
                "salesPerson" to p.str("salesPerson"), "branchName" to p.str("branchName"), "branchAddress" to p.str("branchAddress"),
                "branchPhoneNumber" to p.str("branchPhoneNumber"), "totalDiscountDesc" to money(p.num("discount") ?: 0.0),
                "totalCommissionDesc" to money(p.num("commission") ?: 0.0), "totalTaxDesc" to money(p.num("tax") ?: 0.0),
                "totalItemCostDesc" to money(cost), "totalAmountDesc" to money(purchaseAmount(p)), "isPdfSlipButtonVisible" to true,
                "purchasedItemList" to p.objs("items").map { jo("name" to it.str("name"), "quantity" to it.int("quantity"),
                    "priceDesc" to money(it.num("price")!!), "amountDesc" to money(it.num("price")!! * it.int("quantity")!!)) }))
        }
        auth("shopOrder/generatePurchaseDetailPdf") { call ->
            val p = myPurchase(call.me, call.body.str("invoiceNumber"))
            ok(jo("pdfSlip" to "http://127.0.0.1:$port/slip/${p.str("invoiceNumber")}.pdf"))
        }
    }

    companion object {
        fun ok(data: Any?, message: String = "Success"): JsonObject =
            jo("code" to "1", "message" to message, "errors" to JsonArray(), "data" to data)

        /** Codes the app answers itself (call dialog, sign-up, direct login): they carry no errors[]. */
        private val handledCodes = setOf("3", "1020", "2083")

        fun failure(code: String, message: String, data: JsonElement? = null): JsonObject =
            jo("code" to code, "message" to message, "errors" to if (code in handledCodes) JsonArray()
            else listOf(jo("code" to (code.toIntOrNull() ?: 0), "message" to message)), "data" to data)
    }
}
