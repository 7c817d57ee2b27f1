/*
 * Keeps per-user app settings in a private SharedPreferences file. Scalars are stored directly,
 * while lists, locations, purchases, plans and maps are stored as Gson JSON strings. Almost every
 * read and write goes through setString/getString and their Boolean and Int siblings, which first
 * pass the key through getPreferenceKey, so each value is filed under a prefix taken from the
 * registered user currently held in storage. The prefix is recomputed on every call, so values
 * written under one user are not found once the stored user changes. The device UUID is the
 * exception and uses a raw key. Construction seeds the personalized-server flag when it is missing
 * for the current user.
 */
package com.lordetra.core.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.android.billingclient.api.Purchase
import com.lordetra.btc_base.R
import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.atom.manager.LocationServerFilter
import com.lordetra.core.model.AppInfo
import com.lordetra.core.model.ErrorState
import com.lordetra.core.model.Experiment
import com.lordetra.core.model.LoggedInUser
import com.lordetra.core.model.RecommendedLocationItem
import com.lordetra.core.model.StorePlan
import com.lordetra.core.util.extensions.removeAll
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Random
import java.util.UUID
import javax.inject.Inject

class PersistenceSharedPreferencesStorage @Inject constructor(
	val context: Context,
	val gson: Gson,
	val storage: Storage
) : KeyValueStorage {
	
	/**
	 * The file name is the app name with "-persistence" appended, opened in private mode. The init
	 * block further down reads this property, so it must stay declared above that block, because
	 * Kotlin runs initializers in source order.
	 */
	private val sharedPreferences: SharedPreferences =
		context.getSharedPreferences(context.getString(R.string.app_name) + "-persistence", Context.MODE_PRIVATE)
	
	/**
	 * These constants are suffixes, not full keys: getPreferenceKey prepends the user prefix to
	 * each of them. KEY_DEVICE_UUID is the one exception and is used as written.
	 */
	companion object {
		private const val RECENTS_STORAGE_KEY = "_recents"
		private const val FAVOURITES_STORAGE_KEY = "_favorites"
		private const val PURCHASE_STORAGE_KEY = "purchase"
		private const val PREFERENCE_CONNECTED_CITY_KEY = "preference_connected_city"
		private const val STORE_PLANS_KEY = "_store_plans"
		private const val PREFERENCE_PROTOCOL_KEY = "preference_protocol"
		
		private const val SELECTED_APPS_STORAGE_KEY = "selected_apps"
		private const val ALLOWED_APPS_STORAGE_KEY = "allowed_apps"
		private const val SKIPPED_APPS_STORAGE_KEY = "skipped_apps"
		private const val COC_PREFERENCE_KEY = "key_coc_preference"
		private const val GRACE_PERIOD_VISIBILITY_KEY = "key_grace_period_visibility"
		private const val KEY_CONNECT_TO_FALL_BACK = "key_connect_to_fall_back"
		private const val KEY_TOKEN_MIGRATION_FAILED = "key_token_migration_failed"
		private const val KEY_MIGRATION_REQUIRED = "key_migration_required"
		private const val SPLIT_TUNNEL_STATUS_KEY = "split_tunnel_status"
		private const val KEY_DEVICE_UUID = "key_device_uuid"
		private const val IS_ROOT_DETECTION_PERFORMED = "is_root_detection_performed"
		private const val KEY_MULTIPORT_RANGE = "key_multiport_range"
		private const val KEY_AUTOMATIC_PORT_STATUS = "key_automatic_port_status"
		private const val KEY_BATTERY_OPTIMIZATION = "key_battery_optimization"
		const val ASK_FOR_STORE_RATING_COUNT_KEY = "_ask_for_store_rating_count"
		const val ASK_FOR_STORE_RATING_KEY = "_ask_for_store_rating"
		const val HAS_USER_RATED_ON_PLAY_STORE_KEY = "_has_user_rated_on_play_store"
		const val HAS_USER_GIVEN_PROTOCOL_CHOICE_KEY = "_has_user_given_protocol_choice"
		const val DO_FEEDBACK_FREQUENCY = "do_feedback_frequency"
		const val LAUNCH_FIRST = "key_launch_first"
		const val REMEMBER_ME_KEY = "key_remember_me"
		const val REMEMBERED_EMAIL_KEY = "key_remembered_email"
		const val REMEMBERED_PASSWORD_KEY = "key_remembered_password"
	}
	
	/**
	 * The TypeTokens keep the generic element types at runtime, so Gson builds lists of the real
	 * model classes instead of generic maps. Reads and writes of the same key must use the same
	 * token.
	 */
	private val listType: Type = object : TypeToken<ArrayList<AtomDataManager.Location>>() {}.type
	private val appsListType: Type = object : TypeToken<ArrayList<AppInfo>>() {}.type
	private val experimentListType: Type = object : TypeToken<ArrayList<Experiment>>() {}.type
	private val purchaseList: Type = object : TypeToken<List<Purchase>>() {}.type
	private val storePlan: Type = object : TypeToken<StorePlan>() {}.type
	private val recommendedListType: Type = object : TypeToken<List<RecommendedLocationItem>>() {}.type
	
	/**
	 * The androidx edit block applies the change without committing synchronously. The key is
	 * prefixed here, so callers pass only the suffix.
	 */
	override fun setString(key: String, value: String) {
		sharedPreferences.edit {
			putString(getPreferenceKey(key), value)
		}
	}
	
	override fun getString(key: String, defaultValue: String): String {
		return sharedPreferences.getString(getPreferenceKey(key), defaultValue) ?: ""
	}
	
	override fun setBoolean(key: String, value: Boolean) {
		sharedPreferences.edit {
			putBoolean(getPreferenceKey(key), value)
		}
	}
	
	override fun setInt(key: String, value: Int) {
		sharedPreferences.edit {
			putInt(getPreferenceKey(key), value)
		}
	}
	
	override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
		return sharedPreferences.getBoolean(getPreferenceKey(key), defaultValue)
	}
	
	override fun getInt(key: String, defaultValue: Int): Int {
		return sharedPreferences.getInt(getPreferenceKey(key), defaultValue)
	}


	/**
	 * Parses the stored "registered_user" JSON on each call. Gson returns null for empty input,
	 * which then leaves getPreferenceKey with no user.
	 */
	private fun getUser(): LoggedInUser? = gson.fromJson(
		storage.getString("registered_user"),
		LoggedInUser::class.java
	)

	// Keys are scoped per user: the VPN username when credentials exist, otherwise the user's uuid.
	override fun getPreferenceKey(key: String): String =
		if (getUser()?.vpnCredentials != null) {
			"${getUser()?.vpnCredentials?.username}$key"
		} else {
			"${getUser()?.uuid}$key"
		}

	override fun askForStoreRating(): Boolean {
		return getBoolean(ASK_FOR_STORE_RATING_KEY, true)
	}
	
	override fun setAskForStoreRating(ask: Boolean) {
		setBoolean(ASK_FOR_STORE_RATING_KEY, ask)
	}
	
	override fun setStoreRatingCount(count: Int) {
		setInt(ASK_FOR_STORE_RATING_COUNT_KEY, count)
	}
	
	override fun getStoreRatingCount(): Int {
		return getInt(ASK_FOR_STORE_RATING_COUNT_KEY, 0)
	}
	
	override fun setFeedBackFrequency(frequency: Int) {
		setInt(DO_FEEDBACK_FREQUENCY, frequency)
	}
	
	override fun getFeedBackFrequency(): Int {
		return getInt(DO_FEEDBACK_FREQUENCY, 20)
	}
	
	override fun isDefaultProtocolSettedForTV(): Boolean {
		return getBoolean("key_is_default_protocol_setted", false)
	}
	
	override fun setDefaultProtocolTV(protocolSetted: Boolean) {
		setBoolean("key_is_default_protocol_setted", protocolSetted)
	}
	
	override fun hasRatedOnPlayStore(): Boolean {
		return getBoolean(HAS_USER_RATED_ON_PLAY_STORE_KEY)
	}
	
	override fun setHasRatedBefore(rated: Boolean) {
		setBoolean(HAS_USER_RATED_ON_PLAY_STORE_KEY, rated)
	}
	
	override fun hasGivenProtocolChoice(): Boolean {
		return getBoolean(HAS_USER_GIVEN_PROTOCOL_CHOICE_KEY)
	}
	
	override fun setHasGivenProtocolChoice(choiceGiven: Boolean) {
		setBoolean(HAS_USER_GIVEN_PROTOCOL_CHOICE_KEY, choiceGiven)
	}
	
	/**
	 * Gson yields null when nothing usable is stored, for example on empty input. In that case the
	 * method returns an empty mutable list rather than null.
	 */
	override fun getRecents(): ArrayList<AtomDataManager.Location> {
		val recents = arrayListOf<AtomDataManager.Location>()
		val recentsFromJson: List<AtomDataManager.Location>? = gson.fromJson(getString(RECENTS_STORAGE_KEY), listType)
		
		if (recentsFromJson != null) {
			recents.addAll(recentsFromJson)
		}
		
		return recents
	}
	
	/**
	 * An empty stored string means nothing was saved, so a default-constructed Location is
	 * returned instead of calling Gson.
	 */
	override fun getRecommendedLocation(): AtomDataManager.Location {
		val recommendedLocation = getString("key_recommended_location")
		return if (recommendedLocation.isNotEmpty()) gson.fromJson(recommendedLocation, AtomDataManager.Location::class.java) else AtomDataManager.Location()
	}
	
	override fun getConnectedLocation(): AtomDataManager.Location {
		val connectedLocation = getString("key_connect_location")
		return if (connectedLocation.isNotEmpty()) gson.fromJson(connectedLocation, AtomDataManager.Location::class.java) else AtomDataManager.Location()
	}
	
	override fun getFavorites(): ArrayList<AtomDataManager.Location> {
		val favorites = arrayListOf<AtomDataManager.Location>()
		val favoritesFromJson: List<AtomDataManager.Location>? =
			gson.fromJson(getString(FAVOURITES_STORAGE_KEY), listType)
		
		if (favoritesFromJson != null) {
			favorites.addAll(favoritesFromJson)
		}
		
		return favorites
	}
	
	/**
	 * Overwrites the whole favourites list. Callers must read, modify and save the complete list
	 * to add or remove one entry.
	 */
	override fun saveFavorites(list: ArrayList<AtomDataManager.Location>) {
		val s = gson.toJson(list, listType)
		setString(FAVOURITES_STORAGE_KEY, s)
	}
	
	/**
	 * This method and saveVPNRecents both lock this instance and write the same
	 * RECENTS_STORAGE_KEY. Two writers therefore cannot interleave their serialize-and-store
	 * steps.
	 */
	@Synchronized
	override fun saveRecents(list: ArrayList<AtomDataManager.Location>) {
		val s = gson.toJson(list, listType)
		setString(RECENTS_STORAGE_KEY, s)
	}
	
	/**
	 * Reads the same key as getRecents, so both methods return the same stored list.
	 */
	override fun getVPNRecents(): ArrayList<AtomDataManager.Location> {
		val recents = arrayListOf<AtomDataManager.Location>()
		val recentsFromJson: List<AtomDataManager.Location>? =
			gson.fromJson(getString(RECENTS_STORAGE_KEY), listType)
		
		if (recentsFromJson != null) {
			recents.addAll(recentsFromJson)
		}
		
		return recents
	}
	
	@Synchronized
	override fun saveVPNRecents(list: ArrayList<AtomDataManager.Location>) {
		val s = gson.toJson(list, listType)
		setString(RECENTS_STORAGE_KEY, s)
	}
	
	override fun saveRecommendedLocation(recommendedLocation: AtomDataManager.Location) {
		val s = gson.toJson(recommendedLocation)
		this.setString("key_recommended_location", s)
	}
	
	override fun saveConnectedLocation(connectedLocation: AtomDataManager.Location) {
		val s = gson.toJson(connectedLocation)
		this.setString("key_connect_location", s)
	}
	
	override fun savePurchase(purchases: List<Purchase>) {
		val s = gson.toJson(purchases, purchaseList)
		setString(PURCHASE_STORAGE_KEY, s)
	}
	
	/**
	 * The Gson result is used when non-null. Otherwise the method falls back to the empty list
	 * created above.
	 */
	override fun getSavePurchase(): List<Purchase> {
		val retrievedPurchases = emptyList<Purchase>()
		return gson.fromJson(getString(PURCHASE_STORAGE_KEY), purchaseList)
			?: retrievedPurchases
	}
	
	override fun saveConnectedCity(city: String) {
		setString(PREFERENCE_CONNECTED_CITY_KEY, city)
	}
	
	override fun getConnectedCity(): String {
		return getString(PREFERENCE_CONNECTED_CITY_KEY)
	}
	
	override fun saveStorePlans(store: StorePlan) {
		val s = gson.toJson(store, storePlan)
		setString(STORE_PLANS_KEY, s)
	}
	
	/**
	 * An empty stored value is replaced by "{}". Gson then builds a StorePlan with unset fields
	 * rather than null, so the non-null assertion holds for that case.
	 */
	override fun getStorePlans(): StorePlan {
		return gson.fromJson<StorePlan>(getString(STORE_PLANS_KEY).ifEmpty { "{}" }, storePlan)!!
	}
	
	/**
	 * "Automatic" is returned until a protocol has been saved for the current user.
	 */
	override fun getProtocol(): String {
		return getString(PREFERENCE_PROTOCOL_KEY).ifEmpty { "Automatic" }
	}
	
	override fun setProtocol(protocol: String) {
		setString(PREFERENCE_PROTOCOL_KEY, protocol)
	}
	
	/**
	 * Reads the older selected-apps key. Nothing in this class writes that key or clears it.
	 */
	override fun getLegacySelectedAppsForSplitTunnel(): ArrayList<AppInfo> {
		val list = arrayListOf<AppInfo>()
		val data: List<AppInfo>? = gson.fromJson(getString(SELECTED_APPS_STORAGE_KEY), appsListType)
		
		if (data != null) {
			list.addAll(data)
		}
		
		return list
	}
	
	override fun getAllowedApps(): ArrayList<AppInfo> {
		val list = arrayListOf<AppInfo>()
		val data: List<AppInfo>? = gson.fromJson(getString(ALLOWED_APPS_STORAGE_KEY), appsListType)
		
		if (data != null) {
			list.addAll(data)
		}
		
		return list
	}
	
	override fun saveAllowedApps(list: ArrayList<AppInfo>) {
		val s = gson.toJson(list, appsListType)
		setString(ALLOWED_APPS_STORAGE_KEY, s)
	}
	
	override fun getSkippedApps(): ArrayList<AppInfo> {
		val list = arrayListOf<AppInfo>()
		val data: List<AppInfo>? = gson.fromJson(getString(SKIPPED_APPS_STORAGE_KEY), appsListType)
		
		if (data != null) {
			list.addAll(data)
		}
		
		return list
	}
	
	override fun saveSkippedApps(list: ArrayList<AppInfo>) {
		val s = gson.toJson(list, appsListType)
		setString(SKIPPED_APPS_STORAGE_KEY, s)
	}
	
	/**
	 * Defaults to "split_tunnel_status_off" when no status has been stored.
	 */
	override fun getSplitTunnelStatus(): String {
		return getString(SPLIT_TUNNEL_STATUS_KEY).ifEmpty { "split_tunnel_status_off" }
	}
	
	override fun setSplitTunnelStatus(status: String) {
		setString(SPLIT_TUNNEL_STATUS_KEY, status)
	}
	
	override fun setConsentStatus(status: Boolean) {
		setBoolean("key_has_user_consented", status)
	}
	
	override fun getConsentStatus(): Boolean {
		return getBoolean("key_has_user_consented", false)
	}
	
	override fun setLocationServerFilter(locationServerFilter: LocationServerFilter) {
		val s = gson.toJson(locationServerFilter)
		setString("key_server_filter", s)
	}
	
	override fun getLocationServerFilter(): LocationServerFilter {
		val locationServerFilter = getString("key_server_filter")
		return if (locationServerFilter.isNotEmpty()) gson.fromJson(
			locationServerFilter,
			LocationServerFilter::class.java
		) else LocationServerFilter()
	}

	/**
	 * Random().nextInt(100) yields 0 to 99, and <= 50 is true for 0 through 50. That gives 51 of
	 * 100 values. The lazy delegate computes the value once per instance, so the init block and
	 * the getter use the same draw.
	 */
	private val defaultPersonalizedValue by lazy {
		Random().nextInt(100) <= 50
	}

	/**
	 * Writes the random default only when the current user's prefixed key is absent, so an earlier
	 * choice is kept. A user who logs in later has no value yet, and the getter then falls back to
	 * the same lazily drawn value.
	 */
	init {
		if (!sharedPreferences.contains(getPreferenceKey("key_personalized_server"))) this.setPersonalizedServerStatus(defaultPersonalizedValue)
	}
	
	override fun setPersonalizedServerStatus(status: Boolean) {
		setBoolean("key_personalized_server", status)
	}
	
	override fun getPersonalizedServerStatus(): Boolean {
		// Reads the raw SharedPreferences value with the prefixed key, so that the default comes
		// from defaultPersonalizedValue rather than a fixed constant.
		return sharedPreferences.getBoolean(getPreferenceKey("key_personalized_server"), defaultPersonalizedValue)
	}
	
	override fun setFilteredSeverRequestedStatus(status: Boolean) {
		setBoolean("key_personalized_server_request", status)
	}
	
	override fun getFilteredSeverRequestedStatus(): Boolean {
		return getBoolean("key_personalized_server_request")
	}
	
	override fun setFromLoginStatus(status: Boolean) {
		setBoolean("key_user_coming_from_login", status)
	}
	
	override fun isComingFromLogin(): Boolean {
		return getBoolean("key_user_coming_from_login")
	}
	
	override fun setRememberCOC(status: Boolean) {
		setBoolean(COC_PREFERENCE_KEY, status)
	}
	
	override fun isRememberCOC(): Boolean {
		return getBoolean(COC_PREFERENCE_KEY)
	}
	
	override fun setGracePeriodVisibility(status: Boolean) {
		setBoolean(GRACE_PERIOD_VISIBILITY_KEY, status)
	}
	
	override fun getGracePeriodVisibility(): Boolean {
		return getBoolean(GRACE_PERIOD_VISIBILITY_KEY)
	}
	
	/**
	 * Only ever sets the flag to true. It is not reset to false anywhere in this class.
	 */
	override fun askedBatteryOptimization() {
		setBoolean(KEY_BATTERY_OPTIMIZATION, true)
	}
	
	override fun isBatteryOptimizationAsked(): Boolean {
		return getBoolean(KEY_BATTERY_OPTIMIZATION)
	}
	
	override fun setUserExperiments(list: ArrayList<Experiment>) {
		val s = gson.toJson(list, experimentListType)
		setString("key_experiments", s)
	}
	
	/**
	 * Missing or empty JSON gives an empty list. The first experiment named "Speedtest" supplies
	 * the group, or "" if none matches.
	 */
	override fun getUserSpeedTestGroup(): String {
		val list: List<Experiment> = gson.fromJson(
			getString("key_experiments"),
			experimentListType
		) ?: emptyList()
		
		val responseList = list.filter {
			it.name == "Speedtest"
		}
		
		return responseList.getOrNull(0)?.group ?: ""
	}
	
	/**
	 * True only when the Speedtest group is exactly "B". A missing experiment gives "" and
	 * therefore false.
	 */
	override fun isExperimentedUser(): Boolean {
		return getUserSpeedTestGroup() == "B"
	}
	
	override fun setConnectToFallbackStatus(status: Boolean) {
		setBoolean(KEY_CONNECT_TO_FALL_BACK, status)
	}
	
	/**
	 * Defaults to true when nothing is stored.
	 */
	override fun getConnectToFallbackStatus(): Boolean {
		return getBoolean(KEY_CONNECT_TO_FALL_BACK, true)
	}
	
	/**
	 * A null state is stored as "". The getter then hands "" to Gson, which returns null, so null
	 * round-trips.
	 */
	override fun setTokenMigrationErrorState(errorState: ErrorState?) {
		val json = if (errorState != null) gson.toJson(errorState) else ""
		setString(KEY_TOKEN_MIGRATION_FAILED, json)
	}
	
	override fun getTokenMigrationErrorState(): ErrorState? {
		val json = getString(KEY_TOKEN_MIGRATION_FAILED)
		return gson.fromJson(json, ErrorState::class.java)
	}
	
	override fun setMigrationRequiredStatus(status: Boolean) {
		setBoolean(KEY_MIGRATION_REQUIRED, status)
	}
	
	override fun getMigrationRequiredStatus(): Boolean {
		return getBoolean(KEY_MIGRATION_REQUIRED, false)
	}

	/**
	 * Uses the unprefixed key, so the UUID is shared by all users on the device.
	 * clearPersistencePreferences does not remove it.
	 */
	override fun getUUID(): String {
		return sharedPreferences.getString(KEY_DEVICE_UUID, null) ?: defaultUUID
	}

	/**
	 * The first access generates a random UUID and persists it through setUUID. Later calls to
	 * getUUID find the stored value and never reach this delegate again in a new instance.
	 */
	private val defaultUUID
		by lazy {
			UUID.randomUUID().toString().also {
				setUUID(it)
			}
		}

	/**
	 * Writes the raw key without a user prefix, matching the read in getUUID.
	 */
	private fun setUUID(uuid: String) {
		sharedPreferences.edit {
			putString(KEY_DEVICE_UUID, uuid)
		}
	}
	
	override fun setIsRootDetectionPerformed(isRootDetectionPerformed: Boolean) {
		setBoolean(IS_ROOT_DETECTION_PERFORMED, isRootDetectionPerformed)
	}
	
	override fun getIsRootDetectionPerformed(): Boolean {
		return getBoolean(IS_ROOT_DETECTION_PERFORMED, false)
	}
	
	/**
	 * Merges one protocol entry into the stored JSON map. For example, stored {"A":"x"} followed
	 * by ("B","y") saves {"A":"x","B":"y"}, and ("A","z") replaces x with z.
	 */
	override fun setProtocolPortRange(protocol: String, port: String) {
		val map: java.util.HashMap<String, String> = java.util.HashMap()
		// When nothing is stored, Gson returns null and tmp.entries throws. The catch then leaves
		// map empty, so only the new entry is saved.
		try {
			val tmp = gson.fromJson(
				getString(KEY_MULTIPORT_RANGE),
				java.util.HashMap::class.java
			)

			for (entry in tmp.entries) {
				map.put(entry.key as String, entry.value as String)
			}
		} catch (ex: java.lang.Exception) {
			ex.printStackTrace()
		}
		map.put(protocol, port)
		val s = gson.toJson(map)
		setString(KEY_MULTIPORT_RANGE, s)
	}
	
	/**
	 * The cast is unchecked, and Gson's raw HashMap keeps JSON strings as String. The method
	 * returns null when there is no map or no entry for the protocol.
	 */
	override fun getProtocolPortRange(protocol: String): String? {
		val map = gson.fromJson(
			getString(KEY_MULTIPORT_RANGE),
			java.util.HashMap::class.java
		) as java.util.HashMap<String, String>?

		return map?.get(protocol)
	}
	
	/**
	 * Follows the same merge pattern as setProtocolPortRange, but stores Boolean values. Gson
	 * parses JSON true/false as Boolean in a raw map, which is what the cast on each entry
	 * expects.
	 */
	override fun setAutomaticPortStatus(status: Boolean, protocol: String) {
		val map: java.util.HashMap<String, Boolean> = java.util.HashMap()
		try {
			val tmp = gson.fromJson(
				getString(KEY_AUTOMATIC_PORT_STATUS),
				java.util.HashMap::class.java
			)
			for (entry in tmp.entries) {
				map.put(entry.key as String, entry.value as Boolean)
			}
		} catch (ex: java.lang.Exception) {
			ex.printStackTrace()
		}

		map.put(protocol, status)

		val s = gson.toJson(map)
		setString(KEY_AUTOMATIC_PORT_STATUS, s)
	}
	
	/**
	 * A protocol with no stored entry counts as true, as does an empty map.
	 */
	override fun getAutomaticPortStatus(protocol: String): Boolean {
		val map = gson.fromJson(
			getString(KEY_AUTOMATIC_PORT_STATUS),
			java.util.HashMap::class.java
		) as java.util.HashMap<String, Boolean>?

		return map?.get(protocol) ?: true
	}
	
	override fun setIsAppNotLaunchFirst(status: Boolean) {
		setBoolean(LAUNCH_FIRST, status)
	}
	
	override fun getIsAppNotLaunchFirst(): Boolean {
		return getBoolean(LAUNCH_FIRST)
	}
	
	override fun setRememberMe(status: Boolean) {
		setBoolean(REMEMBER_ME_KEY, status)
	}
	
	override fun getRememberMe(): Boolean {
		return getBoolean(REMEMBER_ME_KEY, false)
	}
	
	override fun setRememberedEmail(email: String) {
		setString(REMEMBERED_EMAIL_KEY, email)
	}
	
	override fun getRememberedEmail(): String {
		return getString(REMEMBERED_EMAIL_KEY, "")
	}
	
	override fun setRememberedPassword(password: String) {
		setString(REMEMBERED_PASSWORD_KEY, password)
	}
	
	override fun getRememberedPassword(): String {
		return getString(REMEMBERED_PASSWORD_KEY, "")
	}
	
	/**
	 * remove takes keys as given, so each suffix is prefixed here first. Passing a bare suffix
	 * would target a different key.
	 */
	override fun clearRememberMe() {
		remove(getPreferenceKey(REMEMBER_ME_KEY))
		remove(getPreferenceKey(REMEMBERED_EMAIL_KEY))
		remove(getPreferenceKey(REMEMBERED_PASSWORD_KEY))
	}
	
	override fun saveRecommendedLocations(items: List<RecommendedLocationItem>) {
		val s = gson.toJson(items, recommendedListType)
		setString("key_recommended_locations_list", s)
	}
	
	/**
	 * A non-empty string that Gson cannot parse, or that parses to null and fails the assertion,
	 * is caught. The caller then gets an empty list instead of an exception.
	 */
	override fun getRecommendedLocationItems(): List<RecommendedLocationItem> {
		val json = getString("key_recommended_locations_list")
		return try {
			if (json.isNotEmpty()) {
				gson.fromJson<List<RecommendedLocationItem>>(json, recommendedListType)!!
			} else {
				emptyList()
			}
		} catch (e: Exception) {
			emptyList()
		}
	}
	
	/**
	 * Removes only the listed keys, and only under the current user's prefix. Favourites,
	 * purchases, store plans, locations, experiments and the device UUID are not passed to
	 * removeAll. Each key is prefixed before being passed, and all the removals run inside one
	 * edit block.
	 */
	override fun clearPersistencePreferences() {
		sharedPreferences.edit { 
			removeAll(
					getPreferenceKey(RECENTS_STORAGE_KEY),
					getPreferenceKey("_desired_outcome"),
					getPreferenceKey(ASK_FOR_STORE_RATING_KEY),
					getPreferenceKey(HAS_USER_RATED_ON_PLAY_STORE_KEY),
					getPreferenceKey(PREFERENCE_PROTOCOL_KEY),
					getPreferenceKey(ALLOWED_APPS_STORAGE_KEY),
					getPreferenceKey(SKIPPED_APPS_STORAGE_KEY),
					getPreferenceKey(COC_PREFERENCE_KEY),
					getPreferenceKey(GRACE_PERIOD_VISIBILITY_KEY),
					getPreferenceKey(KEY_CONNECT_TO_FALL_BACK),
					getPreferenceKey(SPLIT_TUNNEL_STATUS_KEY),
					getPreferenceKey(KEY_TOKEN_MIGRATION_FAILED),
					getPreferenceKey(DO_FEEDBACK_FREQUENCY),
					getPreferenceKey(ASK_FOR_STORE_RATING_COUNT_KEY),
					getPreferenceKey(KEY_MULTIPORT_RANGE),
					getPreferenceKey(KEY_AUTOMATIC_PORT_STATUS),
					getPreferenceKey(REMEMBER_ME_KEY),
					getPreferenceKey(REMEMBERED_EMAIL_KEY),
					getPreferenceKey(REMEMBERED_PASSWORD_KEY)
					)
		}
	}
	
	/**
	 * Uses the key exactly as given, without getPreferenceKey. Callers that want a per-user value
	 * must pass an already prefixed key.
	 */
	override fun remove(key: String) {
		sharedPreferences.edit {
			remove(key)
		}
	}
}
