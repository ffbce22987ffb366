/*
 * Lists every ISO country code with its name translated into the app's chosen locale, and lets the
 * user pick one. onCreate builds the adapter and click listener, then loadCountries fills the
 * list. Tapping a row posts an EmailEvent carrying that row's label and closes the screen, so the
 * choice reaches whoever listens for that event.
 */
package us.tallerio.zus.mine.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.entity.MiningLabelEntity;
import us.tallerio.zus.mine.ui.adapter.CountryAdapter;
import us.tallerio.zus.mine.ui.event.EmailEvent;
import us.tallerio.zus.util.LanguageManager;

public class MiningNationalityActivity extends ZusActivity {

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    CountryAdapter adapter;
    List<MultiItemEntity> countries = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, MiningNationalityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mining_nationality;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.verify_nationality_title);
        setupCountryList();
        loadCountries();
    }

    private void setupCountryList() {
        adapter = new CountryAdapter(countries);
        adapter.setOnItemClickListener(this::onItemClick);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectCountry(position);
    }

    private void loadCountries() {
        // Locale.getISOCountries returns two-letter codes. A Locale with an empty language and
        // that country makes getDisplayName return the country name alone, translated into locale.
        String[] countryStr = Locale.getISOCountries();
        Locale locale = LanguageManager.getCustomLocale();
        for (String cs : countryStr) {
            Locale loc = new Locale("", cs);
            String displayCountry = loc.getDisplayName(locale);
            countries.add(new MiningLabelEntity(cs, displayCountry));
        }
        // countries is both the list filled above and the adapter's data, so calling loadCountries
        // a second time would append every country again.
        adapter.setNewData(countries);
    }

    private void selectCountry(int position) {
        MiningLabelEntity entity = (MiningLabelEntity) adapter.getItem(position);
        // A null item ends the click without posting an event or closing the screen.
        if (entity == null) {
            return;
        }
        new EmailEvent(entity.label).post();
        finish();
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

}
