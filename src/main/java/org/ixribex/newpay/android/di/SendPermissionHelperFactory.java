package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.PermissionHelper;

/**
 * Dagger factory for PermissionHelper. It goes through the module method named provideOutputState.
 */
public final class SendPermissionHelperFactory implements Factory<PermissionHelper> {

    private final ViewModelModule module;

    @Override
    public PermissionHelper get() {
        return provideOutputState();
    }

    public SendPermissionHelperFactory(ViewModelModule module) {
        // This check is active only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public PermissionHelper provideOutputState() {
        // The call is bound to provideOutputState by name, so a rename in ViewModelModule must be
        // mirrored here. A null result throws.
        return Preconditions.checkNotNull(module.provideOutputState(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PermissionHelper> create(ViewModelModule module) {
        return new SendPermissionHelperFactory(module);
    }
}
