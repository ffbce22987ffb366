/*
 * Lists the languages and applies the one the user picks. The adapter opens with the stored custom
 * language checked. A pick is tracked, checked in the list, stored and applied through
 * LanguageManager, then announced with ACTION_UPDATE_LANGUAGE so registered screens such as
 * SupportActivity recreate themselves, and this screen closes.
 */
package us.tallerio.zus.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.data.model.Language;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.profile.adapter.LanguageItemAdapter;
import us.tallerio.zus.util.LanguageManager;

public class LanguageSettingActivity extends ZusActivity {

    private LanguageItemAdapter adapter;
    @InjectView(R.id.rv_language_list)
    RecyclerView mRvLanguageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.setting_language);

        setupLanguageList();
    }

    private void setupLanguageList() {
        // Seeding the adapter with the stored custom language makes the current choice appear
        // checked on open.
        adapter = new LanguageItemAdapter(this, LanguageManager.getCustomLanguage());

        mRvLanguageList.setLayoutManager(new LinearLayoutManager(this));
        mRvLanguageList.setAdapter(adapter);
        adapter.setLanguageItemListener(new LanguageItemAdapter.OnLanguageItemCheckedListener() {
            @Override
            public void onLanguageItemChecked(Language language) {
                TrackingEvents.settingLanguage.set.addParam("language", language.getCode()).track();

                adapter.setCheckedLanguage(language);
                adapter.notifyDataSetChanged();
                LanguageManager.setLanguage(language);
                LanguageManager.applySetLanguage(LanguageSettingActivity.this);
                // Sent only after the language is stored and applied, so screens recreated by
                // ActivityRecreateReceiver pick up the new choice.
                sendBroadcast(new Intent(ActivityRecreateReceiver.ACTION_UPDATE_LANGUAGE));
                // This screen closes rather than recreating, because it never registers for the
                // broadcast.
                finish();
            }
        });
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.settingLanguage.getPageName();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_language_setting;
    }
}
