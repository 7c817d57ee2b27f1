/*
 * Builds CouponCodeViewModel for Dagger from a single InvitationRepository provider. get()
 * resolves the repository on each call and hands it to newInstance, which calls the constructor.
 */
package com.lordetra.ui.coupon;

import com.lordetra.core.data.invitation.InvitationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponCodeViewModel_Factory implements Factory<CouponCodeViewModel> {
  private final Provider<InvitationRepository> invitationRepositoryProvider;

  public CouponCodeViewModel_Factory(
      Provider<InvitationRepository> invitationRepositoryProvider) {
    // The provider is stored without being called, so creating the factory does not resolve the
    // repository.
    this.invitationRepositoryProvider = invitationRepositoryProvider;
  }

  @Override
  public CouponCodeViewModel get() {
    // The repository is resolved again on every call; whether instances share it depends on that
    // binding's scope.
    return newInstance(invitationRepositoryProvider.get());
  }

  public static CouponCodeViewModel_Factory create(
      Provider<InvitationRepository> invitationRepositoryProvider) {
    return new CouponCodeViewModel_Factory(invitationRepositoryProvider);
  }

  public static CouponCodeViewModel newInstance(InvitationRepository invitationRepository) {
    return new CouponCodeViewModel(invitationRepository);
  }
}
