/*
 * Reads and writes troubleshooting error definitions as JSON through Gson. Entries saved in shared
 * storage under one key take priority, and the bundled asset for the language is the fallback.
 * saveErrors writes the list that getErrors later reads back, and both read paths parse through
 * getErrorsFromJson into an Errors wrapper.
 */
package com.lordetra.core.base.error

import android.content.Context
import com.lordetra.core.di.qualifiers.SharedStorage
import com.lordetra.core.model.Error
import com.lordetra.core.model.Errors
import com.lordetra.core.storage.Storage
import com.lordetra.core.util.extensions.loadJSONFromAsset
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ErrorLocalDataSource @Inject constructor(@ApplicationContext private val context: Context,
                                          @SharedStorage private val storage: Storage, private val gson: Gson) {

    /**
     * Gson needs these captured types because generic element types are erased at runtime; the
     * list type is used to serialize and the array type to parse.
     */
    private val listType = object : TypeToken<ArrayList<Error>>() {}.type
    private val assetsType = object : TypeToken<Array<Error>>() {}.type

    /**
     * Gets the saved errors, falling back to the bundled errors file for the language
     *
     * @return the errors
     */
    fun getErrors(langCode: String): Errors?{
        val savedErrorsJson = storage.getString("key_troubleshoot_errors_v1")
        // A non-empty saved value wins whatever langCode is passed, so the language only matters
        // until something has been saved.
        return if (savedErrorsJson.isNotEmpty())
            getErrorsFromJson(savedErrorsJson)
        else
            getLocalErrors(langCode)
    }

    fun saveErrors(errors: ArrayList<Error>): ArrayList<Error>{
        val errorsJson = gson.toJson(errors, listType)
        storage.setString("key_troubleshoot_errors_v1", errorsJson)
        return errors
    }

    private fun getLocalErrors(langCode: String) : Errors? {
        // Only the exact code "zh" selects the Chinese file; every other code, including "zh-TW",
        // gets errors.json.
        val fileToOpen = if (langCode == "zh") "errors_zh.json" else "errors.json"
        val json = loadJSONFromAsset(context, fileToOpen)
        return json?.let { getErrorsFromJson(it) }
    }

    private fun getErrorsFromJson(json: String): Errors {
        val errors = gson.fromJson<Array<Error>>(json, assetsType)
        return Errors(atom = errors.toCollection(ArrayList()))
    }
}
