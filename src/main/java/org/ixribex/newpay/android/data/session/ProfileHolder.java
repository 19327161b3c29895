/*
 * Process-wide holder for the signed-in user's profile. setProfile stores the first profile and
 * merges later ones into it, posting each change to a LiveData for observers; clear empties both.
 */
package org.ixribex.newpay.android.data.session;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.LogUtils;

public class ProfileHolder {

    private static ProfileHolder instance;

    public static ProfileHolder getInstance() {

        if (instance == null) {
            // The lock is taken on the EventBus class object rather than on ProfileHolder, so any
            // other code locking that class shares this monitor.
            synchronized (org.greenrobot.eventbus.EventBus.class) {
                if (instance == null) {
                    instance = new ProfileHolder();
                }
            }
        }
        return instance;
    }

    private ProfileHolder() {

    }

    private static ProfileInfo profile;

    private MutableLiveData<ProfileInfo> profileLiveData = new MutableLiveData<>();

    public LiveData<ProfileInfo> getProfileData() {
        return profileLiveData;
    }

    public ProfileInfo getProfile() {
        return profile;
    }

    /**
     * Rejects null. The first call keeps the given object itself; later calls copy into that same
     * object through updateProfile, so references taken earlier from getProfile see the new
     * values.
     */
    public void setProfile(ProfileInfo profileInfo) {
        if (profileInfo == null)
            throw new IllegalArgumentException("Profile info can not be null");

        if(profile == null){
            profile = profileInfo;
            LogUtils.d("profile", profile.toString());
        } else {
            profile.updateProfile(profileInfo);
            LogUtils.d("profile update:" +  profile);
        }
        // postValue delivers on the main thread, so observers may see the value after this method
        // returns, and several quick posts may deliver only the last one.
        profileLiveData.postValue(profile);
    }

    public void clear() {
        // Posting null lets observers learn that the profile was removed.
        profileLiveData.postValue(null);
        profile = null;
    }
}
