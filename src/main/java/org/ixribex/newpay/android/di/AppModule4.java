package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import org.ixribex.newpay.android.data.service.GeTuiIntentService;

import org.ixribex.newpay.android.views.account.BackupActivity;
import org.ixribex.newpay.android.views.account.CreateWalletActivity;
import org.ixribex.newpay.android.views.account.ImportWalletActivity;
import org.ixribex.newpay.android.views.account.LockedDetailActivity;
import org.ixribex.newpay.android.views.account.WalletsActivity;
import org.ixribex.newpay.android.views.authorize.AuthorizeActivity;
import org.ixribex.newpay.android.views.authorize.AuthorizeV2Activity;
import org.ixribex.newpay.android.views.communitynode.ChangeLockedActivity;
import org.ixribex.newpay.android.views.communitynode.ChangeVoteActionActivity;
import org.ixribex.newpay.android.views.communitynode.CommunityNodeDetailActivity;
import org.ixribex.newpay.android.views.communitynode.CommunityNodeListActivity;
import org.ixribex.newpay.android.views.communitynode.FillInNodeActivity;
import org.ixribex.newpay.android.views.communitynode.MyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.MyVoteListActivity;
import org.ixribex.newpay.android.views.communitynode.ReApplyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.UnLockConfirmActivity;
import org.ixribex.newpay.android.views.device.NewCashActivity;
import org.ixribex.newpay.android.views.home.DAppFragment;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.android.views.home.MeFragment;
import org.ixribex.newpay.android.views.incentive.InviteActivity;
import org.ixribex.newpay.android.views.incentive.MiningActivity;
import org.ixribex.newpay.android.views.incentive.NewForceDetailActivity;
import org.ixribex.newpay.android.views.incentive.ReceivedNewHistoryActivity;
import org.ixribex.newpay.android.views.intro.DappWebViewActivity;
import org.ixribex.newpay.android.views.redpocket.PocketDetailActivity;
import org.ixribex.newpay.android.views.redpocket.ReceivedFragment;
import org.ixribex.newpay.android.views.redpocket.RedPocketActivity;
import org.ixribex.newpay.android.views.redpocket.RedPocketRecordsActivity;
import org.ixribex.newpay.android.views.redpocket.SendFragment;
import org.ixribex.newpay.android.views.settings.LanguageSettingsActivity;
import org.ixribex.newpay.android.views.settings.NewPaySettingsActivity;
import org.ixribex.newpay.android.views.settings.SettingsActivity;
import org.ixribex.newpay.android.views.settings.SwitchNetworkActivity;
import org.ixribex.newpay.android.views.transaction.ConfirmationActivity;
import org.ixribex.newpay.android.views.transaction.GasSettingsActivity;
import org.ixribex.newpay.android.views.transaction.SendActivity;
import org.ixribex.newpay.android.views.transaction.SendToDEXActivity;
import org.ixribex.newpay.android.views.transaction.TokensActivity;
import org.ixribex.newpay.android.views.transaction.TransactionDetailActivity;
import org.ixribex.newpay.android.views.transaction.TransactionsActivity;
import org.ixribex.newpay.android.views.user.CompleteProfileActivity;
import org.ixribex.newpay.android.views.user.CreateNewIdActivity;
import org.ixribex.newpay.android.views.user.InviteCodeActivity;
import org.ixribex.newpay.android.views.user.MeProfileActivity;
import org.ixribex.newpay.android.views.user.NewidBarcodeActivity;
import org.ixribex.newpay.android.views.user.ProfileSecondStepActivity;

/**
 * The screens' injectors: the *ActivityModule subcomponents, and a contributed injector for each
 * screen that has no module of its own, support fragments included. DaggerAppInjectorComponent
 * wires the same.
 */
@Module(includes = {
        // Wallet accounts.
        WalletsListActivityModule.class,
        ValidateBackupActivityModule.class,
        WalletDetailActivityModule.class,
        // User profile.
        UpdateCellphoneActivityModule.class,
        UpdateNickNameActivityModule.class,
        // Community nodes.
        ApplyCommunityNodeActivityModule.class,
        UpdateCommunityNodeActivityModule.class,
        VoteActionActivityModule.class,
        // Contacts and wallet password.
        AddressBookActivityModule.class,
        UpdateWalletPasswordActivityModule.class,
        // Settings.
        AboutActivityModule.class
})
public abstract class AppModule4 {

    // Wallet accounts (ValidateBackup, WalletDetail and WalletsList through their modules).

    @ContributesAndroidInjector(modules = DataModule.class)
    abstract CreateWalletActivity createWalletActivity();

    @ContributesAndroidInjector(modules = DataModule.class)
    abstract BackupActivity backupActivity();

    @ContributesAndroidInjector(modules = SettingsModule.class)
    abstract ImportWalletActivity importWalletActivity();

    @ContributesAndroidInjector(modules = DataModule.class)
    abstract WalletsActivity walletsActivity();

    // Home, and the support fragments of its tabs.

    @ContributesAndroidInjector(modules = AccountModule.class)
    abstract HomeActivity homeActivity();

    @ContributesAndroidInjector(modules = CoreModule.class)
    abstract HomeFragment homeFragment();

    @ContributesAndroidInjector(modules = DAppModule.class)
    abstract DAppFragment dAppFragment();

    @ContributesAndroidInjector(modules = AppModule.class)
    abstract MeFragment meFragment();

    // User profile and authorization (UpdateCellphone and UpdateNickName through their modules).

    @ContributesAndroidInjector(modules = UserModule2.class)
    abstract ProfileSecondStepActivity profileSecondStepActivity();

    @ContributesAndroidInjector(modules = UserModule2.class)
    abstract MeProfileActivity meProfileActivity();

    @ContributesAndroidInjector(modules = UserModule2.class)
    abstract NewidBarcodeActivity newidBarcodeActivity();

    @ContributesAndroidInjector(modules = UserModule2.class)
    abstract InviteCodeActivity inviteCodeActivity();

    @ContributesAndroidInjector(modules = UserModule2.class)
    abstract CompleteProfileActivity completeProfileActivity();

    @ContributesAndroidInjector(modules = ProfileModule2.class)
    abstract CreateNewIdActivity createNewIdActivity();

    @ContributesAndroidInjector(modules = UserModule2.class)
    abstract AuthorizeActivity authorizeActivity();

    @ContributesAndroidInjector(modules = UserModule2.class)
    abstract AuthorizeV2Activity authorizeV2Activity();

    // Incentives.

    @ContributesAndroidInjector(modules = CoreModule.class)
    abstract InviteActivity inviteActivity();

    @ContributesAndroidInjector(modules = UserModule.class)
    abstract MiningActivity miningActivity();

    @ContributesAndroidInjector(modules = UserModule.class)
    abstract ReceivedNewHistoryActivity receivedNewHistoryActivity();

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract NewForceDetailActivity newForceDetailActivity();

    // Community nodes (ApplyCommunityNode, UpdateCommunityNode, VoteAction through their modules).

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract ReApplyCommunityNodeActivity reApplyCommunityNodeActivity();

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract FillInNodeActivity fillInNodeActivity();

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract CommunityNodeListActivity communityNodeListActivity();

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract CommunityNodeDetailActivity communityNodeDetailActivity();

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract MyCommunityNodeActivity myCommunityNodeActivity();

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract ChangeVoteActionActivity changeVoteActionActivity();

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract MyVoteListActivity myVoteListActivity();

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract ChangeLockedActivity changeLockedActivity();

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract UnLockConfirmActivity unLockConfirmActivity();

    @ContributesAndroidInjector(modules = CommunityNodeModule.class)
    abstract LockedDetailActivity lockedDetailActivity();

    // Red pockets, and the support fragments of their records.

    @ContributesAndroidInjector(modules = RedPocketModule.class)
    abstract RedPocketActivity redPocketActivity();

    @ContributesAndroidInjector(modules = RedPocketModule.class)
    abstract RedPocketRecordsActivity redPocketRecordsActivity();

    @ContributesAndroidInjector(modules = RedPocketModule.class)
    abstract PocketDetailActivity pocketDetailActivity();

    @ContributesAndroidInjector(modules = RedPocketModule.class)
    abstract ReceivedFragment receivedFragment();

    @ContributesAndroidInjector(modules = RedPocketModule.class)
    abstract SendFragment sendFragment();

    // Sending and transactions.

    @ContributesAndroidInjector(modules = ViewModelModule.class)
    abstract SendActivity sendActivity();

    @ContributesAndroidInjector(modules = ViewModelModule.class)
    abstract SendToDEXActivity sendToDEXActivity();

    @ContributesAndroidInjector(modules = ViewModelModule.class)
    abstract DappWebViewActivity dappWebViewActivity();

    @ContributesAndroidInjector(modules = ViewModelModule.class)
    abstract NewCashActivity newCashActivity();

    @ContributesAndroidInjector(modules = ConfirmationModule.class)
    abstract ConfirmationActivity confirmationActivity();

    @ContributesAndroidInjector(modules = ContactModule.class)
    abstract GasSettingsActivity gasSettingsActivity();

    @ContributesAndroidInjector(modules = OrderModule.class)
    abstract TokensActivity tokensActivity();

    @ContributesAndroidInjector(modules = ReportModule.class)
    abstract TransactionsActivity transactionsActivity();

    @ContributesAndroidInjector(modules = PaymentModule.class)
    abstract TransactionDetailActivity transactionDetailActivity();

    // Settings (About through its module; SettingsActivity has no bindings of its own).

    @ContributesAndroidInjector
    abstract SettingsActivity settingsActivity();

    @ContributesAndroidInjector(modules = AccountModule2.class)
    abstract NewPaySettingsActivity newPaySettingsActivity();

    @ContributesAndroidInjector(modules = AccountModule2.class)
    abstract SwitchNetworkActivity switchNetworkActivity();

    @ContributesAndroidInjector(modules = AccountModule2.class)
    abstract LanguageSettingsActivity languageSettingsActivity();

    // Services.

    @ContributesAndroidInjector
    abstract GeTuiIntentService geTuiIntentService();
}
