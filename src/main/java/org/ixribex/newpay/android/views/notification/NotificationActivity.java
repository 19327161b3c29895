/*
 * Shows notifications in a list backed by NotificationRepositoryImpl. The base activity hooks supply the
 * title, layout, repository and views. onResume then reloads the list synchronously from the
 * repository, and tapping an item reloads it again before opening the transaction of a
 * TransactionNotification. The read-all menu action marks everything read off the calling thread
 * and puts the returned list into the adapter on the main thread. The notifications field holds
 * the latest list from either path.
 */
package org.ixribex.newpay.android.views.notification;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.navigation.TransactionDetailNavigator;
import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.data.entity.common.TransactionNotification;
import org.ixribex.newpay.android.data.repository.NotificationRepositoryImpl;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.adapter.NotificationListAdapter;
import org.ixribex.newpay.android.views.widget.NotificationClickListener;

public class NotificationActivity extends BaseImplActivity {

    private NotificationRepository repository;
    private NotificationListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private ArrayList<NotificationInfo> notifications;

    @Override
    protected int getTitleRes() {
        return R.string.notify;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    protected void initViewModel() {
        repository = new NotificationRepositoryImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list whenever the user comes back from another
        // screen.
        refreshNotifications();
    }

    /**
     * Every tap reloads the list from the repository before acting. Only TransactionNotification
     * items lead anywhere: they open the transaction by txid, or show notify_error when txid is
     * null.
     */
    public NotificationClickListener itemListener = (itemId, data) -> {
        if (repository != null) {
            refreshNotifications();
            if (data instanceof TransactionNotification) {
                TransactionNotification notification = (TransactionNotification) data;
                if (notification.txid != null) {
                    new TransactionDetailNavigator().openTransaction(this, notification.txid);
                } else {
                    Toast.makeText(this, R.string.notify_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_read_all, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_read_all) {
            markAllAsRead();
        }
        return super.onOptionsItemSelected(item);
    }

    private void markAllAsRead() {
        // The repository call runs on the subscribeOn scheduler, while
        // observeOn(AndroidSchedulers.mainThread()) brings both callbacks back to the main thread,
        // where the adapter and showMessage touch views. The list returned by markAllRead is what
        // the adapter shows afterwards.
        Observable.create((ObservableEmitter<ArrayList<NotificationInfo>> emitter) ->
                {
                    ArrayList<NotificationInfo> marked = repository.markAllRead();
                    // An empty store gives null, which an emitter does not take.
                    emitter.onNext(marked == null ? new ArrayList<>() : marked);
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            notifications = result;
                            adapter.setItems(result);
                        },
                        error -> {
                            showMessage(error.getMessage());
                        }
                );
    }

    private void refreshNotifications() {
        // Runs on the calling thread. The empty view depends only on a null result, so an empty
        // list still hides it.
        notifications = repository.getNotifications();
        adapter.setItems(notifications);
        if (notifications == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // The layout's toolbar is the action bar, so the read-all menu has a place to show.
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        adapter = new NotificationListAdapter(itemListener);
        recyclerView = findViewById(R.id.notification_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, which
        // lets it skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        emptyView = findViewById(R.id.emptyView);
    }
}
