package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.ScanNavigator;

/**
 * Dagger factory for ScanNavigator. It goes through the module method named provideScanNavigator.
 */
public final class SendScanNavigatorFactory implements Factory<ScanNavigator> {

    private final ViewModelModule module;

    @Override
    public ScanNavigator get() {
        return provideScanNavigator();
    }

    public SendScanNavigatorFactory(ViewModelModule module) {
        // This check is active only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public ScanNavigator provideScanNavigator() {
        // The call is bound to provideScanNavigator by name, so a rename in ViewModelModule must be
        // mirrored here. A null result throws.
        return Preconditions.checkNotNull(module.provideScanNavigator(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ScanNavigator> create(ViewModelModule module) {
        return new SendScanNavigatorFactory(module);
    }
}
