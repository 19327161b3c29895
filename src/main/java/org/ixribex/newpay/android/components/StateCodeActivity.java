package org.ixribex.newpay.android.components;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The country picker: a list of countries with their calling codes. The extra EXTRA_STATE_CODE
 * names the key the picked country's name is saved under in PreferenceStore ("STATE_CODE" for the
 * node screens, "COUNTRY_CODE" for the phone screens). On a pick the calling code ("+86") is
 * posted as a sticky EventMessage of type 2, which the opening screen receives when it is
 * visible again, and the picker closes.
 */
public class StateCodeActivity extends BaseImplActivity {

    public static final String EXTRA_STATE_CODE = "EXTRA_STATE_CODE";

    private String preferenceKey;
    private String[] names;
    private String[] codes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_state_code;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_state_code;
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        preferenceKey = intent.getStringExtra(EXTRA_STATE_CODE);
    }

    @Override
    protected void initViews() {
        // The two arrays are parallel: names[i] has the calling code codes[i].
        names = getResources().getStringArray(R.array.state_code_names);
        codes = getResources().getStringArray(R.array.state_code_codes);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            rows.add(getString(R.string.state_code_row, names[i], codes[i]));
        }
        ListView listView = findViewById(R.id.stateCodeListView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> onCountryPicked(position));
    }

    private void onCountryPicked(int position) {
        if (preferenceKey != null) {
            new PreferenceStore(this).putString(preferenceKey, names[position]);
        }
        EventBus.getDefault().postSticky(new EventMessage<String>(2, codes[position]));
        finish();
    }
}
