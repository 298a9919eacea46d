/*
 * Draws a sticky distance header for the splits graphs from the model's first type-1 data set,
 * using the shared base class for the header title and chart. The constructor works with the
 * splits graph controller through a first-load flag: only a holder created while the flag is set
 * hands its right-arrow view to the controller, and every construction clears the flag. After
 * drawing, the arrow becomes visible when the chart cannot show its whole x range at once.
 */
package com.velvadex.android.workout.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.graphs.splits.SplitsGraphData;
import com.velvadex.android.graphs.splits.SplitsGraphNumberChart;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.workout.model.WorkoutDetailSplitsGraphModel;

public class WorkoutDetailStickyHeaderViewHolder extends WorkoutDetailBaseSplitsViewHolder {

    private TextView titleHeader;
    private SplitsGraphNumberChart distHeaderChart;
    ImageView rightArrow;

    protected WorkoutDetailStickyHeaderViewHolder(@NonNull ViewGroup parent,
                                                  @NonNull WorkoutDetailModuleHelper moduleHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.splits_graph_header_dist, parent, false), moduleHelper);

        titleHeader = (TextView) itemView.findViewById(R.id.title_header_dist);
        distHeaderChart = (SplitsGraphNumberChart) itemView.findViewById(R.id.splits_graph_header_dist);
        rightArrow = (ImageView) itemView.findViewById(R.id.splits_graph_header_arrow_right);
        // Example: the first holder built sees the flag set and registers its arrow, while a later
        // holder sees it cleared and keeps its arrow to itself.
        if (getModuleHelper().getSplitsGraphController().isFirstTimeHeaderLoad()) {
            getModuleHelper().getSplitsGraphController().setRightArrow(rightArrow);
        }

        getModuleHelper().getSplitsGraphController().setFirstTimeHeaderLoad(false);
    }

    @Override
    protected void onBind(Object model) {
        if (model != null && model instanceof WorkoutDetailSplitsGraphModel) {

            WorkoutDetailSplitsGraphModel splitsGraphModel = (WorkoutDetailSplitsGraphModel) model;
            if (splitsGraphModel.shouldDisplayCharts()) {
                showView(itemView);

                splitInterval = splitsGraphModel.getSplitInterval();
                // the header is drawn from the first data of type 1
                for (SplitsGraphData splitsGraphData : splitsGraphModel.getSplitsGraphData()) {
                    // Only the first type-1 entry is drawn; with none, the header chart keeps its
                    // previous content.
                    if (splitsGraphData.getDataType() == 1) {
                        drawHeader(splitsGraphData);
                        break;
                    }
                }
            } else {
                hideView(itemView);
            }
        } else {
            hideView(itemView);
        }
    }

    private void drawHeader(SplitsGraphData splitsGraphData) {
        distHeaderChart.setup(splitsGraphData, getBarData(splitsGraphData));
        distHeaderChart.notifyDataSetChanged();
        distHeaderChart.invalidate();

        super.drawHeader(splitsGraphData, distHeaderChart, titleHeader);
        // Show the right arrow when highestVisibleX doesn't equal the XChartMax,
        // i.e. not the entire dataset is displayed.
        if (distHeaderChart.getHighestVisibleX() != distHeaderChart.getXChartMax()) {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }
}
