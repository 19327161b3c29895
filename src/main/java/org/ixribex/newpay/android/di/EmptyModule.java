/*
 * Dagger module with no bindings, listed among AppInjectorComponent's modules.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;

@Module
public abstract class EmptyModule {
}
