/*
 * Declares the method through which Hilt injects dependencies into a CouponCodeActivity.
 */
package com.lordetra.ui.coupon;

public interface CouponCodeActivity_GeneratedInjector {
  void injectCouponCodeActivity(CouponCodeActivity couponCodeActivity);
}
