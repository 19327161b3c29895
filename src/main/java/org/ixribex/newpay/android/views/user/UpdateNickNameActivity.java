/*
 * Lets the user edit their profile nickname using ProfileViewModel. The data passes through a
 * chain of callbacks: each onResume asks for the access key, onUserIdReceived stores it as userId
 * and loads the profile, showProfile copies the stored name into the edit text, and the save menu
 * item sends the trimmed nickname to updateProfile. When the update result arrives,
 * onProfileUpdated closes the screen, and the loading stream shows or hides progress throughout.
 */
package org.ixribex.newpay.android.views.user;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModel;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

public class UpdateNickNameActivity extends BaseImplActivity<ProfileViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_nickname;
    }

    @BindView(R.id.centerTitle)
    TextView centerTitle;
    @BindView(R.id.nickNameEdittext)
    EditText nickNameEdittext;
    @Inject
    ProfileViewModelFactory viewModelFactory;

    /**
     * Filled by showProfile and passed back to updateProfile; it stays null until a profile has
     * been loaded.
     */
    private ProfileInfo profileInfo;
    /**
     * Null until the access key arrives, and save refuses to run while it is null.
     */
    private String userId;
    private String nickname;

    @Override
    protected int getTitleRes() {
        return R.string.update_nickname;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }


    @Override
    protected void initViews() {
        // The toolbar carries the save menu; the title stays in centerTitle.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(ProfileViewModel.class);

        viewModel.progress().observe(this, this::onLoadingChanged);
        viewModel.getAccessKeyResult().observe(this, this::onUserIdReceived);
        // The two profile streams differ: getProfileInfo reports a finished update and closes the
        // screen, while getProfileInfoResult carries the loaded profile used to fill the field.
        viewModel.getProfileInfo().observe(this, this::onProfileUpdated);
        viewModel.getProfileInfoResult().observe(this, this::showProfile);
    }

    private void showProfile(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
        nickNameEdittext.setText(this.profileInfo.name);
    }

    private void onProfileUpdated(ProfileInfo profileInfo) {
        finish();
    }

    private void onLoadingChanged(Boolean b) {
        showProgress(b, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chain restarts on every resume, so coming back to this screen reloads the profile
        // and puts the stored name back into the field.
        viewModel.fetchAccessKey();
    }

    /**
     * The parameter carries the access key, which is stored and used as the user id for the
     * profile request.
     */
    private void onUserIdReceived(String profileInfo) {
        this.userId = profileInfo;
        viewModel.loadProfileInfo(userId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {

            nickname = nickNameEdittext.getText().toString().trim();

            // An empty nickname and a missing user id give the same message; for example, saving "
            // " trims to empty and is refused.
            if (TextUtils.isEmpty(nickname) || userId == null) {
                showToast(R.string.nickname_cannot_null);
            } else {
                viewModel.updateProfile(this, profileInfo, null, nickname);
            }

        }
        // The base class is called for every item, including save, so the items it handles keep
        // working.
        return super.onOptionsItemSelected(item);
    }
}
