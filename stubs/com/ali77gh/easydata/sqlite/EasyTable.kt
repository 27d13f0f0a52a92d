// Stand-in for EasyData's EasyTable (com.ali77gh.easydata.sqlite), which no registry here serves:
// one SQLite table per item class, one row per item holding its id and its Gson JSON.
package com.ali77gh.easydata.sqlite

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson

open class EasyTable<T>(context: Context, private val type: Class<T>) {

    private val gson = Gson()
    private val table = type.name.replace(Regex("[^A-Za-z0-9]"), "_")

    private val helper = object : SQLiteOpenHelper(context, "$table.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $table (id TEXT PRIMARY KEY, json TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /** Every stored item, in the order they were inserted. */
    fun toList(): ArrayList<T> {
        val list = ArrayList<T>()
        helper.readableDatabase.rawQuery("SELECT json FROM $table ORDER BY rowid", null).use {
            while (it.moveToNext()) list.add(gson.fromJson(it.getString(0), type))
        }
        return list
    }

    /** Throws NoSuchElementException when no item has this id. */
    fun getById(id: String): T {
        helper.readableDatabase.rawQuery("SELECT json FROM $table WHERE id = ?", arrayOf(id)).use {
            if (!it.moveToFirst()) throw NoSuchElementException("no item with id $id in $table")
            return gson.fromJson(it.getString(0), type)
        }
    }

    /** Throws (SQLiteConstraintException) when an item with the same id is stored already. */
    fun insert(item: T) {
        val values = ContentValues()
        values.put("id", idOf(item))
        values.put("json", gson.toJson(item))
        helper.writableDatabase.insertOrThrow(table, null, values)
    }

    fun delete(id: String) {
        helper.writableDatabase.delete(table, "id = ?", arrayOf(id))
    }

    /** The item's `id` field, found by reflection on its class or a superclass. */
    private fun idOf(item: T): String {
        var c: Class<*>? = type
        while (c != null) {
            val field = c.declaredFields.firstOrNull { it.name == "id" }
            if (field != null) {
                field.isAccessible = true
                return field.get(item).toString()
            }
            c = c.superclass
        }
        throw IllegalArgumentException("${type.name} has no id field")
    }
}
