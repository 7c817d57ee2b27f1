/*
 * Built from a JSONObject given to its constructor; declares no members.
 */
package com.lordetra.ui.base

import org.json.JSONObject

class Settings(jsonData: JSONObject)
