package com.lordetra;

/**
 * Ids of the variables the data-bound layouts declare; the values match DataBinderMapperImpl's
 * InnerBrLookup and the ids the binding classes test in setVariable.
 */
public class BR {
  public static final int _all = 0;

  public static final int accountDetails = 1;

  public static final int addOn = 2;

  public static final int subscriptionPlan = 3;

  public static final int viewModel = 4;

  public static final int viewmodel = 5;
}
