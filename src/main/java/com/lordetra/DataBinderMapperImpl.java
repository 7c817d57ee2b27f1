/*
 * Works out which data-binding class to build for an inflated layout, and converts between tag
 * strings, layout resource ids and binding-variable ids. getDataBinder first maps a layout
 * resource id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that
 * number and compares the root view's tag string, which picks the default or the xlarge binding
 * where a layout has both. getLayoutId and convertBrIdToString read reverse tables held in the
 * nested lookup classes. collectDependencies returns the base adapters mapper as the one
 * dependency.
 */
package com.lordetra;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordetra.databinding.ActivityMainBindingImpl;
import com.lordetra.databinding.ActivityMyProfileBindingImpl;
import com.lordetra.databinding.ActivityMyProfileBindingXlargeImpl;
import com.lordetra.databinding.CommentDialogIssueBindingImpl;
import com.lordetra.databinding.FragmentHomeBindingImpl;
import com.lordetra.databinding.FragmentHomeBindingXlargeImpl;
import com.lordetra.databinding.ItemLayoutCountriesBindingImpl;
import com.lordetra.databinding.ItemLayoutCountriesBindingXlargeImpl;
import com.lordetra.databinding.ItemLayoutInAppPurchaseBindingImpl;
import com.lordetra.databinding.ItemLayoutMyProfileBindingImpl;
import com.lordetra.databinding.RowAddOnBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 always
   * means the layout is not handled by this mapper.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMYPROFILE = 2;

  private static final int LAYOUT_COMMENTDIALOGISSUE = 3;

  private static final int LAYOUT_FRAGMENTHOME = 4;

  private static final int LAYOUT_ITEMLAYOUTCOUNTRIES = 5;

  private static final int LAYOUT_ITEMLAYOUTINAPPPURCHASE = 6;

  private static final int LAYOUT_ITEMLAYOUTMYPROFILE = 7;

  private static final int LAYOUT_ROWADDON = 8;

  /**
   * Keys are R.layout resource ids and values are the local numbers above, sized for the eight
   * handled layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_profile, LAYOUT_ACTIVITYMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_dialog_issue, LAYOUT_COMMENTDIALOGISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_countries, LAYOUT_ITEMLAYOUTCOUNTRIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_in_app_purchase, LAYOUT_ITEMLAYOUTINAPPPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_my_profile, LAYOUT_ITEMLAYOUTMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_add_on, LAYOUT_ROWADDON);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id reads back as 0 and goes straight to the null return without touching
    // the view.
    if(localizedLayoutId > 0) {
      // The tag names the resource folder and file of the inflated layout, and the variant cannot
      // be chosen without it, so a missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Both variants share one layout id, so only the tag tells them apart. For example,
        // "layout-xlarge/activity_my_profile_0" yields ActivityMyProfileBindingXlargeImpl,
        // "layout/activity_my_profile_0" yields ActivityMyProfileBindingImpl, and any other string
        // throws IllegalArgumentException.
        case  LAYOUT_ACTIVITYMYPROFILE: {
          if ("layout-xlarge/activity_my_profile_0".equals(tag)) {
            return new ActivityMyProfileBindingXlargeImpl(component, view);
          }
          if ("layout/activity_my_profile_0".equals(tag)) {
            return new ActivityMyProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTDIALOGISSUE: {
          if ("layout/comment_dialog_issue_0".equals(tag)) {
            return new CommentDialogIssueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_dialog_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout-xlarge/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingXlargeImpl(component, view);
          }
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTCOUNTRIES: {
          if ("layout-xlarge/item_layout_countries_0".equals(tag)) {
            return new ItemLayoutCountriesBindingXlargeImpl(component, view);
          }
          if ("layout/item_layout_countries_0".equals(tag)) {
            return new ItemLayoutCountriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_countries is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTINAPPPURCHASE: {
          if ("layout/item_layout_in_app_purchase_0".equals(tag)) {
            return new ItemLayoutInAppPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_in_app_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTMYPROFILE: {
          if ("layout/item_layout_my_profile_0".equals(tag)) {
            return new ItemLayoutMyProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_my_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWADDON: {
          if ("layout/row_add_on_0".equals(tag)) {
            return new RowAddOnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_add_on is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every handled id
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so the later views[0] is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a handled layout the first view must carry a tag, but after that check the method
    // returns null for every layout.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Default and xlarge tags of the same layout map to one resource id. For example,
    // "layout/fragment_home_0" and "layout-xlarge/fragment_home_0" both give
    // R.layout.fragment_home, while an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry, the base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested class is initialised on first use, so each table is filled only when the method that
   * reads it is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accountDetails");
      sKeys.put(2, "addOn");
      sKeys.put(3, "subscriptionPlan");
      sKeys.put(4, "viewModel");
      // viewModel and viewmodel are separate names under ids 4 and 5.
      sKeys.put(5, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The table holds eleven entries for eight layouts because three layouts have both a default
     * and an xlarge tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout-xlarge/activity_my_profile_0", R.layout.activity_my_profile);
      sKeys.put("layout/activity_my_profile_0", R.layout.activity_my_profile);
      sKeys.put("layout/comment_dialog_issue_0", R.layout.comment_dialog_issue);
      sKeys.put("layout-xlarge/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout-xlarge/item_layout_countries_0", R.layout.item_layout_countries);
      sKeys.put("layout/item_layout_countries_0", R.layout.item_layout_countries);
      sKeys.put("layout/item_layout_in_app_purchase_0", R.layout.item_layout_in_app_purchase);
      sKeys.put("layout/item_layout_my_profile_0", R.layout.item_layout_my_profile);
      sKeys.put("layout/row_add_on_0", R.layout.row_add_on);
    }
  }
}
