/*
 * Stores ModelLatest.Data rows in an EasyTable and hands out one shared instance through getRepo.
 */
package com.quanotra.wdbxhybrid.database

import android.content.Context

import com.ali77gh.easydata.sqlite.EasyTable
import com.quanotra.wdbxhybrid.model.ModelLatest

class FavouriteTable(context: Context) : EasyTable<ModelLatest.Data>(
    context,
    ModelLatest.Data::class.java
) {
    companion object {
        private var repo: FavouriteTable? = null

        fun getRepo(context: Context): FavouriteTable {
            // The table is built on the first call, and later calls ignore their context and
            // return that same table.
            if (repo == null) repo = FavouriteTable(context)

            return repo!!
        }
    }
}
