// Stand-in for the shop's server: small JSON helpers used to build its replies (Gson trees).
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToLong

fun tree(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    else -> ShopServer.gson.toJsonTree(v)
}

fun jo(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply { pairs.forEach { add(it.first, tree(it.second)) } }

fun JsonObject.str(vararg keys: String): String? =
    keys.firstNotNullOfOrNull { k -> get(k)?.takeIf { it.isJsonPrimitive }?.asString }

fun JsonObject.num(vararg keys: String): Double? =
    keys.firstNotNullOfOrNull { k -> get(k)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull() }

fun JsonObject.long(vararg keys: String): Long? = num(*keys)?.toLong()

fun JsonObject.int(vararg keys: String): Int? = num(*keys)?.toInt()

fun JsonObject.bool(key: String): Boolean = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

fun JsonObject.objs(key: String): List<JsonObject> =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

fun JsonObject.longs(vararg keys: String): List<Long> = keys.firstNotNullOfOrNull { k ->
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { e ->
        e.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toLong()
    }
} ?: emptyList()

fun JsonObject.put(key: String, v: Any?): JsonObject = apply { add(key, tree(v)) }

fun money(v: Double): String = String.format(Locale.US, "%,d Ks", v.roundToLong())

fun <T> List<T>.page(page: Int, size: Int = 10): List<T> = drop((page.coerceAtLeast(1) - 1) * size).take(size)

private val dateForms = listOf("yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy/MM/dd", "d MMM yyyy", "dd MMM yyyy", "MMM d, yyyy")
    .map { DateTimeFormatter.ofPattern(it, Locale.US) }

/** Reads a date the app sends in any of the usual forms; null when blank or unreadable. */
fun parseDate(text: String?): LocalDate? {
    val full = text?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val t = full.take(10)
    return dateForms.firstNotNullOfOrNull { f -> runCatching { LocalDate.parse(full, f) }.getOrNull() }
        ?: dateForms.firstNotNullOfOrNull { f -> runCatching { LocalDate.parse(t, f) }.getOrNull() }
}

fun inRange(date: String?, from: String?, to: String?): Boolean {
    val d = parseDate(date) ?: return true
    val a = parseDate(from)
    val b = parseDate(to)
    return (a == null || !d.isBefore(a)) && (b == null || !d.isAfter(b))
}
