/*
 * Backs a Kotlin property with one key in one private preferences file: reading the property calls
 * get and assigning calls put. get picks the storage type from the runtime type of default, and
 * put picks it from the runtime type of the new value. Any other type becomes Base64 text through
 * Java serialization and is read back the same way. Each key must keep one type, because
 * SharedPreferences throws ClassCastException when a key is read as another type.
 */
package app.core.main.prefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.util.AppContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences属性委托：String/Int/Boolean/Long/Float按原类型保存，
 * 其它（Serializable的对象、列表）序列化后保存。所有实例共用一个存储。
 */
class PreferenceDelegate<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        private const val FILE_NAME = "yxs_prefs"
        // not cached here: the Context caches it, and a test's new Application must not see the last one's values
        private val prefs: SharedPreferences
            get() = AppContext.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = put(value)

    /** 删除此key保存的值 */
    fun clear() {
        // After removal, reading the property returns default again.
        prefs.edit().remove(name).apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun get(): T = with(prefs) {
        // A null default matches none of the five types and takes the last branch, giving null
        // while the key is absent. For example, PreferenceDelegate("count", 0) takes the Int
        // branch and reads with getInt.
        when (default) {
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Long -> getLong(name, default)
            is Float -> getFloat(name, default)
            else -> getString(name, null)?.let { deserialize(it) } ?: default
        } as T
    }

    /**
     * apply updates the in-memory copy at once and writes the file later, so a get right after
     * this already sees the new value.
     */
    private fun put(value: T) = with(prefs.edit()) {
        when (value) {
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Long -> putLong(name, value)
            is Float -> putFloat(name, value)
            else -> putString(name, serialize(value))
        }.apply()
    }

    private fun serialize(value: T): String {
        val bytes = ByteArrayOutputStream()
        // use closes the stream before toByteArray, which flushes its buffered data into bytes; a
        // value that is not Serializable throws NotSerializableException here.
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
    }

    @Suppress("UNCHECKED_CAST")
    private fun deserialize(text: String): T =
        ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).use { it.readObject() as T }
}
