/*
 * Builds and caches, for each mode (allowed or skipped), two sections of launchable apps that hold
 * the INTERNET permission: apps whose package names are stored for that mode, and all the others.
 * getInventory fills a mode's cached section list on first use, via getSelectedApps and
 * getNonSelectedApps, which both match the scanned app list against storage through filter.
 * toggleSelectedApp then moves one app between the two sections of that mode and writes the new
 * Selected list back to storage. clearTunnelPreferences empties both section caches and both
 * stored lists, so the next getInventory rebuilds them, while the scanned app cache stays.
 */
package com.lordetra.core.base.splittunnel

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.lordetra.core.api.Result
import com.lordetra.core.data.countries.ItemType
import com.lordetra.core.data.countries.Section
import com.lordetra.core.model.AppInfo
import com.lordetra.core.storage.KeyValueStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class SplitTunnelRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val storage: KeyValueStorage
) {
    /**
     * Once built, each list holds the Selected section first and the AllApps section second;
     * addSelected and removeSelected look both up with first, which throws NoSuchElementException
     * if getInventory has not built that mode's list yet.
     */
    private val skippedAppsSectionList = arrayListOf<Section<AppInfo>>()
    private val allowedAppsSectionList = arrayListOf<Section<AppInfo>>()
    /**
     * Holds the result of the first package scan for the lifetime of this singleton;
     * clearTunnelPreferences does not reset it.
     */
    private val installedApp = arrayListOf<AppInfo>()

    suspend fun getInventory(allowed: Boolean): Flow<Result<ArrayList<Section<AppInfo>>>> {
        return if (allowed) getInventory(
            allowedAppsSectionList, allowed
        )
        else getInventory(
            skippedAppsSectionList, allowed
        )
    }

    private suspend fun getInventory(
        sectionArrayList: ArrayList<Section<AppInfo>>,
        isAllowed: Boolean
    ): Flow<Result<ArrayList<Section<AppInfo>>>> {
        // The flow emits the cached list instance itself, so later toggles change the same list
        // that earlier collectors received.
        return flow {
            emit(Result.Loading)
            // Sections are built only when the list is empty, so only the first collection per
            // mode, or the first after clearTunnelPreferences, reads storage.
            if (sectionArrayList.isEmpty()) {
                val selectedSection = getSelectedApps(isAllowed)
                sectionArrayList.add(selectedSection)
                val notSelectedSection = getNonSelectedApps(isAllowed)
                sectionArrayList.add(notSelectedSection)
            }

            emit(Result.Success(sectionArrayList))
        }
    }

    private fun addSelected(element: AppInfo, allowed: Boolean) {
        if (allowed)
            addSelected(element, allowedAppsSectionList, allowed)
        else addSelected(element, skippedAppsSectionList, allowed)
    }

    private fun addSelected(element: AppInfo, list: ArrayList<Section<AppInfo>>, allowed: Boolean) {
        // The element is flagged, added and sorted by label, and the whole Selected list is saved
        // before the app is removed from AllApps by package name.
        list.first { it.itemType == ItemType.Selected }.let {
            val selectedElements = it.items
            element.selected = true
            selectedElements.add(element)
            selectedElements.sortBy { it.label }
            saveList(allowed, selectedElements)
            list.first { it.itemType == ItemType.AllApps }.let {
                it.items.removeAll { selectedItem ->
                    element.packageName == selectedItem.packageName
                }
            }
        }
    }

    private fun removeSelected(element: AppInfo, allowed: Boolean) {
        if (allowed)
            removeSelected(element, allowedAppsSectionList, allowed)
        else removeSelected(element, skippedAppsSectionList, allowed)
    }

    private fun removeSelected(
        element: AppInfo,
        list: ArrayList<Section<AppInfo>>,
        allowed: Boolean
    ) {
        // Matching by packageName rather than identity lets a caller pass any AppInfo copy with
        // the same package.
        list.first { it.itemType == ItemType.Selected }.let {
            it.items.removeAll { item ->
                element.packageName == item.packageName
            }
            val selectedElements = it.items
            saveList(allowed, selectedElements)
            list.first { it.itemType == ItemType.AllApps }.let {
                // The passed element is flagged unselected and re-added to AllApps, and the sort
                // restores label order; storage has already been updated from the reduced Selected
                // list.
                element.selected = false
                it.items.add(element)
                it.items.sortBy { it.label }
            }
        }
    }

    internal fun getNonSelectedApps(allowed: Boolean): Section<AppInfo> {
        val unSelectedApp = filter(false, allowed)

        return Section(
            ItemType.AllApps.toString(),
            ItemType.AllApps,
            unSelectedApp
        )
    }

    internal fun getSelectedApps(allowed: Boolean): Section<AppInfo> {
        val selectedApp = filter(true, allowed)
        return Section(
            ItemType.Selected.toString(),
            ItemType.Selected,
            selectedApp
        )
    }

    fun toggleSelectedApp(
        appInfo: AppInfo,
        allowed: Boolean
    ) {
        // The selected flag on the passed item picks the direction: true removes it from Selected,
        // false adds it.
        if (appInfo.selected) removeSelected(appInfo, allowed)
        else addSelected(appInfo, allowed)
    }

    private fun saveList(allowed: Boolean, apps: ArrayList<AppInfo>) {
        if (allowed) storage.saveAllowedApps(apps)
        else storage.saveSkippedApps(apps)
    }


    fun getInstalledAppsList(): ArrayList<AppInfo> {
        // Later calls return the cached list itself, while the first call returns the local list,
        // which is a separate list with the same contents.
        if (installedApp.isNotEmpty()) return installedApp

        val apps = ArrayList<ApplicationInfo>()
        var app: AppInfo?
        val installedAppList: ArrayList<AppInfo> = arrayListOf()
        val mPm: PackageManager = context.packageManager
        val installedPackages = mPm.getInstalledApplications(PackageManager.GET_META_DATA)
        // If the lookup of the "android" package fails, this stays 0, so packages with uid 0 are
        // excluded instead.
        var androidSystemUid = 0
        try {
            val systeminfo: ApplicationInfo =
                mPm.getApplicationInfo("android", PackageManager.GET_META_DATA)
            androidSystemUid = systeminfo.uid
            apps.add(systeminfo)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        for (packageInfo in installedPackages) {
            // A result of 0 is PackageManager.PERMISSION_GRANTED; packages sharing the system uid
            // and this app's own package are skipped.
            if (mPm.checkPermission(
                    Manifest.permission.INTERNET,
                    packageInfo.packageName
                ) == 0 && packageInfo.uid != androidSystemUid && !packageInfo.packageName.equals(
                    context.packageName, ignoreCase = true
                )
            ) {
                //if package have launch intent, we can say its installed for normal user
                val launchIntent = context.packageManager.getLaunchIntentForPackage(
                    packageInfo.packageName
                )
                if (launchIntent != null) {
                    app = AppInfo(
                        packageInfo.loadLabel(mPm).toString(),
                        packageName = packageInfo.packageName
                    )
                    installedAppList.add(app)
                }
            }
        }

        // Sorting once here keeps both sections in label order, because filter walks this list in
        // order.
        installedAppList.sortBy { it.label }

        installedApp.addAll(installedAppList)
        return installedAppList
    }


    private fun filter(selected: Boolean, allowed: Boolean): ArrayList<AppInfo> {
        // Only package names are taken from storage; labels come from the current scan, so a
        // stored app that is no longer installed appears in neither section.
        val appPackageNameList = if (allowed) {
            storage.getAllowedApps().map { it.packageName }
        } else {
            storage.getSkippedApps().map { it.packageName }
        }

        val tmp = arrayListOf<AppInfo>()
        // Each call builds fresh AppInfo copies, so flag changes in the sections never reach the
        // cached installed list.
        getInstalledAppsList().forEach {
            if (selected) {
                if (appPackageNameList.contains(it.packageName)) tmp.add(
                    AppInfo(
                        it.label,
                        it.packageName,
                        true
                    )
                )
            } else {
                if (!appPackageNameList.contains(it.packageName)) tmp.add(
                    AppInfo(
                        it.label,
                        it.packageName,
                        false
                    )
                )
            }
        }

        return tmp
    }

    fun clearTunnelPreferences() {
        // Clearing the caches makes the next getInventory rebuild both sections from the now empty
        // stored lists.
        skippedAppsSectionList.clear()
        allowedAppsSectionList.clear()
        storage.saveAllowedApps(arrayListOf())
        storage.saveSkippedApps(arrayListOf())
    }
}
