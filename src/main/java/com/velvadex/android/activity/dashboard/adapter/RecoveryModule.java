/*
 * Recovery card whose text and buttons are chosen by a switch on the model's view state. Each bind
 * first resets the score, the secondary action and the primary action to defaults, so a recycled
 * holder keeps nothing from an earlier state, and each case then turns on only what it needs.
 * Every button posts a fixed event on the adapter's event bus through PostClickListener. The jump
 * test button is enabled only while the gear is connected.
 */
package com.velvadex.android.activity.dashboard.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardModelManager;
import com.velvadex.android.activity.dashboard.event.AddAtlasFootwearClickEvent;
import com.velvadex.android.activity.dashboard.event.LearnMoreEvent;
import com.velvadex.android.activity.dashboard.event.ShowInfoEvent;
import com.velvadex.android.activity.dashboard.event.StartJumpTestEvent;
import com.velvadex.android.activity.dashboard.event.ViewFatigueReportEvent;

import javax.inject.Inject;

/**
 * The recovery (jump test) card. What it says and which action it offers follow the recovery
 * model's view state: without Atlas footwear it offers to add some, with outdated firmware it asks
 * for an update, while a baseline is being built it counts the jumps still needed, and with an
 * active baseline it shows the last score and the fatigue report. The info button explains
 * recovery.
 */
public class RecoveryModule extends Module<DashboardModelManager.Recovery> {

    /**
     * Must differ from every other module's view type, because the adapter uses it to find the
     * module that creates a holder.
     */
    static final int VIEW_TYPE = 3;

    @Inject
    public RecoveryModule() {
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, ModuleRecyclerAdapter adapter) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_recovery, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final ModuleRecyclerAdapter adapter) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Wired before the null check, so the info button works even while the card is still
        // loading.
        holder.info.setOnClickListener(new PostClickListener(adapter, new ShowInfoEvent()));
        // Null until the first recovery fetch answers; until then only the loading view shows.
        if (model == null) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            return;
        }
        holder.loading.setVisibility(View.GONE);
        holder.content.setVisibility(View.VISIBLE);

        Resources res = holder.itemView.getResources();
        holder.score.setVisibility(View.GONE);
        holder.secondaryAction.setVisibility(View.GONE);
        holder.action.setVisibility(View.VISIBLE);
        // Re-enabled here because showJumpTestAction may have disabled it during an earlier bind
        // of this holder.
        holder.action.setEnabled(true);

        switch (model.getViewState()) {
            case UPSELL:
                holder.message.setText(R.string.recovery_upsell_message);
                holder.action.setText(R.string.recovery_add_atlas_footwear);
                holder.action.setOnClickListener(new PostClickListener(adapter, new AddAtlasFootwearClickEvent()));
                holder.secondaryAction.setVisibility(View.VISIBLE);
                holder.secondaryAction.setText(R.string.recovery_learn_more);
                holder.secondaryAction.setOnClickListener(new PostClickListener(adapter, new LearnMoreEvent()));
                break;
            case FIRMWARE_UPDATE:
                holder.message.setText(R.string.recovery_firmware_update_message);
                // No action is offered; the message alone asks for the update.
                holder.action.setVisibility(View.GONE);
                break;
            case INITIAL:
                holder.message.setText(R.string.recovery_initial_message);
                showJumpTestAction(holder, adapter);
                break;
            // Both baseline-building states share one message filled with the number of jumps
            // still needed; for example, 3 goes into the string's format slot.
            case FIRST_BASELINE:
            case REBASELINE:
                holder.message.setText(res.getString(R.string.recovery_building_baseline_message, model.getJumpsUntilNextBaseline()));
                showJumpTestAction(holder, adapter);
                break;
            case BASELINE_EXPIRED:
                holder.message.setText(R.string.recovery_baseline_expired_message);
                showJumpTestAction(holder, adapter);
                break;
            case ACTIVE_BASELINE:
                // The days remaining fill the message's format argument, and the score prints the
                // last valid test's performance through String.valueOf, so 72 shows as 72.0.
                holder.message.setText(res.getString(R.string.recovery_days_remaining_message, model.getDaysRemainingInBaseline()));
                holder.score.setVisibility(View.VISIBLE);
                holder.score.setText(String.valueOf(model.getLastValidJumpTest().getPerformance()));
                showJumpTestAction(holder, adapter);
                holder.secondaryAction.setVisibility(View.VISIBLE);
                holder.secondaryAction.setText(R.string.recovery_view_fatigue_report);
                holder.secondaryAction.setOnClickListener(new PostClickListener(adapter, new ViewFatigueReportEvent()));
                break;
            // Any other view state shows an error text with no action.
            default:
                holder.message.setText(R.string.recovery_error_message);
                holder.action.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A jump test needs the shoes connected; until then the button stays disabled.
     */
    private void showJumpTestAction(ViewHolder holder, ModuleRecyclerAdapter adapter) {
        // Disabled rather than hidden, so the button stays visible; its enabled state follows
        // isAtlasGearConnected at bind time and changes only when the card is bound again.
        holder.action.setText(R.string.recovery_start_jump_test);
        holder.action.setEnabled(model.isAtlasGearConnected());
        holder.action.setOnClickListener(new PostClickListener(adapter, new StartJumpTestEvent()));
    }

    /**
     * Static, so it holds no reference to the module; each button gets its own instance, which
     * posts the same event object on every click.
     */
    private static class PostClickListener implements View.OnClickListener {
        private final ModuleRecyclerAdapter adapter;
        private final Object event;

        PostClickListener(ModuleRecyclerAdapter adapter, Object event) {
            this.adapter = adapter;
            this.event = event;
        }

        @Override
        public void onClick(View v) {
            // Looks up the event bus at click time, not at bind time.
            adapter.getEventBus().post(event);
        }
    }

    /**
     * Holds the card's views, found once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final View loading;
        final View content;
        final View info;
        final TextView message;
        final TextView score;
        final TextView action;
        final TextView secondaryAction;

        ViewHolder(View itemView) {
            super(itemView);
            loading = itemView.findViewById(R.id.recovery_loading);
            content = itemView.findViewById(R.id.recovery_content);
            info = itemView.findViewById(R.id.recovery_info);
            message = (TextView) itemView.findViewById(R.id.recovery_message);
            score = (TextView) itemView.findViewById(R.id.recovery_score);
            action = (TextView) itemView.findViewById(R.id.recovery_action);
            secondaryAction = (TextView) itemView.findViewById(R.id.recovery_secondary_action);
        }
    }
}
