/*
 * A one-method callback, so a lambda can serve as the plan list's listener.
 */
package app.details;

import app.network.model.PriceListResponse;

/** Told which plan the user tapped in the plan list. */
public interface PlanSelectListener {
    void onPlanSelected(PriceListResponse.Plan plan);
}
