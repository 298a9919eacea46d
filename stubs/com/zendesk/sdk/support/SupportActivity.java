// Stand-in for the Zendesk SDK's SupportActivity (not served): the help-center screen. The help
// center can't be had here, so the screen opens with no articles and no menu buttons; Builder
// starts it.
package com.zendesk.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public static class Builder {

        /**
         * The flag is ignored; Zendesk's screen shows or hides its button by it.
         */
        public Builder showContactUsButton(boolean show) {
            return this;
        }

        public Builder showConversationsMenuButton(boolean show) {
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, SupportActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
