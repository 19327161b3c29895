package org.ixribex.newpay.android.data.interact;

import java.util.ArrayList;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.data.repository.NotificationRepository;

/**
 * Whether a stored notification waits to be read, for the badges of the home and me screens.
 */
public class UnreadNotificationsUseCase {

	private final NotificationRepository notificationStore;

	public UnreadNotificationsUseCase(NotificationRepository notificationStore) {
		this.notificationStore = notificationStore;
	}

	// True while any stored notification is unread.
	public Single<Boolean> hasUnread() {
		return Single.fromCallable(() -> {
			ArrayList<NotificationInfo> notifications = notificationStore.getNotifications();
			if (notifications == null) return false;
			for (NotificationInfo notification : notifications) {
				if (!notification.readed) return true;
			}
			return false;
		}).subscribeOn(Schedulers.io());
	}
}
