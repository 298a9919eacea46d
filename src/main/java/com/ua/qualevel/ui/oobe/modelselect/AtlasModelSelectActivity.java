/*
 * Lets the user pick an Atlas model and passes the pick to the naming step. The adapter builds the
 * rows and calls back into onModelSelected, which reveals the continue button. Pressing that
 * button reads the adapter's current selection, stores it in AtlasOobePairingCache and opens the
 * naming screen for a result. Any result other than cancel is passed back to this screen's caller,
 * and this screen closes.
 */
package com.ua.qualevel.ui.oobe.modelselect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ua.qualevel.ui.AtlasFontHelper;
import com.ua.qualevel.ui.R;
import com.ua.qualevel.ui.oobe.AtlasModelNamingActivity;
import com.ua.qualevel.ui.oobe.AtlasOobePairingCache;

public class AtlasModelSelectActivity extends AppCompatActivity implements AtlasModelSelectedListener{

    /**
     * Height in dp below which the help text is removed once a model is picked; it is compared
     * against heightDp.
     */
    private static final float SMALL_SCREEN_THRESHOLD = 616f;

    private RecyclerView recyclerView;
    private Button continueButton;
    private AtlasModelSelectAdapter adapter;
    private TextView helpText;

    private float heightDp;

    public static final int PAIRING_MODEL_SELECT_CODE = 1021;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_model_select);

        View rootLayout = findViewById(R.id.select_root_layout);
        rootLayout.setBackground(AppCompatResources.getDrawable(this, R.drawable.splash_vector_bg));

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts the pixel height to dp. For example, 1184 px at density 2.0 gives 592 dp, which
        // is under the 616 threshold, while 1920 px at density 3.0 gives 640 dp.
        heightDp = displayMetrics.heightPixels / displayMetrics.density;

        helpText = findViewById(R.id.atlas_model_select_help);

        continueButton = findViewById(R.id.atlas_model_select_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is null until a row has been tapped, so pressing the button before
                // any selection does nothing.
                AtlasModel atlasModel = adapter.getSelectedModel();
                if(atlasModel != null) {
                    startModelNamingActivity(atlasModel);
                }
            }
        });

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);

        recyclerView = findViewById(R.id.atlas_model_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AtlasModelSelectAdapter(this);

        // Sizes the view cache to the number of models, so off-screen rows are kept rather than
        // rebound.
        recyclerView.setItemViewCacheSize(AtlasModel.values().length);

        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);

        setTextFonts();
    }

    private void startModelNamingActivity(AtlasModel atlasModel) {
        AtlasOobePairingCache.setModel(atlasModel);
        Intent intent = new Intent(this, AtlasModelNamingActivity.class);
        // Passes the name's string resource ID, not the text, under the key atlasModelName.
        intent.putExtra("atlasModelName", atlasModel.getModelName());
        startActivityForResult(intent, 1025);
    }

    private void setTextFonts() {
        AtlasFontHelper fontHelper = AtlasFontHelper.getInstance();

        TextView title = findViewById(R.id.atlas_model_select_title);
        title.setTypeface(fontHelper.getTitleTypeface(this));

        TextView detail = findViewById(R.id.atlas_model_select_detail);
        detail.setTypeface(fontHelper.getRegularTypeface(this));

        TextView needHelp = findViewById(R.id.atlas_model_select_help);
        needHelp.setTypeface(fontHelper.getRegularTypeface(this));
    }


    @Override
    public void onModelSelected(AtlasModel model) {
        // Only a non-null model shows the continue button. On short screens the help text is also
        // set to GONE, which takes it out of the layout entirely.
        if (model != null){
            if (heightDp < SMALL_SCREEN_THRESHOLD) {
                helpText.setVisibility(View.GONE);
            }
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 86 is set before super, which finishes the activity. The transition override
        // then removes the exit animation.
        setResult(86);
        super.onBackPressed();
        overridePendingTransition(0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel from the naming screen leaves the user here to pick again. Any other code is
        // forwarded to the caller and this screen closes; the request code is not checked.
        if(resultCode != RESULT_CANCELED) {
            setResult(resultCode);
            finish();
        }
    }
}
