/*
 * Declares typed key-value access for strings, booleans and ints, plus named accessors grouped by
 * topic: store rating and feedback, protocol and port choices, saved locations, purchases and
 * store plans, split-tunnel app lists, experiments, migration state and remembered login. Most
 * accessors come as a setter or saver paired with a getter. The implementation decides the keys
 * and how lists and objects are encoded. The only code here is the two default methods, which fill
 * in defaults for the two-argument getters.
 */
package com.lordetra.core.storage;

import com.android.billingclient.api.Purchase;
import com.lordetra.core.atom.manager.AtomDataManager;
import com.lordetra.core.atom.manager.LocationServerFilter;
import com.lordetra.core.model.AppInfo;
import com.lordetra.core.model.ErrorState;
import com.lordetra.core.model.Experiment;
import com.lordetra.core.model.RecommendedLocationItem;
import com.lordetra.core.model.StorePlan;

import java.util.ArrayList;
import java.util.List;

/**
 * The per-user settings store that PersistenceSharedPreferencesStorage implements. It is a Java
 * interface so that Kotlin callers may use both the getter and the property form.
 */
public interface KeyValueStorage {
    /**
     * Passes an empty string as the default to the two-argument form; callers that must tell an
     * absent value apart need to pass their own default.
     */
    default String getString(String key) {
        return getString(key, "");
    }

    /**
     * Delegates with false as the default; use the two-argument form where an unset flag must read
     * as true.
     */
    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    void setString(String key, String value);
    String getString(String key, String defaultValue);
    void setBoolean(String key, boolean value);
    void setInt(String key, int value);
    boolean getBoolean(String key, boolean defaultValue);
    int getInt(String key, int defaultValue);
    String getPreferenceKey(String key);
    boolean askForStoreRating();
    void setAskForStoreRating(boolean ask);
    void setStoreRatingCount(int count);
    int getStoreRatingCount();
    void setFeedBackFrequency(int frequency);
    int getFeedBackFrequency();
    boolean isDefaultProtocolSettedForTV();
    void setDefaultProtocolTV(boolean protocolSetted);
    boolean hasRatedOnPlayStore();
    void setHasRatedBefore(boolean rated);
    boolean hasGivenProtocolChoice();
    void setHasGivenProtocolChoice(boolean choiceGiven);
    /**
     * These recents and the VPN recents below are separate lists, each with its own save method,
     * and each save takes the whole list.
     */
    ArrayList<AtomDataManager.Location> getRecents();
    AtomDataManager.Location getRecommendedLocation();
    AtomDataManager.Location getConnectedLocation();
    ArrayList<AtomDataManager.Location> getFavorites();
    void saveFavorites(ArrayList<AtomDataManager.Location> list);
    void saveRecents(ArrayList<AtomDataManager.Location> list);
    ArrayList<AtomDataManager.Location> getVPNRecents();
    void saveVPNRecents(ArrayList<AtomDataManager.Location> list);
    void saveRecommendedLocation(AtomDataManager.Location recommendedLocation);
    void saveConnectedLocation(AtomDataManager.Location connectedLocation);
    void savePurchase(List<Purchase> purchases);
    List<Purchase> getSavePurchase();
    void saveConnectedCity(String city);
    String getConnectedCity();
    void saveStorePlans(StorePlan store);
    StorePlan getStorePlans();
    String getProtocol();
    void setProtocol(String protocol);
    /**
     * This list can only be read: no save method is declared for it, unlike the allowed and
     * skipped app lists that follow.
     */
    ArrayList<AppInfo> getLegacySelectedAppsForSplitTunnel();
    ArrayList<AppInfo> getAllowedApps();
    void saveAllowedApps(ArrayList<AppInfo> list);
    ArrayList<AppInfo> getSkippedApps();
    void saveSkippedApps(ArrayList<AppInfo> list);
    String getSplitTunnelStatus();
    void setSplitTunnelStatus(String status);
    void setConsentStatus(boolean status);
    boolean getConsentStatus();
    void setLocationServerFilter(LocationServerFilter locationServerFilter);
    LocationServerFilter getLocationServerFilter();
    void setPersonalizedServerStatus(boolean status);
    boolean getPersonalizedServerStatus();
    void setFilteredSeverRequestedStatus(boolean status);
    boolean getFilteredSeverRequestedStatus();
    void setFromLoginStatus(boolean status);
    boolean isComingFromLogin();
    void setRememberCOC(boolean status);
    boolean isRememberCOC();
    void setGracePeriodVisibility(boolean status);
    boolean getGracePeriodVisibility();
    void askedBatteryOptimization();
    boolean isBatteryOptimizationAsked();
    /**
     * Experiments go in as one list but are read back only through getUserSpeedTestGroup and
     * isExperimentedUser, never as a list.
     */
    void setUserExperiments(ArrayList<Experiment> list);
    String getUserSpeedTestGroup();
    boolean isExperimentedUser();
    void setConnectToFallbackStatus(boolean status);
    boolean getConnectToFallbackStatus();
    void setTokenMigrationErrorState(ErrorState errorState);
    ErrorState getTokenMigrationErrorState();
    void setMigrationRequiredStatus(boolean status);
    boolean getMigrationRequiredStatus();
    /**
     * No setter is declared, so the implementation alone produces or keeps this value.
     */
    String getUUID();
    void setIsRootDetectionPerformed(boolean isRootDetectionPerformed);
    boolean getIsRootDetectionPerformed();
    /**
     * Port ranges and automatic-port flags are kept per protocol. setAutomaticPortStatus takes the
     * status before the protocol, the reverse of setProtocolPortRange's argument order.
     */
    void setProtocolPortRange(String protocol, String port);
    String getProtocolPortRange(String protocol);
    void setAutomaticPortStatus(boolean status, String protocol);
    boolean getAutomaticPortStatus(String protocol);
    void setIsAppNotLaunchFirst(boolean status);
    boolean getIsAppNotLaunchFirst();
    void setRememberMe(boolean status);
    boolean getRememberMe();
    void setRememberedEmail(String email);
    String getRememberedEmail();
    void setRememberedPassword(String password);
    String getRememberedPassword();
    void clearRememberMe();
    void saveRecommendedLocations(List<RecommendedLocationItem> items);
    List<RecommendedLocationItem> getRecommendedLocationItems();
    void clearPersistencePreferences();
    void remove(String key);
}
