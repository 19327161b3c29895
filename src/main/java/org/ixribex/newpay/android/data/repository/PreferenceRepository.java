package org.ixribex.newpay.android.data.repository;

/**
 * Local preferences handed to the wallet and key interactors. None of them reads or writes one
 * yet, so there is nothing to declare.
 */
public interface PreferenceRepository {
}
